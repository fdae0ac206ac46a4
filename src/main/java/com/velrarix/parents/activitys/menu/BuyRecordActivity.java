/*
 * Shows the purchase records page by page in a pull-to-refresh XListView. onCreate sends the first
 * request at offset 0 and sets up the list with an adapter over mRecordList. onRefresh and
 * onLoadMore set a mode flag, change the offset and ask again. The reply reaches onAPIDataSuccess,
 * and updataGroupList replaces or extends the shared list according to the flag. Load-more stays
 * enabled only while a full page of 20 arrives. A failure clears the flag and ends the pull
 * animation.
 */
package com.velrarix.parents.activitys.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.adapter.BuyRecordAdapter;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.BuyRecordDto;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.velrarix.parents.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuyRecordActivity extends BaseActivity implements ActivityListener,XListView.IXListViewListener{

    @Bind(R.id.buy_record_listview)
    XListView mBuyRecordListview;
    @Bind(R.id.rel_no_record)
    RelativeLayout mRelNoRecord;

    private UserConnecter mUserConnecter;
    /**
     * Offset of the next page in records, not a page number; it goes 0, 20, 40 as pages load.
     */
    private Integer pageIndex = 0;
    private Integer pageSize = 20;
    private List<BuyRecordDto> mRecordList = new ArrayList<>();
    private BuyRecordAdapter mAdapter;
    /**
     * At most one of these two flags is set at a time, and it lasts until its reply or failure
     * arrives. When neither is set, a reply is treated as the first load.
     */
    private boolean isRefresh = false;
    private boolean isMore = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_buy_record;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendBuyRecordRequest(pageIndex, pageSize);
        // Load-more stays off until a reply holds a full page.
        mBuyRecordListview.setPullLoadEnable(false);
        mBuyRecordListview.setPullRefreshEnable(true);
        mBuyRecordListview.setXListViewListener(this);
        // The stored refresh time is shown, with the current time as the default. Nothing in this
        // class writes that key.
        String time = SharedPreferencesUtils.getStringValueByKey("buy_record_refresh_time", "user_data", DateUtil.dateToString(new Date(),"HH:mm:ss"));
        mBuyRecordListview.setRefreshTime(time);
        // The adapter keeps this list object, so later updates change mRecordList in place and
        // then notify the adapter.
        mAdapter = new BuyRecordAdapter(this,mRecordList);
        mBuyRecordListview.setAdapter(mAdapter);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("BuyRecordRequestTag")) {
            List<BuyRecordDto> recordList = mUserConnecter.getRecordList();
            if (recordList!=null&&recordList.size()!=0){
                mBuyRecordListview.setVisibility(View.VISIBLE);
                mRelNoRecord.setVisibility(View.GONE);
            }else {
                // A null or empty reply becomes an empty list, so updataGroupList still runs and
                // turns load-more off. After a load-more the records already shown stay.
                recordList = new ArrayList<>();
                if (!isMore) {
                    mRelNoRecord.setVisibility(View.VISIBLE);
                    mBuyRecordListview.setVisibility(View.GONE);
                }
            }
            updataGroupList(recordList);

        }
    }

    /**
     * All three branches set load-more from the page size. For example, 20 records enable it and
     * 13 disable it. A refresh and the first load replace the list, while a load-more appends to
     * it. Only the refresh and load-more branches clear their flag and stop their animation.
     */
    private void updataGroupList(List<BuyRecordDto> list){
        if (isRefresh){
            if (list.size() < pageSize){
                mBuyRecordListview.setPullLoadEnable(false);
            }else {
                mBuyRecordListview.setPullLoadEnable(true);
            }
            mRecordList.clear();
            mRecordList.addAll(list);
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
            mBuyRecordListview.stopRefresh();
        }else if (isMore){
            if (list.size() < pageSize){
                mBuyRecordListview.setPullLoadEnable(false);
            }else {
                mBuyRecordListview.setPullLoadEnable(true);
            }
            mRecordList.addAll(list);
            mAdapter.notifyDataSetChanged();
            isMore = false;
            mBuyRecordListview.stopLoadMore();
        }else {
            if (list.size() < pageSize){
                mBuyRecordListview.setPullLoadEnable(false);
            }else {
                mBuyRecordListview.setPullLoadEnable(true);
            }
            mRecordList.clear();
            mRecordList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (requestTag.equals("BuyRecordRequestTag")) {
            SnackbarUtil.show(toolbar, error);
            // The pull ends, and a failed load-more asks for the same page next time.
            if (isRefresh) {
                isRefresh = false;
                mBuyRecordListview.stopRefresh();
            } else if (isMore) {
                isMore = false;
                // The offset goes back one page, for example from 40 to 20. The next onLoadMore
                // then moves it forward to 40 again.
                pageIndex = pageIndex - pageSize;
                mBuyRecordListview.stopLoadMore();
            }
        }
    }


    @Override
    public void onRefresh() {
        String time = SharedPreferencesUtils.getStringValueByKey("buy_record_refresh_time", "user_data", DateUtil.dateToString(new Date(),"HH:mm:ss"));
        mBuyRecordListview.setRefreshTime(time);
        isRefresh = true;
        // A refresh always starts again from the first page. The list is replaced once the reply
        // arrives.
        pageIndex = 0;
        mUserConnecter.sendBuyRecordRequest(pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        // The offset moves forward before the request is sent, for example from 0 to 20.
        pageIndex = pageIndex+pageSize;
        mUserConnecter.sendBuyRecordRequest(pageIndex,pageSize);
    }
}
