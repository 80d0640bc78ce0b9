/*
 * Shows a paged list of the users who follow a given user id, and lets the viewer follow or
 * unfollow each of them. initView clears the shared list CustomListViewValuesArr and requests page
 * 1 through UserDetails1. A scroll listener then asks for further pages while current_page is
 * below the page count that GET stores in TotalPageCount. Each fetched JSON array becomes
 * FollowingUtlis rows appended to that same list, which ListAdapter reads directly, so the list
 * grows by adding rows and calling notifyDataSetChanged. A follow button click sends a POST or
 * DELETE on a background task, after which FollowidDetails re-reads that profile and writes its
 * new follow_id into the row at the clicked position.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.Utlities.FollowingUtlis;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.activities.LoginActivity;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowingFragment extends BaseFragment implements View.OnClickListener {

	
	ImageView cancel;
	RelativeLayout relative;
	private TextView mTxtNoData = null;
	String j = "y";
	private ListView mListView;

	private ListAdapter mListAdapter = null;
	private String userId;
	ArrayList<String> FollowingCount;
	FollowingUtlis profile;
	CommonFunctions CF; 
	/**
	 * Filled by GET from the X-Pagination-Page-Count response header. It stays null until a
	 * response carries that header, and any later GET whose response carries it overwrites it.
	 */
	String TotalPageCount;
	/**
	 * Value of lastItem at which the last page load was triggered; 0 means no load has been
	 * triggered yet, so the next time the list end is reached a load may start.
	 */
	private int preLast;

	/**
	 * This same list object is handed to ListAdapter, so rows appended here are what the list
	 * shows after notifyDataSetChanged. A row's index here is the position that FollowidDetails
	 * later updates.
	 */
	public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();
	
	int PerPage = 20;
	int current_page = 1;
	public static UserFollowingFragment newInstance(String userId) {
		UserFollowingFragment fragment = new UserFollowingFragment();
		// The id goes into the arguments, so each instance keeps its own user, also when the
		// fragment is recreated.
		Bundle args = new Bundle();
		args.putString("CommentId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// getArguments() is only non-null when the fragment was built through newInstance, so that
		// is the required way to create it.
		userId = getArguments().getString("CommentId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_following_listview,
				container, false);
		// CF must exist before initView runs, because initView builds the request URL from
		// CF.str_Globel_url.
		CF = new 	CommonFunctions(getActivity());
		initView();
		return mRootView;
	}

	@Override
	public void initView() {
		
		mTxtNoData = (TextView) findViewById(R.id.txtNoData);
		this.mListView = (ListView) findViewById(R.id.listView_following);
		try {
		// Without a network the list is neither cleared nor loaded, but the scroll listener below
		// is still attached.
		if (isNetworkAvailable()) {

			// The list is cleared because initView runs again whenever the view is recreated;
			// without it rows from the previous view would be appended twice. Paging starts
			// again from page 1 with it.
			if (CustomListViewValuesArr!=null) {

				CustomListViewValuesArr.clear();

			}
			current_page = 1;
			preLast = 0;
			Log.e("CommentId", "CommentId" + userId);
			// A new adapter is built over the cleared list on every initView, so the ListView of
			// the new view binds to the shared rows.
			this.mListAdapter = new ListAdapter(getActivity(), CustomListViewValuesArr);
			this.mListView.setAdapter(this.mListAdapter);
			new UserDetails1()
					.execute(""
							+ CF.str_Globel_url+"api/v1/follows?filter[following_id]="
							+ userId
							+ "&expand=follower&per-page=20"
							+ "&page=1");
		}
		}catch(Exception e)
		{
			
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				final int lastItem = firstVisibleItem + visibleItemCount;
				// The end of the list is reached when the last visible index plus one equals the
				// row count. For example, firstVisibleItem 12 with 8 visible rows gives 20, which
				// equals 20 total rows.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (totalItemCount != 0) {
						// Fewer than 20 rows means the first page was not full, so there is
						// nothing more to page in.
						if (totalItemCount < 20) {
						} else {

							try {
							if (preLast != lastItem) { // to avoid multiple loads for the same end of list
								preLast = lastItem;
								PerPage = 20;
									Log.e("TotalPageCoun", "TotalPageCoun"
											+ current_page);
									Log.e("TotalPageCount", "TotalPageCount"
											+ TotalPageCount);
									// While TotalPageCount is still null, parseInt throws and the
									// surrounding catch skips the load. For example, with 3 pages
									// and current_page 1, this requests page 2, then page 3, then
									// stops.
									if (current_page <Integer.parseInt(TotalPageCount)) {

										// current_page is advanced before the request completes;
										// if that request fails, UserDetails1 steps it back, so the
										// next scroll to the end asks for the page again.
										current_page = current_page + 1;
										new UserDetails1().execute(CF.str_Globel_url
												+ "api/v1/follows?filter[following_id]="
												+ userId
												+ "&expand=follower&per-page="
												+ PerPage
												+ "&page="
												+ current_page);
									}
								
							}
							}catch(Exception e)
							{
								
							}
						}

					}
				}
			}

		});
		
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, so both checks are needed
	 * before treating the device as online.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void refreshPage() {
		
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * Runs on a background thread for every fetch in this class. Any exception is swallowed, and
	 * the method returns "" when the request never produced a body.
	 */
	public String GET(String url) {
		InputStream inputStream = null;
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient(); 
			HttpGet httpGet = new HttpGet(url);

			// A stored setting read through Utils is sent as the Authorization header of each
			// request.
			String authStr = Utils.getStringSetting(mContext, "");

			httpGet.setHeader("Authorization", authStr);
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");

			HttpResponse httpResponse = httpclient.execute(httpGet);

			inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null) {
				result = convertInputStreamToString(inputStream);
				// The body is already in result when this line runs. If the header is absent,
				// getFirstHeader returns null, the resulting exception is caught, the body is
				// still returned and TotalPageCount keeps its previous value.
				TotalPageCount = httpResponse.getFirstHeader(
						"X-Pagination-Page-Count").getValue();
			} else
				result = "Did not work!";

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Line breaks are dropped while joining lines, which does not change a JSON document. The
	 * caller's stream is closed here once it has been read to the end.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	
	/**
	 * Loads one page of follow records for userId and appends them to the shared list. Pages are
	 * added in the order their tasks finish.
	 */
	private class UserDetails1 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String STR = params[0];
			Log.e("STR", "STR123" + STR);
			return GET(STR);

		}

		@Override
		protected void onPostExecute(String jsonStrFollow) {

			try {
				
				hideLoadingDialog();
				FollowingCount = new ArrayList<String>();
				// When GET failed and returned "", this constructor throws JSONException, which
				// sends control to the rollback in the catch below.
				JSONArray jArray = new JSONArray(jsonStrFollow);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonobject = jArray.getJSONObject(i);
					FollowingUtlis profile = new FollowingUtlis();
					String idFollow = jsonobject.getString("id");
					String Followingid = jsonobject.getString("following_id");
					Log.e("FollowingCount1", "FollowingCount1" + Followingid);
					String follower = jsonobject.getString("follower");
					// Each record nests the following user under "follower"; that object supplies
					// the id, names, avatar and follow_id shown in the row.
					JSONObject jObjectProfile = new JSONObject(follower);
					String Profileid = jObjectProfile.getString("id");
					String profile_name = jObjectProfile.getString("name");

					String profileusername = jObjectProfile
							.getString("username");
					String profileavatar = jObjectProfile.getString("avatar");
					String profileFollowid = jObjectProfile
							.getString("follow_id");
					Log.e("FollowingCount", "FollowingCount" + profileFollowid);

					profile.setFollowingid(Followingid);
					profile.setidFollow(idFollow);
					profile.setid(Profileid);
					profile.setname(profile_name);
					profile.setusername(profileusername);
					profile.setavatar(profileavatar);
					profile.setprofileFollowid(profileFollowid);
					CustomListViewValuesArr.add(profile);
					
					// The adapter is notified once, after the last row of the page has been added.
					// An empty array adds nothing and triggers no redraw.
					if (jArray.length() - 1 == i) {

						mListAdapter.notifyDataSetChanged();
						
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (current_page > 1) {
					current_page = current_page - 1;
				}
				// Resetting preLast lets the same end-of-list position start a new load on the
				// next scroll.
				preLast = 0;
			}

		}
	}


	private class ListAdapter extends BaseAdapter {
		private Activity activity;
		private LayoutInflater inflater;
		private List<FollowingUtlis> profiles;

		/**
		 * The adapter keeps a reference to allItems rather than a copy, so later additions to
		 * CustomListViewValuesArr show up after notifyDataSetChanged.
		 */
		public ListAdapter(FragmentActivity fragmentActivity,
				ArrayList<FollowingUtlis> allItems) {
			Log.e("Following", "Following");
			this.activity = fragmentActivity;
			this.profiles = allItems;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void updateResults(ArrayList<FollowingUtlis> results) {
			profiles = results;
			// Triggers the list update
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return profiles.size();
		}
		@Override
		public Object getItem(int location) {
			return profiles.get(location);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Log.e("Following1", "Following1");
			
			View vi = convertView;
			final ViewHolder holder;
			// Views are recycled through the ViewHolder tag, so every visible property set below
			// must be set on both branches of each condition, or a reused row keeps another row's
			// state.
			if (convertView == null) {
				vi = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.following_fragment, parent,
								false);
				holder = new ViewHolder();
				holder.imgAvatar = (CircularImageView) vi.findViewById(R.id.imgAvatar_following);
				holder.txtName = (TextView) vi.findViewById(R.id.txtName_following);
				holder.txtUserName = (TextView) vi.findViewById(R.id.txtUserName_following);
				holder.followingButton= (Button)vi.findViewById(R.id.following);
				holder.materiallay = (LinearLayout) vi.findViewById(R.id.layoutExplore);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			
			FollowingUtlis m = profiles.get(position);
			try {
				myDisplayImage(holder.imgAvatar, m.getavatar());
				Log.e("mgetname", "mgetname()" +CustomListViewValuesArr.get(position).getprofileFollowid());
				// txtName shows the username and txtUserName shows the display name.
				holder.txtName.setText(m.getusername());
				holder.txtUserName.setText(m.getname());
				// The row for the signed-in user hides its follow button, since a user cannot
				// follow themselves; a recycled view shows it again for other rows.
				if(profiles.get(position).getid().equals(Integer.toString(Global.gMyUserInfo.nID)))
						{	
					holder.followingButton.setEnabled(false);
					holder.followingButton.setClickable(false);
					holder.followingButton.setVisibility(View.INVISIBLE);
					holder.materiallay.setClickable(false);
					holder.materiallay.setEnabled(false);
						}
				else
						{
					holder.followingButton.setEnabled(true);
					holder.followingButton.setVisibility(View.VISIBLE);
					holder.materiallay.setEnabled(true);
						}
				// A follow_id of "0" is what this code treats as not following; any other value is
				// used below as the id of the follow record to delete.
				if(profiles.get(position).getprofileFollowid().equals("0")){
					holder.followingButton.setText(" Follow ");
					holder.followingButton.setTextColor(Color.parseColor("#000000"));
					holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
					}
				else
				{
					holder.followingButton.setText("Un follow");
					holder.followingButton.setTextColor(Color.parseColor("#000000"));
					holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
				}
				
			} catch (Exception e) {

			}
			// The clicked row is found again from the view hierarchy, not from the captured
			// position. This relies on the button's direct parent being the row root and that
			// root's parent being the ListView; otherwise the cast throws and the catch ignores
			// the click.
			holder.followingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					try {
					View parentRow = (View) v.getParent();
					ListView listView = (ListView) parentRow.getParent();
					final int position = listView.getPositionForView(parentRow);
					String Id =	profiles.get(position).getid();
				String FollowId =	profiles.get(position).getprofileFollowid();
					Log.e("FollowId", "FollowId" + FollowId);
					if(FollowId.equals("0"))
					{	
						Log.e("Id1", "Id1" + Id);
						 // Follow: passes the profile id and row index. The button label changes
						 // at once, and the model row is updated only when FollowidDetails
						 // finishes.
						 new MyAsyncTaskPost().execute(Id,Integer.toString(position));
							holder.followingButton.setText(" UN FOLLOW ");
							holder.followingButton.setTextColor(Color.parseColor("#000000"));
							holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
							
					}
				else
				{
					// Unfollow: passes the follow record id to delete, then the profile id and row
					// index used to re-read the profile.
					new MyAsyncTask().execute(FollowId,Id,Integer.toString(position));
					holder.followingButton.setText("Follow");
					holder.followingButton.setTextColor(Color.parseColor("#000000"));
					holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);	
						Log.e("Id2", "Id2" + Id);
				}
					}catch(Exception e){
					}
				}
			});
			
			
			// Opens the row's profile. The two branches differ only in the CurrentUser extra,
			// which is "CurrentUser" for the signed-in user and "NO" for anyone else.
			holder.materiallay.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					try {
				Log.e("gg", "gg" +CustomListViewValuesArr.get(position).getid());
					if(CustomListViewValuesArr.get(position).getid().equals(Integer.toString(Global.gMyUserInfo.nID)))
					{
			        // The Intent targets the UserProfileFragment class and is started with
			        // startActivity, followed by the start1/start2 transition animation.
			        Intent i = new Intent(getActivity(),UserProfileFragment.class);
				    i.putExtra("id",CustomListViewValuesArr.get(position).getid());
				    i.putExtra("Name",CustomListViewValuesArr.get(position).getusername());
				    i.putExtra("User_id",CustomListViewValuesArr.get(position).getid());
				    i.putExtra("Validation","1");
		     		i.putExtra("CurrentUser", "CurrentUser");
		     		startActivity(i);
		     		mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					}
					else
					{
						  Intent i = new Intent(getActivity(),UserProfileFragment.class);	
							i.putExtra("id",CustomListViewValuesArr.get(position).getid());
							i.putExtra("Name",CustomListViewValuesArr.get(position).getusername());
							i.putExtra("User_id",CustomListViewValuesArr.get(position).getid());
							i.putExtra("Validation","1");
							i.putExtra("CurrentUser", "NO");
	     					startActivity(i);
		     				mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					}
					
					}catch(Exception e){
					}
				}
			});
			
			return vi;
		}
		
		private class ViewHolder {
			public TextView Theadid,ImageUrl,txtName,txtUserName;
			public LinearLayout Fulllayout,layoutExplore;
			public CircularImageView imgAvatar;
			Button followingButton;
			LinearLayout materiallay;
		}
	
}
	
	/**
	 * Unfollows in the background: the Double result is always null and both callbacks are empty,
	 * so all work happens in postData.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Double>{
		@Override
		protected Double doInBackground(String... params) {
			 postData(params[0],params[1],params[2]);
           return null;
		}
	protected void onPostExecute(Double result){
	}
	protected void onProgressUpdate(Integer... progress){
	}
	/**
	 * Sends DELETE api/v1/follows/{followId}. The response status is not read; when a network is
	 * available, the profile Id is fetched again afterwards to pick up its new follow_id.
	 */
	public void postData(String followId,String Id,String Position) {
		Log.e("valueIWantToSend", "valueIWantToSend" + followId);
		// Create a new HttpClient and Delete request
		HttpClient httpclient = new DefaultHttpClient();
		String url = CF.str_Globel_url+"api/v1/follows/"+followId;
		HttpDelete httpDelete = new HttpDelete(url);
		String authStr = Utils.getStringSetting(mContext, "");
		httpDelete.setHeader("Authorization",authStr);
		httpDelete.setHeader("Accept", "application/json");
		httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");

		try {
			httpclient.execute(httpDelete);
			if (isNetworkAvailable()) {
			
			new FollowidDetails().execute(CF.str_Globel_url
					+ "api/v1/profiles/"+Id,Position);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}



	}
	}
	
	
/**
 * Follows in the background through postData; the result and progress callbacks do nothing.
 */
private class MyAsyncTaskPost extends AsyncTask<String, Integer, Double>{
		@Override
		protected Double doInBackground(String... params) {
		    postData(params[0],params[1]);
           return null;
		}
	protected void onPostExecute(Double result){
	}
	protected void onProgressUpdate(Integer... progress){
	}
	/**
	 * POSTs following_id as a form field to api/v1/follows, then re-fetches that profile so its
	 * row gets the follow_id the server now reports. Protocol and IO errors are caught and nothing
	 * is retried.
	 */
	public void postData(String followingId,String Position) {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		String url = CF.str_Globel_url+"api/v1/follows";
		HttpPost httppost = new HttpPost(url);
		

		String authStr = Utils.getStringSetting(mContext, "");

		httppost.setHeader("Authorization", authStr);
		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		
		// Add your data

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("following_id",
					followingId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			
			// Execute HTTP Post Request
			httpclient.execute(httppost);
			if (isNetworkAvailable()) {
				new FollowidDetails().execute(CF.str_Globel_url
						+ "api/v1/profiles/"+followingId,Position);
			
				}
		
		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

	

	}
	}
	
	
	
	/**
	 * Re-reads one profile after a follow change and stores its follow_id in the row at params[1].
	 * It updates only the model and does not notify the adapter, so the button keeps the label set
	 * on click until the row is drawn again.
	 */
	private class FollowidDetails extends AsyncTask<String, Void, String> {
		String PoistionValue;

		@Override
		protected String doInBackground(String... params) {
			// Each task keeps its own row, so overlapping follow clicks update their own rows.
			PoistionValue=params[1]; 
			return GET(params[0]);
		}

		@Override
		protected void onPostExecute(String jsonStrProfileID) {
			
			try {
				
				Log.e("result", "result" + jsonStrProfileID);
				// A body containing "Unauthorized" makes the user sign in again. Pressing Ok
				// clears a stored setting and starts LoginActivity with NEW_TASK and CLEAR_TASK,
				// so the current screens are removed from the back stack.
				if (jsonStrProfileID.contains("Unauthorized")) {
		    		 Toast.makeText(getActivity(), "This user Already login into other device..please Relogin!",
				                Toast.LENGTH_LONG).show();
				        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				                getActivity());
	 
				        // set title
				        alertDialogBuilder.setTitle("Withdrawal");
				        alertDialogBuilder.setCancelable(false);
				        // set dialog message
				        alertDialogBuilder
				                .setMessage("This user Already login into other device..please Relogin!")
				                .setCancelable(false)
				                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog,int id) {
				                    	Utils.setStringSetting(getActivity(), "", "");
				               		 	 Intent i = new Intent(
									                getActivity(),
									                LoginActivity.class);
				               		 	 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
									    startActivity(i);
				                   
				                    }
				                });
				       
				        // create alert dialog
				        AlertDialog alertDialog = alertDialogBuilder.create();
				 
				        // show it
				        alertDialog.show();
	              }else{
	            	  profile= new FollowingUtlis();
				JSONObject jObjectProfile = new JSONObject(jsonStrProfileID);
				String profileid = jObjectProfile.getString("id");
				String profileemail = jObjectProfile.getString("email");
				String profilename = jObjectProfile.getString("name");
				String profileusername = jObjectProfile.getString("username");
				String profileavatar = jObjectProfile.getString("avatar");
				String profileFollowid = jObjectProfile.getString("follow_id");
				Log.e("CustomListViewValuesArr", "CustomListViewValuesArr"+CustomListViewValuesArr);
			    // The index comes from the click, so it points to the right row only while the
			    // list is unchanged between the click and this callback.
			    String oldFollowId = 	CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).getprofileFollowid();
			    Log.e("CustomListViewValuesArr2", "CustomListViewValuesArr2"+oldFollowId);				
				CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).setprofileFollowid(profileFollowid);
				Log.e("CustomListViewValuesArr4", "CustomListViewValuesArr4"+CustomListViewValuesArr);
				Log.e("CustomListViewValuesArr5", "CustomListViewValuesArr5"+CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).getprofileFollowid());
	              }
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses a page of follow records into the shared list in the same way as UserDetails1, but
	 * does not notify the adapter and does not roll back paging on a parse error.
	 */
	private class UserDetails3 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String STR = params[0];
			Log.e("STR", "STR123" + STR);
			return GET(STR);

		}

		@Override
		protected void onPostExecute(String jsonStrFollow) {

			try {

				hideLoadingDialog();
				FollowingCount = new ArrayList<String>();
				JSONArray jArray = new JSONArray(jsonStrFollow);

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jsonobject = jArray.getJSONObject(i);
					FollowingUtlis profile = new FollowingUtlis();
					String idFollow = jsonobject.getString("id");
					String Followingid = jsonobject.getString("following_id");
					Log.e("FollowingCount1", "FollowingCount1" + Followingid);
					String follower = jsonobject.getString("follower");
					JSONObject jObjectProfile = new JSONObject(follower);
					String Profileid = jObjectProfile.getString("id");
					String profile_name = jObjectProfile.getString("name");

					String profileusername = jObjectProfile
							.getString("username");
					String profileavatar = jObjectProfile.getString("avatar");
					String profileFollowid = jObjectProfile
							.getString("follow_id");
					Log.e("FollowingCount", "FollowingCount" + profileFollowid);

					profile.setFollowingid(Followingid);
					profile.setidFollow(idFollow);
					profile.setid(Profileid);
					profile.setname(profile_name);
					profile.setusername(profileusername);
					profile.setavatar(profileavatar);
					profile.setprofileFollowid(profileFollowid);
					CustomListViewValuesArr.add(profile);
					
					if (jArray.length() - 1 == i) {
						
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}


	



	/**
	 * Parses a flat array of profiles, each with id, name, username and avatar, into rows without
	 * any follow data. It notifies the adapter after the last row.
	 */
	private class UserDetails extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String STR = params[0];
			Log.e("STR", "STR123" + STR);
			return GET(STR);

		}

		@Override
		protected void onPostExecute(String jsonStrUserProfile) {

			try {

				JSONArray jArray = new JSONArray(jsonStrUserProfile);
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jsonobject = jArray.getJSONObject(i);
					FollowingUtlis profile = new FollowingUtlis();
					String id = jsonobject.getString("id");
					String name = jsonobject.getString("name");
					String username = jsonobject.getString("username");
					String avatar = jsonobject.getString("avatar");

					profile.setid(id);
					profile.setname(name);
					profile.setusername(username);
					profile.setavatar(avatar);
					Log.e("username", "username" + id);
					CustomListViewValuesArr.add(profile);
					if (jArray.length() - 1 == i) {
						getResources();

						mListAdapter.notifyDataSetChanged();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
