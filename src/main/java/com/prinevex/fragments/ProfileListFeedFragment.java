/*
 * Shows the profile's posts either as a thumbnail grid or as full post rows, fetched page by page
 * from the posts endpoint. Both adapters read the one shared CustomListViewValuesArr. Each fetch
 * clears or appends to that list, then notifies the adapter that matches the current GridList
 * mode. onResume always returns to grid mode and refetches. The parent's ListGrid button toggles
 * the mode through setListGridStatus, which clears the list and refetches each time. The
 * UserDetails task does the GET on a background thread and parses the JSON on the UI thread.
 * Scrolling to the end of the list asks for the next page. Like taps send a POST or DELETE in the
 * background and patch the row's entry locally.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.Ape_prefs;
import com.prinevex.Utlities.ProfileListUtils;
import com.prinevex.activities.CommentsActivity;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.activities.GiftActivity;
import com.prinevex.activities.HashTagActivity;
import com.prinevex.activities.LikesActivity;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.activities.NewPostActivity;
import com.prinevex.activities.PostExpantActivity;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.ImageUtil;
import com.prinevex.global.Utils;
import com.prinevex.models.UserModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileListFeedFragment extends BaseFragment implements View.OnClickListener {
	private ListView mListView;
	/**
	 * Static, so every instance uses the ProfileFragment passed to the most recent newInstance
	 * call. onCreateView and onPostExecute look up the parent's views (imgNewPost, txtPosts)
	 * through it.
	 */
	private static ProfileFragment act;
	/**
	 * The same list object is handed to GridImageAdapter and ListAdapter1. Clearing it here, or
	 * appending to it in onPostExecute, changes whichever adapter is attached, and the click
	 * handlers index it by row position.
	 */
	public ArrayList<ProfileListUtils> CustomListViewValuesArr = new ArrayList<ProfileListUtils>();
	CommonFunctions CF;
	/**
	 * Holds the X-Pagination-Page-Count header value, written by GET on the background thread. It
	 * stays null until a response carries that header. Until then, the parseInt in onScroll
	 * throws, the catch swallows it, and no next page is requested.
	 */
	String TotalPageCount;
	private ListAdapter1 mListAdapter = null;
	public  MainActivityTab mContext = null;
	ProfileListUtils list;
	int count;
	ProgressBar progressBar;
	ImageView NormalGrid;
	ImageView RecentGrid;
	ImageView cancel;
	RelativeLayout relative;
	TagSelectingTextview mTagSelectingTextview;
	SharedPreferences.Editor editor;
	private SwipeRefreshLayout swipeRefreshLayout;
	String j = "y";
	/**
	 * Display mode for the toggle: 0 is grid, 1 is list. setListGridStatus flips it between these
	 * two values.
	 */
	private int mListGridStatus = 0;
	private boolean isLoadMore = false;
	/**
	 * Creates the fragment and records the parent in the static act. No arguments bundle is set
	 * here.
	 */
	public static ProfileListFeedFragment newInstance(ProfileFragment profileFragment) {
		ProfileListFeedFragment wf = new ProfileListFeedFragment();
		act = profileFragment;
		
		return wf;

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.listview_profile, container, false);
		
		// The host activity must be a MainActivityTab, or this cast throws.
		mContext = (MainActivityTab) getActivity();
		CF= new CommonFunctions(getActivity());
		mTagSelectingTextview= new TagSelectingTextview();
		// Starts the new view hierarchy with no posts left over from an earlier view; onResume
		// fills the list again.
		if ( CustomListViewValuesArr != null)
			 CustomListViewValuesArr.clear();
		mListView=(ListView)findViewById(R.id.listViewProfile);
		Grid=(GridView)findViewById(R.id.gridviewProfile);
		Log.e("CheckResume1","CheckResume");
		 // Spinner used as the list's footer. It is inflated without a parent, added to the
		 // ListView once in setListGridStatus case 1, and hidden in onPostExecute after every
		 // fetch.
		 progressBar =(ProgressBar)LayoutInflater.from(getActivity()).inflate(R.layout.layout_prograssbar, null);
		// ListGrid is a static view owned by ProfileFragment. Each click toggles between grid and
		// list mode.
		ProfileFragment.ListGrid.setEnabled(true);
		ProfileFragment.ListGrid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setListGridStatus();
			}
		});
		// This fragment's onClick handles the parent's new-post button and opens NewPostActivity.
		act.findViewById(R.id.imgNewPost).setOnClickListener(this);

		Bundle bundle = getArguments();
		if( null != bundle ){
			String name = bundle.getString("List", "");
		}

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 15 and visibleItemCount 5 give lastItem 20. If
				// totalItemCount is also 20, the last row is on screen.
				final int lastItem = firstVisibleItem + visibleItemCount;
				if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount!=0) {
					// Paging starts only once at least 20 rows are present, which is one full page
					// at PerPage 20.
					if(totalItemCount>=20) {
						try {
							// onScroll fires many times while the last row stays visible.
							// Remembering the last position means each distinct end position
							// triggers one request. onPostExecute resets preLast to 0 when parsing
							// fails.
							if (preLast != lastItem) //to avoid multiple calls for last item
							{
								preLast = lastItem;
								PerPage = 20;
								Log.e("TotalPageCoun", "TotalPageCoun" + current_page);
								Log.e("TotalPageCount", "TotalPageCount" + TotalPageCount);
								// Example: current_page 1 and a page count of 3 request page 2,
								// then page 3, and stop there. A null or non-numeric
								// TotalPageCount throws, and the empty catch ignores it.
								if (current_page < Integer.parseInt(TotalPageCount)) {
									current_page = current_page + 1;
									UserDetails Users1 = new UserDetails();
									// Each page gets a new task, because an AsyncTask can run only
									// once. Its rows are appended to the existing list, not put in
									// its place.
									Users1.execute(CommonFunctions.str_Globel_url + "api/v1/posts?expand=images,likes,profile&per-page=" + PerPage + "&page=" + current_page);
								}
							}
						} catch (Exception e) {}
					}
				}

			}
		});

		return mRootView;
	}


	/**
	 * True only when there is an active network and it reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean Cnn = activeNetworkInfo != null && activeNetworkInfo.isConnected();
		if(Cnn==true){return  true;} else{return  false;}
	}

	/**
	 * GridList holds the current mode, "Grid" or "List". Each mode change stores it in these
	 * preferences under the key "GridList". onPostExecute reads the field itself to choose which
	 * adapter to notify.
	 */
	String MY_PREFS_NAME="MyPrefsFile";
	String GridList="Grid";
	/**
	 * Pages are 1-based. current_page is the last page requested, and PerPage is the page size put
	 * into the next-page URL.
	 */
	int current_page = 1;
	int PerPage = 20;
	private int preLast;
	GridView Grid;
	GridImageAdapter  GridAdapter;
	@Override
	public void onResume() {
		super.onResume();
		Ape_prefs HP = new Ape_prefs(getActivity());
		String PostExpand =HP.getPostExpand();
		Log.e("onResume","onResume"+PostExpand);
		try {
			// The loading dialog shown here is hidden in UserDetails.onPostExecute.
			showLoadingDialog();
			Log.e("CheckResume","CheckResume");
			GridList="Grid";
			mListView.setVisibility(View.GONE);
			Grid.setVisibility(View.VISIBLE);
			editor = getActivity().getSharedPreferences(MY_PREFS_NAME,Context.MODE_PRIVATE).edit();
			editor.putString("GridList", GridList);
			// commit writes the preference synchronously, so the stored mode is set before the
			// fetch starts.
			editor.commit();
			if (isNetworkAvailable() == true) {
				if ( CustomListViewValuesArr != null) {
					CustomListViewValuesArr.clear();
				}
				GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
				Grid.setAdapter(GridAdapter);
				UserDetails Users = new UserDetails();
				Users.execute(CommonFunctions.str_Globel_url + "api/v1/posts?expand=images,likes,profile&per-page=");

			} else {
				Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e){}
	}

	@Override
	public void initView() {}

	/**
	 * Grid of post thumbnails. It keeps a reference to the list it is given, not a copy, so
	 * appends to CustomListViewValuesArr show up after notifyDataSetChanged.
	 */
	public class GridImageAdapter extends BaseAdapter{
		LayoutInflater inflater;
		Context context ;
		ArrayList<ProfileListUtils> Arraylist;
		public GridImageAdapter(Context context ,ArrayList<ProfileListUtils> list) {
			this.context           =context;
			Arraylist       =list;
		}

		public int getCount() {return Arraylist.size();}
		/**
		 * Returns the position itself, not the post; getView reads the post straight from
		 * Arraylist.
		 */
		public Object getItem(int position) {return position;}
		public long getItemId(int position) {return position;}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View grid = convertView;
			// A recycled cell is reused as is; a new one is inflated only when convertView is
			// null.
			if(convertView==null) {
				grid = new View(context);
				inflater    = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				grid  = inflater.inflate(R.layout.custom_gridview,null);
			}

			ProfileListUtils m=Arraylist.get(position);
			final ImageView iv= (ImageView)grid.findViewById(R.id.imageView_grid);
			// Loads the post's thumb URL into the cell.
			myDisplayImage(iv,m.getsmallImage());
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// Opens the post's detail screen with its fields as extras. Arraylist and
						// CustomListViewValuesArr are the same list here, so both index the same
						// post. Any exception, such as a stale position after the list was
						// cleared, is swallowed and nothing opens.
						Intent intent = new Intent(getActivity(), PostExpantActivity.class);
						intent.putExtra("id",Arraylist.get(position).getid());
						intent.putExtra("Name",  CustomListViewValuesArr.get(position).getprofileUserName());
						intent.putExtra("Image", CustomListViewValuesArr.get(position).getprofileImages());
						intent.putExtra("User_id", Arraylist.get(position).getUserid());
						intent.putExtra("Profileid", Arraylist.get(position).getUserid());
						intent.putExtra("GiftValidation","1");
						String like;
						// Here LikeId is "1" whenever the post has any like at all. The list row
						// decides it by checking for the current user's id.
						if(Arraylist.get(position).getlikeId().size() > 0){like = "1" ;}
						else {like ="0";}
						intent.putExtra("LikeId",  like);
						intent.putExtra("Validation", "1");
						intent.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
						intent.putExtra("date",  CustomListViewValuesArr.get(position).getimage_Created_at());
						intent.putExtra("totallikes",  CustomListViewValuesArr.get(position).gettotallike());
						intent.putExtra("totalcomments",  CustomListViewValuesArr.get(position).gettotalComment());
						intent.putExtra("totalgift",  CustomListViewValuesArr.get(position).gettotalgift());
						intent.putExtra("Description",  CustomListViewValuesArr.get(position).getdescription());
						startActivity(intent);
						mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					}
					catch (Exception e){}
				}
			});
			return grid;
		}

	}

	@Override
	public void loadData() {}

	/**
	 * Flips mListGridStatus: 0 becomes 1 (list), and 1 becomes 0 (grid).
	 */
	private void setListGridStatus() {
		if(mListGridStatus >= 1)
		{
			mListGridStatus = 0;
		}
		else
		{
			mListGridStatus++;
		}

		// On an exception a case continues with the next one
		switch (mListGridStatus) {
			// Grid mode: resets paging, shows the grid, stores "Grid", attaches a new grid adapter
			// over the cleared list and fetches. With no network it returns with no message.
			case 0:
				try {
					if (isNetworkAvailable() == true) {
						if ( CustomListViewValuesArr != null) {
							CustomListViewValuesArr.clear();
						}
						Log.e("Grid", "Grid");
						current_page = 1;
						PerPage = 20 ;
						ProfileFragment.ListGrid.setImageResource(R.drawable.icon_grid_enable);
						GridList = "Grid";
						mListView.setVisibility(View.GONE);
						Grid.setVisibility(View.VISIBLE);
						editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
						editor.putString("GridList", GridList);
						editor.commit();
						GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
						Grid.setAdapter(GridAdapter);
						UserDetails Users = new UserDetails();
						Users.execute(CommonFunctions.str_Globel_url + "api/v1/posts?expand=images,likes,profile&per-page=");
					}
					// Returns on both paths, so a normal run never falls into case 1.
					return;
				}
				catch (Exception e){}
			case 1:
				try {
					if (isNetworkAvailable() == true) {
						if ( CustomListViewValuesArr != null) {CustomListViewValuesArr.clear();}

						// Set to "1" so that no next-page request fires until the first response's
						// header replaces it.
						TotalPageCount = "1";
						current_page = 1;
						PerPage = 20 ;
						Log.e("List", "List");
						Log.e("LISTORGRID", "LISTORGRID");
						ProfileFragment.ListGrid.setImageResource(R.drawable.icon_list_enable);
						GridList = "List";
						Grid.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
						editor.putString("GridList", GridList);
						editor.commit();
						if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(progressBar); // once, not on each return to the list
						// The new adapter wraps the cleared shared list; the fetch started below
						// fills it.
						mListAdapter = new ListAdapter1(mContext, CustomListViewValuesArr);
						mListView.setAdapter(mListAdapter);
						UserDetails Users1 = new UserDetails();
						// Asks explicitly for 20 per page starting at page 1, which matches the
						// 20-row threshold and PerPage in onScroll.
						Users1.execute(CommonFunctions.str_Globel_url + "api/v1/posts?expand=images,likes,profile&per-page=20&page=1");
						return;

					} else {
						Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
						return;
					}
				}
				catch (Exception e){}
			// mListGridStatus is only ever 0 or 1, so this branch runs only when case 1 throws and
			// falls through. It does the same work as case 0.
			case 2:
				try {
					if (isNetworkAvailable() == true) {
						if ( CustomListViewValuesArr != null) {
							CustomListViewValuesArr.clear();
						}
						current_page = 1;
						PerPage = 20 ;
						GridList="Grid";
						mListView.setVisibility(View.GONE);
						Grid.setVisibility(View.VISIBLE);
						editor = getActivity().getSharedPreferences(MY_PREFS_NAME,Context.MODE_PRIVATE).edit();
						editor.putString("GridList", GridList);
						editor.commit();
						GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
						Grid.setAdapter(GridAdapter);
						Log.e("LISTORGRID122", "LISTORGRID122");
						ProfileFragment.ListGrid.setImageResource(R.drawable.icon_grid_enable);
						UserDetails Users = new UserDetails();
						Users.execute(CommonFunctions.str_Globel_url + "api/v1/posts?expand=images,likes,profile&per-page=");

					} else {
						Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e){}
				break;
		}
	}


	/**
	 * Only the new-post button is handled; clicks on any other view are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgNewPost:
				startActivity(new Intent(mContext, NewPostActivity.class));
				mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
				break;
		}
	}


	@Override
	public void refreshPage() {}


	/**
	 * Fetches the users through the Retrofit DataAPI and stores the first one in
	 * Global.gMyUserInfo. The list rows compare that user's nID with each post's like ids.
	 * refreshPage is empty here, so nothing is redrawn after success.
	 */
	public void loadData1() {
		if (Utils.isConnectingToInternet(mContext)) {
			DataAPI API = APIService.createService(DataAPI.class, mContext);
			API.getUsers(new Callback<ArrayList<UserModel>>() {
				@Override
				public void success(ArrayList<UserModel> list, Response response) {
					Log.e("list", "list" + list);
					// An empty result leaves Global.gMyUserInfo unchanged and prints a debug
					// message.
					if (list.size() > 0) {
						Global.gMyUserInfo = list.get(0);
						refreshPage();
					} else {
						Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
					}
				}
				@Override
				public void failure(RetrofitError Error) {
					Utils.printDebug(null, Error.getMessage());
					Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
				}
			});
		}

	}

	/**
	 * Scroll offset of the list, saved when a like is tapped and reset to 0 after the list adapter
	 * is refreshed.
	 */
	int index=0;
	int top=0;
	/**
	 * Fetches one URL with GET off the UI thread, then parses the body on the UI thread. Each post
	 * becomes a ProfileListUtils appended to the shared list.
	 */
	private class UserDetails extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR","STR123"+urls[0]);
			// GET returns "" when the request throws, and new JSONArray("") then fails. So a
			// network error takes the JSONException path below, which rolls the page back.
			return GET(urls[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// The dialog and footer spinner are hidden before the activity check, so they are
			// dismissed even when the result is thrown away.
			hideLoadingDialog();
			progressBar.setVisibility(View.INVISIBLE);
			if (getActivity() == null) return; // the user left the screen meanwhile

			try {
				Log.e("Array",""+"Array"+result);
				// Declared outside the loop, so they carry values across posts. A post with
				// several images keeps only the last one's fields. A post with no images keeps the
				// values from the post before it. The profile fields are never assigned and stay
				// empty strings.
				String image_id= "",image_Post_id= "",image_Created_at= "",BigImage= "",smallImage= "",Like_PostId= "",Likecreated_at= "";
				String profile_id= "",profile_email= "",profilename= "",profileusername= "",profileImage= "";
				// Any body containing "Unauthorized" gets no parsing. It shows a toast and a
				// dialog that cannot be dismissed, and its only button ends the process with
				// System.exit(0).
				if(result.contains("Unauthorized")) {
					Log.e("Array23","Array23"+result);
					Toast.makeText(getActivity(),"This user Already login into other device..please Relogin!",Toast.LENGTH_LONG).show();
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle("Withdrawal");
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder
							.setMessage("This user Already login into other device..please Relogin!")
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {System.exit(0);}});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				else {
					// The body must be a top-level JSON array of posts. Each post must have every
					// key read below, or getString throws. That stops the loop, but posts already
					// appended stay in the list.
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonobject = jArray.getJSONObject(i);
						list = new ProfileListUtils();
						String id = jsonobject.getString("id");
						String user_id = jsonobject.getString("user_id");
						String description = jsonobject.getString("description");
						String totallike = jsonobject.getString("total_like");
						String totalComment = jsonobject.getString("total_comment");
						String totalgift = jsonobject.getString("total_gift");
						// likes and images are read as strings and parsed again as arrays just
						// below.
						String Like = jsonobject.getString("likes");
						String images = jsonobject.getString("images");

						JSONArray JsonArray = new JSONArray(images);
						JSONArray JsonArray1 = new JSONArray(Like);
						ArrayList<String> likeIds = new ArrayList<String>();
						// Example: a post with two images ends the loop holding the second image's
						// id, url and thumb.
						for (int j = 0; j < JsonArray.length(); j++) {
							JSONObject jObject = JsonArray.getJSONObject(j);
							image_id = jObject.getString("id");
							image_Post_id = jObject.getString("post_id");
							image_Created_at = jObject.getString("created_at");
							BigImage = jObject.getString("url");
							smallImage = jObject.getString("thumb");
						}
						// likeIds collects the user_id of every like. The list row checks it for
						// the current user, and the like toggle edits it in place.
						for (int k = 0; k < JsonArray1.length(); k++) {
							JSONObject jObject1 = JsonArray1.getJSONObject(k);
							String Like_id = jObject1.getString("user_id");
							Like_PostId = jObject1.getString("post_id");
							Likecreated_at = jObject1.getString("created_at");
							likeIds.add(Like_id);
						}
						list.setid(id);
						list.setUserid(user_id);
						list.setdescription(description);
						list.settotallike(totallike);
						list.settotalComment(totalComment);
						list.settotalgift(totalgift);
						list.setimage_id(image_id);
						list.setimage_Post_id(image_Post_id);
						list.setimage_Created_at(image_Created_at);
						list.setBigImage(BigImage);
						list.setsmallImage(smallImage);
						list.setLike(Like);
						list.setLikeId(likeIds);
						list.setLikePostId(Like_PostId);
						list.setLikecreated_at(Likecreated_at);
						list.setProfileId(profile_id);
						list.setProfileEmail(profile_email);
						list.setProfileName(profilename);
						list.setProfileUserName(profileusername);
						list.setProfileImages(profileImage);
						// Appends, so successive pages build up in order until a mode change or
						// resume clears the list.
						CustomListViewValuesArr.add(list);
						// Runs once per response, after its last post: it updates the parent's
						// post counter and refreshes the adapter.
						if (jArray.length() - 1 == i) {

							int nNormalColor = getResources().getColor(R.color.main_text_color);
							((TextView) act.findViewById(R.id.txtPosts)).setTextColor(nNormalColor);
							((TextView) act.findViewById(R.id.txtPosts)).setText(Integer.toString(CustomListViewValuesArr.size()));

							String name = GridList; // this screen's own mode: the setting is the last one any screen chose
							getResources();
							Log.e("name","name"+name);
							if (name.equals("List")) {
									// Only the adapter for the current mode is notified. The other
									// adapter, if it exists, is not shown.
									mListAdapter.notifyDataSetChanged();
									index=0;
								    top=0;

							}
							else if (name.equals("Grid")) {
								GridAdapter.notifyDataSetChanged();
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A failed page is asked for again on the next scroll to the end.
				if (current_page > 1) {
					// Example: page 3 fails, current_page goes back to 2, so the next scroll to
					// the end requests page 3 again.
					current_page = current_page - 1;
				}
				// Clearing preLast lets the same end position trigger that retry.
				preLast = 0;
			}
		}

	}

	/**
	 * Full post rows with counts, a like toggle and links to likes, comments and gifts. As a
	 * TagClick, it receives taps on hashtags in a description.
	 */
	private class ListAdapter1 extends BaseAdapter implements TagClick {
		private Activity activity;
		private List<ProfileListUtils> posts;
		private LayoutInflater inflater;


		public ListAdapter1(FragmentActivity Activity1, ArrayList<ProfileListUtils> customListViewValuesArr) {
			activity = Activity1;
			this.posts = customListViewValuesArr;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		/**
		 * Swaps in a different backing list. After that, rows render from results, but the click
		 * handlers still index CustomListViewValuesArr.
		 */
		public void updateResults(ArrayList<ProfileListUtils> results) {
			posts = results;

			//Triggers the list update
			notifyDataSetChanged();
		}
		/**
		 * Opens the hashtag screen for the tapped tag.
		 */
		public void clickedTag(CharSequence tag) {
			Intent i  = new Intent(mContext, HashTagActivity.class);
			i.putExtra("Description", tag);
			startActivity(i);
			mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
		}
		public int getCount() {return posts.size();}
		public Object getItem(int location) {return posts.get(location);}
		public long getItemId(int position) {return position;}
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			final ViewHolder holder;
			// Uses the view-holder pattern: lookups run only for a newly inflated row, and
			// recycled rows reuse the holder stored in the tag.
			if (convertView == null) {
				vi = mContext.getLayoutInflater().inflate(R.layout.fragment_listimagepost, parent,false);
				holder = new ViewHolder();
				holder.ListImage= (ImageView) vi.findViewById(R.id.listimage);
				holder.txtComment= (TextView) vi.findViewById(R.id.comment);
				holder.ListLike= (TextView) vi.findViewById(R.id.Listlike);
				holder.ListComment= (TextView) vi.findViewById(R.id.ListComment1);
				holder.ListGift= (TextView) vi.findViewById(R.id.ListGift);
				holder.ListLikeclick= (ImageView) vi.findViewById(R.id.txtLike_post);
				holder.More= (ImageView) vi.findViewById(R.id.imgMore);
				holder.ListLikecomment= (TextView) vi.findViewById(R.id.ListLikecomment);
				holder.likeid= (TextView) vi.findViewById(R.id.likeid1);
				holder.LikeButtonImage= (LinearLayout) vi.findViewById(R.id.LikeButton);
				vi.setTag(holder);
			} else {holder = (ViewHolder) vi.getTag();}
			// The more-options button is hidden on every row of this screen.
			holder.More.setVisibility(View.GONE);
			ProfileListUtils m = posts.get(position);
			try {
				ImageUtil.displayImage(holder.ListImage, m.getBigImage(), null);
				holder.txtComment.setMovementMethod(LinkMovementMethod.getInstance());
				Log.e("m.getdescription()","m.getdescription()"+m.getdescription());
				if (m.getdescription()!=null) {
					// Makes hashtags in the description clickable in the given colour. Taps come
					// back to clickedTag because this adapter is passed as the TagClick.
					holder.txtComment.setText(mTagSelectingTextview.addClickablePart(m.getdescription(), this, 0, "#FF18AF90"), TextView.BufferType.SPANNABLE);
				}
				holder.ListLike.setText(m.gettotallike() + " Likes");
				holder.ListComment.setText(m.gettotalComment() + " Comments");
				holder.ListGift.setText(m.gettotalgift() + " Gifts");
				// The filled heart and a hidden likeid of "1" mean the current user's id is among
				// the like ids. Example: ids ["7","12"] with nID 12 set the empty heart for "7",
				// then the filled heart for "12", and stop. Any exception in this block is
				// swallowed, and the recycled row keeps its previous image and texts.
				if (m.getlikeId().size() == 0) {
					holder.ListLikeclick.setImageResource(R.drawable.icon_like);
					holder.likeid.setText("0");
				} else if (m.getlikeId().size() > 0) {
					Object[] mStringArray = m.getlikeId().toArray();
					for (int i = 0; i < mStringArray.length; i++) {
						String Value = (String) mStringArray[i];
						if (Value.equals(Integer.toString(Global.gMyUserInfo.nID))) {
							holder.ListLikeclick.setImageResource(R.drawable.icon_like_full);
							holder.likeid.setText("1");
							break;
						} else {
							holder.ListLikeclick.setImageResource(R.drawable.icon_like);
							holder.likeid.setText("0");
						}
					}
				}
			} catch (Exception e) {}

			// Toggles the current user's like on this post. The row is updated through the holder,
			// with no notifyDataSetChanged.
			holder.LikeButtonImage.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String CustomId = CustomListViewValuesArr.get(position).getid();
						final ArrayList<String> LikeValue = CustomListViewValuesArr.get(position).getlikeId();
						// Saves the list's first visible position and its top offset into index
						// and top.
						index = mListView.getFirstVisiblePosition();
						View v1 = mListView.getChildAt(0);
						top = (v1 == null) ? 0 : v1.getTop();
						if (isNetworkAvailable() == true) {
							// A like tap marks list mode as current, both in the field and in
							// preferences.
							GridList="List";
							mListView.setVisibility(View.VISIBLE);
							Grid.setVisibility(View.GONE);
							editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
							editor.putString("GridList", GridList);
							editor.commit();
							// LikeValue is the post's own list, not a copy, so the edits below
							// change the stored entry right away.
							if (LikeValue.contains(Integer.toString(Global.gMyUserInfo.nID))) {
									list = new ProfileListUtils();
									holder.ListLikeclick.setImageResource(R.drawable.icon_like);
									// Unlike: sends a DELETE in the background, swaps the user's
									// id for the string "null" so the list size stays the same,
									// and shows the count minus one.
									MyAsyncTaskDelete task = new MyAsyncTaskDelete();
									task.execute(new String[]{CustomId});
									LikeValue.set(LikeValue.indexOf(Integer.toString(Global.gMyUserInfo.nID)), "null");
									list.setLikeId(LikeValue);
									// Example: total_like "5" shows 4 Likes. A non-numeric count
									// throws here after the DELETE has already started, and the
									// catch hides it.
									int countTotal = Integer.parseInt(CustomListViewValuesArr.get(position).gettotallike()) - 1;
									holder.ListLike.setText(Integer.toString(countTotal) + " Likes");
									list.setid(CustomListViewValuesArr.get(position).getid());
									list.setUserid(CustomListViewValuesArr.get(position).getUserid());
									list.setdescription(CustomListViewValuesArr.get(position).getdescription());
									list.settotallike(Integer.toString(countTotal));
									list.settotalComment(CustomListViewValuesArr.get(position).gettotalComment());
									list.settotalgift(CustomListViewValuesArr.get(position).gettotalgift());
									list.setimage_id(CustomListViewValuesArr.get(position).getimage_id());
									list.setimage_Post_id(CustomListViewValuesArr.get(position).getimage_Post_id());
									list.setimage_Created_at(CustomListViewValuesArr.get(position).getimage_Created_at());
									list.setBigImage(CustomListViewValuesArr.get(position).getBigImage());
									list.setsmallImage(CustomListViewValuesArr.get(position).getsmallImage());
									list.setLikeId(CustomListViewValuesArr.get(position).getlikeId());
									list.setProfileId(CustomListViewValuesArr.get(position).getprofileId());
									list.setProfileEmail(CustomListViewValuesArr.get(position).getprofileEmail());
									list.setProfileName(CustomListViewValuesArr.get(position).getprofileName());
									list.setProfileUserName(CustomListViewValuesArr.get(position).getprofileUserName());
									list.setProfileImages(CustomListViewValuesArr.get(position).getprofileImages());
									list.setLike(CustomListViewValuesArr.get(position).getlike());
									list.setLikePostId(CustomListViewValuesArr.get(position).getlikePostId());
									list.setLikecreated_at(CustomListViewValuesArr.get(position).getlikecreated_at());
									// Puts a copy of the post with the new count and like ids into
									// the shared list, so a redraw keeps the change. The list
									// field is also used by onPostExecute as its scratch object.
									CustomListViewValuesArr.set(position, list);
							}
							else {
									// Like: sends a POST in the background, appends the user's id,
									// and shows the count plus one. Example: "5" becomes 6 Likes.
									list = new ProfileListUtils();
									holder.ListLikeclick.setImageResource(R.drawable.icon_like_full);
									MyAsyncTask task = new MyAsyncTask();
									task.execute(new String[]{CustomId});
									LikeValue.add(Integer.toString(Global.gMyUserInfo.nID));
									list.setLikeId(LikeValue);
									int countTotal = Integer.parseInt(CustomListViewValuesArr.get(position).gettotallike()) + 1;
									holder.ListLike.setText(Integer.toString(countTotal) + " Likes");
									list.setid(CustomListViewValuesArr.get(position).getid());
									list.setUserid(CustomListViewValuesArr.get(position).getUserid());
									list.setdescription(CustomListViewValuesArr.get(position).getdescription());
									list.settotallike(Integer.toString(countTotal));
									list.settotalComment(CustomListViewValuesArr.get(position).gettotalComment());
									list.settotalgift(CustomListViewValuesArr.get(position).gettotalgift());
									list.setLikeId(CustomListViewValuesArr.get(position).getlikeId());
									list.setimage_id(CustomListViewValuesArr.get(position).getimage_id());
									list.setimage_Post_id(CustomListViewValuesArr.get(position).getimage_Post_id());
									list.setimage_Created_at(CustomListViewValuesArr.get(position).getimage_Created_at());
									list.setBigImage(CustomListViewValuesArr.get(position).getBigImage());
									list.setsmallImage(CustomListViewValuesArr.get(position).getsmallImage());
									list.setProfileId(CustomListViewValuesArr.get(position).getprofileId());
									list.setProfileEmail(CustomListViewValuesArr.get(position).getprofileEmail());
									list.setProfileName(CustomListViewValuesArr.get(position).getprofileName());
									list.setProfileUserName(CustomListViewValuesArr.get(position).getprofileUserName());
									list.setProfileImages(CustomListViewValuesArr.get(position).getprofileImages());
									list.setLike(CustomListViewValuesArr.get(position).getlike());
									list.setLikePostId(CustomListViewValuesArr.get(position).getlikePostId());
									list.setLikecreated_at(CustomListViewValuesArr.get(position).getlikecreated_at());
									CustomListViewValuesArr.set(position, list);
							}
						}
						else {
							Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {}
				}
			});
			holder.ListLike.setOnClickListener(new View.OnClickListener() {public void onClick(View view){
				try{
					// Opens the screen listing who liked this post.
					Intent i = new Intent(mContext, LikesActivity.class);
					i.putExtra("ID",CustomListViewValuesArr.get(position).getid());
					startActivity(i);
					mContext.overridePendingTransition(R.anim.start1, R.anim.start2);}catch (Exception e){}}});
			 holder.ListImage.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
							 try {
								 // Opens the post's detail screen. LikeId comes from the row's
								 // hidden likeid text, so it is "1" only when the current user
								 // liked the post.
								 Intent intent = new Intent(getActivity(), PostExpantActivity.class);
								 intent.putExtra("id",posts.get(position).getid());
								 intent.putExtra("Name",  CustomListViewValuesArr.get(position).getprofileUserName());
								 intent.putExtra("Image", CustomListViewValuesArr.get(position).getprofileImages());
								 intent.putExtra("User_id",  posts.get(position).getUserid());
								 intent.putExtra("Profileid",  posts.get(position).getUserid());
								 intent.putExtra("LikeId", holder.likeid.getText().toString());
								 intent.putExtra("Validation", "1");
								 intent.putExtra("GiftValidation","1");
								 intent.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
								 intent.putExtra("date",  CustomListViewValuesArr.get(position).getimage_Created_at());
								 intent.putExtra("totallikes",  CustomListViewValuesArr.get(position).gettotallike());
								 intent.putExtra("totalcomments",  CustomListViewValuesArr.get(position).gettotalComment());
								 intent.putExtra("totalgift",  CustomListViewValuesArr.get(position).gettotalgift());
								 intent.putExtra("Description",  CustomListViewValuesArr.get(position).getdescription());
								 startActivity(intent);
								 mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
							 }
							 catch (Exception e){}}});

			 holder.ListComment.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 try {
						 // Comment counter: opens the comments screen with CommentsId "Hide". The
						 // ListLikecomment handler below sends "NotHide" to the same screen.
						 Intent i = new Intent(mContext, CommentsActivity.class);
						 i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
						 i.putExtra("CommentsId", "Hide");
						 startActivity(i);
						 mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					 }
					 catch (Exception e){}
				 }
			 });
			holder.ListLikecomment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						Intent i = new Intent(mContext, CommentsActivity.class);
						i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
						i.putExtra("CommentsId", "NotHide");
						startActivity(i);
						mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					}
					catch (Exception e){}
				}
			});
			holder.ListGift .setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						// Opens the gift screen for this post.
						Intent i = new Intent(mContext, GiftActivity.class);
						i.putExtra("ID",CustomListViewValuesArr.get(position).getid());
						startActivity(i);
						mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
					}
					catch (Exception e){}
				}
			});
			return vi;
		}
		/**
		 * Holds the views of one row. getView fills only the fields it uses.
		 */
		private class ViewHolder {
			public TextView Theadid;
			public LinearLayout Fulllayout;
			public TextView ImageUrl;
			public ImageView ListImage;
			public TextView txtUserName;
			public ImageView imgAvatar;
			public TextView txtName;
			public TextView txtComment;
			public TextView ListLike;
			public TextView ListComment;
			public TextView ListGift;
			public ImageView ListLikeclick;
			public ImageView More;
			public TextView ListLikecomment;
			public TextView likeid;
			public LinearLayout LikeButtonImage;
			public LinearLayout layoutExplore;
			TagSelectingTextview mTagSelectingTextview;
		}
	}


	/**
	 * Sends a POST to the likes endpoint with post_id as a form field. The response is discarded
	 * and I/O errors are swallowed, so a failed like shows no message and the local change stays.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected Double doInBackground(String... params) {
			postData(params[0]);
			return null;
		}
		protected void onPostExecute(Double result) {}
		protected void onProgressUpdate(Integer... progress) {}
		public  void postData(String postId) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/likes");
			// Uses the same Authorization value that GET and the delete task read from settings.
			httppost.setHeader("Authorization",Utils.getStringSetting(mContext, ""));
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("post_id", postId));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) { }
			catch (IOException e) { }
		}
	}

	/**
	 * Removes a like with a DELETE to the likes endpoint, with the post id in the path. It returns
	 * the response, or null when the request throws. onPostExecute is not overridden, so nothing
	 * reads the response.
	 */
	private class MyAsyncTaskDelete extends AsyncTask<String, Integer, HttpResponse> {
		@Override
		protected HttpResponse doInBackground(String... params) {
			HttpResponse response = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpDelete httpDelete = new HttpDelete(CommonFunctions.str_Globel_url + "api/v1/likes/" + params[0]);
			httpDelete.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			httpDelete.setHeader("Accept", "application/json");
			httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");
			try {
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("post_id", params[0]));
				response = httpclient.execute(httpDelete);
			} catch (ClientProtocolException e) { }
			catch (IOException e) { }
			return response;
		}
	}

	/**
	 * Joins all lines with no separators and closes the stream. That is enough for a JSON body,
	 * whose line breaks are not significant.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}
	/**
	 * Runs on the AsyncTask thread and returns the response body. It returns "" if any exception
	 * is thrown before the body is read, and "Did not work!" if there is no content stream. The
	 * body is read before the page-count header, so a missing header throws after the result is
	 * set. The body is still returned, and TotalPageCount keeps its old value.
	 */
	public  String GET(String url){
		String result = "";
		InputStream inputStream = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			// Blocks until the response arrives, which is why GET is only called from
			// doInBackground.
			HttpResponse	httpResponse = httpclient.execute(httpGet);
			inputStream = httpResponse.getEntity().getContent();
			if(inputStream != null) {
				result = convertInputStreamToString(inputStream);
				Header Page= httpResponse.getFirstHeader("X-Pagination-Page-Count");
				TotalPageCount=Page.getValue();
				Log.e("TotalPageCount5","TotalPageCount5"+TotalPageCount);}
			else {result = "Did not work!";}
		} catch (Exception e) {}
		return result;
	}

}
