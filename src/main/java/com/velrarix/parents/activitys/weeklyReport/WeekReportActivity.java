/*
 * Shows a weekly report for one subject at a time: average completion and correctness texts, each
 * with a comparison to the previous week, plus two line charts of per-day values. Data arrives
 * through two requests on the UserConnecter. Each request reports back to onAPIDataSuccess or
 * onAPIDataFailure with a tag. The subject request fills the grid and then triggers a weekly
 * request for the first subject, and the weekly reply fills the texts and charts. Tapping a grid
 * cell selects that subject and sends a new weekly request, while the right toolbar button calls
 * IntentsUtils.enterHistoryWrongListActivity and hides the report until the page resumes.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.utils.StringUtil;
import com.velrarix.lib.utils.SystemUtil;
import com.velrarix.lib.view.NoScrollGridView;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.adapter.ReportSubjectAdapter;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.Complection;
import com.velrarix.parents.model.app.Correct;
import com.velrarix.parents.model.app.Report;
import com.velrarix.parents.model.app.ReportSubjectDto;
import com.velrarix.parents.model.app.WeekCompletion;
import com.velrarix.parents.model.app.WeekCorrect;
import com.velrarix.parents.model.app.WeeklyCompletionAndCotrrect;
import com.velrarix.parents.model.app.WeeklyReportDto;
import com.velrarix.parents.utils.IntentsUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * 周报告页面
 */
public class WeekReportActivity extends BaseActivity implements ActivityListener, AdapterView.OnItemClickListener {

    /**
     * Filled by WeekReportActivity$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.weekly_report_subject_gridview)
    NoScrollGridView mSubjectGridview;
    @Bind(R.id.weekly_average_completion)
    TextView mWeeklyAverageCompletion;
    @Bind(R.id.completion_compare_last_week)
    TextView mCompletionCompareLastWeek;
    @Bind(R.id.weekly_average_correct)
    TextView mWeeklyAverageCorrect;
    @Bind(R.id.correct_compare_last_week)
    TextView mCorrectCompareLastWeek;
    @Bind(R.id.completion_broken_view)
    LinearLayout mCompletionBrokenView;
    @Bind(R.id.correct_broken_view)
    LinearLayout mCorrectBrokenView;
    @Bind(R.id.weekly_report)
    LinearLayout mWeeklyReport;


    /**
     * Working copy of the subjects shown in the grid, owned by this activity and handed to the
     * adapter. Its state flags decide which cell counts as selected, with 0 for the selected one
     * and 1 for the others.
     */
    private List<ReportSubjectDto> mReportSubjectList = new ArrayList<ReportSubjectDto>();
    private UserConnecter mUserConnecter;
    private ReportSubjectAdapter mSubjectAdapter;
    /**
     * Latest weekly response and its parts. Each success with the weekly tag overwrites them, and
     * mReport must be set before showBrokenView runs because the charts read it.
     */
    private WeeklyReportDto mWeeklyReportDto;
    private WeeklyCompletionAndCotrrect weekComAndCorrectDto;
    private WeekCompletion mWeekCompletion;
    private WeekCorrect mWeekCorrect;
    private Report mReport;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_weekly_report;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate, so binding has to be done by then.
        // The subject request goes out first, and everything else on the page follows from its
        // reply.
        super.onCreate(savedInstanceState);
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendReportSubjectRequest();
        mWeeklyReport.setVisibility(View.VISIBLE);
        showBtnRight(true);
        // The shared right toolbar button is given this page's own text and click handler.
        getRighBtn().setText("错题集");
        getRighBtn().setOnClickListener(rightlistener);

    }

    @Override
    protected void onResume() {
        // Makes the report visible again after the right button hid it before leaving for the
        // other page.
        mWeeklyReport.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("ReportSubjectRequestTag")) {
            List<ReportSubjectDto> reporList = mUserConnecter.getReportSubjectList();
            initSubjectData(reporList);
        } else if (requestTag.equals("WeeklyReportRequestTag")) {
            mWeeklyReportDto = mUserConnecter.getWeeklyReportDto();
            if (mWeeklyReportDto != null) {
                // getData supplies the averages and comparisons, while getReport supplies the
                // per-day values that showBrokenView reads later through mReport.
                weekComAndCorrectDto = mWeeklyReportDto.getData();
                mWeekCompletion = weekComAndCorrectDto.getWeek_completion();
                mWeekCorrect = weekComAndCorrectDto.getWeek_correct();
                mReport = mWeeklyReportDto.getReport();
                String comparedStr = mWeekCompletion.getCompared();
                // Until a comparison below says otherwise, no data is shown, so an empty or other
                // comparison leaves no figures of the subject shown before.
                mCompletionCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                mWeeklyAverageCompletion.setText("--");
                mCompletionCompareLastWeek.setText("--");
                // Example: compared "进步" with average "85" shows 85 and 进步 in green, and "下降" with
                // "60" shows 60 and 下降 in red. "下降" with average "0" keeps the dashes, but "0.0"
                // does not equal "0" and is shown. Any other non-empty compared value only reaches
                // the empty-average check, and either way the dashes written above remain.
                if (StringUtil.notEmpty(comparedStr)) {
                    if (comparedStr.equals("下降")&&mWeekCompletion.getCompletion_avg().equals("0")){
                        mCompletionCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                        mWeeklyAverageCompletion.setText("--");
                        mCompletionCompareLastWeek.setText("--");
                    }else {
                        if (comparedStr.equals("进步")) {
                            mCompletionCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                            mWeeklyAverageCompletion.setText(mWeekCompletion.getCompletion_avg());
                            mCompletionCompareLastWeek.setText(comparedStr);
                        } else if (comparedStr.equals("下降")) {
                            mCompletionCompareLastWeek.setTextColor(getResources().getColor(R.color.report_red));
                            mWeeklyAverageCompletion.setText(mWeekCompletion.getCompletion_avg());
                            mCompletionCompareLastWeek.setText(comparedStr);
                        } else if (StringUtil.isEmpty(mWeekCompletion.getCompletion_avg())) { //没有数据的情况下
                            mCompletionCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                            mWeeklyAverageCompletion.setText("--");
                            mCompletionCompareLastWeek.setText("--");
                        }
                    }

                }
                // The correctness texts follow the same rules as completion above, using
                // getCorrect_avg in place of getCompletion_avg.
                String correntCompare = mWeekCorrect.getCompared();
                mCorrectCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                mWeeklyAverageCorrect.setText("--");
                mCorrectCompareLastWeek.setText("--");
                if (StringUtil.notEmpty(correntCompare)) {
                    if (correntCompare.equals("下降")&&mWeekCorrect.getCorrect_avg().equals("0")){
                        mCorrectCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                        mWeeklyAverageCorrect.setText("--");
                        mCorrectCompareLastWeek.setText("--");
                    }else {
                        if (correntCompare.equals("进步")) {
                            mCorrectCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                            mWeeklyAverageCorrect.setText(mWeekCorrect.getCorrect_avg());
                            mCorrectCompareLastWeek.setText(correntCompare);
                        } else if (correntCompare.equals("下降")) {
                            mCorrectCompareLastWeek.setTextColor(getResources().getColor(R.color.report_red));
                            mWeeklyAverageCorrect.setText(mWeekCorrect.getCorrect_avg());
                            mCorrectCompareLastWeek.setText(correntCompare);
                        } else if (StringUtil.isEmpty(mWeekCorrect.getCorrect_avg())) { //没有数据的情况下
                            mCorrectCompareLastWeek.setTextColor(getResources().getColor(R.color.report_green));
                            mWeeklyAverageCorrect.setText("--");
                            mCorrectCompareLastWeek.setText("--");
                        }
                    }

                }

                // Charts are drawn only when the weekly DTO is non-null; a null result leaves the
                // old charts in place. A day value that is not a number leaves both charts empty.
                try {
                    showBrokenView();
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void showBrokenView() {
        // Clearing both containers first makes each weekly response replace the charts instead of
        // adding a second pair beside them.
        mCompletionBrokenView.removeAllViews();
        mCorrectBrokenView.removeAllViews();
        List<Double> xValue = new ArrayList<Double>();
        double screenW = SystemUtil.getScreenW(this);
        Log.e("屏幕的宽度",screenW+"");
        // Example: a screen width of 1080 gives (1080 - 40) / 7 ≈ 148.57. The seven x positions
        // are then 148.57, 297.14 and so on up to 1040, one per weekday from Monday on.
        double segmentWidth = (screenW - 40) / 7; //把横坐标7等分
        xValue.add(segmentWidth);
        xValue.add(segmentWidth * 2);
        xValue.add(segmentWidth * 3);
        xValue.add(segmentWidth * 4);
        xValue.add(segmentWidth * 5);
        xValue.add(segmentWidth * 6);
        xValue.add(segmentWidth * 7);

        //纵坐标的值
        Complection complection = mReport.getCompletion();
        Correct correct = mReport.getCorrect();
        List<Double> ycomplectionValue = new ArrayList<Double>();
        // Each day's value arrives as a string. parseDouble throws NumberFormatException on a
        // non-numeric one and NullPointerException on null, and the caller catches both. Index 0
        // is Monday and index 6 is Sunday, matching the x positions.
        ycomplectionValue.add(0, Double.parseDouble(complection.getMon()));
        ycomplectionValue.add(1, Double.parseDouble(complection.getTue()));
        ycomplectionValue.add(2, Double.parseDouble(complection.getWed()));
        ycomplectionValue.add(3, Double.parseDouble(complection.getThur()));
        ycomplectionValue.add(4, Double.parseDouble(complection.getFri()));
        ycomplectionValue.add(5, Double.parseDouble(complection.getSat()));
        ycomplectionValue.add(6, Double.parseDouble(complection.getSun()));

        List<Double> ycorrectValue = new ArrayList<Double>();
        ycorrectValue.add(0, Double.parseDouble(correct.getMon()));
        ycorrectValue.add(1, Double.parseDouble(correct.getTue()));
        ycorrectValue.add(2, Double.parseDouble(correct.getWed()));
        ycorrectValue.add(3, Double.parseDouble(correct.getThur()));
        ycorrectValue.add(4, Double.parseDouble(correct.getFri()));
        ycorrectValue.add(5, Double.parseDouble(correct.getSat()));
        ycorrectValue.add(6, Double.parseDouble(correct.getSun()));


        // Both chart builders get the same x list, once through setXvalue and once as an argument.
        // Each returned GraphicalView is added to its emptied container, the completion chart
        // first.
        CompletionViewImp mCompletionViewImp = new CompletionViewImp();
        mCompletionViewImp.setXvalue(xValue);
        GraphicalView completionView = mCompletionViewImp.getChartGraphicalView(this, xValue, ycomplectionValue);
        mCompletionBrokenView.addView(completionView);

        CorrectViewImp mCorrectViewImp = new CorrectViewImp();
        mCorrectViewImp.setXvalue(xValue);
        GraphicalView correntView = mCorrectViewImp.getChartGraphicalView(this, xValue, ycorrectValue);
        mCorrectBrokenView.addView(correntView);

    }


    /**
     * Hides the report layout while the other page is on top. onResume shows it again on return.
     */
    private View.OnClickListener rightlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentsUtils.enterHistoryWrongListActivity(WeekReportActivity.this);
            mWeeklyReport.setVisibility(View.INVISIBLE);
        }
    };


    /**
     * Copies gid, name and sid from each received entry into new DTOs appended to
     * mReportSubjectList, so the adapter never sees the connecter's own objects. A null or empty
     * list sets no adapter and sends no weekly request, leaving the grid empty.
     */
    private void initSubjectData(List<ReportSubjectDto> reportSubject) {


        if (reportSubject != null && reportSubject.size() > 0) {
            for (int i = 0; i < reportSubject.size(); i++) {
                ReportSubjectDto mDto = new ReportSubjectDto();
                mDto.setGid(reportSubject.get(i).getGid());
                mDto.setName(reportSubject.get(i).getName());
                mDto.setSid(reportSubject.get(i).getSid());
                // The first subject starts selected, matching the weekly request sent for it
                // below.
                if (i == 0) {
                    mDto.setState(0);

                } else {
                    mDto.setState(1);
                }
                mReportSubjectList.add(mDto);
            }
            mSubjectAdapter = new ReportSubjectAdapter(this, mReportSubjectList);
            mSubjectGridview.setAdapter(mSubjectAdapter);
            mSubjectGridview.setOnItemClickListener(this);

            // Asks for the weekly report of the subject just marked selected. Its reply arrives in
            // onAPIDataSuccess under the weekly tag.
            mUserConnecter.sendWeeklyReporttRequest(mReportSubjectList.get(0).getGid(), mReportSubjectList.get(0).getSid());
        }


    }


    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (requestTag.equals("ReportSubjectRequestTag")) {
            SnackbarUtil.show(toolbar, error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.tv_report_subject);
        if (tv != null) {
            ReportSubjectDto dto = (ReportSubjectDto) tv.getTag();
            if (dto != null) {
                for (int i = 0; i < mReportSubjectList.size(); i++) {
                    // Selection is matched by gid, so every entry sharing the tapped gid gets
                    // state 0.
                    if (mReportSubjectList.get(i).getGid() == dto.getGid()) {
                        mReportSubjectList.get(i).setState(0);
                    } else {
                        mReportSubjectList.get(i).setState(1);
                    }
                }
                // Redraws the grid with the new states before the weekly request for the tapped
                // gid and sid goes out.
                mSubjectAdapter.notifyDataSetChanged();
                mUserConnecter.sendWeeklyReporttRequest(dto.getGid(), dto.getSid());
            }
        }
    }

}
