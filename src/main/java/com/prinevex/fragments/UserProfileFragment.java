/*
 * Screen for one user's profile, keyed by the "User_id" intent extra that onCreate reads. onCreate
 * wires the back and tab-label clicks and fills a three-page ViewPager with that user's feed and
 * two follow lists. It then calls loadData, whose getProfile reply fills the avatar and names in
 * the header. Back, by key or by button, goes through activityFinish, so both exits use the same
 * animation. ListGrid is static, so other classes reach the toggle of the most recently created
 * screen.
 */
package com.prinevex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.ImageUtil;
import com.prinevex.global.Utils;
import com.prinevex.models.ProfileModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Another user's profile ("User_id"): a header with their avatar and names over a pager of their
 * posts and follow lists.
 */
public class UserProfileFragment extends FragmentActivity implements View.OnClickListener {

    // Grid/list toggle, driven by UserListFeedFragment
    public static ImageView ListGrid = null;
    private ViewPager mViewPager = null;
    private String mStrUserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // getStringExtra returns null when the extra is missing, replacing the "" default; the
        // pages and the request then get null.
        mStrUserID = getIntent().getStringExtra("User_id");
        ListGrid = (ImageView) findViewById(R.id.imgListGrid);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtPosts).setOnClickListener(this);
        findViewById(R.id.txtFollowers).setOnClickListener(this);
        findViewById(R.id.txtFollowing).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only for a page it has not yet created, and tags each
        // page "android:switcher:<pager id>:<position>", which is how ChatTest finds them.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return UserListFeedFragment.newInstance(mStrUserID);
                    case 1:
                        return UserFollowerFragment.newInstance(mStrUserID);
                    default:
                        return UserFollowingFragment.newInstance(mStrUserID);
                }
            }
        });
        // The request is asynchronous, so the header views keep their layout values until the
        // reply arrives.
        loadData();
    }

    public void loadData() {
        DataAPI dataAPI = APIService.createService(DataAPI.class, this);
        dataAPI.getProfile(mStrUserID, new Callback<ProfileModel>() {
            // Retrofit delivers this callback on the main thread, so the views can be set
            // directly.
            @Override
            public void success(ProfileModel profile, Response response) {
                ImageUtil.displayRoundImage((ImageView) findViewById(R.id.imgAvatar), profile.strAvatar, null);
                ((TextView) findViewById(R.id.txtName)).setText(profile.strName);
                ((TextView) findViewById(R.id.txtUserName)).setText(profile.strUserName);
            }

            @Override
            public void failure(RetrofitError error) {
                // With the activity as context, the error is also shown as a toast.
                Utils.printDebug(UserProfileFragment.this, error.getMessage());
            }
        });
    }

    public void activityFinish() {
        finish();
        // This must follow finish so the given animations replace the default exit transition.
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    @Override
    public void onBackPressed() {
        activityFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                activityFinish();
                break;
            case R.id.txtPosts:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.txtFollowers:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.txtFollowing:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
