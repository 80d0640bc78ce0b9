/*
 * Shows one user's feed posts either as a grid of thumbnails or as a list of full posts with like,
 * comment and gift counts, and lets the viewer like or unlike posts in the list. Both views share
 * one list, CustomListViewValuesArr. onCreateView or setListGridStatus clears it, attaches the
 * adapter for the current mode and starts UserDetails. UserDetails fetches a page through GET on a
 * background thread, then appends the parsed posts on the main thread and notifies that mode's
 * adapter. Only list mode pages further: scrolling to its end requests the next page until the
 * page count from the response header is reached.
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
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.prinevex.Utlities.ProfileListUtils;
import com.prinevex.activities.CommentsActivity;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.activities.GiftActivity;
import com.prinevex.activities.HashTagActivity;
import com.prinevex.activities.LikesActivity;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class UserListFeedFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The feed owner's id, read from the "User_id" argument in onCreateView and put into the
     * filter[user_id] parameter of every feed request.
     */
    private String userId;
    String j = "y";
    CommonFunctions CF;
    GridView Grid;
    /**
     * One shared helper that turns each list row's description into text with clickable parts,
     * with the list adapter passed as the TagClick receiver.
     */
    TagSelectingTextview mTagSelectingTextview;
    /*Layout for preloading animation*/
    ProgressBar progressBar;

    /**
     * The fragment should be created through this factory. onCreateView reads "User_id" from
     * getArguments() without a null check, so an instance built with only the empty constructor
     * has no arguments to read.
     */
    public static UserListFeedFragment newInstance(String userId) {
        UserListFeedFragment fragment = new UserListFeedFragment();
        Bundle args = new Bundle(); // kept with this fragment, also when the system recreates it
        args.putString("User_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * View mode changed by setListGridStatus: 0 is grid and 1 is list. The toggle resets any value
     * of 1 or more to 0 and otherwise adds one, so it only alternates 0, 1, 0, 1.
     */
    private int mListGridStatus = 0;
    ImageView RecentGrid, NormalGrid;
    /**
     * The single post list behind both adapters. UserDetails appends to it, like taps replace
     * entries in it by position, and every mode change or view creation clears it before
     * refetching, so it holds only the pages loaded since the last clear.
     */
    public ArrayList<ProfileListUtils> CustomListViewValuesArr = new ArrayList<>();
    /**
     * Created only on switching to list mode. onPostExecute notifies it only when GridList is
     * "List", which is set in the same step, so it is non-null whenever it is notified.
     */
    private ListAdapter1 mListAdapter = null;
    /**
     * Set in onCreateView when online and on each switch back to grid mode; onPostExecute notifies
     * it when GridList is "Grid".
     */
    GridImageAdapter GridAdapter;
    /**
     * The host activity, cast in onCreateView. isNetworkAvailable and the click handlers use it,
     * so they depend on onCreateView having run first.
     */
    public UserProfileFragment mContext = null;
    private ListView mListView;
    ImageView cancel;
    int count;
    /**
     * The lastItem value at which the list last asked for another page. onScroll fires many times
     * while the end is in view, and this check stops one end position from starting several
     * requests. A parse failure sets it back to 0 so the same end can ask again.
     */
    private int preLast;
    SharedPreferences.Editor editor;
    String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * The current mode as "Grid" or "List". It is written to the MY_PREFS_NAME preferences under
     * the key "GridList" on each change, but onPostExecute reads this field rather than the stored
     * preference.
     */
    String GridList = "Grid";
    /**
     * Scratch entry shared by onPostExecute and the like handler. Each use assigns a new
     * ProfileListUtils before filling it, and the finished object is stored in the shared list.
     */
    ProfileListUtils list;
    RelativeLayout relative;
    /**
     * Page count taken from the X-Pagination-Page-Count header in GET on the background thread,
     * then parsed with Integer.parseInt in onScroll, so it must hold a number by then. Switching
     * to list mode sets it to "1" until the first response replaces it.
     */
    String TotalPageCount;
    /**
     * First visible row and its pixel offset, recorded before each like request and set back to 0
     * after a list page is shown.
     */
    int index = 0;
    int top = 0;
    /**
     * Paging state for list mode. current_page starts at 1, is raised before each next-page
     * request and is lowered again if that page fails to parse. PerPage is the page size sent as
     * per-page.
     */
    int current_page = 1;
    int PerPage = 20;

    public UserListFeedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Builds the view in grid mode and wires it up. It reads the user id, resets the shared list,
     * shows the grid, stores the mode and starts the first fetch if online. It then hooks the
     * host's toggle button, the item clicks of both views and the list's paging scroll listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.listview_profile, container, false);
        // Throws if the fragment has no arguments, which is why it is created through newInstance.
        userId = getArguments().getString("User_id");
        CF = new CommonFunctions(getActivity());
        // The host activity must be a UserProfileFragment; any other host makes this cast throw a
        // ClassCastException.
        mContext = (UserProfileFragment) getActivity();
        mTagSelectingTextview = new TagSelectingTextview();
        // The same fragment instance can create its view again while keeping its fields, so old
        // posts are dropped here before the first fetch appends new ones.
        if (CustomListViewValuesArr != null) {
            CustomListViewValuesArr.clear();
        }
        mListView = (ListView) findViewById(R.id.listViewProfile);
        Grid = (GridView) findViewById(R.id.gridviewProfile);

        // Inflated with no parent, so it is not placed in this layout here; the paging code only
        // changes its visibility.
        progressBar = (ProgressBar) LayoutInflater.from(getActivity()).inflate(R.layout.layout_prograssbar, null);
        // Grid is the starting mode: the list view is hidden, the grid is shown, and the choice is
        // saved to preferences at once with commit.
        GridList = "Grid";
        mListView.setVisibility(View.GONE);
        Grid.setVisibility(View.VISIBLE);
        editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("GridList", GridList);
        editor.commit();
        Log.e("CommentId", "CommentId" + userId);
        /*-------------------------
        Checking Internet connection
        -------------------------*/
        if (isNetworkAvailable()) {
            // When offline, no adapter is attached and nothing is fetched, and the grid stays
            // empty until a later toggle while online fetches again.
            GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
            Grid.setAdapter(GridAdapter);
            // The grid request sends an empty per-page value and no page number. The grid has no
            // scroll listener, so grid mode shows only this one response.
            new UserDetails().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[user_id]=" + userId + "&expand=images,likes,profile&per-page=");
        }


        // ListGrid is a static view on the host class. Every view creation enables it and replaces
        // its click listener with one bound to this fragment.
        UserProfileFragment.ListGrid.setEnabled(true);
        UserProfileFragment.ListGrid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListGridStatus();
            }
        });
        // Bundle create for list and grid
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("List", "");
        }
        // Grid view item click listener
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                // Opens the tapped post in PostExpantActivity. Each extra is read from the shared
                // list at the tapped position, which matches the cell because the grid adapter
                // indexes that same list.
                Intent i = new Intent(getActivity(), PostExpantActivity.class);
                i.putExtra("id", CustomListViewValuesArr.get(position).getid());
                i.putExtra("Name", CustomListViewValuesArr.get(position).getprofileName());
                i.putExtra("Image", CustomListViewValuesArr.get(position).getprofileImages());
                i.putExtra("Validation", "1");
                i.putExtra("GiftValidation", "0");
                i.putExtra("Profileid", CustomListViewValuesArr.get(position).getUserid());
                i.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
                i.putExtra("date", CustomListViewValuesArr.get(position).getimage_Created_at());
                i.putExtra("totallikes", CustomListViewValuesArr.get(position).gettotallike());
                i.putExtra("totalcomments", CustomListViewValuesArr.get(position).gettotalComment());
                i.putExtra("totalgift", CustomListViewValuesArr.get(position).gettotalgift());
                i.putExtra("Description", CustomListViewValuesArr.get(position).getdescription());
                i.putExtra("User_id", CustomListViewValuesArr.get(position).getUserid());
                startActivity(i);
                mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

            }
        });

        /*Listview Item Click*/
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                // Opens the same screen as a grid tap, with fewer extras: no Name, Image,
                // Profileid or Validation.
                Intent i = new Intent(getActivity(), PostExpantActivity.class);
                i.putExtra("GiftValidation", "0");
                i.putExtra("id", CustomListViewValuesArr.get(position).getid());
                i.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
                i.putExtra("date", CustomListViewValuesArr.get(position).getimage_Created_at());
                i.putExtra("totallikes", CustomListViewValuesArr.get(position).gettotallike());
                i.putExtra("totalcomments", CustomListViewValuesArr.get(position).gettotalComment());
                i.putExtra("totalgift", CustomListViewValuesArr.get(position).gettotalgift());
                i.putExtra("Description", CustomListViewValuesArr.get(position).getdescription());
                i.putExtra("User_id", CustomListViewValuesArr.get(position).getUserid());
                startActivity(i);
                mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

            }
        });
        /*Data are automatically load when scroll*/
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            // Loads the next list page when the last row comes into view. Example with 20 rows
            // loaded and TotalPageCount "3": rows 15 to 19 visible give lastItem 20, equal to
            // totalItemCount, so page 2 is requested. With 40 rows, the next end requests page 3.
            // Then current_page equals the count and loading stops.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index one past the last visible row; firstVisibleItem 15 with 5 visible rows
                // gives 20.
                final int lastItem = firstVisibleItem + visibleItemCount;
               // True only when the last row is on screen and the list is not empty.
               if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0)) {
                    Log.e("firstVisibleItem", "firstVisibleItem" + firstVisibleItem);
                    Log.e("visibleItemCount1", "visibleItemCount1" + visibleItemCount);
                    Log.e("visibleItemCount2", "visibleItemCount2" + totalItemCount);
                    // Paging starts only once at least one full page of 20 rows is loaded.
                    if (totalItemCount >= 20) {
                        // Skips repeat calls at an end position that already started a request.
                        if (preLast != lastItem) {
                            {
                                preLast = lastItem;
                                // Stops once current_page reaches the server's page count.
                                if (current_page < Integer.parseInt(TotalPageCount))
                                {
                                    current_page++;
                                    PerPage = 20;
                                    Log.e("TotalPageCoun", "TotalPageCoun" + current_page);
                                    Log.e("TotalPageCount", "TotalPageCount" + TotalPageCount);
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Requests, for example, per-page=20&page=2; onPostExecute
                                    // appends the result to the rows already shown.
                                    new UserDetails().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[user_id]=" + userId + "&expand=images,likes,profile&per-page=" + PerPage + "&page=" + current_page);
                                }
                            }
                        }
                    }
                }
            }
        });

        return mRootView;
    }

    /**
     * Grid view adapter
     */
    public class GridImageAdapter extends BaseAdapter {
        // Declare Variables
        ArrayList<ProfileListUtils> Arraylist;
        Context context;
        LayoutInflater inflater;


        /**
         * Grid adapter over the list it is given, kept by reference, so posts appended to
         * CustomListViewValuesArr appear after notifyDataSetChanged without building a new
         * adapter. Each cell shows one post's small image.
         */
        public GridImageAdapter(Context context, ArrayList<ProfileListUtils> Arraylist) {
            this.context = context;
            this.Arraylist = Arraylist;


        }

        @Override
        public int getCount() {
            return Arraylist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int item) {
            return item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("Hi", "Hi");
            View v = convertView;

            // A view is inflated only when no recycled one is passed in; a recycled cell keeps its
            // layout, and only its image is replaced below.
            if (convertView == null) {

                v = new View(context);

                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.custom_gridview, null);

            }

            ProfileListUtils m = Arraylist.get(position);


            ImageView imageView;
            imageView = (ImageView) v.findViewById(R.id.imageView_grid);

            // Hands the post's thumbnail value from getsmallImage to myDisplayImage for this
            // cell's image view.
            myDisplayImage(imageView, m.getsmallImage());

            return v;
        }

    }

    /**
     * Toggles the mode and rebuilds the screen for it. Each switch clears the shared list, swaps
     * which view is visible, saves the mode, attaches a fresh adapter and refetches, so posts
     * never carry over between modes. Example: starting in grid (0), a tap gives 1 and list mode;
     * the next tap gives 0 and grid mode.
     */
    private void setListGridStatus() {

        if (mListGridStatus >= 1) {
            mListGridStatus = 0;
        } else {
            mListGridStatus += 1;

        }

        switch (mListGridStatus) {
            // Back to grid: the icon shows grid, and the fetch is a single request without paging,
            // like the first one. The paging fields are left as they are here, and case 1 resets
            // them on the next switch.
            case 0:
                if (isNetworkAvailable()) {
                    if (CustomListViewValuesArr != null) {
                        CustomListViewValuesArr.clear();
                    }
                    UserProfileFragment.ListGrid.setImageResource(R.drawable.icon_grid_enable);
                    GridList = "Grid";
                    mListView.setVisibility(View.GONE);
                    Grid.setVisibility(View.VISIBLE);
                    editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("GridList", GridList);
                    editor.commit();
                    GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
                    Grid.setAdapter(GridAdapter);
                    new UserDetails().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[user_id]=" + userId + "&expand=images,likes,profile&per-page=");

                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();

                }
                break;
            // List mode starts over from page 1.
            case 1:
                if (isNetworkAvailable()) {
                    if (CustomListViewValuesArr != null) {
                        CustomListViewValuesArr.clear();
                    }
                    // TotalPageCount "1" keeps onScroll from paging until the first list response
                    // sets the real count from its header.
                    TotalPageCount = "1";
                    current_page = 1;
                    PerPage = 20;
                    Log.e("LISTORGRID", "LISTORGRID");
                    UserProfileFragment.ListGrid.setImageResource(R.drawable.icon_list_enable);
                    GridList = "List";
                    Grid.setVisibility(View.GONE);

                    mListView.setVisibility(View.VISIBLE);
                    editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("GridList", GridList);
                    editor.commit();
                    // A new ListAdapter1 over the shared list. Creating it before the fetch gives
                    // onPostExecute an adapter to notify.
                    mListAdapter = new ListAdapter1(mContext, CustomListViewValuesArr);
                    mListView.setAdapter(mListAdapter);
                    new UserDetails().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[user_id]=" + userId + "&expand=images,likes,profile&per-page=" + PerPage + "&page=" + current_page);
                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();

                }
                break;
            case 2:
                if (isNetworkAvailable()) {
                    if (CustomListViewValuesArr != null) {
                        CustomListViewValuesArr.clear();
                    }
                    GridList = "Grid";
                    mListView.setVisibility(View.GONE);
                    Grid.setVisibility(View.VISIBLE);
                    editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("GridList", GridList);
                    editor.commit();
                    Log.e("LISTORGRID122", "LISTORGRID122");
                    GridAdapter = new GridImageAdapter(mContext, CustomListViewValuesArr);
                    Grid.setAdapter(GridAdapter);
                    new UserDetails().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[user_id]=" + userId + "&expand=images,likes,profile&per-page=");
                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();

                }
                break;
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    /*-----------------------------------------------------
    Initializing setAdapter class for List view support
    ------------------------------------------------------*/
    private class ListAdapter1 extends BaseAdapter implements TagClick {

        private Activity activity;
        private List<ProfileListUtils> posts;
        private LayoutInflater inflater;

        /**
         * List adapter for full posts. It binds the image, the description with clickable tags,
         * the counts and the like state from its posts list. Its click handlers open the likes,
         * comments, gifts and post screens or send likes, and as TagClick it also receives tag
         * clicks.
         */
        public ListAdapter1(FragmentActivity Activity, ArrayList<ProfileListUtils> customListViewValuesArr) {
            this.activity = Activity;
            this.posts = customListViewValuesArr;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the backing list and redraws. The row click handlers index
         * CustomListViewValuesArr directly, so their positions match the rows only while posts is
         * that same list.
         */
        public void updateResults(ArrayList<ProfileListUtils> results) {
            this.posts = results;
            notifyDataSetChanged();
        }

        /**
         * Opens HashTagActivity with the clicked tag text as the "Description" extra.
         */
        @Override
        public void clickedTag(CharSequence tag) {
            Intent i = new Intent(mContext, HashTagActivity.class);
            i.putExtra("Description", tag);
            startActivity(i);
            mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
        }

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int location) {
            return posts.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Log.e("Hello111", "Hello11");

            final ViewHolder holder;

            // Views are looked up once per inflated row and cached in a ViewHolder stored as the
            // view's tag; recycled rows take them back from the tag.
            if (convertView == null) {
                view = mContext.getLayoutInflater().inflate(R.layout.fragment_listimagepost, parent, false);
                holder = new ViewHolder();
                holder.ListImage = (ImageView) view.findViewById(R.id.listimage);
                holder.txtComment = (TextView) view.findViewById(R.id.comment);
                holder.ListLike = (TextView) view.findViewById(R.id.Listlike);
                holder.ListComment = (TextView) view.findViewById(R.id.ListComment1);
                holder.ListGift = (TextView) view.findViewById(R.id.ListGift);
                holder.ListLikeclick = (ImageView) view.findViewById(R.id.txtLike_post);
                holder.ListLikecomment = (TextView) view.findViewById(R.id.ListLikecomment);
                holder.likeid = (TextView) view.findViewById(R.id.likeid1);
                holder.LikeButtonImage = (LinearLayout) view.findViewById(R.id.LikeButton);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ProfileListUtils m = posts.get(position);
            // Full-size image for the row.
            ImageUtil.displayImage(holder.ListImage, m.getBigImage(), null);

//            Getting Description with Clickable value

            holder.txtComment.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod makes the clickable spans respond to taps; without it the text
            // would show, but tag taps would do nothing. The description is passed with this
            // adapter as the TagClick receiver and the colour string "#FF18AF90".
            if (m.getdescription() != null) {
                holder.txtComment.setText(mTagSelectingTextview.addClickablePart(m.getdescription(), this, 0, "#FF18AF90"), TextView.BufferType.SPANNABLE);

            }


            // Counts are server strings shown with a label, so "3" becomes "3 Likes".
            holder.ListLike.setText(m.gettotallike() + " Likes");
            holder.ListComment.setText(m.gettotalComment() + " Comments");
            holder.ListGift.setText(m.gettotalgift() + " Gifts");
            // Sets the like icon and the hidden likeid text: "1" when the current user's id is
            // among the post's likers, otherwise "0". The hidden text is later sent as the
            // "LikeId" extra when the image is tapped.
            if (m.getlikeId().size() == 0) {
                holder.ListLikeclick.setImageResource(R.drawable.icon_like);
                holder.likeid.setText("0");

            } else if (m.getlikeId().size() > 0) {
                Object[] mStringArray = m.getlikeId().toArray();
                // Every id before a match sets the empty icon and "0"; a match sets the full icon
                // and "1" and stops. Example with likers ["7", "12"] and current id 12: "7" gives
                // empty, then "12" gives full and breaks.
                for (int i = 0; i < mStringArray.length; i++) {
                    String Value = (String) mStringArray[i];
                    // Liker ids are strings, so the numeric user id is converted before comparing.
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

            // Like toggle for this row. It flips the icon and count at once and starts the
            // matching network call. It then stores a rebuilt entry in the shared list so the new
            // state survives scrolling and rebinding. When offline, only a toast is shown.
            holder.LikeButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String CustomId = CustomListViewValuesArr.get(position).getid();
                    ArrayList<String> likeValue = CustomListViewValuesArr.get(position).getlikeId();
                    if (isNetworkAvailable()) {

                        //It will remember the current slide position
                        index = mListView.getFirstVisiblePosition();

                        // Records the scroll position into index and top; with no child rows the
                        // offset is 0.
                        View v1 = mListView.getChildAt(0);
                        top = (v1 == null) ? 0 : v1.getTop();


                        // The current user already likes this post, so this tap unlikes it.
                        if (likeValue.contains(Integer.toString(Global.gMyUserInfo.nID))) {
                            list = new ProfileListUtils();
                            holder.ListLikeclick.setImageResource(R.drawable.icon_like);
                            new MyAsyncTaskDelete().execute(CustomId);
                            // The user's id is overwritten with the string "null" rather than
                            // removed. The list keeps its size but no longer contains the id, so
                            // the next tap counts as a like. Example: ["7", "12"] becomes ["7",
                            // "null"].
                            likeValue.set(likeValue.indexOf(Integer.toString(Global.gMyUserInfo.nID)), "null");
                            Log.e("likeValue", "likeValue" + CustomListViewValuesArr.get(position).getdescription());
                            list.setLikeId(likeValue);

                            // The count comes from the stored entry, not from the row text: "5"
                            // becomes 4 and the row shows "4 Likes". The entry must hold a number
                            // string or parseInt throws.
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
                            Log.e("likeValue", "likeValueff" + list.getdescription());
                            // Replaces the old entry, which carried the previous count, with the
                            // copy holding the new one.
                            CustomListViewValuesArr.set(position, list);
                        } else {
                            list = new ProfileListUtils();
                            holder.ListLikeclick.setImageResource(R.drawable.icon_like_full);
                            // Not yet liked: POST the like, add the current user's id and raise
                            // the count by one. For example, ["7", "null"] becomes ["7", "null",
                            // "12"].
                            new MyAsyncTask().execute(CustomId);
                            Log.e("likeValue", "likeValue" + position);
                            likeValue.add(Integer.toString(Global.gMyUserInfo.nID));
                            list.setLikeId(likeValue);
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
                    } else {
                        Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();

                    }
                }
            });


            /*Like list Navigated*/
            holder.ListLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens LikesActivity for this post's id under "ID".
                    Intent i = new Intent(mContext, LikesActivity.class);
                    i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
                    startActivity(i);
                    mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                }
            });

            /*Large Image when selected*/
            holder.ListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the post screen. The two branches differ only in "CurrentUser":
                    // "CurrentUser" when the post's owner id equals the current user's id, "NO"
                    // otherwise.
                    if (posts.get(position).getUserid().equals(Integer.toString(Global.gMyUserInfo.nID))) {

                        Intent i = new Intent(getActivity(), PostExpantActivity.class);
                        i.putExtra("id", posts.get(position).getid());
                        i.putExtra("Name", CustomListViewValuesArr.get(position).getprofileUserName());
                        i.putExtra("Image", CustomListViewValuesArr.get(position).getprofileImages());
                        i.putExtra("User_id", posts.get(position).getUserid());
                        i.putExtra("CurrentUser", "CurrentUser");
                        i.putExtra("GiftValidation", "0");
                        i.putExtra("Profileid", posts.get(position).getUserid());
                        // LikeId is the hidden "1" or "0" set when the row was bound.
                        i.putExtra("LikeId", holder.likeid.getText().toString());
                        i.putExtra("Validation", "1");
                        i.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
                        i.putExtra("date", CustomListViewValuesArr.get(position).getimage_Created_at());
                        i.putExtra("totallikes", CustomListViewValuesArr.get(position).gettotallike());
                        i.putExtra("totalcomments", CustomListViewValuesArr.get(position).gettotalComment());
                        i.putExtra("totalgift", CustomListViewValuesArr.get(position).gettotalgift());
                        i.putExtra("Description", CustomListViewValuesArr.get(position).getdescription());
                        startActivity(i);
                        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                    } else {
                        Intent i = new Intent(getActivity(), PostExpantActivity.class);
                        i.putExtra("id", posts.get(position).getid());
                        i.putExtra("Name", CustomListViewValuesArr.get(position).getprofileUserName());
                        i.putExtra("Image", CustomListViewValuesArr.get(position).getprofileImages());
                        i.putExtra("User_id", posts.get(position).getUserid());
                        i.putExtra("CurrentUser", "NO");
                        i.putExtra("GiftValidation", "0");
                        i.putExtra("Profileid", posts.get(position).getUserid());
                        i.putExtra("LikeId", holder.likeid.getText().toString());
                        i.putExtra("Validation", "1");
                        i.putExtra("Bigimage", CustomListViewValuesArr.get(position).getBigImage());
                        i.putExtra("date", CustomListViewValuesArr.get(position).getimage_Created_at());
                        i.putExtra("totallikes", CustomListViewValuesArr.get(position).gettotallike());
                        i.putExtra("totalcomments", CustomListViewValuesArr.get(position).gettotalComment());
                        i.putExtra("totalgift", CustomListViewValuesArr.get(position).gettotalgift());
                        i.putExtra("Description", CustomListViewValuesArr.get(position).getdescription());
                        startActivity(i);
                        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                    }
                }
            });


            /*Comments list when selected*/
            holder.ListComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CommentsActivity for this post with "CommentsId" set to "Hide"; the
                    // handler below differs only in sending "NotHide".
                    Intent i = new Intent(mContext, CommentsActivity.class);
                    i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
                    i.putExtra("CommentsId", "Hide");
                    startActivity(i);
                    mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                }
            });

            holder.ListLikecomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, CommentsActivity.class);
                    i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
                    i.putExtra("CommentsId", "NotHide");
                    startActivity(i);
                    mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                }
            });

            /*user gift list when selected*/
            holder.ListGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens GiftActivity for this post's id under "ID".
                    Intent i = new Intent(mContext, GiftActivity.class);
                    i.putExtra("ID", CustomListViewValuesArr.get(position).getid());
                    startActivity(i);
                    mContext.overridePendingTransition(R.anim.start1, R.anim.start2);

                }
            });

            return view;
        }


        /**
         * Row view cache held in each row's tag.
         */
        private class ViewHolder {

            public LinearLayout Fulllayout;
            public LinearLayout LikeButtonImage;
            public ImageView ListImage;
            public TextView Theadid;
            public TextView ListLike;
            public TextView ListComment;
            public TextView ListGift;
            public ImageView ListLikeclick;
            public TextView ListLikecomment;
            public LinearLayout layoutExplore;
            public ImageView imgAvatar;
            public TextView txtName, txtComment;
            public TextView txtUserName;
            TagSelectingTextview mTagSelectingTextview;
            public TextView ImageUrl;
            public TextView likeid;


        }
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void onClick(View v) {
        // Only the imgNewPost id is handled, opening NewPostActivity; clicks on any other view do
        // nothing.
        switch (v.getId()) {
            case R.id.imgNewPost:
                Intent intent = new Intent(mContext, NewPostActivity.class);
                startActivity(intent);
                mContext.overridePendingTransition(R.anim.start1, R.anim.start2);


                break;
        }
    }

    /**
     * True only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and this returns false. It uses mContext, so
     * onCreateView must have run first.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * When online, fetches the user list asynchronously through Retrofit and makes the first user
     * the global current user, whose nID the like logic compares against. An empty list or a
     * failed call leaves Global.gMyUserInfo unchanged and prints a message.
     */
    public void loadData1() {
        if (Utils.isConnectingToInternet(mContext)) {
            DataAPI dataAPI = APIService.createService(DataAPI.class, mContext);
            dataAPI.getUsers(new Callback<ArrayList<UserModel>>() {
                @Override
                public void success(ArrayList<UserModel> list, Response response) {
                    Log.e("list", "list" + list);

                    if (list.size() > 0) {
                        // The first entry becomes the current user; any further entries are
                        // ignored.
                        Global.gMyUserInfo = list.get(0);

                        refreshPage();

                    } else {
                        Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    Utils.printDebug(null, error.getMessage());
                    Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
                }
            });
        }

    }

    /*
       Like Post
       */
    private class MyAsyncTask extends AsyncTask<String, Integer, Double> {

        /**
         * Sends the like on a background thread. The response is not read, and the row already
         * shows the like set locally before this task started.
         */
        @Override
        protected Double doInBackground(String... params) {
            postData(params[0]);
            return null;
        }

        protected void onPostExecute(Double result) {

        }

        protected void onProgressUpdate(Integer... progress) {

        }

        public void postData(String postId) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/likes");
            // Authorization is read with Utils.getStringSetting, Accept asks for JSON, and the
            // body is form-encoded. The same three headers go on the DELETE and GET requests.
            httppost.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("post_id", postId));
                // Encodes the body as post_id followed by the post id.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                httpclient.execute(httppost);


            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

        }

    }


    /**
     * Reads the stream line by line and joins the lines with no separator, which leaves JSON
     * intact; lines "[{" and "}]" give "[{}]". It closes the stream when done, and an IOException
     * from reading propagates to GET.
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

    /*
       Unlike Post
       */
    private class MyAsyncTaskDelete extends AsyncTask<String, Integer, HttpResponse> {

        /**
         * Sends the unlike as DELETE on api/v1/likes/ with the post id appended to the path. It
         * returns the response, or null if the call threw; onPostExecute ignores it either way.
         */
        @Override
        protected HttpResponse doInBackground(String... params) {
            HttpResponse response = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpDelete httpDelete = new HttpDelete(CommonFunctions.str_Globel_url + "api/v1/likes/" + params[0]);

            httpDelete.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            httpDelete.setHeader("Accept", "application/json");
            httpDelete.setHeader("Content-Type", "application/x-www-form-urlencoded");
            try {
                // Add your data
                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("post_id", params[0]));
                // Execute HTTP Delete Request
                response = httpclient.execute(httpDelete);

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            return response;
        }

        protected void onPostExecute(HttpResponse result) {

        }

        protected void onProgressUpdate(Integer... progress) {

        }

        public void postData(String postId) {
        }

    }

    /*
       Feed Filter Image Details
       */
    public String GET(String url) {
        // Runs the feed request on the calling thread, from UserDetails.doInBackground, and
        // returns the body as text, setting TotalPageCount from a response header along the way.
        // Any exception is caught. If it happens before the body is read, the result stays "",
        // which onPostExecute cannot parse as a JSON array.
        InputStream inputStream;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            get.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
            get.setHeader("Accept", "application/json");
            get.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(get);
            inputStream = httpResponse.getEntity().getContent();

            if (inputStream != null) {
                // The body is read fully before the header. If X-Pagination-Page-Count is missing,
                // getFirstHeader returns null and the exception is caught after result is set. The
                // body is still returned, and TotalPageCount keeps its old value.
                result = convertInputStreamToString(inputStream);
                // Getting Value from Json Filter Response total page Count
                TotalPageCount = httpResponse.getFirstHeader("X-Pagination-Page-Count").getValue();

            } else {
                // This text is not JSON, so onPostExecute ends in its JSONException handler.
                result = "Did not work!";
            }

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Image Details
     */
    private class UserDetails extends AsyncTask<String, Void, String> {

        /**
         * Background step: fetches the URL and hands the body to onPostExecute on the main thread.
         */
        @Override
        protected String doInBackground(String... urls) {
            Log.e("STR", "STR123" + urls[0]);

            return GET(urls[0]);
        }


        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            // Turns one response into posts on the main thread. A body containing "Unauthorized"
            // shows the relogin dialog instead. Otherwise the body must be a JSON array of post
            // objects; each is appended to the shared list, and the current mode's adapter is
            // notified after the last one.
            try {
                Log.e("Array", "Array" + result);
                // Declared before the post loop, so for each post they hold the values of its last
                // image and its last like.
                String image_id = "", image_Post_id = "", image_Created_at = "", BigImage = "", smallImage = "", Like_PostId = "", Likecreated_at = "";
                String id, user_id, description, totallike, totalComment, totalgift, Like, Profile, images; //json details
                ArrayList<String> likeIds;  // List view LikeID
                // Any body containing the text "Unauthorized" takes this branch, whatever else it
                // holds.
                if (result.contains("Unauthorized")) {
                    Log.e("Array23", "Array23" + result);
                    Toast.makeText(getActivity(), "This user Already login into other device..please Relogin!", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Withdrawal");
                    alertDialogBuilder.setCancelable(false);
                    // The dialog cannot be dismissed with back, and its only button ends the whole
                    // process with System.exit(0).
                    alertDialogBuilder.setMessage("This user Already login into other device..please Relogin!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            System.exit(0);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // An empty or non-JSON body throws here and goes to the JSONException handler
                    // with nothing added.
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonobject = jArray.getJSONObject(i);
                        list = new ProfileListUtils();
                        // Each getString throws if its key is missing, and the handler then runs.
                        // Posts already appended from this page stay in the list without a notify.
                        id = jsonobject.getString("id");
                        user_id = jsonobject.getString("user_id");
                        Log.e("Hello", "Hello" + user_id);
                        description = jsonobject.getString("description");
                        totallike = jsonobject.getString("total_like");
                        totalComment = jsonobject.getString("total_comment");
                        totalgift = jsonobject.getString("total_gift");
                        // likes, profile and images are nested values read as JSON text and parsed
                        // again below.
                        Like = jsonobject.getString("likes");
                        Profile = jsonobject.getString("profile");
                        images = jsonobject.getString("images");

                        JSONArray JsonArray1 = new JSONArray(Like);

                        JSONArray JsonArray = new JSONArray(images);

                        likeIds = new ArrayList<String>();
                        // Only the last image's fields survive the loop, so a post with several
                        // images shows the last one.
                        for (int j = 0; j < JsonArray.length(); j++) {// for post images
                            JSONObject jObject = JsonArray.getJSONObject(j);
                            image_id = jObject.getString("id");
                            image_Post_id = jObject.getString("post_id");
                            image_Created_at = jObject.getString("created_at");
                            BigImage = jObject.getString("url");
                            smallImage = jObject.getString("thumb");
                        }

                        // Every liker's user_id goes into likeIds, while post_id and created_at
                        // keep only the last like's values.
                        for (int k = 0; k < JsonArray1.length(); k++) {// for Like loop
                            JSONObject jObject1 = JsonArray1.getJSONObject(k);
                            String Like_id = jObject1.getString("user_id");
                            Like_PostId = jObject1.getString("post_id");
                            Likecreated_at = jObject1.getString("created_at");
                            likeIds.add(Like_id);
                        }

                        // Profile is a single object; its id, email, name, username and avatar are
                        // copied into the entry.
                        JSONObject jObjectProfile = new JSONObject(Profile);
                        String profile_id = jObjectProfile.getString("id");
                        String profile_email = jObjectProfile.getString("email");
                        String profilename = jObjectProfile.getString("name");
                        String profileusername = jObjectProfile.getString("username");
                        String profileImage = jObjectProfile.getString("avatar");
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
                        // Appended in server order, after the posts already loaded.
                        CustomListViewValuesArr.add(list);


                        // Notifies once per page, after the last post, so an empty array notifies
                        // nothing. With 20 posts this runs when i is 19.
                        if ((jArray.length() - 1) == i) {
                            String name = GridList; // this screen's own mode: the setting is the last one any screen chose
                            Log.e("Updated_at", "Updated_at  " + name);
                            if (name.equals("List")) {
                                Log.e("Updated_at", "Updated_at  " + BigImage);
                                mListAdapter.notifyDataSetChanged();
                                // Clears the scroll position recorded by like taps once a list
                                // page is shown.
                                index = 0;
                                top = 0;

                            }
                            if (name.equals("Grid")) {
                                Log.e("Updated_at1", "Updated_at1" + BigImage);
                                GridAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A failed page is asked for again on the next scroll to the end.
                if (current_page > 1) {
                    // Example: if page 3 fails, current_page returns to 2 and preLast to 0, so the
                    // next scroll to the end asks for page 3 again. Page 1 is never lowered.
                    current_page--;
                }
                preLast = 0;
            }

        }
    }
}
