/*
 * Shows, in a paged list, the accounts the signed-in user follows, and lets the user open a
 * profile or unfollow from a row. initView clears the shared list, resets paging and starts
 * UserDetails1, which fetches a page through GET and appends rows to CustomListViewValuesArr.
 * After the last row of a non-empty page, it starts UserDetails2, which puts the total count from
 * GET1 into the label of the profile fragment given to newInstance. Scrolling to the end asks for
 * the next page while current_page is below the page count read from a response header.
 * Unfollowing sends a DELETE in MyAsyncTask and then reloads from page 1; the adapter reads the
 * same list object the tasks fill, so each change is followed by notifyDataSetChanged in
 * onPostExecute, on the main thread.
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

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.Utlities.FollowingUtlis;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Static, so the values given to the latest newInstance call are seen by every instance of
	 * this fragment; act supplies the txtFollowing label that the count is written to.
	 */
	private static String FollowingUser;
	private static ProfileFragment act;
	CommonFunctions CF;
	ArrayList<String> FollowingCount;
	ArrayList<String> FollowingId;
	/**
	 * Filled from the X-Pagination-Page-Count and X-Pagination-Total-Count response headers by GET
	 * and GET1. TotalPageCount stays null until a fetch has read the header, and parsing null in
	 * the scroll handler throws, which the catch there absorbs.
	 */
	String TotalPageCount,TotalItemCount;
	ImageView cancel;
	RelativeLayout relative;
	private TextView mTxtNoData = null;
    private ListView mListView;
    /**
     * Value of lastItem at the last page request, so repeated onScroll calls at the same list end
     * start only one fetch; set back to 0 whenever paging restarts.
     */
    private int preLast;
    String j="y";
    private ListAdapter1 mListAdapter = null;
    /**
     * Rows shown by the list; ListAdapter1 holds this same object, and UserDetails1 appends to it
     * page after page.
     */
    public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();
	
	/**
	 * current_page is the last page requested. PerPage starts at 20 but is set to 50 before any
	 * paged URL is built, and the first-page URLs fix per-page=50, so each request asks for 50
	 * rows.
	 */
	int PerPage = 20, current_page = 1;
	
	/**
	 * Creates the fragment without arguments; the user and the profile fragment go into the static
	 * fields instead of a Bundle.
	 */
	public static FollowingFragment newInstance(String followingUser, ProfileFragment profileFragment) {
		FollowingFragment fragment = new FollowingFragment();
		FollowingUser = followingUser;
		act = profileFragment;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_following_listview, container, false);
		CF = new CommonFunctions(getActivity());
		
		commonInit();
		
		return mRootView;
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Re-runs the base class's commonInit each time the fragment becomes visible after it is
	 * resumed; a hidden or not yet resumed fragment does nothing here.
	 */
	@Override public void setMenuVisibility(final boolean visible) {
	    super.setMenuVisibility(visible);
	    if (visible) {
	       if (isResumed()) { commonInit(); }
	    }
	}
	
	@Override
	public void initView() {
		
		try {
			mListView = (ListView) findViewById(R.id.listView_following);
            
            // Without a connection nothing is cleared or fetched and the list keeps whatever
            // adapter it had, but the scroll listener below is still attached.
            if (isNetworkAvailable()) {
    			if (CustomListViewValuesArr != null) {
					 CustomListViewValuesArr.clear();
				 }
    			 // Paging starts again from page 1 with the list.
    			 current_page = 1;
    			 preLast = 0;
    			 // A new adapter is built on each call, bound to the cleared list, before the
    			 // first page request so its rows have somewhere to go.
    			 mListAdapter = new ListAdapter1(getActivity(),CustomListViewValuesArr);
    	            mListView.setAdapter(mListAdapter);
    			
    			new UserDetails1().execute(CF.str_Globel_url+"api/v1/follows?expand=following&per-page=50&page=1");
    			
    		}

           
        } catch (Exception e) {
        }
		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
	         @Override
	         public void onScrollStateChanged(AbsListView view, int scrollState) {
	         }
	         @Override
	         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            final int lastItem = firstVisibleItem + visibleItemCount;
	            // Passes only when the last visible row is the last row in the list. Example: 50
	            // rows, firstVisibleItem 42 and 8 visible give lastItem 50; preLast 0 differs, so
	            // it becomes 50 and, with a page count of 3, current_page goes from 1 to 2 and
	            // page 2 is requested. Later onScroll calls at the same spot see preLast 50 and
	            // skip.
	            if(firstVisibleItem+visibleItemCount==totalItemCount && totalItemCount!=0)
	            {
	            	// Lists shorter than 50 rows are taken as a single page and never request
	            	// more.
	            	if(totalItemCount >= 50){
	            	try{
	            		if(preLast!=lastItem){
		                //to avoid multiple calls for last item
		                    preLast = lastItem;
		                    PerPage = 50;
		                    Log.e("TotalPageCoun", "TotalPageCoun" + current_page);
		                    Log.e("TotalPageCount", "TotalPageCount" + TotalPageCount);
		                    //---load the next page while there are pages left---
		                    if(current_page < Integer.parseInt(TotalPageCount)){
		            		current_page++;

		            		new UserDetails1().execute(CF.str_Globel_url + "api/v1/follows?expand=following&per-page="+PerPage+"&page="+current_page);
		                    }
		                }
            		}
            			catch(Exception e){
            				
            			}
	            	}
	            	}
	        }
	         
	});
	}
	
	private boolean isNetworkAvailable() { 
	    ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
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
		switch (v.getId()) {
		
		}
	}
	
/**
 * Runs on the background thread of UserDetails1 and returns the raw body; the Authorization header
 * comes from a stored setting via Utils.getStringSetting. Any exception yields the empty string,
 * or the body if only the header lookup fails; an empty string later fails to parse as a
 * JSONArray.
 */
public String GET(String url){
		
		String result = "";
		
		try{
			HttpClient httpclient = new DefaultHttpClient();
			
			HttpGet httpGet = new HttpGet(url);
			
			httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			
			HttpResponse httpResponse = httpclient.execute(httpGet);

			InputStream inputStream = httpResponse.getEntity().getContent();
			
			if(inputStream != null){
				
				result = convertInputStreamToString(inputStream);
				
				 // Kept for the scroll handler, which compares it with current_page to decide
				 // whether another page exists.
				 TotalPageCount = httpResponse.getFirstHeader("X-Pagination-Page-Count").getValue();
				 Log.e("TotalPageCount5", "TotalPageCount5" + TotalPageCount);
			}
			else
				result = "Did not work!";
				
		}catch(Exception e){}
		return result;
	}
	
	/**
	 * Same request as GET, used by UserDetails2, but reads the total count header and writes it
	 * straight into the count label of the profile fragment.
	 */
	public String GET1(String url){
		
		String result = "";
		
		try{
			HttpClient httpclient = new DefaultHttpClient();
			
			HttpGet httpGet = new HttpGet(url);
			
			httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			
			HttpResponse httpResponse = httpclient.execute(httpGet);

			InputStream inputStream = httpResponse.getEntity().getContent();
			
			if(inputStream != null){
				
				result = convertInputStreamToString(inputStream);
				
				 TotalItemCount = httpResponse.getFirstHeader("X-Pagination-Total-Count").getValue();
				 int nNormalColor = getResources().getColor(R.color.main_text_color);
					
				 ((TextView) act.findViewById(R.id.txtFollowing)).setTextColor(nNormalColor);
				 ((TextView) act.findViewById(R.id.txtFollowing)).setText(TotalItemCount);
			}
			else
				result = "Did not work!";
				
		}catch(Exception e){}
		return result;
	}

	/**
	 * Joins lines with no separator, so line breaks are dropped; e.g. lines "[{" and "}]" become
	 * "[{}]".
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String result = "";
		String line = "";
		while((line = bufferedReader.readLine()) != null)
	        result += line;
	 
		inputStream.close();
		return result;
	}
	/**
	 * Parses a flat array of users with id, name, username and avatar, replacing the list contents
	 * rather than appending.
	 */
	private class UserDetails extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123"+urls[0]);
			return GET(urls[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try{
				if (CustomListViewValuesArr != null) {
					 CustomListViewValuesArr.clear();
				 }
				
				JSONArray jArray = new JSONArray(result);
				for(int i=0;i<jArray.length();i++){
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
					
					CustomListViewValuesArr.add(profile);
				
					// The adapter is told of the change once, after the last element; an empty
					// array adds nothing and triggers no refresh.
					if( jArray.length()-1 == i )
					{
						getResources();
						
						
						mListAdapter.notifyDataSetChanged();
					}
				   }
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	private class UserDetails1 extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123"+urls[0]);
			return GET(urls[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try{
				hideLoadingDialog();
				// Both lists start empty for each page; unfollowing clears them too.
				FollowingCount = new ArrayList<String>();
				FollowingId = new ArrayList<String>();
				
				JSONArray jArray = new JSONArray(result);
				for(int i=0;i<jArray.length();i++){
					JSONObject jsonobject = jArray.getJSONObject(i);
					FollowingUtlis profile = new FollowingUtlis();

					
					String idFollow = jsonobject.getString("id");
					
					String Followingid = jsonobject.getString("following_id");
					Log.e("FollowingCount1", "FollowingCount1"+ Followingid);
					String Following = jsonobject.getString("following");
					Log.e("FollowingCount", "FollowingCount"+ Following);
					
					// following arrives as a nested object; getString returns its JSON text, which
					// is parsed again to read the followed account's fields.
					JSONObject jObjectProfile = new JSONObject(Following);
					String Profileid = jObjectProfile.getString("id");
					String profile_name = jObjectProfile.getString("name");
					String profileusername = jObjectProfile.getString("username");
					String profileavatar = jObjectProfile.getString("avatar");
					
					// the signed-in user is left out of the list
					if(!Followingid.equals(Integer.toString(Global.gMyUserInfo.nID))){
						profile.setFollowingid(Followingid);
						profile.setidFollow(idFollow);
						profile.setid(Profileid);
						profile.setname(profile_name);
						profile.setusername(profileusername);
						profile.setavatar(profileavatar);

						
						CustomListViewValuesArr.add(profile);
					}
				
					// After the last element the list refreshes and the total is fetched again;
					// for an empty page the loop body never runs, so neither happens, though the
					// loading dialog was already hidden above.
					if( jArray.length()-1 == i )
					{
						mListAdapter.notifyDataSetChanged();
						
						if (isNetworkAvailable()) {
							new UserDetails2().execute(CF.str_Globel_url+"api/v1/follows?filter[direction]=following");
						}
					}
				   }
			}
			catch(JSONException e){
				e.printStackTrace();
				// A failed page is asked for again on the next scroll to the end.
				if (current_page > 1) {
					// Example: page 2 fails to parse, so current_page drops back to 1 and preLast
					// to 0, the next scroll to the end passes the preLast check, and page 2 is
					// requested again.
					current_page--;
				}
				preLast = 0;
			}
		}
	}
	
	private class UserDetails2 extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123"+urls[0]);
			return GET1(urls[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (getActivity() == null) return; // the user left the screen meanwhile
			try{
				Log.e("Array", "Array"+result);
				// An empty array and any body without the text Unauthorized both show
				// TotalItemCount, which GET1 already set from the header; a body containing
				// Unauthorized leaves the label unchanged.
				if(result.equals("[]")){
					int nNormalColor = getResources().getColor(R.color.main_text_color);
					
					 ((TextView) act.findViewById(R.id.txtFollowing)).setTextColor(nNormalColor);
					 ((TextView) act.findViewById(R.id.txtFollowing)).setText(TotalItemCount);
				}else{
					if (!result.contains("Unauthorized")) {
						int nNormalColor = getResources().getColor(R.color.main_text_color);
						
						 ((TextView) act.findViewById(R.id.txtFollowing)).setTextColor(nNormalColor);
						 ((TextView) act.findViewById(R.id.txtFollowing)).setText(TotalItemCount);
						// Each element's following_id is read and discarded; a missing key or a
						// body that is not an array throws JSONException, which is printed.
						JSONArray jArray = new JSONArray(result);
						for(int i=0;i<jArray.length();i++){
							JSONObject jsonobject = jArray.getJSONObject(i);
							
							jsonobject.getString("following_id");
						   }
					}
				}
				
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
/**
 * Adapter over the fragment's row list; each row shows an avatar, two name fields and an unfollow
 * button, and tapping the row's layout opens the profile.
 */
private class ListAdapter1 extends BaseAdapter{

	private Activity activity;
	private List<FollowingUtlis> profiles;
	private LayoutInflater inflater;
	/**
	 * profiles is the same list object the fragment fills, not a copy.
	 */
	public ListAdapter1(FragmentActivity fragmentActivity, ArrayList<FollowingUtlis> customListViewValuesArr) {
		Log.e("Following", "Following");
		activity = fragmentActivity;
		profiles = customListViewValuesArr;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the list reference, after which the adapter no longer shares the fragment's list.
	 */
	public void updateResults(ArrayList<FollowingUtlis> results) {
        profiles = results;
        //Triggers the list update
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
		// Positions double as ids, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("Following1", "Following1");
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated only when none is passed in, and its child lookups
		// are cached in a ViewHolder tag.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.following_fragment,parent,false);
			holder = new ViewHolder();
			
				holder.imgAvatar = (CircularImageView) convertView.findViewById(R.id.imgAvatar_following);
				holder.txtName = (TextView) convertView.findViewById(R.id.txtName_following);
				holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName_following);
				holder.followingButton =(Button) convertView.findViewById(R.id.following);
				holder.materiallay =(LinearLayout) convertView.findViewById(R.id.layoutExplore);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
			FollowingUtlis m = profiles.get(position);
		
		try {
				myDisplayImage(holder.imgAvatar,m.getavatar());
				holder.txtName.setText(m.getusername());
				holder.txtUserName.setText(m.getname());
				holder.followingButton.setText("Un follow");
				
				holder.followingButton.setTextColor(Color.parseColor("#000000"));
				holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
		} catch (Exception e) {
		}
		
		// The listener captures this call's position and reads CustomListViewValuesArr, the same
		// list as profiles, at click time. Both branches open UserProfileFragment with the same
		// extras except CurrentUser, which is "CurrentUser" when the row's id matches the
		// signed-in user's nID and "NO" otherwise.
		holder.materiallay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					Log.e("gg","gg"+CustomListViewValuesArr.get(position).getid());
					
					if (CustomListViewValuesArr.get(position).getid().equals(Integer.toString(Global.gMyUserInfo.nID))) 
					{
						Intent intent = new Intent(getActivity(),UserProfileFragment.class);
						intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
						intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
						intent.putExtra("User_id", CustomListViewValuesArr.get(position).getid());
						intent.putExtra("Validation", "1");
						intent.putExtra("CurrentUser", "CurrentUser");
						startActivity(intent);
						mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

					} else {
						Intent intent = new Intent(getActivity(),UserProfileFragment.class);
						intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
						intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
						intent.putExtra("User_id", CustomListViewValuesArr.get(position).getid());
						intent.putExtra("Validation", "1");
						intent.putExtra("CurrentUser", "NO");
						startActivity(intent);
						mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

					}
				}catch (Exception e) {
				}
			}
		});
		holder.followingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// The position is recomputed from the view tree, assuming the button's parent
					// is the row view whose parent is the ListView; any other layout makes a cast
					// fail and the catch drops the click.
					View vwParentRow = (View)v.getParent();

					ListView listView = (ListView)vwParentRow.getParent();
					final int position = listView.getPositionForView(vwParentRow);

					profiles.get(position).getid();


					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());

					alertDialogBuilder.setTitle("TopModel");
					alertDialogBuilder.setCancelable(false);
					// set dialog message
					alertDialogBuilder
							.setMessage("Do you want to unfollow "+profiles.get(position).getname()+"?")
							.setCancelable(false)
							.setPositiveButton("No",new DialogInterface.OnClickListener() {
								// The button labelled No only closes the dialog.
								public void onClick(DialogInterface dialog,int id) {

									dialog.cancel();

								}
							})
							.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
								// The button labelled Yes, set as the negative button, shows the
								// loading dialog and sends the delete for the row's idFollow, the
								// id of the follow record rather than of the followed user.
								public void onClick(DialogInterface dialog,int id) {

									Log.e("mgetname", "mgetname()"+ profiles.get(position).getidFollow());
									
									showLoadingDialog();
									
									new MyAsyncTask().execute(profiles.get(position).getidFollow());

									if (FollowingId != null) {
										FollowingId.clear();
									}

									if (FollowingCount != null) {
										FollowingCount.clear();
									}

								}
							});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				}catch (Exception e) {
				}


			}
		});
		
		return convertView;
	}
	
	/**
	 * Sends the unfollow on a background thread; doInBackground returns null, so the Double result
	 * carries nothing.
	 */
	private class MyAsyncTask extends AsyncTask <String, Integer, Double>{

	    @Override
	    protected Double doInBackground(String... params) {
	            postData(params[0]);
	        return null;
	    }
	    

	    protected void onPostExecute(Double result){
			if (isNetworkAvailable()) {
				// After the delete the list restarts from page 1 and does not keep the rows
				// already loaded. This runs on the main thread once the delete has ended, whether
				// it went through or not; the reload hides the loading dialog.
				if (CustomListViewValuesArr != null) {
					CustomListViewValuesArr.clear();
				}
				mListAdapter.notifyDataSetChanged();
				current_page = 1;
				preLast = 0;
				new UserDetails1().execute(CF.str_Globel_url + "api/v1/follows?expand=following&per-page=50&page=1");
			} else {
				// With no connection the list is left as it is and only the dialog is closed.
				hideLoadingDialog();
			}
	    }

	    protected void onProgressUpdate(Integer... progress){
	    }

	    public void postData(String followId) {
	    	Log.e("valueIWantToSend", "valueIWantToSend"+followId);
	    	HttpClient httpclient = new DefaultHttpClient();
	    	// The follow record is addressed by the idFollow passed in; an IOException from the
	    	// request is only printed.
	    	HttpDelete httpDelete = new HttpDelete(CF.str_Globel_url+"api/v1/follows/"+followId);
	    	httpDelete.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			httpDelete.setHeader("Accept", "application/json");
			httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");
			try {

	        // execute HTTP delete request
	  	      httpclient.execute(httpDelete);

			} catch (IOException e1) {
				e1.printStackTrace();
			}
	      

	    }   
	}
}

/**
 * Cached child views of one row; getView assigns imgAvatar, txtName, txtUserName, followingButton
 * and materiallay.
 */
private class ViewHolder {
	public CircularImageView imgAvatar;
	public TextView txtName;
	public TextView txtUserName;	
	public TextView ImageUrl;
	public TextView Theadid;
	public LinearLayout layoutExplore;
	LinearLayout materiallay;
	public LinearLayout Fulllayout;
	Button followingButton;
	
}
}
