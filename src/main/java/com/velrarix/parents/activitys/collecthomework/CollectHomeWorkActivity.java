/*
 * Shows collected homework as a pull-to-refresh list grouped by creation day, fetched through
 * UserConnecter with a page size of 30. onCreate sends the first request at offset 0. onRefresh
 * and onLoadMore set isRefresh or isMore before sending, and the connector's callbacks
 * onAPIDataSuccess and onAPIDataFailure read those flags to end the matching pull. Each page's
 * items are merged into mListData, which keeps day groups across pages, and updataList copies it
 * into totalAllListData, the list the adapter was built with. Tapping a group header flips that
 * group's expanded flag and redraws.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.adapter.CollectHwListAdapter2;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.CollectHwListDto;
import com.velrarix.parents.model.app.CollecthwDto;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.velrarix.parents.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectHomeWorkActivity extends BaseActivity 
	implements ActivityListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

    @Bind(R.id.collect_hw_listview)
    XListView mCollectHwListview;
	
	private UserConnecter mUserConnecter;
	private boolean isRefresh = false;
	private boolean isMore = false;
	/**
	 * This is an item offset, not a page number. It moves in steps of pageSize (0, 30, 60) and is
	 * reset to 0 on refresh.
	 */
	private Integer pageIndex = 0;
	private Integer pageSize = 30;
	
	private CollectHwListAdapter2 mAdapter;
	/**
	 * Day groups built from every page loaded since the last refresh; new items are appended to
	 * their matching groups here.
	 */
	private List<CollectHwListDto> mListData = new ArrayList<CollectHwListDto>();
	/**
	 * This list is refilled in place rather than replaced, because it is the very object passed to
	 * the adapter in onCreate.
	 */
	private List<CollectHwListDto> totalAllListData = new ArrayList<CollectHwListDto>();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_collect_homework;
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("收作业");
		
		mUserConnecter = new UserConnecter(this, this);
		pageIndex = 0;
		Long curenttime = DateUtil.getTime()/1000L;
		mUserConnecter.sendCollectHomeWorkRequest(pageIndex, pageSize, curenttime);
		
		// Load-more stays off until a response yields more than 7 day groups; refresh is available
		// from the start.
		mCollectHwListview.setPullLoadEnable(false);
		mCollectHwListview.setPullRefreshEnable(true);
		mCollectHwListview.setXListViewListener(this);
        // The last refresh time is read from the user_data preferences under
        // collect_hw_refresh_time, falling back to the current time formatted as HH:mm:ss.
        String time = SharedPreferencesUtils.getStringValueByKey("collect_hw_refresh_time", "user_data", DateUtil.dateToString(new Date(), "HH:mm:ss")) ;
		mCollectHwListview.setRefreshTime(time);
		
		mAdapter = new CollectHwListAdapter2(this, totalAllListData, listener);
		mCollectHwListview.setAdapter(mAdapter);
		mCollectHwListview.setOnItemClickListener(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Responses for other request tags are ignored.
		if (requestTag.equals("CollectHomeWorkRequestTag")){
			List<CollecthwDto> collectList = mUserConnecter.getCollecthwList();
			// On an empty or null page, this ends whichever pull is in progress. After an empty
			// load-more, further loading is switched off. updataList then shows the groups so far
			// (none after a refresh) and clears the flags.
			if(collectList == null || collectList.size() == 0){
				collectList = new ArrayList<CollecthwDto>();
				if (isRefresh){
					mCollectHwListview.stopRefresh();
				}else if(isMore){
					mCollectHwListview.setPullLoadEnable(false);
					mCollectHwListview.stopLoadMore();
				}
				updataList(mListData);
				return;
			}

			if(collectList != null && collectList.size()>0){
				// Group the homework items by the day they were created
				for(int i=0;i<collectList.size();i++){
					CollecthwDto tempDto = collectList.get(i);
					// Appending "000" multiplies the numeric ctime by 1000 in string form before
					// it is parsed to a date; for example, "123" becomes "123000". A new group
					// also stores this padded string as its ctime.
					String itemCtime = tempDto.getCtime()+"000";
					Date itemDate = DateUtil.getlongDateToDate(itemCtime, "yyyyMMdd");
					// Items are compared by calendar day only, so items from different hours of
					// the same day share a group.
					String itemDay = DateUtil.dateToString(itemDate, "yyyyMMdd");
					if(mListData != null && mListData.size()>0){
						Boolean isHave = false;
						int index = 0;
						// Linear search over the existing groups. Each group's ctime is the padded
						// ctime of the item that created it, so both sides are parsed the same
						// way.
						for(int j=0;j<mListData.size();j++){
							String groupCtime = mListData.get(j).getCtime();
							Date groupDate = DateUtil.getlongDateToDate(groupCtime, "yyyyMMdd");
							String groupDay = DateUtil.dateToString(groupDate, "yyyyMMdd");
							if(groupDay.equals(itemDay)){
								isHave = true;
								index = j;
								break;
							}
						}
						
						if(isHave){
							mListData.get(index).getList().add(tempDto);
						}else{
							CollectHwListDto hwListDto = new CollectHwListDto();
							hwListDto.setCtime(itemCtime);
							List<CollecthwDto> tempList = new ArrayList<CollecthwDto>();
							tempList.add(tempDto);
							hwListDto.setList(tempList);
							// New groups start collapsed.
							hwListDto.setVisiable(false);
							mListData.add(hwListDto);
						}
					}else{
						// With no groups yet, this item opens the first group.
						CollectHwListDto dto = new CollectHwListDto();
						dto.setCtime(itemCtime);
						List<CollecthwDto> tempList = new ArrayList<CollecthwDto>();
						tempList.add(tempDto);
						dto.setList(tempList);
						dto.setVisiable(false);
                        mListData.add(dto);
					}
				}
				
				// For example, 30 items spread over 8 days enable load-more, while 30 items on 5
				// days leave it off.
				if (mListData.size()>7){
					mCollectHwListview.setPullLoadEnable(true);
				}
				updataList(mListData);
			}
		}
	}
	
	/**
	 * Copies the groups into the adapter's list, redraws, then ends whichever pull is running.
	 * isRefresh is checked first. The first load, with neither flag set, only redraws.
	 */
	private void updataList(List<CollectHwListDto> list){
		if(isRefresh){
			totalAllListData.clear();
			totalAllListData.addAll(list);
			
			// Clearing the flag matters: while it stays true, a later load-more response would
			// take the refresh branch instead.
			isRefresh = false;
			mAdapter.notifyDataSetChanged();
			mCollectHwListview.stopRefresh();
		}else if (isMore){
			// list already holds every loaded group, including earlier pages
			totalAllListData.clear();
			totalAllListData.addAll(list);
			mAdapter.notifyDataSetChanged();
			
			isMore = false;
			mCollectHwListview.stopLoadMore();
		}else{
			totalAllListData.clear();
			totalAllListData.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAPIDataFailure(String error,String requestTag) {
		if (requestTag.equals("CollectHomeWorkRequestTag")){
            SnackbarUtil.show(toolbar,error);
			// The pull ends, and a failed load-more asks for the same page next time.
			if (isRefresh){
				isRefresh = false;
				mCollectHwListview.stopRefresh();
			}else if (isMore){
				isMore = false;
				// For example, after a failed load at offset 60 the offset returns to 30, so the
				// next onLoadMore asks for 60 again.
				pageIndex = pageIndex - pageSize;
				mCollectHwListview.stopLoadMore();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		String time = SharedPreferencesUtils.getStringValueByKey("collect_hw_refresh_time", "user_data", DateUtil.dateToString(new Date(), "HH:mm:ss")) ;
		mCollectHwListview.setRefreshTime(time);
		
		// The flag is set before the request so the response callbacks know to stop the refresh
		// and replace the list.
		isRefresh = true;
		
		// Groups are cleared so the first page rebuilds them from scratch instead of merging into
		// stale days.
		mListData.clear();
		pageIndex = 0;
		Long curenttime = DateUtil.getTime()/1000L;
		mUserConnecter.sendCollectHomeWorkRequest(pageIndex, pageSize, curenttime);
	}
	
	@Override
	public void onLoadMore() {
		isMore = true;
		
		// The offset advances before the request; onAPIDataFailure steps it back if the request
		// fails.
		pageIndex = pageIndex + pageSize;
		Long curenttime = DateUtil.getTime()/1000L;
		mUserConnecter.sendCollectHomeWorkRequest(pageIndex, pageSize, curenttime);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * Header click handler shared with the adapter. It looks for expendIv inside the clicked view,
	 * reads the day group from that image's tag, flips its visiable flag and redraws. Clicks on
	 * views without that image or tag do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView expendIv = (ImageView) v.findViewById(R.id.expendIv);
            if (expendIv != null) {
            	CollectHwListDto dayGroup = (CollectHwListDto) expendIv.getTag();
            	if (dayGroup != null){
            		if (dayGroup.isVisiable()){
            			dayGroup.setVisiable(false);
            		}else{
            			dayGroup.setVisiable(true);
            		}
            		mAdapter.notifyDataSetChanged();
            	}
            }
        }
    };
}
