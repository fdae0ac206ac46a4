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
 * 类 PopSubjectAdapter
 *
 * @Descroption 错题集科目选择弹窗
 */
public class PopSubjectAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    private List<ReportSubjectDto> list;

    private LayoutInflater layoutInflater;

    public PopSubjectAdapter(Activity activity, List<ReportSubjectDto> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_pop_subject, null);
            viewHolder = new ViewHolder();
            viewHolder.subjectName = (TextView) convertView.findViewById(R.id.tv_pop_report_subject);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReportSubjectDto dto = list.get(position);
        viewHolder.subjectName.setText(dto.getName());
        // The popup's item click reads the subject back from this tag.
        viewHolder.subjectName.setTag(dto);

        return convertView;
    }

    class ViewHolder {
        TextView subjectName;
    }
}
