package com.prinevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.activities.Edit_Activity;
import com.prinevex.global.Global;

/**
 * My profile: a header with my avatar, names and counters over a pager of my posts, my followers
 * and whom I follow.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    // Grid/list toggle, driven by ProfileListFeedFragment
    public static ImageView ListGrid = null;
    private ViewPager mViewPager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_profile, container, false);
        commonInit();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPage();
    }

    @Override
    public void initView() {
        ListGrid = (ImageView) findViewById(R.id.imgListGrid);
        findViewById(R.id.imgSettings).setOnClickListener(this);
        findViewById(R.id.txtPosts).setOnClickListener(this);
        findViewById(R.id.txtFollowers).setOnClickListener(this);
        findViewById(R.id.txtFollowing).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ProfileListFeedFragment.newInstance(ProfileFragment.this);
                    case 1:
                        return FollowerFragment.newInstance(ProfileFragment.this);
                    default:
                        return FollowingFragment.newInstance(Integer.toString(Global.gMyUserInfo.nID), ProfileFragment.this);
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshPage() {
        myDisplayRoundImage((ImageView) findViewById(R.id.imgAvatar), Global.gMyUserInfo.strAvatar);
        mySetTextView((TextView) findViewById(R.id.txtName), Global.gMyUserInfo.strName);
        mySetTextView((TextView) findViewById(R.id.txtUserName), Global.gMyUserInfo.strUserName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSettings:
                startActivity(new Intent(mContext, Edit_Activity.class));
                mContext.overridePendingTransition(R.anim.start1, R.anim.start2);
                break;
            case R.id.txtPosts:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.txtFollowers:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.txtFollowing:
                mViewPager.setCurrentItem(2);
                break;
        }
    }
}
