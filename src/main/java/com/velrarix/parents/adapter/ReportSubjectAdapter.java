/*
 * Lists subjects as rows of one TextView each. Each row is coloured by showState and carries its
 * ReportSubjectDto as the tag. The public constructor uses the weekly report row. Subclasses pass
 * another row layout and name id, and may override showState, which getView calls before it sets
 * the name.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.model.app.ReportSubjectDto;

import java.util.List;

/**
 * 类 ReportSubjectAdapter
 *
 * @Descroption 周报科目
 */
public class ReportSubjectAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    /**
     * Held by reference; the activity changes the states and calls notifyDataSetChanged.
     */
    private List<ReportSubjectDto> list;

    private LayoutInflater layoutInflater;
    private int rowLayout;
    private int nameId;

    /**
     * Delegates to the protected constructor with the weekly report row layout and its subject
     * TextView.
     */
    public ReportSubjectAdapter(Activity activity, List<ReportSubjectDto> list) {
        this(activity, list, R.layout.item_report_subject, R.id.tv_report_subject);
    }

    /**
     * rowLayout holds the TextView nameId, which shows the subject and carries it as its tag.
     */
    protected ReportSubjectAdapter(Activity activity, List<ReportSubjectDto> list, int rowLayout, int nameId) {
        this.activity = activity;
        this.list = list;
        this.rowLayout = rowLayout;
        this.nameId = nameId;
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so subjects added or removed there show after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read the subject from the TextView's tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * State 0 is the selected subject, any other value the normal look.
     */
    protected void showState(TextView subjectName, ReportSubjectDto dto) {
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the subject it showed before.
        if (dto.getState() == 0) {
            subjectName.setBackgroundResource(R.drawable.bg_yellow_background);
            subjectName.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            subjectName.setBackgroundResource(R.drawable.bg_duck_background);
            subjectName.setTextColor(activity.getResources().getColor(R.color.content_text));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(rowLayout, null);
            viewHolder = new ViewHolder();
            viewHolder.subjectName = (TextView) convertView.findViewById(nameId);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReportSubjectDto dto = list.get(position);
        // Runs on every bind, recycled rows included, before the name and the tag are set.
        showState(viewHolder.subjectName, dto);
        viewHolder.subjectName.setText(dto.getName());
        // The item click (WeekReportActivity, the wrong-question popup) reads the subject back from this tag.
        viewHolder.subjectName.setTag(dto);

        return convertView;
    }

    class ViewHolder {
        TextView subjectName;
    }
}
