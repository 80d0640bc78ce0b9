/*
 * Lists contacts that the server returns for the text in a search box, keeps them in the shared
 * Global.gExploreList, and lets the user open a chat with one. Typing non-empty text re-queries
 * the server. initView either searches or, when Global.gListUtils already has entries, draws the
 * cached gExploreList. Tapping a row opens a one-item menu; choosing it reuses a thread from
 * Global.gThreadList that already includes the contact, or asks the server to create one, and then
 * opens ChatActivity.
 */
package com.prinevex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.activities.ChatActivity;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.ProfileModel;
import com.prinevex.models.ThreadModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Contactsfragment extends BaseFragment implements View.OnClickListener {
    //// ************** Variable Section ************** ////

    // View Declare
    private TextView        mTxtNoData                      = null;

    /**
     * Rows come from the shared Global.gExploreList.
     */
    private ListView        mListView                       = null;
    private ListAdapter     mListAdapter                    = null;
    /**
     * Its current text is sent as the search word with each contacts request.
     */
    EditText  Searchedit;


    public static Contactsfragment newInstance() {
        Contactsfragment f = new Contactsfragment();

        return f;
    }

    //// ************** View Setting Section ************** ////
    public Contactsfragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the thread list; initView looks up its Search_edit box, list and
        // no-data text.
        mRootView = inflater.inflate(R.layout.fragment_chats_threads, container, false);
        commonInit();

        return mRootView;
    }

    /**
     * Binds the views, attaches a fresh adapter and the search watcher, then either runs the first
     * search or draws cached results.
     */
    public void initView() {

        mTxtNoData = (TextView) findViewById(R.id.txtNoData);
        Searchedit = (EditText)findViewById(R.id.Search_edit);
        mListView = (ListView) findViewById(R.id.listView);
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);


        Searchedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only non-empty text triggers a search. Each keystroke sends its own request, and
                // clearing the box leaves the last results on screen.
                if (s.length() != 0) {
                    Searchedit.getText().toString();

                    loadData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // With an empty Global.gListUtils a search runs with the box's current text. Otherwise the
        // current gExploreList is shown without any request.
        if(Global.gListUtils.size() ==0){
            Log.e("gListUtils.size()","gListUtils.size()");
            loadData();
        }else{
            Log.e("gListUtils.size()1","gListUtils.size()1");
            refreshPage();
        }


    }

    /**
     * Offline, it returns before the loading dialog appears. On success the shared list is
     * replaced in place. On failure the dialog is hidden and the previous results stay.
     */
    public void loadData() {
        if (Utils.isConnectingToInternet(mContext) == false) return;
        String Word = Searchedit.getText().toString();
        showLoadingDialog();
        DataAPI api = APIService.createService(DataAPI.class, mContext);
        api.getContacts(Word, new Callback<ArrayList<ProfileModel>>() {
            @Override
            public void success(ArrayList<ProfileModel> list, Response response) {
                hideLoadingDialog();
                // The list is refilled in place because the adapter reads this same object.
                Global.gExploreList.clear();
                Global.gExploreList.addAll(list);
                refreshPage();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoadingDialog();
                Utils.printDebug(null, retrofitError.getMessage());
            }
        });
    }

    /**
     * With results the list is shown and re-read; with zero results it is hidden and the no-data
     * text shown.
     */
    public void refreshPage() {
        if (Global.gExploreList.size() > 0) {
            mTxtNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
            mTxtNoData.setVisibility(View.VISIBLE);
        }
    }

    private void showMenu(final ProfileModel profileInfo) {
        // The menu has one entry, so index 0 is the only choice handled.
        final CharSequence[] items = {getString(R.string.start_chat)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.select));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                if(item == 0) {
                    createThread(profileInfo);
                }
            }
        });
        builder.show();
    }

    /**
     * Looks for an existing thread before creating one. The first thread in gThreadList that has a
     * participant with the contact's nID is opened, with no request. For example, contact id 7
     * matches any thread listing a profile with nID 7.
     */
    private void createThread(final ProfileModel profileInfo) {
        for (ThreadModel threadInfo: Global.gThreadList) {
            for (ProfileModel subProfileInfo: threadInfo.profileList) {
                if (subProfileInfo.nID == profileInfo.nID) {
                    gotoChatActivity(profileInfo, threadInfo);
                    return;
                }
            }
        }

        // The connection check comes after the local search, so an existing thread opens even
        // offline.
        if (Utils.isConnectingToInternet(mContext) == false) return;

        showLoadingDialog();

        DataAPI api = APIService.createService(DataAPI.class, mContext);
        // The thread returned by the server is passed straight to the chat; it is not added to
        // Global.gThreadList here.
        api.createThreads(profileInfo.nID, new Callback<ThreadModel>() {
            @Override
            public void success(ThreadModel info, Response response) {
                hideLoadingDialog();
                gotoChatActivity(profileInfo, info);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoadingDialog();
                Utils.printDebug(mContext, retrofitError.getMessage());
            }
        });
    }

    /**
     * Like the thread list, passes the thread id and the contact's name, avatar and id ("userid").
     */
    private void gotoChatActivity(ProfileModel profileInfo, ThreadModel threadInfo) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("ThreadID", threadInfo.nThreadID);
        intent.putExtra("ProfileName", profileInfo.strName);
        intent.putExtra("ProfileAvatar", profileInfo.strAvatar);
        intent.putExtra("userid", Integer.toString(profileInfo.nID));
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
    }


    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch(nId) {

        }
    }


///// ************** List Adapter ************** /////
    private class ListAdapter extends BaseAdapter {

        /**
         * Reads the shared search results directly, so the count changes as soon as loadData
         * refills them.
         */
        @Override
        public int getCount() {
            return Global.gExploreList.size();
        }

        @Override
        public ProfileModel getItem(int position) {
            return Global.gExploreList.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses row views through a ViewHolder kept in the tag. Each bind sets the round avatar,
         * display name and user name, and rebinds the click so it opens the menu for the contact
         * now in that row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            final ProfileModel info = getItem(position);
            if (convertView == null) {
                rowView = mContext.getLayoutInflater().inflate(R.layout.row_explore, parent, false);
                holder = new ViewHolder();
                holder.layoutExplore = (LinearLayout) rowView.findViewById(R.id.layoutExplore1);
                holder.imgAvatar = (ImageView) rowView.findViewById(R.id.imgAvatar);
                holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
                holder.txtUserName = (TextView) rowView.findViewById(R.id.txtUserName);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            myDisplayRoundImage(holder.imgAvatar, info.strAvatar);

            mySetTextView(holder.txtName, info.strName);

            mySetTextView(holder.txtUserName, info.strUserName);

            holder.layoutExplore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenu(info);
                }
            });
            return rowView;
        }

        private class ViewHolder {
            public LinearLayout layoutExplore;
            public ImageView imgAvatar;
            public TextView txtName;
            public TextView txtUserName;
        }
    }
}
