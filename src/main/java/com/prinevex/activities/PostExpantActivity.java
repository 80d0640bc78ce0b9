package com.prinevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinevex.R;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.fragments.TagClick;
import com.prinevex.fragments.TagSelectingTextview;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One post ("id"): its image, description with clickable #tags, date, owner and counts.
 */
public class PostExpantActivity extends BaseActivity implements View.OnClickListener, TagClick {

    private String mStrPostID = "";
    private JsonObject mPost = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_expant);
        mStrPostID = getIntent().getStringExtra("id");
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtReport).setOnClickListener(this);
        findViewById(R.id.layoutOwner).setOnClickListener(this);
        findViewById(R.id.txtLikes).setOnClickListener(this);
        findViewById(R.id.txtComments).setOnClickListener(this);
        findViewById(R.id.txtGifts).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtDescription)).setMovementMethod(LinkMovementMethod.getInstance());
        loadData();
    }

    @Override
    public void loadData() {
        if (!Utils.isConnectingToInternet(mContext)) return;
        showLoadingDialog();
        DataAPI dataAPI = APIService.createService(DataAPI.class, mContext);
        dataAPI.getFeed(mStrPostID, "images,likes,profile", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject post, Response response) {
                hideLoadingDialog();
                mPost = post;
                refreshPage();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                Utils.printDebug(mContext, error.getMessage());
            }
        });
    }

    @Override
    public void refreshPage() {
        JsonArray images = mPost.getAsJsonArray("images");
        if (images.size() > 0) {
            myDisplayImage((ImageView) findViewById(R.id.imgPost), images.get(images.size() - 1).getAsJsonObject().get("url").getAsString());
        }
        JsonObject profile = mPost.getAsJsonObject("profile");
        myDisplayRoundImage((ImageView) findViewById(R.id.imgAvatar), profile.get("avatar").getAsString());
        mySetTextView((TextView) findViewById(R.id.txtUserName), profile.get("username").getAsString());
        ((TextView) findViewById(R.id.txtDescription)).setText(new TagSelectingTextview().addClickablePart(
                mPost.get("description").getAsString(), this, 0, "#FF18AF90"), TextView.BufferType.SPANNABLE);
        mySetTextView((TextView) findViewById(R.id.txtDate), getFormattedDate(mPost.get("created_at").getAsLong()));
        ((TextView) findViewById(R.id.txtLikes)).setText(mPost.get("total_like").getAsString() + " Likes");
        ((TextView) findViewById(R.id.txtComments)).setText(mPost.get("total_comment").getAsString() + " Comments");
        ((TextView) findViewById(R.id.txtGifts)).setText(mPost.get("total_gift").getAsString() + " Gifts");
    }

    @Override
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    private void openScreen(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.start1, R.anim.start2);
    }

    @Override
    public void clickedTag(CharSequence tag) {
        openScreen(new Intent(mContext, HashTagActivity.class).putExtra("Description", tag.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                activityFinish();
                break;
            case R.id.txtReport:
                openScreen(new Intent(mContext, Report_Activity.class).putExtra("ID", mStrPostID));
                break;
            case R.id.layoutOwner:
                if (mPost != null) openScreen(new Intent(mContext, UserProfileFragment.class).putExtra("User_id", mPost.get("user_id").getAsString()));
                break;
            case R.id.txtLikes:
                openScreen(new Intent(mContext, LikesActivity.class).putExtra("ID", mStrPostID));
                break;
            case R.id.txtComments:
                openScreen(new Intent(mContext, CommentsActivity.class).putExtra("ID", mStrPostID).putExtra("CommentsId", "Hide"));
                break;
            case R.id.txtGifts:
                openScreen(new Intent(mContext, GiftActivity.class).putExtra("ID", mStrPostID));
                break;
        }
    }
}
