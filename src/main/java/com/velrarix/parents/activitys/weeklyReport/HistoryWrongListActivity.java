/*
 * Shows one subject's wrong answers, grouped by the day they were corrected, in a list with
 * pull-to-refresh. onCreate asks for the subject list, and the subject callback then requests
 * wrong answers for the first subject. Later refreshes, load-more and the subject popup send the
 * same request with the current gid, sid and row offset. Each response is folded by assemblyData
 * into day groups kept in totalListData. updataList then copies those groups into
 * totalAllListData, the list the adapter reads. The isRefresh and isMore flags record which pull
 * is in flight, so its indicator can be stopped when a result or an error comes back.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.adapter.HistoryWrongListAdapter2;
import com.velrarix.parents.adapter.PopSubjectAdapter;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.HistoryWrongDataDto;
import com.velrarix.parents.model.app.HistoryWrongListDto;
import com.velrarix.parents.model.app.ReportSubjectDto;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.velrarix.parents.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*错题集页面*/
public class HistoryWrongListActivity extends BaseActivity implements ActivityListener, XListView.IXListViewListener {

    //错题列表
    @Bind(R.id.history_wrong_listview)
    XListView mHistoryWrongListview;

    private UserConnecter mUserConnecter;
    private List<ReportSubjectDto> mSubjectList;
    /**
     * Ids taken from the chosen ReportSubjectDto and sent with every wrong-list request. They stay
     * null until the subject list arrives or a subject is picked.
     */
    private String gid;
    private String sid;

    private HistoryWrongListAdapter2 mAdapter;

    /*按日期汇总后的数据*/
    private List<HistoryWrongDataDto> totalListData = new ArrayList<>();
    /*列表显示的数据*/
    private List<HistoryWrongDataDto> totalAllListData = new ArrayList<>();
    /*请求分页的数据*/
    private Integer pageIndex = 0;
    /**
     * pageIndex is a row offset, not a page number. It steps by pageSize, so requests go out with
     * offsets 0, 30, 60 and so on.
     */
    private Integer pageSize = 30;


    /**
     * Set by onRefresh and onLoadMore, and cleared by updataList or the failure callback. When a
     * response comes back, at most one of them is handled, and refresh is checked first.
     */
    private boolean isRefresh = false;
    private boolean isMore = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wrong_topic;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText("错题集");
        // This activity is the listener, so request results return through onAPIDataSuccess and
        // onAPIDataFailure, told apart by their request tag.
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendReportSubjectRequest();
        showBtnRight(true);
        getRighBtn().setText("科目");
        getRighBtn().setOnClickListener(rightListener);

        // Runs before the subject list has arrived, so this first request goes out with gid and
        // sid still null. The subject callback then sends a request for the first subject.
        initData();

        mHistoryWrongListview.setPullLoadEnable(false);
        mHistoryWrongListview.setPullRefreshEnable(true);
        mHistoryWrongListview.setXListViewListener(this);
        // The last refresh time is read from the user_data preferences. If none is stored, it
        // falls back to the current clock time as HH:mm:ss.
        String time = SharedPreferencesUtils.getStringValueByKey("history_wrong_refresh_time", "user_data", DateUtil.dateToString(new Date(), "HH:mm:ss"));
        mHistoryWrongListview.setRefreshTime(time);

        // The adapter holds totalAllListData itself, so updataList changes that list in place and
        // calls notify instead of building a new adapter.
        mAdapter = new HistoryWrongListAdapter2(this, totalAllListData, listener);
        mHistoryWrongListview.setAdapter(mAdapter);

    }


    /**
     * 拉取数据
     */
    private void initData() {
        totalListData.clear();
        pageIndex = 0;
        // The request time sent is DateUtil.getTime() divided by 1000, the same scale that
        // onRefresh and onLoadMore use.
        Long currenttime = DateUtil.getTime() / 1000L;
        mUserConnecter.sendHistoryWrongListRequest(gid, sid, pageIndex, pageSize, currenttime);
    }


    /*接口成功回调*/
    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("ReportSubjectRequestTag")) {
            mSubjectList = mUserConnecter.getReportSubjectList();
            if (mSubjectList != null && mSubjectList.size() > 0) {
                // Only the offset is reset here. The first subject in the list becomes the default
                // gid and sid.
                pageIndex = 0;
                //默认请求第一个科目
                Long curenttime = DateUtil.getTime() / 1000L;
                gid = mSubjectList.get(0).getGid();
                sid = mSubjectList.get(0).getSid();
                mUserConnecter.sendHistoryWrongListRequest(gid, sid, pageIndex, pageSize, curenttime);
            }
        } else if (requestTag.equals("HistoryWrongListRequestTag")) {
            List<HistoryWrongListDto> list = mUserConnecter.getHistoryWrongList();
            // For an empty page, stop the active indicator. After a load-more that returns
            // nothing, pulling for more is turned off. updataList then shows the groups so far
            // (none for a new subject or a refresh) and clears the flags.
            if (list == null || list.size() == 0) {
                list = new ArrayList<>();
                if (isRefresh) {
                    mHistoryWrongListview.stopRefresh();
                } else if (isMore) {
                    mHistoryWrongListview.setPullLoadEnable(false);
                    mHistoryWrongListview.stopLoadMore();
                }
                updataList(totalListData);
            }
            // Only a non-empty page reaches assemblyData. An empty page has already been handled
            // above.
            if (list != null && list.size() > 0) {
                assemblyData(list);
            }
        }
    }

    /**
     * 按批改日期汇总错题
     * @param list 接口返回的错题
     */
    private void assemblyData(List<HistoryWrongListDto> list){
        HistoryWrongListDto tempDto;
        HistoryWrongDataDto totalDto;
        for (int i = 0;i<list.size();i++){
            tempDto = list.get(i);
            // Appending "000" multiplies the decimal time string by 1000 before it is parsed. The
            // day key is that time formatted as yyyyMMdd.
            String itemCorrecttime = tempDto.getCorrecttime() + "000";
            String itemDay = DateUtil.dateToString(DateUtil.getlongDateToDate(itemCorrecttime, "yyyyMMdd"), "yyyyMMdd");
            if (totalListData != null && totalListData.size() > 0) {
                boolean isHave = false;
                int index = 0;
                // Linear search for an existing group with the same day key. Group times were
                // stored with "000" already appended, so they parse the same way as the item time.
                for (int j = 0;j<totalListData.size();j++){
                    String groupDay = DateUtil.dateToString(DateUtil.getlongDateToDate(totalListData.get(j).getCorrecttime(), "yyyyMMdd"), "yyyyMMdd");
                    if (itemDay.equals(groupDay)){
                        isHave = true;
                        index = j;
                        break;
                    }
                }
                if (isHave){
                    totalListData.get(index).getHistoryWrongList().add(tempDto);
                }else {
                    // A new day group starts collapsed, takes its name from its first item and
                    // holds that item as its only entry.
                    totalDto = new HistoryWrongDataDto();
                    totalDto.setCorrecttime(itemCorrecttime);
                    totalDto.setName(tempDto.getName());
                    totalDto.setVisiable(false);
                    List<HistoryWrongListDto> tempList = new ArrayList<>();
                    tempList.add(tempDto);
                    totalDto.setHistoryWrongList(tempList);
                    totalListData.add(totalDto);
                }
            }else {
                // The same group creation as above, used for the first item when no groups exist
                // yet.
                totalDto = new HistoryWrongDataDto();
                totalDto.setCorrecttime(itemCorrecttime);
                totalDto.setName(tempDto.getName());
                totalDto.setVisiable(false);
                List<HistoryWrongListDto> tempList = new ArrayList<>();
                tempList.add(tempDto);
                totalDto.setHistoryWrongList(tempList);
                totalListData.add(totalDto);
            }
            // Load-more is switched on once there are more than seven groups, for example when the
            // eighth distinct day appears. Nothing in this method switches it off again.
            if (totalListData.size()>7){
                mHistoryWrongListview.setPullLoadEnable(true);
            }
            // Runs once per item, not once per page. So the first call ends the active pull and
            // clears its flag, and later calls take updataList's plain branch.
            updataList(totalListData);
        }

    }

    /**
     * The shown data is replaced by the groups of every page loaded so far. Refresh also stops the
     * refresh indicator, load-more the footer.
     */
    private void updataList(List<HistoryWrongDataDto> list) {
        if (isRefresh) {
            totalAllListData.clear();
            totalAllListData.addAll(list);
            isRefresh = false;
            mAdapter.notifyDataSetChanged();
            mHistoryWrongListview.stopRefresh();
        } else if (isMore) {
            totalAllListData.clear();
            totalAllListData.addAll(list);
            mAdapter.notifyDataSetChanged();
            isMore = false;
            mHistoryWrongListview.stopLoadMore();
        } else {
            totalAllListData.clear();
            totalAllListData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    /*接口失败回调*/
    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (requestTag.equals("ReportSubjectRequestTag")) {
            SnackbarUtil.show(toolbar, error);
        } else if (requestTag.equals("HistoryWrongListRequestTag")) {
            SnackbarUtil.show(toolbar, error);
            // The pull ends, and a failed load-more asks for the same page next time.
            if (isRefresh) {
                isRefresh = false;
                mHistoryWrongListview.stopRefresh();
            } else if (isMore) {
                isMore = false;
                // Steps back by one pageSize, for example from an offset of 60 to 30.
                pageIndex = pageIndex - pageSize;
                mHistoryWrongListview.stopLoadMore();
            }
        } else {
            SnackbarUtil.show(toolbar, error);
        }
    }

    @Override
    public void onRefresh() {
        String time = SharedPreferencesUtils.getStringValueByKey("history_wrong_refresh_time", "user_data", DateUtil.dateToString(new Date(), "HH:mm:ss"));
        mHistoryWrongListview.setRefreshTime(time);
        isRefresh = true;
        // Groups are rebuilt from scratch at offset 0. The list on screen keeps its old groups
        // until the response reaches updataList.
        totalListData.clear();
        pageIndex = 0;
        Long currenttime = DateUtil.getTime() / 1000L;
        mUserConnecter.sendHistoryWrongListRequest(gid, sid, pageIndex, pageSize, currenttime);
    }

    @Override
    public void onLoadMore() {
        // Groups are not cleared here, so rows from the next page merge into existing day groups,
        // and a day split across two pages ends up as one group. The offset moves forward by
        // pageSize, for example from 0 to 30.
        isMore = true;
        //加载更多
        pageIndex = pageIndex + pageSize;
        Long currenttime = DateUtil.getTime() / 1000L;
        mUserConnecter.sendHistoryWrongListRequest(gid, sid, pageIndex, pageSize, currenttime);
    }


    /*弹出科目选择框*/

    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new popup is inflated on every tap and anchored to the right toolbar button. If
            // the subject list has not loaded yet, it opens with an empty list.
            View view = getLayoutInflater().inflate(R.layout.pop_select_subject, null);
            ListView popListview = (ListView) view.findViewById(R.id.pop_select_subject);
            final SubjectPopWindow mpopWindow = new SubjectPopWindow(HistoryWrongListActivity.this,view);
            mpopWindow.showPopupWindow(getRighBtn());

            if (mSubjectList != null && mSubjectList.size() > 0) {
                PopSubjectAdapter madapter = new PopSubjectAdapter(HistoryWrongListActivity.this, mSubjectList);
                popListview.setAdapter(madapter);
                popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv = (TextView) view.findViewById(R.id.tv_pop_report_subject);
                        if (tv != null) {
                            // The subject is read from the row's text view tag. Picking it
                            // switches gid and sid and reloads from offset 0 with both flags
                            // false, so updataList takes its plain branch.
                            ReportSubjectDto dto = (ReportSubjectDto) tv.getTag();
                            if (dto != null) {
                                gid = dto.getGid();
                                sid = dto.getSid();

                                initData();
                            }
                            //消失
                            mpopWindow.dismiss();
                        }
                    }
                });
            }
        }
    };


    /**
     * 展开或收起某一天的错题
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView arrowIv = (ImageView) v.findViewById(R.id.image_arrow);
            if (arrowIv != null) {
                // This group is the same instance held in totalListData and totalAllListData,
                // because addAll copies references. So toggling it here keeps the expanded state
                // until the groups are rebuilt.
                HistoryWrongDataDto dayGroup = (HistoryWrongDataDto) arrowIv.getTag();
                if (dayGroup != null) {
                    if (dayGroup.isVisiable()) {
                        dayGroup.setVisiable(false);
                    } else {
                        dayGroup.setVisiable(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    };
}
