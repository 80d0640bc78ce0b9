/*
 * Shows a searchable list of user profiles and opens a chat thread with whichever profile is
 * tapped. On creation it fetches every thread of the current user and builds two parallel id
 * lists, one of thread ids and one of the other participants' ids. Typing in the search box
 * cancels any running search and starts a new profile query, and its results fill a list that the
 * adapter displays directly. A tap opens ChatActivity at once if a thread with that profile is
 * already known. Otherwise it posts a new thread, refetches all threads to find the new thread's
 * id, and then opens the chat.
 */
package com.prinevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.activities.ChatActivity;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.structures.ListUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatsGreetingsFragment extends BaseFragment implements OnClickListener {
    /**
     * ThreadIdArray and ThreadUserIdArray are rebuilt together by TreadsId and TreadsId1. A
     * partner id is turned into a thread id by taking its index in ThreadUserIdArray and reading
     * ThreadIdArray at that index. Both stay null until the first thread fetch completes.
     */
    public ArrayList<String> ThreadIdArray;
    public ArrayList<String> ThreadUserIdArray;
    public ArrayList<String> ThreadUserId_loopArray;
    EditText Searchedit;
    RelativeLayout relative;
    ImageView cancel;
    private ListView mListView;
    private TextView mTxtNoData = null;
    String j = "y";
    private ListAdapter1 mListAdapter = null;
    /**
     * The search task currently running. It is kept so that the next keystroke can cancel it.
     */
    private UserDetails mSearch = null;
    CommonFunctions CF;
    final Handler handler = new Handler();
    public static ChatsGreetingsFragment newInstance() {
        ChatsGreetingsFragment fragment = new ChatsGreetingsFragment();
        return fragment;
    }

    /**
     * The same list object is handed to every ListAdapter1, so clearing or adding to it and then
     * calling notifyDataSetChanged is enough to update the screen.
     */
    public ArrayList<ListUtils> CustomListViewValuesArr = new ArrayList<ListUtils>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chats_threads, container, false);
        commonInit();
        CF = new CommonFunctions(getActivity());
        try {

            // per-page=100000 asks for all threads in one page, so the id lists cover every
            // existing conversation before the user taps a row. Any exception here is swallowed,
            // and the fragment then shows without the thread lists.
            if (isNetworkAvailable()) {
                TreadsId TreadsId = new TreadsId();
                TreadsId.execute(CF.str_Globel_url + "api/v1/threads?expand=profiles&per-page=100000");
            } else {
                Toast.makeText(mContext, R.string.no_interne,  Toast.LENGTH_LONG).show();

            }
        } catch (Exception ex){

        }
        return mRootView;
    }


    /**
     * Requests focus before asking for the soft keyboard so that it opens for this field, then
     * puts the cursor after the existing text.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editText.setSelection(editText.getText().toString().length());
    }


    @Override
    public void initView() {
        mTxtNoData = (TextView) findViewById(R.id.txtNoData);
        Searchedit = (EditText) findViewById(R.id.Search_edit);
        mListView = (ListView) findViewById(R.id.listView);
        cancel = (ImageView) findViewById(R.id.Cancel);

        Searchedit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                showKeyboard(Searchedit);

            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    if (isNetworkAvailable()) {
                        // setText("") also fires the TextWatcher below, which cancels any running
                        // search and attaches an empty adapter before this handler continues.
                        Searchedit.setText("");
                        String searchString = Searchedit.getText().toString();
                        if (CustomListViewValuesArr != null) {
                            CustomListViewValuesArr.clear();
                        }
                        mSearch = new UserDetails();
                        // searchString is always empty at this point, so the list is refilled with
                        // whatever the server returns for a blank username search.
                        mSearch.execute(CF.str_Globel_url + "api/v1/profiles?search[username]="
                                + URLEncoder.encode(searchString, "UTF-8"));
                    } else {
                        Toast.makeText(mContext, R.string.no_interne,  Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {

                }

            }
        });
        Searchedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                // The list is cleared on every keystroke before the new search starts, and an
                // earlier search still in flight is cancelled, so its results never come.
                CustomListViewValuesArr.clear();
                if (mListAdapter != null) mListAdapter.notifyDataSetChanged();
                if (mSearch != null) mSearch.cancel(false);
                try {
                    // Empty text sets a fresh adapter over the just-cleared list, so the screen
                    // shows no rows and no search is started.
                    if (s.length() == 0) {
                        mListAdapter = new ListAdapter1(getActivity(), CustomListViewValuesArr);
                        mListView.setAdapter(mListAdapter);
                    }
                    if (s.length() > 0) {


                        // Without a connection the cancel icon is hidden and no search runs. The
                        // toast in the inner else only appears if connectivity drops between the
                        // two checks.
                        if (isNetworkAvailable()) {
                            cancel.setVisibility(View.VISIBLE);
                            String searchString = Searchedit.getText().toString();
                            if (isNetworkAvailable()) {
                                mSearch = new UserDetails();
                                mSearch.execute(CF.str_Globel_url + "api/v1/profiles?search[username]="
                                        + URLEncoder.encode(searchString, "UTF-8"));
                            } else {
                                Toast.makeText(mContext, R.string.no_interne,  Toast.LENGTH_LONG).show();
                            }

                        } else {
                            cancel.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception ex){
                    
                }
            }
        });


        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                try {

                    // If the initial thread fetch has not finished, ThreadUserIdArray is null.
                    // contains then throws, the catch below swallows the exception, and the tap
                    // does nothing.
                    if (ThreadUserIdArray.contains(CustomListViewValuesArr.get(position).getid())) {
                        Intent i = new Intent(mContext, ChatActivity.class);
                        // Example: ThreadUserIdArray ["42","55"] and ThreadIdArray ["7","9"].
                        // Tapping the profile with id "55" finds index 1 and opens thread 9.
                        i.putExtra("ThreadID", Integer.parseInt(ThreadIdArray.get(ThreadUserIdArray.indexOf(CustomListViewValuesArr.get(position).getid()))));
                        i.putExtra("ProfileName", CustomListViewValuesArr.get(position).getname());
                        i.putExtra("ProfileAvatar", CustomListViewValuesArr.get(position).getavatar());
                        i.putExtra("userid", CustomListViewValuesArr.get(position).getid());
                        startActivity(i);
                        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                    } else {
                        if (isNetworkAvailable()) {
                            showLoadingDialog();
                            Log.e("CustomListVie", "CustomListViewValuesAr" + position);
                            // With no known thread, a new one is created. Both the id and the row
                            // position are passed, and the profile object is stored on the task
                            // because the list may be cleared by another search before the reply
                            // comes back.
                            CreateThreadId create = new CreateThreadId();
                            create.Profile = CustomListViewValuesArr.get(position);
                            create.execute(CustomListViewValuesArr.get(position).getid(), Integer.toString(position));
                        } else {
                            Toast.makeText(mContext, R.string.no_interne,  Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {
                    
                }
            }
        });
        loadData();
    }



    private void showMenu(final ListUtils profile) {
           }

    /**
     * Returns true only when there is an active network and it reports itself connected. A network
     * that is still connecting counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean ret = false;
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void loadData() {

    }

    /**
     * refresh current page
     */
    @Override
    public void refreshPage() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           }
    }

    /**
     * Runs a blocking GET with JSON headers. Callers pass the returned body straight to the JSON
     * parser, so any non-JSON result ends in a JSONException in their onPostExecute.
     */
    public String GET(String url) {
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
            // Only status codes 200 through 208 count as success. Any other code yields the text
            // "Did not work!" instead of the body.
            if (httpResponse.getStatusLine().getStatusCode() >= 200 && httpResponse.getStatusLine().getStatusCode() <= 208) {
                if (inputStream != null) {
                    hideLoadingDialog();
                    result = convertInputStreamToString(inputStream);
                } else {
                    hideLoadingDialog();
                    result = "Did not work!";
                }
            } else {
                hideLoadingDialog();
                result = "Did not work!";
            }
        } catch (Exception e) {
        }
        // Returns the empty string if any exception is thrown while building or executing the
        // request.
        return result;
    }

    /**
     * Reads the stream line by line in the platform default charset and joins the lines without
     * separators, so line breaks are dropped. That is harmless for JSON. The stream is closed once
     * it is fully read.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        inputStream.close();
        return result;

    }


    /**
     * Fetches profiles matching the search text and appends them to CustomListViewValuesArr on the
     * UI thread.
     */
    private class UserDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            hideLoadingDialog();
            if (getActivity() == null) return; // the user left the screen meanwhile

            try {
                Log.e("Array", "Array" + result);
                // The reply must be a JSON array. An object, an empty string or an error text
                // throws here, and the list stays as the handlers left it.
                JSONArray Array = new JSONArray(result);

                for (int j = 0; j < Array.length(); j++) {
                    JSONObject jsonObject = Array.getJSONObject(j);
                    ListUtils profile = new ListUtils();
                    String id = jsonObject.getString("id");
                    String email = jsonObject.getString("email");
                    Log.e("Hello", "Hello" + id);
                    String name = jsonObject.getString("name");
                    String username = jsonObject.getString("username");
                    String summary = jsonObject.getString("summary");
                    String avatar = jsonObject.getString("avatar");
                    String cover = jsonObject.getString("cover");
                    Log.e("id", "id" + id);
                    // The signed-in user's own profile is never listed. Example: 3 results where
                    // one id equals Global.gMyUserInfo.nID give 2 rows.
                    if (!id.equals(Integer.toString(Global.gMyUserInfo.nID))) {


                        profile.setid(id);
                        profile.setemail(email);
                        profile.setname(name);
                        profile.setusername(username);
                        profile.setsummary(summary);
                        profile.setavatar(avatar);
                        profile.setcover(cover);
                        // Results are added to the list that the cancel and text-change handlers
                        // cleared. Only the latest search's reply arrives here.
                        CustomListViewValuesArr.add(profile);
                    }
                    // The adapter is attached only when the last element is reached. An empty
                    // reply therefore attaches nothing, and a missing key in any object aborts the
                    // loop before this point.
                    if (Array.length() - 1 == j) {
                        getResources();
                        mListAdapter = new ListAdapter1(getActivity(),
                                CustomListViewValuesArr);

                        /*************
                         * Set Adapter to list object
                         *************/
                        mListView.setAdapter(mListAdapter);

                    }

                }
            } catch (JSONException Ex) {
                Ex.printStackTrace();
                


            }
        }
    }


    /**
     * Posts a request to create a thread with recipient_id set to the tapped profile's id. It then
     * looks up the resulting thread id through TreadsId1.
     */
    private class CreateThreadId extends AsyncTask<String, Integer, String> {

        String Position;
        ListUtils Profile; // the tapped row's profile, kept as the list may change before the chat opens
        @Override
        protected String doInBackground(String... params) {
            String ResponceValue = null;
            // Position only travels on to TreadsId1, where it is used for logging.
            Position = params[1];
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CF.str_Globel_url + "api/v1/threads");
            httppost.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {
                hideLoadingDialog();
                // The parsed value is discarded. This call only requires params[0] to be a decimal
                // integer string, and otherwise it throws before any request is sent.
                Integer.parseInt(params[0]);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("recipient_id", params[0]));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);

                // Any status from 200 to 398 is accepted, and the body is read as UTF-8. Other
                // codes, or an I/O failure, leave the result null.
                if (response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode() < 399) {
                    ResponceValue = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

                } else {
                    ResponceValue = null;

                }

            } catch (ClientProtocolException e) {

            } catch (IOException e) {

            }
            return (ResponceValue);
        }


        @Override
        protected void onPostExecute(String result) {
            Log.e("result22", "result" + result);
            if (getActivity() == null) return; // the user left the screen meanwhile

            // A null result means the post failed or was rejected, which is reported with a toast.
            if (result != null) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // A reply without thread_id is ignored silently, and no chat opens.
                    if (resultObj.has("thread_id")) {
                        if (isNetworkAvailable()) {
                            TreadsId1 task = new TreadsId1();
                            // The full thread list is fetched again rather than using thread_id
                            // directly. The tapped profile rides along so the reply can be matched
                            // back to it.
                            task.Profile = Profile;
                            task.execute(CF.str_Globel_url + "api/v1/threads?expand=profiles&per-page=100000", Position);
                        } else {
                            Toast.makeText(mContext, R.string.no_interne,  Toast.LENGTH_LONG).show();
                        }


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Server connection failed!",  Toast.LENGTH_LONG).show();
            }
        }

        public void postData(String recipientId) {

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

    }


    /**
     * Renders one row per profile. It holds a reference to the caller's list rather than a copy,
     * so later changes to that list show up after notifyDataSetChanged.
     */
    private class ListAdapter1 extends BaseAdapter {

        private Activity activity;
        private List<ListUtils> profiles;
        private LayoutInflater inflater;

        public ListAdapter1(FragmentActivity Activity1, ArrayList<ListUtils> CustomListViewValuesArr) {
            activity = Activity1;
            profiles = CustomListViewValuesArr;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the backing list reference and redraws. Later edits to the old list no longer
         * reach this adapter.
         */
        public void updateResults(ArrayList<ListUtils> results) {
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
            return position;
        }


        private class ViewHolder {

            public CircularImageView imgAvatar;
            public TextView txtUserName;
            public TextView txtName;
            public LinearLayout layoutExplore;
            public TextView Theadid;
            public TextView ImageUrl;
            public LinearLayout Fulllayout;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            View view = rowView;
            ViewHolder mViewHolder = null;

            // A recycled row view already carries its ViewHolder in its tag, so inflation and
            // findViewById lookups happen only for new rows.
            if (rowView == null) {
                LayoutInflater inflater = mContext.getLayoutInflater();
                view = inflater.inflate(R.layout.row_explore, parent, false);
                mViewHolder = new ViewHolder();


                mViewHolder.layoutExplore = (LinearLayout) view.findViewById(R.id.layoutExplore1);
                mViewHolder.imgAvatar = (CircularImageView) view.findViewById(R.id.imgAvatar);
                mViewHolder.txtName = (TextView) view.findViewById(R.id.txtName);
                mViewHolder.txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                mViewHolder.Theadid = (TextView) view.findViewById(R.id.threadid);
                mViewHolder.ImageUrl = (TextView) view.findViewById(R.id.imageurl);


                view.setTag(mViewHolder);
            } else {
                // Get holder back...much faster than inflate
                mViewHolder = (ViewHolder) view.getTag();
            }

            final ListUtils m = profiles.get(position);
            Log.e("m.getid()", "m.getid()" + m.getid());

            myDisplayImage(mViewHolder.imgAvatar, m.getavatar());
            mViewHolder.txtName.setText(m.getusername());
            mViewHolder.txtUserName.setText(m.getname());
            mViewHolder.Theadid.setText(m.getid());
            mViewHolder.ImageUrl.setText(m.getavatar());

            return view;
        }
    }

    /**
     * Refetches all threads after a thread is created, rebuilds the id lists so that the new
     * thread is included, and opens ChatActivity for the stored Profile.
     */
    private class TreadsId1 extends AsyncTask<String, Void, String> {

        String Position = null;
        ListUtils Profile = null;

        @Override
        protected String doInBackground(String... urls) {

            Position = urls[1];
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) return; // the user left the screen meanwhile
            try {
                // Both lists are replaced rather than cleared, so entries from the earlier fetch
                // are dropped. A JSON error leaves them empty or half-filled.
                ThreadIdArray = new ArrayList<String>();
                ThreadUserIdArray = new ArrayList<String>();
                JSONArray Array = new JSONArray(result);
                Log.e("Array", "Array" + Array.length());
                String UserId = "";
                for (int i = 0; i < Array.length(); i++) {
                    JSONObject thread = Array.getJSONObject(i);

                    String Thread_id = thread.getString("thread_id");
                    String Profiles = thread.getString("profiles");
                    JSONArray JsonArray1 = new JSONArray(Profiles);
                    for (int j = 0; j < JsonArray1.length(); j++) {
                        JSONObject jObject = JsonArray1.getJSONObject(j);
                        UserId = jObject.getString("id");
                        Log.e("jObject", "jObject" + UserId);

                        // Only participants other than the signed-in user are recorded. The index
                        // pairing with ThreadIdArray therefore holds only when each thread lists
                        // exactly one other profile.
                        if (!UserId.equals(Integer.toString(Global.gMyUserInfo.nID))) {
                            jObject.getString("username");
                            ThreadUserIdArray.add(UserId);
                        }

                    }
                    ThreadIdArray.add(Thread_id);
                    // The chat opens only after the final thread, once both lists are complete.
                    // Example: threads 7 with ["me","42"] and 9 with ["me","55"] give ["7","9"]
                    // and ["42","55"], so Profile id "55" opens thread 9. An empty array opens
                    // nothing.
                    if ((Array.length() - 1) == i) {
                        Log.e("STR", "STR123" + Position);
                        Log.e(" ThreadIdArray", " ThreadIdArray" + ThreadIdArray);
                        Log.e(" ThreadIdArray1", " ThreadIdArray1" + ThreadUserIdArray);
                        Log.e(" ThreadIdArray2", " ThreadIdArray2" + Integer.parseInt(ThreadIdArray.get(ThreadUserIdArray.indexOf(Profile.getid()))));
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        // Profile is the row tapped, whatever searches changed the list since.
                        intent.putExtra("ThreadID", Integer.parseInt(ThreadIdArray.get(ThreadUserIdArray.indexOf(Profile.getid()))));
                        intent.putExtra("ProfileName", Profile.getname());
                        intent.putExtra("ProfileAvatar", Profile.getavatar());
                        intent.putExtra("userid", Profile.getid());
                        startActivity(intent);
                        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                    }

                }
            } catch (JSONException Ex) {
                Ex.printStackTrace();
              
            }


        }

    }

    /**
     * The initial thread fetch, started from onCreateView. It fills ThreadIdArray and
     * ThreadUserIdArray in the same way as TreadsId1, but it opens nothing, so row taps can find
     * existing threads.
     */
    private class TreadsId extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                ThreadIdArray = new ArrayList<String>();
                ThreadUserIdArray = new ArrayList<String>();
                Log.e("Array", "Array" + result);
                JSONArray Array = new JSONArray(result);
                String UserId = "";
                for (int i = 0; i < Array.length(); i++) {
                    JSONObject thread = Array.getJSONObject(i);

                    String Thread_id = thread.getString("thread_id");
                    String Profiles = thread.getString("profiles");
                    JSONArray JsonArray1 = new JSONArray(Profiles);
                    for (int j = 0; j < JsonArray1.length(); j++) {
                        JSONObject jObject = JsonArray1.getJSONObject(j);

                        UserId = jObject.getString("id");
                        if (!UserId.equals(Integer.toString(Global.gMyUserInfo.nID))) {
                            jObject.getString("username");


                            ThreadUserIdArray.add(UserId);
                        }


                    }

                    ThreadIdArray.add(Thread_id);
                    if ((Array.length() - 1) == i) {
                    }

                }
            } catch (JSONException Ex) {
                Ex.printStackTrace();
              

            }
        }

    }

}
