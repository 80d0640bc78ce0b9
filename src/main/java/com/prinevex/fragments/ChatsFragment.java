/*
 * Hosts two chat sub-pages, conversation threads and greetings, in a ViewPager below a two-label
 * tab strip with a sliding indicator bar. onCreateView inflates the layout and calls commonInit,
 * which runs initView, and setMenuVisibility repeats that whenever the fragment is shown again.
 * Selecting a page calls updateTabStatus, which recolours the labels, and scrolling calls
 * moveActiveTab, which slides the indicator one strip-width per page. Tapping a label goes through
 * onClick to updateTabStatus, which moves the pager and so drives the same callbacks.
 */
package com.prinevex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.activities.MainActivity;
import com.prinevex.views.ClickEffectImageView;

public class ChatsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These page indices are used by the adapter, the label switch and onClick. FRAG_CNT is both
     * the page count and the divisor that sizes the indicator.
     */
    private static final int FRAG_CHATS = 0;
    private static final int FRAG_GREETINGS = 1;
    private static final int FRAG_CNT = 2;

    public static ChatsFragment newInstance() {
        ChatsFragment fragment = new ChatsFragment();
        return fragment;
    }

    private MyPagerAdapter mPagerAdapter = null;
    private ViewPager mViewPager = null;

    private ImageView mImgActive = null;
    private int mCurPageIdx = 0;
    /**
     * mMoveStep is the indicator width in pixels and stays zero until the layout pass measures the
     * strip. mCurDeltaX is the last translation, so each animation starts where the previous one
     * ended.
     */
    private int mMoveStep = 0;
    private float mCurDeltaX = 0;
    ClickEffectImageView Camera;
    RelativeLayout relativeLayout1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chats, container, false);
        commonInit();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshPage() {

    }

    /**
     * commonInit runs each time the fragment becomes visible in its parent pager once its view
     * exists, so initView rebinds listeners and builds a new pager adapter each time.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && mRootView != null) {
            commonInit();
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.imgNewChat).setOnClickListener(this);
        findViewById(R.id.txtSubChats).setOnClickListener(this);
        findViewById(R.id.txtGreetings).setOnClickListener(this);

        // Initialize ViewPager
        mPagerAdapter = new MyPagerAdapter(this.getChildFragmentManager());
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs when a page becomes selected, whether from a swipe or from setCurrentItem.
                updateTabStatus(position);
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Adding positionOffset to position gives a fractional page index; halfway from
                // page 0 to page 1 gives 0.5.
                moveActiveTab((float)position + positionOffset);
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // This listener replaces the fragment itself as the listener on imgNewChat, so onClick
        // never receives this view. A tap here opens MainActivity with a custom transition.
        Camera = (ClickEffectImageView) findViewById(R.id.imgNewChat);
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.e("listString8","listString8");

                Intent i=new Intent(mContext,MainActivity.class);
                startActivity(i);

                // Called right after startActivity so the enter and exit animations apply to this
                // transition.
                mContext.overridePendingTransition(R.anim.start1,R.anim.start2);
            }
        });

        // Initialize active select tab
        mImgActive = (ImageView)findViewById(R.id.imgActiveSelect);
        // The strip has no width until it is laid out, so the sizing waits for a global layout
        // callback.
        ViewTreeObserver observer = mImgActive.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mImgActive.getLayoutParams();
                        // A 1080-pixel strip gives mMoveStep 540, so the bar covers exactly one
                        // label.
                        mMoveStep = (findViewById(R.id.layoutTab).getWidth() / FRAG_CNT);
                        layoutParams.width = mMoveStep;
                        mImgActive.setLayoutParams(layoutParams);
                        mImgActive.setBackgroundColor(getResources().getColor(R.color.green_color));
                        // Sized once the strip has its width; setLayoutParams asks for another layout.
                        if (mMoveStep > 0) mImgActive.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void moveActiveTab(float nOffset) {
        float nToDeltaX = nOffset * mMoveStep;
        // With mMoveStep 540 and offset 0.5, the bar animates from its last position to 270
        // pixels. setFillAfter keeps it there after the animation ends, because the translation is
        // not applied to the layout itself.
        TranslateAnimation anim = new TranslateAnimation(mCurDeltaX, nToDeltaX, 0, 0);
        anim.setFillAfter(true);
        // Each scroll callback starts a new one-second animation, which replaces the one in
        // progress.
        anim.setDuration(1000);
        mImgActive.startAnimation(anim);
        mCurDeltaX = nToDeltaX;
    }

    private void updateTabStatus(int newIdx) {
        // If any view in the activity holds focus, the soft keyboard is hidden before the page
        // switches.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        mCurPageIdx = newIdx;
        mViewPager.setCurrentItem(mCurPageIdx);
        int nNormalColor = getResources().getColor(R.color.main_text_color);
        int nSelectedColor = getResources().getColor(R.color.green_color);
        ((TextView)findViewById(R.id.txtSubChats)).setTextColor(nNormalColor);
        ((TextView)findViewById(R.id.txtGreetings)).setTextColor(nNormalColor);
        switch (mCurPageIdx) {
            case FRAG_CHATS:
                ((TextView)findViewById(R.id.txtSubChats)).setTextColor(nSelectedColor);
                break;
            case FRAG_GREETINGS:
                ((TextView)findViewById(R.id.txtGreetings)).setTextColor(nSelectedColor);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSubChats:
                // Tapping a label only moves the pager; the indicator then moves through the
                // scroll callbacks.
                updateTabStatus(FRAG_CHATS);
                break;
            case R.id.txtGreetings:
                updateTabStatus(FRAG_GREETINGS);
                break;
        }

    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager has no fragment for that position
     * yet, so each page is normally created once and then reused.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return FRAG_CNT;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            View view = getActivity().getCurrentFocus();
            switch (position) {
                case FRAG_CHATS:
                    Log.e("Check", "Check");
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The threads page receives this fragment as its parent reference.
                    fragment = ChatsThreadsFragment.newInstance(ChatsFragment.this);
                    break;
                case FRAG_GREETINGS:
                    Log.e("Check1", "Check1");
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    fragment = ChatsGreetingsFragment.newInstance();
                    break;
            }

            // The result stays null for any position other than the two pages, but getCount limits
            // requests to 0 and 1.
            return fragment;
        }
    }
}
