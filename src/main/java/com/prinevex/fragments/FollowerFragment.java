/*
 * Lists the follow records in the follower direction, each expanded to the follower's profile,
 * loads them 20 at a time as the user scrolls, and lets each row follow or unfollow that person.
 * initView starts the UserFollowing task for page 1, and its GET call stores the page and item
 * counts from the pagination headers in fields that the scroll listener and the profile's follower
 * label later read. After a page is parsed, UserDetails2 fetches the following list only to read
 * its total count for the following label. A row's button sends a POST or DELETE in the
 * background, and afterwards the list is cleared and reloaded in one large request. All tasks add
 * to CustomListViewValuesArr, the same list object the adapter displays, so each change needs a
 * notifyDataSetChanged on the main thread.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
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

public class FollowerFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTxtNoData = null;
    private ListView mListView;
    private static String FollowingUser;
    /**
     * Static, so it holds the ProfileFragment given to the most recent newInstance call for every
     * instance; the follower and following count labels are found through it in the task
     * callbacks.
     */
    private static ProfileFragment act;
    private ListAdapter1 mListAdapter = null;
    /**
     * Backing list for the list view: the adapter keeps a reference to this same object, so the
     * tasks add to it and clear it directly and then call notifyDataSetChanged.
     */
    public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();
    /**
     * Item count at which the last page request was made; the scroll listener compares it with the
     * new end position so the repeated onScroll calls while the user stays at the bottom fire only
     * one request.
     */
    private int preLast;
    CommonFunctions CF;
    RelativeLayout relative;
    /**
     * Rows per page for the scroll-driven requests; current_page is the highest page requested so
     * far.
     */
    int PerPage = 20;
    int current_page = 1;
    ImageView cancel;
    int Booleancheck;
    ArrayList<String> FollowerCount;
    /**
     * Stores the profile fragment statically instead of in the fragment's arguments, so it is not
     * restored if the system recreates the fragment.
     */
    public static FollowerFragment newInstance(ProfileFragment profileFragment) {
        FollowerFragment fragment = new FollowerFragment();
        act = profileFragment;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_following_listview, container, false);
        CF = new CommonFunctions(getActivity());
        return mRootView;
    }

    String j = "y";

    /**
     * Loading is triggered when this page becomes visible, through the base class's commonInit,
     * rather than in onCreateView.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            commonInit();
        }
    }

    @Override
    public void initView() {
        mTxtNoData = (TextView) findViewById(R.id.txtNoData);
        mListView = (ListView) findViewById(R.id.listView_following);
        try {
            // Without an active connection no adapter is attached and nothing is fetched, so the
            // list stays empty until the tab is shown again.
            if (isNetworkAvailable()) {
                if (CustomListViewValuesArr != null) {
                    CustomListViewValuesArr.clear();
                }
                current_page = 1;
                preLast = 0;
                // The adapter is built over CustomListViewValuesArr itself, so rows added later by
                // the tasks show up after notifyDataSetChanged with no call to updateResults.
                mListAdapter = new ListAdapter1(getActivity(), CustomListViewValuesArr);
                mListView.setAdapter(mListAdapter);
                UserFollowing task = new UserFollowing();
                // The first page is always page 1 with 20 rows; the list is cleared first so a
                // revisit of this tab does not append duplicates to the rows already shown, and
                // paging starts again from page 1.
                task.execute(CF.str_Globel_url + "api/v1/follows?filter[direction]=follower&expand=follower" + "&Per-Page=20" + "&page=" + "1");
            }
        } catch (Exception ex) {
        }

        // Loads the next page when the last row comes into view.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Number of rows up to and including the last visible one; for example, with the
                // first visible row 12, 8 rows visible and 20 loaded, this is 20 and equals the
                // total, so the end of the list is reached.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // Fewer than 20 rows means the first page was not full, so no further page is
                    // asked for.
                    if (totalItemCount >= 20) {
                        try {
                            // Once a request is made at 20 rows, preLast becomes 20 and later
                            // scroll events at the same end do nothing until more rows arrive and
                            // the end moves to 40.
                            if (preLast != lastItem) {
                                preLast = lastItem;
                                PerPage = 20;
                                Log.e("TotalPageCoun", "TotalPageCoun" + current_page);
                                Log.e("TotalPageCount", "TotalPageCount" + TotalPageCount);
                                // TotalPageCount comes from the X-Pagination-Page-Count header of
                                // the last GET; with current_page 1 and a count of "3", page 2 is
                                // requested. If no count has been stored yet, parseInt throws and
                                // the catch below drops the request.
                                if (current_page < Integer.parseInt(TotalPageCount)) {
                                    current_page = current_page + 1;
                                    UserFollowing task = new UserFollowing();
                                    task.execute(CF.str_Globel_url + "api/v1/follows?filter[direction]=follower&expand=follower" + "&Per-Page=" + PerPage + "&page=" + current_page);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /**
     * True only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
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
        int id = v.getId();
    }

    /**
     * Total follower count from the X-Pagination-Total-Count header of the last GET, shown in the
     * profile's follower label.
     */
    public String TotalItemCount;
    /**
     * Total following count, written only by GET1 and shown in the profile's following label.
     */
    public String TotalItemCount1;

    /**
     * Runs on a background thread from the tasks' doInBackground and returns the response body, or
     * an empty string if the request throws before the body is read.
     */
    public String GET(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            // The same Authorization, Accept and Content-Type headers are sent on every request in
            // this class.
            httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(httpGet);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                // The body is read before the headers, so if a pagination header is missing the
                // null header throws, the catch keeps the body already read, and the previous
                // counts stay in the fields.
                result = convertInputStreamToString(inputStream);
                // Stores both pagination headers in the fields, so any later GET, including the
                // profiles request in UserDetails, replaces the page count the scroll listener
                // uses.
                String TotalPageCount = httpResponse.getFirstHeader("X-Pagination-Page-Count").getValue();
                String TotalItemCounts = httpResponse.getFirstHeader("X-Pagination-Total-Count").getValue();
                this.TotalPageCount = TotalPageCount;
                this.TotalItemCount = TotalItemCounts;
                Log.e("TotalPageCount5", "TotalPageCount5" + TotalPageCount);
            } else
                result = "Did not work!";
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Page count as a string, written by GET and parsed by the scroll listener; it stays null
     * until a GET response has carried the header.
     */
    public String TotalPageCount;

    /**
     * Same request as GET but stores only the total count into TotalItemCount1, so the
     * following-list request does not overwrite TotalPageCount and TotalItemCount from the
     * follower pages.
     */
    public String GET1(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(httpGet);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
                TotalItemCount1 = httpResponse.getFirstHeader("X-Pagination-Total-Count").getValue();
            } else
                result = "Did not work!";
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Joins the lines without their line breaks, which JSON parsing does not need, using the
     * platform default charset; the stream is closed only when reading finishes without an
     * exception.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return result;
    }

    /**
     * Fetches one page of follower records in the background and appends them to the shared list
     * on the main thread.
     */
    private class UserFollowing extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The loading dialog is hidden before the detached check, so it is dismissed even when
            // the screen is gone.
            hideLoadingDialog();
            if (getActivity() == null) return; // the user left the screen meanwhile
            try {
                Log.e("Array", "Array" + result);
                ArrayList<String> FollowingCount = new ArrayList<String>();
                FollowingUtlis profile = null;
                // An empty body from a failed GET makes this throw, so the page-rollback in the
                // catch below runs.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    profile = new FollowingUtlis();
                    String idFollow = jsonobject.getString("id");
                    String Followingid = jsonobject.getString("following_id");
                    // The expanded follower profile is read as a string and parsed again as its
                    // own object.
                    String follower = jsonobject.getString("follower");
                    Log.e("FollowingCount1", "FollowingCount1" + follower);
                    JSONObject jObjectProfile = new JSONObject(follower);
                    String Profileid = jObjectProfile.getString("id");
                    String profile_name = jObjectProfile.getString("name");
                    String profileusername = jObjectProfile.getString("username");
                    String profileavatar = jObjectProfile.getString("avatar");
                    // follow_id on the follower's profile drives the row button: "0" shows Follow,
                    // any other value shows Un follow and is the record id sent with DELETE.
                    String profileFollowid = jObjectProfile.getString("follow_id");
                    profile.setFollowingid(Followingid);
                    profile.setidFollow(idFollow);
                    profile.setid(Profileid);
                    profile.setname(profile_name);
                    profile.setusername(profileusername);
                    profile.setavatar(profileavatar);
                    profile.setprofileFollowid(profileFollowid);
                    CustomListViewValuesArr.add(profile);

                    // The counts, the following-count request and the list refresh run only once,
                    // after the last row of the page; an empty page adds nothing and updates
                    // neither the labels nor the list.
                    if (jArray.length() - 1 == i) {
                        UserDetails2 task = new UserDetails2();
                        task.execute(CF.str_Globel_url + "api/v1/follows?filter[direction]=following");
                        // The follower label gets TotalItemCount, which GET stored from this same
                        // response's total-count header.
                        int nNormalColor = getResources().getColor(R.color.main_text_color);
                        ((TextView) act.findViewById(R.id.txtFollowers)).setTextColor(nNormalColor);
                        ((TextView) act.findViewById(R.id.txtFollowers)).setText(TotalItemCount);
                        mListAdapter.notifyDataSetChanged();
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                // A failed page is asked for again on the next scroll to the end.
                if (current_page > 1) {
                    current_page = current_page - 1;
                }
                preLast = 0;
            }
        }
    }


    /**
     * Collects the follower_id of each record and then requests their profiles from
     * api/v1/profiles in one call through UserDetails.
     */
    private class UserDetails1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Reset on each run, so the id list covers only the records of this response.
                FollowerCount = new ArrayList<String>();
                Log.e("Array", "Array" + result);
                ArrayList<String> FollowingCount = new ArrayList<String>();
                FollowingUtlis profile = null;
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    profile = new FollowingUtlis();
                    String followerId = jsonobject.getString("follower_id");
                    String idFollow = jsonobject.getString("id");
                    FollowerCount.add(followerId);
                    if (jArray.length() - 1 == i) {
                        Log.e("FollowingCount", "  FollowingCount" + FollowerCount);
                        // Comma-separated list of follower ids for the profiles request
                        String FollowerUser = "";
                        for (String s : FollowerCount) {
                            FollowerUser = FollowerUser + s + ",";
                        }
                        UserDetails task = new UserDetails();
                        task.execute(CF.str_Globel_url + "api/v1/profiles?filter[ids]=" + FollowerUser + "");
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Reads the following list only for its total count, using GET1 so the follower paging fields
     * are left alone.
     */
    private class UserDetails2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET1(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) return; // the user left the screen meanwhile
            try {
                Log.e("Array", "Array" + result);
                // An empty array means the account follows no one, and the count from the header
                // is still shown.
                if (result.equals("[]")) {
                    Log.e("TotalItemCount1", "TotalItemCount1" + TotalItemCount1);
                    int nNormalColor = getResources().getColor(R.color.main_text_color);
                    ((TextView) act.findViewById(R.id.txtFollowing)).setTextColor(nNormalColor);
                    ((TextView) act.findViewById(R.id.txtFollowing)).setText(TotalItemCount1);
                } else if (result.contains("Unauthorized")) {

                } else {
                    // Each record is parsed only to reach the last index, where the label is set;
                    // the parsed values are not kept.
                    ArrayList<String> FollowingCount = new ArrayList<String>();
                    FollowingUtlis profile = null;
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonobject = jArray.getJSONObject(i);
                        profile = new FollowingUtlis();
                        String Followingid = jsonobject.getString("following_id");
                        if (jArray.length() - 1 == i) {
                            Log.e("TotalItemCount1", "TotalItemCount1" + TotalItemCount1);
                            int nNormalColor = getResources().getColor(R.color.main_text_color);
                            ((TextView) act.findViewById(R.id.txtFollowing)).setTextColor(nNormalColor);
                            ((TextView) act.findViewById(R.id.txtFollowing)).setText(TotalItemCount1);
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Parses a profiles response and appends each profile to the shared list; profiles built here
     * have no follow id, unlike those from UserFollowing.
     */
    private class UserDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The result comes from GET, so a failed request yields an empty string and this
                // throws, leaving the list as it was.
                JSONArray jArray = new JSONArray(result);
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
                    CustomListViewValuesArr.add(profile);
                    // The refresh runs after the last profile only, so the list view redraws once
                    // per response.
                    if (jArray.length() - 1 == i) {
                        getResources();
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();

            }
        }
    }

    /**
     * Adapter over the follower rows, with a follow toggle and a tap-to-open-profile action on
     * each row.
     */
    private class ListAdapter1 extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<FollowingUtlis> profiles;


        public ListAdapter1(FragmentActivity fragmentActivity,
                            ArrayList<FollowingUtlis> customListViewValuesArr) {
            Log.e("Following", "Following");
            activity = fragmentActivity;
            // Keeps the caller's list object, not a copy, which is why changes to
            // CustomListViewValuesArr reach the list view.
            this.profiles = customListViewValuesArr;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Swaps in a different list; after this the adapter no longer shows
         * CustomListViewValuesArr.
         */
        public void updateResults(ArrayList<FollowingUtlis> results) {
            profiles = results;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("Following1", "Following1");
            final ViewHolder holder;
            // Inflates and caches the child views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = mContext.getLayoutInflater().inflate(
                        R.layout.following_fragment, parent, false);
                holder = new ViewHolder();
                holder.imgAvatar = (CircularImageView) convertView.findViewById(R.id.imgAvatar_following);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName_following);
                holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName_following);
                holder.followingButton = (Button) convertView.findViewById(R.id.following);
                holder.materiallay = (LinearLayout) convertView.findViewById(R.id.layoutExplore);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // A recycled row is refilled from the item at the current position, so every text,
            // image and button state is set again below.
            FollowingUtlis m = profiles.get(position);
            myDisplayImage(holder.imgAvatar, m.getavatar());
            Log.e("mgetname", "mgetname()" + m.getname());
            holder.txtName.setText(m.getusername());
            holder.txtUserName.setText(m.getname());
            // A follow_id of "0" means the signed-in user does not follow this person; the two
            // branches differ only in the label.
            if (profiles.get(position).getprofileFollowid().equals("0")) {
                holder.followingButton.setText(" Follow ");
                holder.followingButton.setTextColor(Color.parseColor("#000000"));
                holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
            } else {
                holder.followingButton.setText("Un follow");
                holder.followingButton.setTextColor(Color.parseColor("#000000"));
                holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
            }
            // The listener captures the position this row was bound for and reads the row from
            // CustomListViewValuesArr, which is the adapter's list while updateResults has not
            // been called.
            holder.materiallay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.e("gg", "gg" + CustomListViewValuesArr.get(position).getid());
                        // Both branches open UserProfileFragment with the same extras, except that
                        // CurrentUser is "CurrentUser" when the row's id equals the signed-in
                        // user's id and "NO" otherwise.
                        if (CustomListViewValuesArr.get(position).getid().equals(Global.gMyUserInfo.nID)) {
                            Intent intent = new Intent(getActivity(), UserProfileFragment.class);
                            intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
                            intent.putExtra("User_id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Validation", "1");
                            intent.putExtra("CurrentUser", "CurrentUser");
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                        } else {
                            Intent intent = new Intent(getActivity(), UserProfileFragment.class);
                            intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
                            intent.putExtra("User_id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Validation", "1");
                            intent.putExtra("CurrentUser", "NO");
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                        }
                    } catch (Exception e2) {
                    }
                }
            });
            // A new listener is set on each bind, replacing the one from the row's previous
            // position.
            holder.followingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Works out the position from the view tree instead of the captured one,
                        // which expects the button to be a direct child of the row view and the
                        // row a direct child of the ListView; otherwise the cast throws and the
                        // catch ignores the tap.
                        View parentRow = (View) v.getParent();
                        ListView listView = (ListView) parentRow.getParent();
                        final int position = listView.getPositionForView(parentRow);
                        String Id = profiles.get(position).getid();
                        String FollowId = profiles.get(position).getprofileFollowid();
                        // Not followed yet: follow by user id. Followed: unfollow by the follow
                        // record id.
                        if (FollowId.equals("0")) {
                            Log.e("Id1", "Id1" + Id);
                            showLoadingDialog();
                            if (CustomListViewValuesArr != null) {
                                // The list is cleared before the POST finishes, while the reload
                                // starts once the POST has ended; until then the list shows empty.
                                CustomListViewValuesArr.clear();
                                mListAdapter.notifyDataSetChanged();
                            }
                            new MyAsyncTaskPost().execute(Id);
                            // The label changes at once, before the server replies; the reload
                            // after the request rebuilds every row from the server's data.
                            holder.followingButton.setText(" Un follow ");
                            holder.followingButton.setTextColor(Color.parseColor("#000000"));
                            holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
                        } else {
                            showLoadingDialog();
                            // Unlike the follow branch, the list is not cleared here, so the rows
                            // stay visible until the reload clears them.
                            new MyAsyncTask().execute(FollowId);
                            holder.followingButton.setText("Follow");
                            holder.followingButton.setTextColor(Color.parseColor("#000000"));
                            holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
                            Log.e("Id2", "Id2" + Id);
                        }
                    } catch (Exception e2) {
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the child views of one row so getView does not search the row again on reuse.
         */
        private class ViewHolder {
            public TextView ImageUrl, Theadid;
            public LinearLayout Fulllayout;
            public LinearLayout layoutExplore;
            public CircularImageView imgAvatar;
            public TextView txtName;
            public TextView txtUserName;
            Button followingButton;
            LinearLayout materiallay;

        }

    }

    /**
     * Sends the follow request in the background and reloads the list when it ends.
     */
    private class MyAsyncTaskPost extends AsyncTask<String, Integer, Double> {
        @Override
        protected Double doInBackground(String... params) {
            // The reply is not read and failures are swallowed, so onPostExecute runs the same way
            // whether the follow worked or not.
            postData(params[0]);
            return null;
        }

        protected void onPostExecute(Double result) {
            if (isNetworkAvailable()) {
                if (CustomListViewValuesArr != null) {
                    CustomListViewValuesArr.clear();
                }
                mListAdapter.notifyDataSetChanged();
                current_page = 1;
                preLast = 0;
                // The reload runs on the main thread once the POST has ended, whether it went
                // through or not, so the list and the buttons show the server's state again.
                UserFollowing task = new UserFollowing();
                // This reload asks for 10000 rows with no page parameter so that every
                // follower comes back in one response; paging starts again from page 1.
                task.execute(CF.str_Globel_url + "api/v1/follows?filter[direction]=follower&expand=follower" + "&Per-Page=" + "10000");
            } else {
                // Without a connection nothing is reloaded, so the list cleared by the button tap
                // stays empty until the page is loaded again.
                hideLoadingDialog();
            }
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Posts the user id as the form field following_id to api/v1/follows with the shared
         * headers; the response is discarded.
         */
        public void postData(String followingId) {
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CF.str_Globel_url + "api/v1/follows");

            httppost.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("following_id", followingId));
                // UrlEncodedFormEntity encodes the pair as following_id=<id> in the body, matching
                // the Content-Type header set above.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

        }
    }

    /**
     * Sends the unfollow request in the background, then reloads the list the same way as after a
     * follow.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Double> {
        @Override
        protected Double doInBackground(String... params) {
            postData(params[0]);
            return null;
        }

        protected void onPostExecute(Double result) {
            if (isNetworkAvailable()) {
                if (CustomListViewValuesArr != null) {
                    CustomListViewValuesArr.clear();
                }
                mListAdapter.notifyDataSetChanged();
                current_page = 1;
                preLast = 0;
                UserFollowing task = new UserFollowing();
                // Same single-request reload of up to 10000 rows as after a follow; the page count
                // from that response then decides whether scrolling asks for page 2 at 20 rows per
                // page.
                task.execute(CF.str_Globel_url + "api/v1/follows?filter[direction]=follower&expand=follower" + "&Per-Page=" + "10000");
            } else {
                hideLoadingDialog();
            }
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Deletes the follow record by putting its id at the end of the api/v1/follows path, with
         * the shared headers and no body.
         */
        public void postData(String followId) {
            Log.e("valueIWantToSend", "valueIWantToSend" + followId);
            HttpClient httpclient = new DefaultHttpClient();
            HttpDelete httpDelete = new HttpDelete(CF.str_Globel_url + "api/v1/follows/" + followId);
            httpDelete.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httpDelete.setHeader("Accept", "application/json");
            httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {
                // The response is ignored and I/O errors are only printed, so the reload in
                // onPostExecute shows whatever state the server is in afterwards.
                httpclient.execute(httpDelete);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
