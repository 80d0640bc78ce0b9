/*
 * Lists the profiles of the users found through the follow entries whose follower_id is the given
 * user id, and lets the viewer follow or unfollow each one. initView starts two GET requests, and
 * UserDetails1 turns the follower_id one into a single profiles request. UserDetails appends those
 * profiles to CustomListViewValuesArr, which is the list object ListAdapter1 reads. Tapping a row
 * opens UserProfileFragment. Tapping its button sends a POST or DELETE to the follows endpoint,
 * then FollowidDetails reloads that profile and writes its new follow_id into the same row. Every
 * request goes through Apache HttpClient with the stored Authorization setting, and the JSON is
 * parsed on the main thread in onPostExecute.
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

/**
 * Uses mRootView, findViewById, hideLoadingDialog and the static mContext, none of which is
 * declared here, so they come from BaseFragment.
 */
public class UserFollowerFragment extends BaseFragment implements
        View.OnClickListener {

    ImageView cancel;

    private TextView mTxtNoData = null;
    private String userId;
    /**
     * Replaced by a new object on each successful FollowidDetails result; rows are updated through
     * CustomListViewValuesArr instead.
     */
    FollowingUtlis profile;
    String j = "y";
    private ListAdapter1 mListAdapter = null;
    private ListView mListView;
    /**
     * Filled by UserFollowing with the following_id values of its entries, and replaced by a fresh
     * list on each result.
     */
    ArrayList<String> FollowingCount;
    /**
     * Backing list for the adapter: ListAdapter1 keeps this same object, so profiles appended by
     * UserDetails appear once notifyDataSetChanged runs. FollowidDetails edits its entries in
     * place by position.
     */
    public ArrayList<FollowingUtlis> CustomListViewValuesArr = new ArrayList<FollowingUtlis>();


    /**
     * Stores the user id under the "CommentId" key, which onCreate reads back; that id is then
     * used as the filter value of both follows requests.
     */
    public static UserFollowerFragment newInstance(String userId) {
        UserFollowerFragment fragment = new UserFollowerFragment();
        Bundle args = new Bundle();
        args.putString("CommentId", userId);
        fragment.setArguments(args);
        return fragment;

    }

    RelativeLayout relative;
    CommonFunctions CF;

    private int preLast;

    public UserFollowerFragment() {
    }

    /**
     * following_id values from the follower_id request, in response order; their comma-joined form
     * becomes the profiles filter.
     */
    ArrayList<String> FollowerCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        userId = getArguments().getString("CommentId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_following_listview,
                container, false);
        // initView runs before CF is assigned, so nothing it starts can rely on CF.
        initView();
        CF = new CommonFunctions(getActivity());
        return mRootView;
    }

    @Override
    public void initView() {
        mTxtNoData = (TextView) findViewById(R.id.txtNoData);

        mListView = (ListView) findViewById(R.id.listView_following);

        try {

            // With no connection nothing is requested and no adapter is set, so the list stays
            // empty; any exception thrown in this block is swallowed silently.
            if (isNetworkAvailable()) {
                if (CustomListViewValuesArr != null) {
                    // The same fragment instance can rebuild its view, and this list field
                    // outlives the view, so clearing it here keeps rows from being appended twice.
                    CustomListViewValuesArr.clear();
                }
                // The adapter gets the list itself rather than a copy, so later appends and edits
                // reach it directly.
                mListAdapter = new ListAdapter1(getActivity(), CustomListViewValuesArr);
                mListView.setAdapter(mListAdapter);
                Log.e(" CommentId1", " CommentIdhello" + userId);
                UserFollowing following = new UserFollowing();
                // Asks for up to 500 entries on page 1 whose following_id is userId; UserFollowing
                // only collects ids from them and never touches the adapter.
                following.execute(CommonFunctions.str_Globel_url + "api/v1/follows?filter[following_id]=" + userId + "&per-page=500&page=1");
                UserDetails1 details = new UserDetails1();
                // This request drives the visible list. Both tasks run independently and write
                // different fields, so the order in which they finish doesn't matter.
                details.execute(CommonFunctions.str_Globel_url + "api/v1/follows?filter[follower_id]=" + userId + "&per-page=500&page=1");


            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the ConnectivityManager for the active network; with none, or one not connected, it
     * returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    public void loadData() {
    }

    public void refreshPage() {


    }

    public void onClick(View v) {

    }

    /**
     * Reads follow entries and chains one profiles request covering every following_id found.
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
                // An empty array only hides the loading dialog; the loop below then runs zero
                // times, so no profiles request is made and the list stays empty.
                if (result.equals("[]")) {

                    hideLoadingDialog();
                }

                FollowerCount = new ArrayList<String>();
                Log.e("Array", "Array" + result);
                ArrayList<String> list3 = new ArrayList<String>();

                // When GET failed it returns "", which throws JSONException here; that is caught,
                // so nothing further happens.
                JSONArray jArray = new JSONArray(result);


                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject jsonobject = jArray.getJSONObject(j);
                    FollowingUtlis follow = new FollowingUtlis();

                    String id = jsonobject.getString("following_id");


                    // If an entry lacks following_id, getString throws and the profiles request is
                    // never sent, even for the ids already collected.
                    FollowerCount.add(id);

                    // After the last entry, load the profiles of all collected users in one request
                    if (jArray.length() - 1 == j) {


                        Log.e("  FollowingCount", "  FollowingCount" + FollowerCount);
                        String FollowerUser = "";
                        Log.e("FollowerCount", "FollowerCount" + FollowerCount);
                        for (String followingId : FollowerCount) {
                            FollowerUser += followingId + ",";
                        }
                        UserDetails details = new UserDetails();
                        // Ids are joined with a trailing comma, e.g. following_id values 5 and 9
                        // give "filter[ids]=5,9,".
                        details.execute(CommonFunctions.str_Globel_url + "api/v1/profiles?filter[ids]=" + FollowerUser + "");


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Runs a blocking GET and returns the body as one string. Any exception yields "", and callers
     * then get a JSONException from parsing it.
     */
    public static String GET(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            // The Authorization value is whatever Utils has stored for this setting; the same
            // header is sent by the DELETE and POST requests below.
            httpGet.setHeader("Authorization", Utils
                    .getStringSetting(mContext, ""));
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(httpGet);
            inputStream = httpResponse.getEntity().getContent();

            // Statuses 200 to 208 count as success; a success with no content stream returns the
            // literal "Did not work!".
            if (httpResponse.getStatusLine().getStatusCode() >= 200
                    && httpResponse.getStatusLine().getStatusCode() <= 208) {
                if (inputStream != null)
                    result = convertInputStreamToString(inputStream);
                else
                    result = "Did not work!";

            } else
                result = convertInputStreamToString(inputStream);

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Reads the stream to its end and closes it; it is called on the worker thread inside GET.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        // readLine drops line breaks, so the lines "[" and "]" come back as "[]", which is the
        // value the onPostExecute checks compare against.
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }


    /**
     * Collects the following_id of each entry into FollowingCount; it starts no further request.
     */
    private class UserFollowing extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {


            try {


                FollowingCount = new ArrayList<String>();
                Log.e("Array", "Array" + result);
                ArrayList<String> list3 = new ArrayList<String>();

                JSONArray jArray = new JSONArray(result);


                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject jsonobject = jArray.getJSONObject(j);
                    FollowingUtlis follow = new FollowingUtlis();

                    String id = jsonobject.getString("following_id");


                    FollowingCount.add(id);

                    if (jArray.length() - 1 == j) {


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Turns the profiles response into FollowingUtlis rows and appends them to the adapter's list.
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
                if (result.equals("[]")) {
                    hideLoadingDialog();
                }
                // The loading dialog is hidden on every result, including a failed one.
                hideLoadingDialog();


                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    FollowingUtlis profile = new FollowingUtlis();

                    String id = jsonobject.getString("id");
                    String name = jsonobject.getString("name");
                    String username = jsonobject.getString("username");
                    String avatar = jsonobject.getString("avatar");
                    // follow_id is kept as a string; getView compares it with "0" to pick the
                    // button label.
                    String profileFollowid = jsonobject.getString("follow_id");

                    profile.setid(id);
                    profile.setname(name);
                    profile.setusername(username);
                    profile.setavatar(avatar);
                    profile.setprofileFollowid(profileFollowid);

                    // Rows are appended in response order, so list position i is the i-th profile
                    // returned.
                    CustomListViewValuesArr.add(profile);


                    // Notifying only after the last entry means a missing field on a later entry
                    // stops the loop before the notify, leaving earlier rows added but not yet
                    // shown.
                    if (jArray.length() - 1 == i) {

                        mListAdapter.notifyDataSetChanged();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Binds FollowingUtlis rows to the following_fragment layout, and handles row and button taps.
     */
    private class ListAdapter1 extends BaseAdapter {
        private Activity activity;
        private List<FollowingUtlis> profiles;

        private LayoutInflater inflater;

        /**
         * Keeps a reference to the given list, not a copy, so changes made by the tasks are seen
         * on the next refresh.
         */
        public ListAdapter1(FragmentActivity fragmentActivity, ArrayList<FollowingUtlis> customListViewValuesArr) {
            Log.e("Following", "Following");
            activity = fragmentActivity;
            profiles = customListViewValuesArr;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        /**
         * Swaps in a different list object; after this the adapter no longer reads
         * CustomListViewValuesArr, which the click handlers still use.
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
            // Positions serve as ids, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            Log.e("Following1", "Following1");
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so every view state set
            // below must be set in both branches.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.following_fragment,
                        parent,

                        false);
                holder = new ViewHolder();
                holder.imgAvatar = (CircularImageView) convertView.findViewById(R.id.imgAvatar_following);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName_following);
                holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName_following);
                holder.followingButton = (Button) convertView.findViewById(R.id.following);
                holder.materiallay = (LinearLayout) convertView.findViewById(R.id.layoutExplore);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Any exception while binding is swallowed, so a recycled row can keep the texts of
            // the profile it showed before.
            FollowingUtlis m = profiles.get(position);
            try {
                myDisplayImage(holder.imgAvatar, m.getavatar());
                Log.e("mgetname", "mgetname()" + m.getname());
                // txtName receives the username and txtUserName receives the display name.
                holder.txtName.setText(m.getusername());
                holder.txtUserName.setText(m.getname());
                // The signed-in user cannot follow themselves
                if (profiles.get(position).getid().equals(Integer.toString(Global.gMyUserInfo.nID))) {
                    holder.followingButton.setEnabled(false);
                    holder.followingButton.setClickable(false);
                    holder.followingButton.setVisibility(View.INVISIBLE);
                    holder.materiallay.setClickable(false);
                    holder.materiallay.setEnabled(false);
                } else {
                    // Restores the button for a recycled row that last showed the signed-in user.
                    holder.followingButton.setEnabled(true);
                    holder.followingButton.setVisibility(View.VISIBLE);
                    holder.materiallay.setEnabled(true);
                }
                // The label is taken from the stored follow id each time the row is bound, so it
                // follows whatever FollowidDetails last wrote.
                if (profiles.get(position).getprofileFollowid().equals("0")) {
                    holder.followingButton.setText(" Follow ");
                    holder.followingButton.setTextColor(Color.parseColor("#000000"));
                    holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
                } else {
                    holder.followingButton.setText("Un follow");
                    holder.followingButton.setTextColor(Color.parseColor("#000000"));
                    holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);
                }
            } catch (Exception e) {
            }

            // A new listener is set on each bind, so it always refers to the position this view
            // currently shows.
            holder.materiallay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Log.e("gg", "gg" + CustomListViewValuesArr.get(position).getid());
                        Log.e("gg1", "gg1" + Integer.toString(Global.gMyUserInfo.nID));
                        // The id is compared as text, e.g. a stored id "42" matches when nID is
                        // 42.
                        if (CustomListViewValuesArr.get(position).getid().equals(Integer.toString(Global.gMyUserInfo.nID))) {


                            // Both branches open UserProfileFragment with the same extras; only
                            // "CurrentUser" differs, "CurrentUser" for the signed-in user and "NO"
                            // otherwise.
                            Intent intent = new Intent(getActivity(), UserProfileFragment.class);
                            intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
                            intent.putExtra("User_id",CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Validation", "1");
                            intent.putExtra("CurrentUser", "CurrentUser");
                            startActivity(intent);
                            // mContext is used as an Activity here to apply the start1/start2
                            // transition.
                            mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                        } else {
                            Intent intent = new Intent(getActivity(), UserProfileFragment.class);
                            intent.putExtra("id", CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Name", CustomListViewValuesArr.get(position).getusername());
                            intent.putExtra("User_id",CustomListViewValuesArr.get(position).getid());
                            intent.putExtra("Validation", "1");
                            intent.putExtra("CurrentUser", "NO");
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            holder.followingButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    try {
                        // Finds the row through the view tree, which relies on the button's parent
                        // being the row placed directly in the ListView; otherwise the cast throws
                        // and the tap is silently ignored.
                        View parentRow = (View) v.getParent();
                        ListView listView = (ListView) parentRow.getParent();
                        final int position = listView.getPositionForView(parentRow);
                        // Reads from profiles, the adapter's list, while the row click reads
                        // CustomListViewValuesArr; they are the same object unless updateResults
                        // has run.
                        String Id = profiles.get(position).getid();
                        String FollowId = profiles.get(position).getprofileFollowid();
                        Log.e("FollowId1", "FollowId1" + FollowId);
                        // A follow id of "0" means the user is not followed yet
                        if (FollowId.equals("0")) {
                            Log.e("IdFollow", "IdFollow" + Id);
                            // Sends the profile id and the row position; the position comes back
                            // to FollowidDetails so it can update this row.
                            new MyAsyncTaskPost().execute(Id, Integer.toString(position));
                            // The label changes straight away, before the request finishes; the
                            // stored follow id stays "0" until FollowidDetails writes the new one.
                            holder.followingButton.setText(" Un follow ");
                            holder.followingButton.setTextColor(Color.parseColor("#000000"));
                            holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);

                        } else {
                            // Parameter order is follow id, profile id, then position, which is
                            // what MyAsyncTask.postData expects.
                            new MyAsyncTask().execute(FollowId, Id, Integer.toString(position));


                            holder.followingButton.setText("Follow");
                            holder.followingButton.setTextColor(Color.parseColor("#000000"));
                            holder.followingButton.setBackgroundResource(R.drawable.btn_green_empty);

                        }

                    } catch (Exception e) {
                    }


                }
            });


            return convertView;
        }

        /**
         * Caches the row's child views so that a recycled row skips the findViewById calls.
         */
        private class ViewHolder {
            Button followingButton;
            public TextView txtName, txtUserName, Theadid, ImageUrl;
            public CircularImageView imgAvatar;
            public LinearLayout layoutExplore, Fulllayout;
            LinearLayout materiallay;


        }


    }

    // Reloads a profile and stores its follow id in the row given by urls[1]
    private class FollowidDetails extends AsyncTask<String, Void, String> {
        /**
         * Row index as text, taken from the second execute argument.
         */
        String PoistionValue;

        @Override
        protected String doInBackground(String... urls) {
            // Set on the worker thread and read in onPostExecute; AsyncTask makes writes in
            // doInBackground visible to onPostExecute.
            PoistionValue = urls[1];

            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {


            try {
                Log.e("result", "result" + result);

                // A plain substring test on the body, so it matches this word anywhere in the
                // response.
                if (result.contains("Unauthorized")) {
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());

                        // set title
                        alertDialogBuilder.setTitle("Withdrawal");
                        alertDialogBuilder.setCancelable(false);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("This user Already login into other device..please Relogin!")
                                .setCancelable(false)
                                .setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int id) {


                                                // Resets the stored setting before going back to
                                                // LoginActivity.
                                                Utils.setStringSetting(
                                                        getActivity(), "",
                                                        "");

                                                Intent returnIntent = new Intent(
                                                        getActivity(),
                                                        LoginActivity.class);
                                                // NEW_TASK together with CLEAR_TASK starts
                                                // LoginActivity in a fresh task, so the back stack
                                                // is removed.
                                                returnIntent
                                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(returnIntent);

                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                } else {
                    profile = new FollowingUtlis();

                    // The profile endpoint returns one JSON object; a missing field, including
                    // email, throws and leaves the row unchanged.
                    JSONObject jObjectProfile = new JSONObject(result);


                    String id = jObjectProfile.getString("id");
                    String email = jObjectProfile.getString("email");
                    String name = jObjectProfile.getString("name");
                    String username = jObjectProfile.getString("username");
                    String avatar = jObjectProfile.getString("avatar");
                    String profileFollowid = jObjectProfile.getString("follow_id");

                    Log.e("CustomListViewValuesArr", "CustomListViewValuesArr" + CustomListViewValuesArr);

                    // The previous follow id is only logged; nothing else reads it.
                    String oldFollowId = CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).getprofileFollowid();
                    Log.e("CustomListViewValuesArr2", "CustomListViewValuesArr2" + oldFollowId);

                    // Example: after an unfollow of row 2, a follow_id of "0" is stored there, so
                    // binding it again shows Follow. No notifyDataSetChanged is called, so a
                    // visible row keeps the label set by the click until it is bound again.
                    CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).setprofileFollowid(profileFollowid);

                    Log.e("CustomListViewValuesArr4", "CustomListViewValuesArr4" + CustomListViewValuesArr);
                    Log.e("CustomListViewValuesArr5", "CustomListViewValuesArr5" + CustomListViewValuesArr.get(Integer.parseInt(PoistionValue)).getprofileFollowid());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // Deletes a follow, then refreshes the follow id of the row
    private class MyAsyncTask extends AsyncTask<String, Integer, Double> {


        /**
         * Runs the unfollow off the main thread; params are follow id, profile id and row
         * position.
         */
        public MyAsyncTask() {
        }


        @Override
        protected Double doInBackground(String... params) {
            // Returns null since no result is used; onPostExecute does nothing.
            postData(params[0], params[1], params[2]);
            return null;
        }

        protected void onPostExecute(Double result) {

        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Sends DELETE to the follow's own URL, e.g. follow id 17 goes to api/v1/follows/17.
         */
        public void postData(String followId, String Id, String Position) {

            Log.e("valueIWantToSend", "valueIWantToSend" + followId);
            HttpClient httpclient = new DefaultHttpClient();
            HttpDelete httpDelete = new HttpDelete(
                    CommonFunctions.str_Globel_url + "api/v1/follows/" + followId);


            httpDelete.setHeader("Authorization",
                    Utils.getStringSetting(mContext, ""));
            httpDelete.setHeader("Accept", "application/json");
            httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {

                HttpResponse response = httpclient.execute(httpDelete);
                // Only a 200 to 208 status triggers the refresh; any other status leaves the row's
                // follow id as it was.
                if (response.getStatusLine().getStatusCode() >= 200
                        && response.getStatusLine().getStatusCode() <= 208) {
                    if (isNetworkAvailable()) {
                        // Started from this worker thread; the profile id picks the profile to
                        // reload, and Position picks the row to update.
                        new FollowidDetails().execute(CommonFunctions.str_Globel_url + "api/v1/profiles/" + Id, Position);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }

    // Creates a follow, then refreshes the follow id of the row
    private class MyAsyncTaskPost extends AsyncTask<String, Integer, Double> {


        /**
         * Runs the follow off the main thread; params are the profile id to follow and the row
         * position.
         */
        public MyAsyncTaskPost() {
        }

        @Override
        protected Double doInBackground(String... params) {
            postData(params[0], params[1]);
            return null;
        }

        protected void onPostExecute(Double result) {

        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Sends POST to api/v1/follows with following_id as a url-encoded form field.
         */
        public void postData(String followingId, String Position) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/follows");


            httppost.setHeader("Authorization",
                    Utils.getStringSetting(mContext, ""));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("following_id", followingId));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                HttpResponse response = httpclient.execute(httppost);
                Log.e("check", "check");
                // The refresh runs whatever status came back, since the response is never checked;
                // an IOException skips it, and that exception is swallowed.
                new FollowidDetails().execute(CommonFunctions.str_Globel_url + "api/v1/profiles/" + followingId, Position);


            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }


        }

    }

}
