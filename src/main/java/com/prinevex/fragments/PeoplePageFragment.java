/*
 * Lets the user search people by username and shows the matches in a list. Each keystroke empties
 * the shared result list and cancels the previous PeopleTags task. For non-empty text it then
 * shows a progress dialog and starts a new task with the encoded text in the query. The task
 * fetches JSON through the static GET off the main thread, then on the main thread turns each
 * object into a FollowingUtlis, appends it to CustomListViewValuesArr and refreshes ListAdapter1,
 * which reads that same list. Tapping a row's name opens UserProfileFragment through an Intent,
 * and Cancel hides the keyboard and finishes the host activity.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.Utlities.FollowingUtlis;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.global.ImageUtil;
import com.prinevex.global.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeoplePageFragment extends  android.support.v4.app.Fragment{


	TextView Cancel ;
	EditText editTextsearch ;
	ListView mListview ;
	private ListAdapter1 mListAdapter = null;
	/**
	 * Latest search task, kept so the next keystroke or onDestroy can cancel it; null until the
	 * first non-empty search.
	 */
	private PeopleTags mSearch = null;
	/**
	 * Backing list for the adapter: the adapter holds this same ArrayList, so adding or clearing
	 * here changes what the ListView shows once notifyDataSetChanged is called.
	 */
	public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();
	CommonFunctions CF;
	/**
	 * Set by showLoadingDialog when a search starts and dismissed by hideLoadingDialog when its
	 * reply arrives.
	 */
	public ProgressDialog mProgressDlg = null;
	/**
	 * Static so the static GET can read settings from the worker thread; onCreateView sets it
	 * before the text listener exists, so it is set before any search can start.
	 */
	static Context ctx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.peopletags, container, false);

		mListview = (ListView)rootView.findViewById(R.id.listViewtags);
		editTextsearch = (EditText)rootView.findViewById(R.id.Search_edit_tags);
		Cancel = (TextView)rootView.findViewById(R.id.Cancel);

		CF = new CommonFunctions(getActivity());


		// The adapter gets the same list instance, so later add and clear calls on
		// CustomListViewValuesArr reach it.
		mListAdapter = new ListAdapter1(getActivity(), CustomListViewValuesArr);
		mListview.setAdapter(mListAdapter);

		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the tapped view's window token before the
				// activity closes.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				getActivity().finish();
				// The exit animation pair is applied right after finish so it replaces the default
				// close transition.
				getActivity().overridePendingTransition(R.anim.finish1, R.anim.finish2);
			}
		});

		ctx = getActivity();
		editTextsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Every callback forces ADJUST_PAN, so the window pans to keep the field visible
				// instead of resizing the list when the keyboard shows.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				try {

					String strSearch = editTextsearch.getText().toString();
					// Old rows are cleared and the list refreshed at once, so an empty search box
					// leaves an empty list and sends no request.
					CustomListViewValuesArr.clear();
					mListAdapter.notifyDataSetChanged();
					// The answer to an earlier search must not add its people after this clear
					if (mSearch != null) mSearch.cancel(true);
					if(strSearch.length()>0){
						showLoadingDialog();

						mSearch = new PeopleTags();

						// Uri.encode escapes the text for the query, e.g. john doe becomes
						// john%20doe in search[username]; the base URL comes from CommonFunctions.
						mSearch.execute(CommonFunctions.str_Globel_url + "api/v1/explores?topic=user-follower&search[username]="+Uri.encode(strSearch));
					}

				}catch (Exception e) {
				}
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		// A search still on its way must not answer into a fragment that has left its activity
		if (mSearch != null) mSearch.cancel(true);
		super.onDestroy();
	}

	/**
	 * True only when an active network exists and reports itself connected; false when there is no
	 * active network.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}



	/**
	 * Loads strUrl into imgView through ImageUtil; a null or empty URL loads the bundled default
	 * image resource instead.
	 */
	public  void myDisplayImage(ImageView imgView, String strUrl) {
		if (strUrl != null && strUrl.length() > 0) {

			ImageUtil.displayImage(imgView, strUrl, null);

		} else {
			ImageUtil.displayImage(imgView, "drawable://" + R.drawable.default_image,
					null);
		}
	}

	/**
	 * Same fallback rule as myDisplayImage, but through ImageUtil's round variant and with the
	 * default avatar.
	 */
	public  void myDisplayRoundImage(ImageView imgView, String strUrl) {
		if (strUrl != null && strUrl.length() > 0) {

			ImageUtil.displayRoundImage(imgView, strUrl, null);

		} else {
			ImageUtil.displayRoundImage(imgView,
					"drawable://" + R.drawable.default_avatar, null);
		}
	}

	/**
	 * Runs on the task's worker thread and returns the body as one string. Any exception is
	 * swallowed and returns empty text, and a response with no content stream returns Did not
	 * work!; neither parses as a JSON array later.
	 */
	public static String GET(String url){
		InputStream inputStream = null;
		String result = "";
		try {

			// 1. create HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			// 2. make GET request to the given URL
			HttpGet httpGet = new HttpGet(url);
			// The header value is read from Utils settings through the static ctx, so onCreateView
			// must have run first.
			httpGet.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");

			HttpResponse httpResponse = httpclient.execute(httpGet);

			// 3. receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();

			// 4. convert inputstream to string
			if(inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";
		} catch (Exception e) {
		}
		return result;
	}



	/**
	 * readLine drops line breaks, so lines are joined with nothing between them, e.g. a body of [
	 * then {} then ] reads as [{}]; bytes are decoded with the platform default charset.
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





	//show loading dialog
	public void showLoadingDialog() {
		try{

			// A new dialog is built from the current activity on each call; any exception is
			// ignored, so the search still runs without a dialog.
			mProgressDlg = new ProgressDialog(getActivity());
			mProgressDlg.setMessage(getActivity().getString(R.string.please_wait));
			mProgressDlg.setIndeterminate(true);
			mProgressDlg.show();
		} catch(Exception e){

		}
	}

	//hide loading dialog
	public void hideLoadingDialog() {
		try{

			// The isShowing check makes a repeat call, or a call before any dialog was shown, do
			// nothing.
			if (mProgressDlg != null && mProgressDlg.isShowing()) {

				mProgressDlg.dismiss();

			}
		} catch(Exception e){

		}
	}

	/**
	 * Fetches one URL off the main thread and parses the reply on the main thread; only the first
	 * vararg is used.
	 */
	private class PeopleTags extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123"+urls[0]);
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result)
		{
			try {

				// The dialog is hidden before parsing, so it goes away even when the reply is not
				// a JSON array.
				hideLoadingDialog();
				Log.e("Array", "Array"+result);
				// Empty text from a failed GET throws JSONException here, so the list stays as the
				// keystroke left it, empty.
				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++){

					FollowingUtlis profile = new FollowingUtlis();
					JSONObject jsonobject = jArray.getJSONObject(i);
					// Each object needs all seven keys; a missing one throws JSONException, which
					// ends the loop and keeps the rows already added.
					String id = jsonobject.getString("id");
					String  name = jsonobject.getString("name");
					String  username = jsonobject.getString("username");
					String avatar = jsonobject.getString("avatar");
					String Followid = jsonobject.getString("follow_id");
					String Count = jsonobject.getString("count");
					String Email = jsonobject.getString("email");
					profile.setid(id);
					profile.setavatar(avatar);
					profile.setname(name);
					profile.setusername(username);
					profile.setfollowing_id(Followid);
					profile.setcount(Count);
					profile.setemail(Email);
					CustomListViewValuesArr.add(profile);

					// The adapter is refreshed once, after the last object; an empty array adds
					// nothing, and the keystroke has already cleared and refreshed the list.
					if (jArray.length()-1 == i) {


						Resources res =getResources();


						mListAdapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Adapter over the fragment's result list, drawing each profile into a row_explore view.
	 */
	private class ListAdapter1 extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater;
		private List<FollowingUtlis> profiles;

		public ListAdapter1(FragmentActivity fragmentActivity,
				ArrayList<FollowingUtlis> customListViewValuesArr) {
			activity = fragmentActivity;
			profiles = customListViewValuesArr;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		/**
		 * Swaps in another list reference, after which the adapter no longer reads
		 * CustomListViewValuesArr.
		 */
		public void updateResults(ArrayList<FollowingUtlis> results) {
			profiles = results;

			//Triggers the list update
			notifyDataSetChanged();
		}

		public int getCount() {
			return profiles.size();
		}

		public Object getItem(int location) {
			return profiles.get(location);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {



			ViewHolder holder;
			// Child views are looked up once per new row and cached in a ViewHolder on the view's
			// tag; recycled rows reuse that holder.
			if (convertView == null) {

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row_explore, parent, false);


				// well set up the ViewHolder

				holder = new ViewHolder();

				holder.layoutExplore = (LinearLayout) convertView
						.findViewById(R.id.layoutExplore1);
				holder.imgAvatar = (CircularImageView) convertView
						.findViewById(R.id.imgAvatar);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txtName);
				holder.txtUserName = (TextView) convertView
						.findViewById(R.id.txtUserName);
				



				// store the holder with the view.
				convertView.setTag(holder);

			} else {
				// we've just avoided calling findViewById() on resource every
				// time just use the viewHolder
				holder = (ViewHolder) convertView.getTag();
			}

			// object item based on the position
			final FollowingUtlis m = profiles.get(position);

			myDisplayImage(holder.imgAvatar, m.getavatar());
			// txtName gets the username and txtUserName gets the display name.
			holder.txtName.setText(m.getusername());
			holder.txtUserName.setText(m.getname());

			// A fresh listener is set on every bind, so a recycled row opens the profile at its
			// current position, not an older one.
			holder.txtName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try{

						Intent iUserProfile = new Intent(getActivity(),UserProfileFragment.class);
						// id and User_id both carry the profile id. Name and Image come from
						// CustomListViewValuesArr, which is the same list as profiles unless
						// updateResults has swapped it.
						iUserProfile.putExtra("id", profiles.get(position).getid());
						iUserProfile.putExtra("Name",CustomListViewValuesArr.get(position).getusername());
						iUserProfile.putExtra("Image",CustomListViewValuesArr.get(position).getavatar());
						iUserProfile.putExtra("User_id",profiles.get(position).getid());
						// The remaining extras are fixed values: empty strings, Validation 1 and
						// CurrentUser No.
						iUserProfile.putExtra("LikeId", "");
						iUserProfile.putExtra("Validation", "1");
						iUserProfile.putExtra("Bigimage", "");
						iUserProfile.putExtra("date", "");
						iUserProfile.putExtra("totallikes", "");
						iUserProfile.putExtra("totalcomments", "");
						iUserProfile.putExtra("totalgift", "");
						iUserProfile.putExtra("Description", "");
						iUserProfile.putExtra("CurrentUser", "No");
						startActivity(iUserProfile);
						getActivity().overridePendingTransition(R.anim.start1, R.anim.start2);
					} catch(Exception e){
					}

				}
			});

			return convertView;
		}

		/**
		 * Caches a row's child views; this adapter fills only layoutExplore, imgAvatar, txtName
		 * and txtUserName.
		 */
		private class ViewHolder {

			public LinearLayout layoutExplore;
			public LinearLayout Fulllayout;
			public CircularImageView imgAvatar;
			public TextView txtName, txtUserName, ImageUrl, Theadid;;
		}
	}
}
