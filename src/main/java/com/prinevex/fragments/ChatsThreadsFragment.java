/*
 * Shows the user's chat threads in a list backed by the shared Global.gThreadList, reloads that
 * list from the server and opens ChatActivity for a tapped thread. A load can start from view
 * creation (through initView), from resume, when the page becomes menu-visible, from
 * pull-to-refresh and from an "ACTION_REFRESH_CHATS" broadcast. Each successful load clears and
 * refills the shared list and then calls refreshPage. refreshPage switches between the list and
 * the no-data text and stops the refresh spinner. Each row shows the other participant, meaning
 * the first profile whose email differs from the signed-in user's, plus the thread date and a
 * preview of the last message.
 */
package com.prinevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.activities.ChatActivity;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.ProfileModel;
import com.prinevex.models.ThreadModel;
import com.prinevex.models.UserModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatsThreadsFragment extends BaseFragment implements View.OnClickListener {
    //// ************** Variable Section ************** ////

    // View Declare
    private TextView        mTxtNoData                  = null;
    /**
     * Rows come from the shared Global.gThreadList rather than from a list owned by this fragment.
     */
    private ListView        mListView                   = null;
    private ListAdapter     mListAdapter                = null;

    // Service Variable
    private RefreshChatsReceiver mReceiver = null;
    EditText EditText;
    private SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout RelativeEdit;
    /**
     * This field is static, so it is shared by every instance of this fragment.
     */
    static ChatsFragment fragmentChat;
    /**
     * Stores the given ChatsFragment in the static field, so the latest call replaces the value
     * for all instances; the returned fragment carries no arguments.
     */
    public static ChatsThreadsFragment newInstance(ChatsFragment fragmentChats) {
        ChatsThreadsFragment f = new ChatsThreadsFragment();
        fragmentChat = fragmentChats;

        Log.e("Resumw","Resumw");

        return f;
    }

    //// ************** View Setting Section ************** ////
    public ChatsThreadsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("reeee", "reeee");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chats_threads, container, false);
        Log.e("Resumw1","Resumw1");

        initView();

        return mRootView;
    }

    /**
     * initView re-registers the receiver, binds a fresh adapter and starts a load. The branch
     * below then loads again when the shared list is empty, or otherwise draws the cached threads
     * at once without waiting for the network.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        if(Global.gThreadList.size() == 0){
            loadData();
        }else{
            refreshPage();
        }
        refreshPage();
    }

    /**
     * Drops the receiver registered by the last initView, so the activity stops sending broadcasts
     * to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * The host pager calls this with true when this page becomes the current one, so the threads
     * are reloaded each time the user switches to this tab.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        Log.e("setMenuVisibility1","setMenuVisibility1");

        if (visible) {
            Log.e("setMenuVisibility","setMenuVisibility");
            loadData();
        }
    }

    /**
     * Registers a receiver for "ACTION_REFRESH_CHATS", binds the views, attaches a new adapter and
     * starts a load. mReceiver is replaced on every call, the one of the earlier call unregistered
     * first; onDestroy unregisters the last. Both go through the host activity, which stays the same
     * for the fragment's life (mContext is whichever activity last ran a fragment's commonInit).
     */
    public void initView() {
        if (mReceiver != null) getActivity().unregisterReceiver(mReceiver);
        mReceiver = new RefreshChatsReceiver();
        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_CHATS");
        getActivity().registerReceiver(mReceiver, intentFilter);

        mTxtNoData = (TextView) findViewById(R.id.txtNoData);
        mListView = (ListView) findViewById(R.id.listView);
        RelativeEdit = (RelativeLayout)findViewById(R.id.Realative);

        swipeRefreshLayout       = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RelativeEdit.setVisibility(View.GONE);

        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);
        // Pull-to-refresh sets the spinner and reloads. refreshPage clears the spinner after a
        // successful load; a failure or no connection clears it in loadData.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        swipeRefreshLayout.setRefreshing(true);
                                                        loadData();

                                                    }
                                                }
                        );
                    }
                }
        );
        loadData();

    }


    /**
     * Fetches all threads and replaces the shared list in place, so the adapter, which reads
     * gThreadList directly, sees the new contents. With no connection it stops the refresh
     * spinner and returns at once, and the current list stays as it is.
     */
    public void loadData() {
        // isConnectingToInternet is checked before any request; offline, nothing is sent and the
        // spinner is released so pull-to-refresh does not spin forever.
        if (Utils.isConnectingToInternet(mContext) == false) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // A service is created for each request, with mContext passed to APIService.
        DataAPI api = APIService.createService(DataAPI.class, mContext);
        api.getThreads(new Callback<ArrayList<ThreadModel>>() {
            @Override
            public void success(ArrayList<ThreadModel> list, Response response) {
                // Clearing and refilling keeps the same list object that the adapter reads, so
                // notifyDataSetChanged in refreshPage is enough to show the new rows.
                Global.gThreadList.clear();
                Global.gThreadList.addAll(list);
                refreshPage();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the loading dialog is hidden and the refresh spinner stopped; the list
                // keeps its prior state.
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                Utils.printDebug(null, retrofitError.getMessage());
            }
        });
    }

    /**
     * Shows the list only when the shared list has entries, and only then tells the adapter to
     * re-read it. With zero threads the list is hidden and the no-data text shown. The spinner is
     * stopped in both cases, which ends a pull-to-refresh started in initView.
     */
    public void refreshPage() {
        if (Global.gThreadList.size() > 0) {
            mTxtNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
            mTxtNoData.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Builds the chat intent from the tapped thread. ThreadID is always set. Name, avatar and id
     * come from the first participant whose email is not the signed-in user's. For example, with
     * participants [me, Ann], Ann's data is passed; if gMyUserInfo is null or no other participant
     * exists, only ThreadID goes.
     */
    private void gotoChatActivity(ThreadModel info) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("ThreadID", info.nThreadID);
        for (ProfileModel profileInfo: info.profileList) {
            if (Global.gMyUserInfo != null && profileInfo.strEmail.equals(Global.gMyUserInfo.strEmail) == false) {
                Log.e("info.nThreadID11","info.nThreadID11"+profileInfo.nID);
                intent.putExtra("ProfileName", profileInfo.strName);
                intent.putExtra("ProfileAvatar", profileInfo.strAvatar);
                // The id is sent as a String under "userid", so the receiving activity must read
                // it as a string extra.
                intent.putExtra("userid", Integer.toString(profileInfo.nID));
                break;
            }
        }

        startActivity(intent);
        // The custom enter/exit animations must be set right after startActivity to apply to this
        // transition.
        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
    }

    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch(nId) {

        }
    }

    /**
     * Reloads the threads when another component broadcasts "ACTION_REFRESH_CHATS"; it is
     * registered and replaced in initView.
     */
    private final class RefreshChatsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_REFRESH_CHATS")) {
                loadData();
            }
        }
    }
    /**
     * Fetches the users list and takes its first entry as the signed-in user, then redraws. An
     * empty result shows the "unable to get profile info" message. Offline, it returns without a
     * request.
     */
    public void loadData1() {
        if (Utils.isConnectingToInternet(mContext) == false) return;

        DataAPI api = APIService.createService(DataAPI.class, mContext);
        api.getUsers(new Callback<ArrayList<UserModel>>() {
            @Override
            public void success(ArrayList<UserModel> list, Response response) {
                Log.e("list","list"+list);
                if (list.size() > 0) {
                    // gMyUserInfo decides which participant a row and the chat intent show, so
                    // setting it changes every row after refreshPage.
                    Global.gMyUserInfo = list.get(0);

                    refreshPage();

                } else {
                    Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoadingDialog();
                Utils.printDebug(null, retrofitError.getMessage());
                Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
            }
        });
    }


///// ************** List Adapter ************** /////
    private class ListAdapter extends BaseAdapter {

        /**
         * The count reads the shared list directly, so it follows every clear/addAll done by
         * loadData.
         */
        @Override
        public int getCount() {
            return Global.gThreadList.size();
        }

        @Override
        public ThreadModel getItem(int position) {
            return Global.gThreadList.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the item id; ids are not stable across reloads.
            return arg0;
        }

        /**
         * Recycles rows through a ViewHolder kept in the view's tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            final ThreadModel info = getItem(position);
            if (convertView == null) {
                rowView = mContext.getLayoutInflater().inflate(R.layout.row_thread, parent, false);
                holder = new ViewHolder();
                holder.layoutThread = (LinearLayout) rowView.findViewById(R.id.layoutThread);
                holder.imgAvatar = (CircularImageView) rowView.findViewById(R.id.imgAvatar);
                holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
                holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
                holder.txtLastChat = (TextView) rowView.findViewById(R.id.txtLastChat);
                holder.Lastchat =(ImageView) rowView.findViewById(R.id.LastChatImage);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // The avatar and name come from the first participant who is not the signed-in user;
            // the loop stops at that match.
            for (ProfileModel profileInfo: info.profileList) {
                Log.e("profile.strEmail","profile.strEmail"+profileInfo.strEmail);
                if (Global.gMyUserInfo != null && profileInfo.strEmail.equals(Global.gMyUserInfo.strEmail) == false) {
                    myDisplayImage(holder.imgAvatar, profileInfo.strAvatar);
                    mySetTextView(holder.txtName, profileInfo.strName);
                    break;
                }
            }

            mySetTextView(holder.txtDate, getFormattedDate(info.nCreatedAt));

            // A thread with no last message shows an empty text preview and hides the preview
            // image.
            if (info.lastChat == null) {
                holder.Lastchat.setVisibility(View.GONE);
                holder.txtLastChat.setVisibility(View.VISIBLE);
                mySetTextView(holder.txtLastChat, "");
            } else {
                // Four fixed content codes are each shown as their own drawable instead of text;
                // any other content is shown as plain text. Every branch sets both views'
                // visibility because a recycled row may still carry the other state.
                if(info.lastChat.strContent.equals("0WyG1001")) {
                        holder.Lastchat.setVisibility(View.VISIBLE);
                        holder.txtLastChat.setVisibility(View.GONE);
                        holder.Lastchat.setImageResource(R.drawable.fivehun);

                }else if(info.lastChat.strContent.equals("0WyG1002")){
                        holder.Lastchat.setVisibility(View.VISIBLE);
                        holder.txtLastChat.setVisibility(View.GONE);
                        holder.Lastchat.setImageResource(R.drawable.thoundrm);

                }else if(info.lastChat.strContent.equals("0WyG1003")){
                        holder.Lastchat.setVisibility(View.VISIBLE);
                        holder.txtLastChat.setVisibility(View.GONE);
                        holder.Lastchat.setImageResource(R.drawable.fivethusand);

                }else if(info.lastChat.strContent.equals("0WyG1004")){
                   holder.Lastchat.setVisibility(View.VISIBLE);
                   holder.txtLastChat.setVisibility(View.GONE);
                   holder.Lastchat.setImageResource(R.drawable.tenthosand);

               }else{
                    holder.Lastchat.setVisibility(View.GONE);
                    holder.txtLastChat.setVisibility(View.VISIBLE);
                    mySetTextView(holder.txtLastChat, info.lastChat.strContent);

              }

           }

            // The listener is set again on every bind so a recycled row opens the thread now shown
            // in it, not the one it showed before.
            holder.layoutThread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoChatActivity(info);
                }
            });
            return rowView;
        }

        private class ViewHolder {
            public LinearLayout layoutThread;
            public CircularImageView imgAvatar;
            public  TextView txtName;
            public  TextView txtDate;
            public TextView txtLastChat;
            public ImageView Lastchat;
        }
    }
}
