/*
 * Shows the expandable homework group list in a ListView. Each item_collect_hw_list row shows a
 * date, an expand arrow, a divider line and a nested CollectHwAdapter list. One click listener
 * from the caller is shared by every row's arrow, and each arrow is tagged with its row's
 * CollectHwListDto so the listener can tell which group was tapped. getView shows the nested list
 * and line with an up arrow when the group's isVisiable flag is set, and hides both with a down
 * arrow otherwise.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.view.NoScrollListView;
import com.velrarix.parents.R;
import com.velrarix.parents.model.app.CollectHwListDto;

import java.util.List;

/**
 * 类 CollectHwListAdapter2
 *
 * @Descroption listviewAdpter
 */
public class CollectHwListAdapter2 extends BaseAdapter {
    //上下文
    private Activity activity;

    private LayoutInflater layoutInflater;

    private List<CollectHwListDto> list;

    /**
     * Shared by all rows, it can tell groups apart only through the arrow's tag.
     */
    private View.OnClickListener listerer;

    public CollectHwListAdapter2(Activity activity, List<CollectHwListDto> list,View.OnClickListener listerer) {
        this.activity = activity;
        this.list = list;
        this.listerer = listerer;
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

        // Inflates a row and looks up its four views only when nothing is recycled; later binds
        // read them from the tag.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_collect_hw_list, null);
            viewHolder = new ViewHolder();
            viewHolder.monthTv = (TextView) convertView.findViewById(R.id.monthTv);
            viewHolder.expendIv = (ImageView) convertView.findViewById(R.id.expendIv);
            viewHolder.imageline = (ImageView) convertView.findViewById(R.id.line);
            viewHolder.mListView = (NoScrollListView) convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CollectHwListDto dto = list.get(position);
        if (dto != null) {
            String time = DateUtil.getDateToString(dto.getCtime(), "yyyy-MM-dd");
            viewHolder.monthTv.setText(time);
            viewHolder.expendIv.setOnClickListener(listerer);
            // Visible groups get a new CollectHwAdapter over their items on every bind, while
            // hidden groups skip building one.
            if (dto.isVisiable()) {
                viewHolder.mListView.setVisibility(View.VISIBLE);
                viewHolder.imageline.setVisibility(View.VISIBLE);
                viewHolder.expendIv.setImageResource(R.drawable.arrow_up);

                CollectHwAdapter adapter = new CollectHwAdapter(activity, dto.getList());
                viewHolder.mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                viewHolder.mListView.setVisibility(View.GONE);
                viewHolder.imageline.setVisibility(View.GONE);
                viewHolder.expendIv.setImageResource(R.drawable.arrow_down);
            }
        }
        // The tag is written after the null check, so a null group leaves a null tag on the arrow.
        viewHolder.expendIv.setTag(dto);
        return convertView;
    }

    class ViewHolder {
        TextView monthTv;
        ImageView expendIv;
        ImageView imageline;
        NoScrollListView mListView;
    }
}
