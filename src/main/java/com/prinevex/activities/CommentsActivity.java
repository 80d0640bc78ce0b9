package com.prinevex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.R;
import com.prinevex.Utlities.CommentUtilities;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The comments of a post ("ID") and a field to add one; "CommentsId" = "NotHide" opens it ready
 * to type, "Hide" with the keyboard hidden.
 */
public class CommentsActivity extends BaseActivity implements View.OnClickListener {

    private String mStrPostID = "";
    private ArrayList<CommentUtilities> mCommentList = new ArrayList<CommentUtilities>();
    private ListAdapter mListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        mStrPostID = getIntent().getStringExtra("ID");
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtSend).setOnClickListener(this);
        mListAdapter = new ListAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(mListAdapter);
        if ("NotHide".equals(getIntent().getStringExtra("CommentsId"))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            showKeyboard((EditText) findViewById(R.id.editComment));
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        loadData();
    }

    @Override
    public void loadData() {
        LikesActivity.loadRows(this, mStrPostID, "comments", new LikesActivity.RowsListener() {
            @Override
            public void onLoaded(JsonArray comments, JsonArray profiles) {
                mCommentList.clear();
                for (JsonElement element : comments) {
                    JsonObject comment = element.getAsJsonObject();
                    CommentUtilities info = new CommentUtilities();
                    info.setid(comment.get("id").getAsString());
                    info.setuserID(comment.get("user_id").getAsString());
                    info.setContent(comment.get("content").getAsString());
                    info.setcreated_at(comment.get("created_at").getAsString());
                    for (JsonElement profile : profiles) {
                        if (profile.getAsJsonObject().get("id").getAsString().equals(info.getUserID())) {
                            info.setUserName(profile.getAsJsonObject().get("username").getAsString());
                            info.setavator(profile.getAsJsonObject().get("avatar").getAsString());
                        }
                    }
                    mCommentList.add(info);
                }
                refreshPage();
            }
        });
    }

    @Override
    public void refreshPage() {
        findViewById(R.id.txtNoData).setVisibility(mCommentList.size() > 0 ? View.GONE : View.VISIBLE);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void activityFinish() {
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    private void doSend() {
        if (!Utils.isConnectingToInternet(mContext)) return;
        final EditText editComment = (EditText) findViewById(R.id.editComment);
        String strComment = editComment.getText().toString();
        if (strComment.length() == 0) {
            editComment.setError(getString(R.string.required_field));
            showKeyboard(editComment);
            return;
        }
        showLoadingDialog();
        DataAPI dataAPI = APIService.createService(DataAPI.class, mContext);
        dataAPI.createComment(mStrPostID, strComment, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject comment, Response response) {
                hideLoadingDialog();
                editComment.setText("");
                loadData();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showAlertDialog(getString(R.string.server_error) + "\n" + error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                activityFinish();
                break;
            case R.id.txtSend:
                doSend();
                break;
        }
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCommentList.size();
        }

        @Override
        public CommentUtilities getItem(int position) {
            return mCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.row_comment, parent, false);
            }
            CommentUtilities info = getItem(position);
            myDisplayRoundImage((ImageView) convertView.findViewById(R.id.imgAvatar), info.getavator());
            mySetTextView((TextView) convertView.findViewById(R.id.txtUserName), info.getuserName());
            mySetTextView((TextView) convertView.findViewById(R.id.txtContent), info.getcontent());
            mySetTextView((TextView) convertView.findViewById(R.id.txtDate), getFormattedDate(Long.parseLong(info.getcreated_at())));
            return convertView;
        }
    }
}
