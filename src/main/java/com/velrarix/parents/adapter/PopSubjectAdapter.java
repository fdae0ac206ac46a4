/*
 * Reuses ReportSubjectAdapter's rows with the popup layout and its TextView id. The empty
 * showState override leaves every subject in the layout's own look, whatever its state.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.model.app.ReportSubjectDto;

import java.util.List;

/**
 * 类 PopSubjectAdapter
 *
 * @Descroption 错题集科目选择弹窗：同周报科目，只是不标出选中的科目
 */
public class PopSubjectAdapter extends ReportSubjectAdapter {

    public PopSubjectAdapter(Activity activity, List<ReportSubjectDto> list) {
        super(activity, list, R.layout.item_pop_subject, R.id.tv_pop_report_subject);
    }

    @Override
    protected void showState(TextView subjectName, ReportSubjectDto dto) {
    }
}
