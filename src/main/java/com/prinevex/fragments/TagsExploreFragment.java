/*
 * Lets the user search hashtags and lists each match with its post count. Each keystroke clears
 * the shared result list and cancels the previous TagSearch task. For non-empty text it then
 * starts a new task with the encoded text in the query. The task fetches JSON through GET off the
 * main thread, then turns each object's tag and count into a FollowingUtlis, appends it to
 * CustomListViewValuesArr and refreshes ListAdapter1, which reads the same list. Tapping a tag
 * opens HashTagActivity with the tag text, and no progress dialog is shown during a search.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.FollowingUtlis;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.activities.HashTagActivity;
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

public class TagsExploreFragment extends android.support.v4.app.Fragment{

	TextView Cancel ;
	EditText editTextsearch ;
	ListView mListview ;
	private ListAdapter1 mListAdapter = null;
	/**
	 * Latest search task, kept so the next keystroke or onDestroy can cancel it.
	 */
	private TagSearch mSearch = null;
	/**
	 * Backing list shared by reference with the adapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();
	CommonFunctions CF;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.peopletags, container, false);


		mListview = (ListView)rootView.findViewById(R.id.listViewtags);
		editTextsearch = (EditText)rootView.findViewById(R.id.Search_edit_tags);
		Cancel = (TextView)rootView.findViewById(R.id.Cancel);


		CF = new CommonFunctions(getActivity());


		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.finish1, R.anim.finish2);
			}
		});

		mListAdapter = new ListAdapter1(getActivity(), CustomListViewValuesArr);
		mListview.setAdapter(mListAdapter);
		// With a network, rows this field kept from an earlier view are cleared; without one, only
		// a toast is shown and the search box still works.
		if(isNetworkAvailable()){
			if(CustomListViewValuesArr!=null){
				CustomListViewValuesArr.clear();
			}
		}else{
			Toast.makeText(getActivity(), R.string.no_interne, Toast.LENGTH_LONG).show();
		}

		editTextsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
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
				// Every callback forces ADJUST_PAN so the window pans rather than resizing the
				// list when the keyboard shows.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


				String strsearch = editTextsearch.getText().toString();


				if(CustomListViewValuesArr!=null){
					// Clearing before any request means an empty box leaves an empty list.
					CustomListViewValuesArr.clear();
					mListAdapter.notifyDataSetChanged();

				}
				// The answer to an earlier search must not add its tags after this clear
				if (mSearch != null) mSearch.cancel(true);

				if(strsearch.length()>0){

					mSearch = new TagSearch();

					// Uri.encode escapes the text, e.g. #sun set becomes %23sun%20set in
					// search[tag].
					mSearch.execute(CommonFunctions.str_Globel_url + "api/v1/explores?topic=tag&search[tag]="+Uri.encode(strsearch));

				}else{
					if(CustomListViewValuesArr!=null){
						CustomListViewValuesArr.clear();
					}
					mListAdapter.notifyDataSetChanged();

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
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}



	/**
	 * A null or empty URL loads the bundled default image resource instead.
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
	 * Same fallback rule, through ImageUtil's round variant and with the default avatar.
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
	 * Instance method called from TagSearch's worker thread; getActivity supplies the context for
	 * the header value. Any exception is logged and yields empty text, and a response with no
	 * content stream yields Did not work!; neither parses as a JSON array.
	 */
	public String GET(String url){
		InputStream inputStream = null;
		String result = "";
		try {

			// create HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			// make GET request to the given URL
			HttpGet httpGet = new HttpGet(url);

			httpGet.setHeader("Authorization", Utils.getStringSetting(getActivity(), ""));
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");

			HttpResponse httpResponse = httpclient.execute(httpGet);

			// receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();

			if(inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";
		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}
		return result;
	}



	/**
	 * readLine drops line breaks, so lines are joined with nothing between them; bytes are decoded
	 * with the platform default charset.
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
	 * Fetches one URL off the main thread and parses the reply on the main thread; only the first
	 * vararg is used.
	 */
	private class TagSearch extends AsyncTask<String, Void, String>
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

				Log.e("Array", "Array"+result);
				// Empty or non-JSON text throws JSONException here and is only printed, so the
				// list stays as the keystroke cleared it.
				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++){

					FollowingUtlis tag = new FollowingUtlis();
					JSONObject jsonobject = jArray.getJSONObject(i);
					// Each object needs count and tag, and a missing key ends the loop; the tag
					// text is stored as the summary.
					String Count = jsonobject.getString("count");
					String Summary = jsonobject.getString("tag");
					tag.setcount(Count);
					tag.setsummary(Summary);
					CustomListViewValuesArr.add(tag);

					// The adapter is refreshed once, after the last object is added.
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
	 * Adapter over the fragment's tag list, drawing each tag into a row_explore view with no
	 * image.
	 */
	private class ListAdapter1 extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater;
		private List<FollowingUtlis> tags;

		public ListAdapter1(FragmentActivity fragmentActivity,
				ArrayList<FollowingUtlis> customListViewValuesArr) {
			activity = fragmentActivity;
			tags = customListViewValuesArr;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		/**
		 * Swaps in another list reference, after which the adapter no longer reads
		 * CustomListViewValuesArr.
		 */
		public void updateResults(ArrayList<FollowingUtlis> results) {
			tags = results;

			//Triggers the list update
			notifyDataSetChanged();
		}

		public int getCount() {
			return tags.size();
		}

		public Object getItem(int location) {
			return tags.get(location);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {



			ViewHolder holder;
			if (convertView == null) {

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.row_explore, parent, false);


				// well set up the ViewHolder

				holder = new ViewHolder();

				holder.layoutExplore = (LinearLayout) convertView
						.findViewById(R.id.layoutExplore1);
				holder.imgAvatar = (ImageView) convertView
						.findViewById(R.id.imgAvatar);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txtName);
				holder.txtUserName = (TextView) convertView
						.findViewById(R.id.txtUserName);
				holder.ImageUrl = (TextView) convertView
						.findViewById(R.id.imageurl);
				// Tag rows have no image, so the avatar view is hidden once when the row is
				// created and stays hidden on reuse.
				holder.imgAvatar.setVisibility(View.GONE);
				



				// store the holder with the view.
				convertView.setTag(holder);

			} else {
				// we've just avoided calling findViewById() on resource every
				// time just use the viewHolder
				holder = (ViewHolder) convertView.getTag();
			}

			// object item based on the position
			final FollowingUtlis m = tags.get(position);

			// The imageurl text view holds the post count here and is made visible in black on
			// every bind.
			holder.ImageUrl.setVisibility(View.VISIBLE);
			holder.ImageUrl.setTextColor(Color.parseColor("#000000"));


			// org.json's getString gives the text null for a JSON null, so both that and an empty
			// tag show #No Comment with a blank count; e.g. tag sunset with count 12 shows #sunset
			// and 12 post.
			if(!m.getsummary().equals("null")&&!m.getsummary().equals("")){


				holder.txtName.setText("#"+m.getsummary());
				holder.ImageUrl.setText(m.getcount()+" post");

			}else{

				holder.txtName.setText("#No Comment");
				holder.ImageUrl.setText("");


			}

			holder.txtName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// Passes the stored tag text, without the # added for display, as Description.
					Intent i = new Intent(getActivity(),HashTagActivity.class);
					i.putExtra("Description",  m.getsummary());
					startActivity(i);
					getActivity().overridePendingTransition(R.anim.start1, R.anim.start2);


				}

			});

			return convertView;
		}

		private class ViewHolder {

			public LinearLayout layoutExplore;
			public LinearLayout Fulllayout;
			public ImageView imgAvatar;
			public TextView txtName, txtUserName, ImageUrl, Theadid;;
		}
	}

}
