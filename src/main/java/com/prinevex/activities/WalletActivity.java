/*
 * Displays a wallet screen with a scrolling list of rows and buttons that open the add-money and
 * withdraw screens. initView wires the click handlers and the adapter, then loadData fills the
 * shared mDataList with twenty new TempInfo objects and refreshPage asks the adapter to redraw.
 * The inner adapter reads mDataList directly, so each change to the list has to be followed by
 * notifyDataSetChanged.
 */
package com.prinevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinevex.R;
import com.prinevex.global.Utils;
import com.prinevex.structures.TempInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView = null;
    private ListAdapter mListAdapter = null;
    /**
     * Shared by loadData and the adapter; it is created with the activity, so getCount never sees
     * null.
     */
    private List<TempInfo> mDataList = new ArrayList<TempInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);

        findViewById(R.id.txtAddMoney).setOnClickListener(this);
        findViewById(R.id.txtWithdrawMoney).setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter has to exist before loadData runs, because refreshPage calls
        // notifyDataSetChanged on it.
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);

        loadData();
    }

    @Override
    public void loadData() {
        // Clearing first makes repeated calls replace the rows rather than append, keeping exactly
        // 20 entries.
        mDataList.clear();
        for(int i = 0; i < 20; i++) {
            TempInfo info = new TempInfo();
            mDataList.add(info);
        }
        refreshPage();
    }

    @Override
    public void refreshPage() {
        // An empty list skips the adapter refresh and reports through Utils.printDebug instead.
        if(mDataList.size() > 0) {
            mListAdapter.notifyDataSetChanged();
        } else {
            Utils.printDebug(mContext, "No data has been found.");
        }
    }

    @Override
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                activityFinish();
                break;

            case R.id.txtAddMoney:
                startActivity(new Intent(this, AddMoneyActivity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
                break;

            case R.id.txtWithdrawMoney:
                // The withdraw button opens RoyltyActivity with the same forward transition as add
                // money.
                startActivity(new Intent(this, RoyltyActivity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
                break;
        }
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public TempInfo getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable when the list contents
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // row_wallet is inflated only when no recycled view is offered; the holder is stored
            // as the tag so recycled rows reuse it. The holder has no fields, so each row shows
            // the layout's static content.
            if(convertView == null) {
                convertView   = getLayoutInflater().inflate(R.layout.row_wallet, parent, false);
                holder        = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder        = (ViewHolder)convertView.getTag();
            }

            return convertView;
        }

        private class ViewHolder {

        }
    }
}
