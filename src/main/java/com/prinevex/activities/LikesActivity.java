package com.prinevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.R;
import com.prinevex.Utlities.LIkeutilties;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Who liked a post ("ID"); a tap opens that user's profile.
 */
public class LikesActivity extends BaseActivity implements View.OnClickListener {

    private String mStrPostID = "";
    private ArrayList<LIkeutilties> mLikeList = new ArrayList<LIkeutilties>();
    private ListAdapter mListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        mStrPostID = getIntent().getStringExtra("ID");
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        mListAdapter = new ListAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(mListAdapter);
        loadData();
    }

    @Override
    public void loadData() {
        loadRows(this, mStrPostID, "likes", new RowsListener() {
            @Override
            public void onLoaded(JsonArray likes, JsonArray profiles) {
                mLikeList.clear();
                for (JsonElement element : profiles) {
                    JsonObject profile = element.getAsJsonObject();
                    LIkeutilties like = new LIkeutilties();
                    like.setid(profile.get("id").getAsString());
                    like.setusername(profile.get("username").getAsString());
                    like.setname(profile.get("name").getAsString());
                    like.setavatar(profile.get("avatar").getAsString());
                    mLikeList.add(like);
                }
                refreshPage();
            }
        });
    }

    public interface RowsListener {
        void onLoaded(JsonArray rows, JsonArray profiles);
    }

    /**
     * Loads a post's rows of one kind ("likes" or "comments") and the profiles of the users in them.
     */
    static void loadRows(final BaseActivity activity, String strPostID, final String strKind, final RowsListener listener) {
        if (!Utils.isConnectingToInternet(activity)) return;
        activity.showLoadingDialog();
        final DataAPI dataAPI = APIService.createService(DataAPI.class, activity);
        dataAPI.getFeed(strPostID, strKind, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject post, Response response) {
                final JsonArray rows = post.getAsJsonArray(strKind);
                String strIDs = "";
                for (JsonElement row : rows) {
                    strIDs += row.getAsJsonObject().get("user_id").getAsString() + ",";
                }
                if (rows.size() == 0) {
                    activity.hideLoadingDialog();
                    listener.onLoaded(rows, new JsonArray());
                    return;
                }
                dataAPI.getProfiles(strIDs, new Callback<JsonArray>() {
                    @Override
                    public void success(JsonArray profiles, Response response) {
                        activity.hideLoadingDialog();
                        listener.onLoaded(rows, profiles);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadFailed(activity, error);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                loadFailed(activity, error);
            }
        });
    }

    private static void loadFailed(BaseActivity activity, RetrofitError error) {
        activity.hideLoadingDialog();
        Utils.printDebug(activity, error.getMessage());
    }

    @Override
    public void refreshPage() {
        findViewById(R.id.txtNoData).setVisibility(mLikeList.size() > 0 ? View.GONE : View.VISIBLE);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            activityFinish();
        }
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLikeList.size();
        }

        @Override
        public LIkeutilties getItem(int position) {
            return mLikeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.row_explore, parent, false);
            }
            final LIkeutilties like = getItem(position);
            myDisplayRoundImage((ImageView) convertView.findViewById(R.id.imgAvatar), like.getavatar());
            mySetTextView((TextView) convertView.findViewById(R.id.txtName), like.getusername());
            mySetTextView((TextView) convertView.findViewById(R.id.txtUserName), like.getname());
            convertView.findViewById(R.id.layoutExplore1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserProfileFragment.class);
                    intent.putExtra("User_id", like.getID());
                    startActivity(intent);
                    overridePendingTransition(R.anim.start1, R.anim.start2);
                }
            });
            return convertView;
        }
    }
}
