/*
 * Lists the homework items of one collection group, one item_collect_hw row per CollecthwDto,
 * showing the item name and a status label. getView reuses rows through a ViewHolder tag. It maps
 * the status code and view flag to label text, colors and enabled state, and attaches a click
 * listener that opens the result screen for the item's ctime and wid. CollectHwListAdapter and
 * CollectHwListAdapter2 use it as the nested adapter inside their expandable group rows.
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
import com.velrarix.parents.model.app.CollecthwDto;
import com.velrarix.parents.utils.IntentsUtils;

import java.util.List;

public class CollectHwAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    /**
     * Items shown, read by position; the caller's list reference is kept rather than copied into a
     * new list.
     */
    private List<CollecthwDto> collectHwList;

    private LayoutInflater layoutInflater;

    public CollectHwAdapter(Activity activity, List<CollecthwDto> list) {
        this.activity = activity;
        this.collectHwList = list;
    }

    @Override
    public int getCount() {
        return collectHwList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;

        // Rows are inflated only when none is recycled; both TextViews are found once and kept in
        // the tag.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_collect_hw, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_collect_hw_title);
            viewHolder.state = (TextView) convertView.findViewById(R.id.tv_collect_state);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CollecthwDto dto = collectHwList.get(position);
        // time and wid are held in final locals, so the click listener below keeps the values of
        // the item bound in this call even after the row is recycled and rebound.
        final String time = dto.getCtime();
        final String wid = dto.getWid();
        viewHolder.title.setText(dto.getName());

        // Status codes per the note: "0" waiting to be received, "2" being graded, "3" finished,
        // where is_view "1" means viewed and "0" not yet viewed, and "4" abnormal. Every branch
        // sets the label background, title background, text, text color and enabled flag, so a
        // recycled row is fully restyled.
        String mState = dto.getStatus();//0等待接收 2批改中 3完成(is_view 1已查看/0未查看) 4异常

        if (mState.equals("0")){
            viewHolder.state.setBackgroundResource(R.color.white);
            viewHolder.title.setBackgroundResource(R.color.item_collect_hw_back);
            viewHolder.state.setText("等待接收");
            viewHolder.state.setTextColor(activity.getResources().getColor(R.color.content_text));
            viewHolder.state.setEnabled(false);
        } else if (mState.equals("2")){
            viewHolder.state.setBackgroundResource(R.color.white);
            viewHolder.title.setBackgroundResource(R.color.item_collect_hw_back);
            viewHolder.state.setText("批改中..");
            viewHolder.state.setTextColor(activity.getResources().getColor(R.color.content_text));
            viewHolder.state.setEnabled(false);
        } else if (mState.equals("3") && dto.getIs_view().equals("1")){
            viewHolder.state.setBackgroundResource(R.color.item_collect_hw_show);
            viewHolder.title.setBackgroundResource(R.color.item_collect_hw);
            viewHolder.state.setText("已查看");
            viewHolder.state.setTextColor(activity.getResources().getColor(R.color.content_text));
            viewHolder.state.setEnabled(true);
        } else if (mState.equals("3") && dto.getIs_view().equals("0")){
            viewHolder.state.setBackgroundResource(R.color.item_collect_hw_show);
            viewHolder.title.setBackgroundResource(R.color.item_collect_hw);
            viewHolder.state.setText("点击查看");
            viewHolder.state.setTextColor(activity.getResources().getColor(R.color.content_text));
            viewHolder.state.setEnabled(true);
        } else if (mState.equals("4")){
            viewHolder.state.setBackgroundResource(R.color.white);
            viewHolder.title.setBackgroundResource(R.color.item_collect_hw_back);
            viewHolder.state.setText("异常作业");
            viewHolder.state.setTextColor(activity.getResources().getColor(R.color.md_red_400));
            viewHolder.state.setEnabled(false);
        }


        // The listener is attached on every bind. Statuses 0, 2 and 4 disable the label, so taps
        // on it reach the listener only on finished (status 3) rows.
        viewHolder.state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentsUtils.enterVelrarixResultActivity(activity, time, wid);
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView state;
    }
}
