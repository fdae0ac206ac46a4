/*
 * Shows grade and subject choices as item_hand_homework_gid rows, one per Gid, reusing rows
 * through a ViewHolder tag. Each row's look follows the Gid's state. State 0 draws the yellow
 * background with white text, and any other value draws the dark background with the content text
 * color. Both branches set the background and the text color, so a recycled row never keeps the
 * previous item's look.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.model.app.Gid;

import java.util.List;

/**
 * 类 GidListAdapter
 *
 * @Descroption 年级科目
 */
public class GidListAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    /**
     * Choices read by position; the caller's list reference is kept, so a changed state shows on
     * the next getView.
     */
    private List<Gid> gradesList;

    private LayoutInflater layoutInflater;

    public GidListAdapter(Activity activity, List<Gid> list) {
        this.activity = activity;
        this.gradesList = list;
    }

    @Override
    public int getCount() {
        return gradesList.size();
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

        // A row is inflated and its views found only when no recycled row is passed in.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_hand_homework_gid, null);
            viewHolder = new ViewHolder();
            viewHolder.gradeName = (TextView) convertView.findViewById(R.id.tv_gid);
            viewHolder.relGid = (RelativeLayout) convertView.findViewById(R.id.rel_gid);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        Gid dto = gradesList.get(position);
        int state = dto.getState();
        if(state == 0){
            viewHolder.relGid.setBackgroundResource(R.drawable.bg_yellow_background);
            viewHolder.gradeName.setTextColor(activity.getResources().getColor(R.color.white));
        }else{
            viewHolder.relGid.setBackgroundResource(R.drawable.bg_duck_background);
            viewHolder.gradeName.setTextColor(activity.getResources().getColor(R.color.content_text));
        }
        viewHolder.gradeName.setText(dto.getName());
        // The Gid is tagged on the name view so a click handler can read which choice the row
        // holds.
        viewHolder.gradeName.setTag(dto);

        return convertView;
    }

    class ViewHolder {
        TextView gradeName;
        RelativeLayout relGid;
    }
}
