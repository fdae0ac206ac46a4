/*
 * Shows a grid of WorkImg thumbnails. refreshAdapter swaps in a new list and redraws. getView
 * loads each item's pic_url through the shared ImageLoader, or shows a placeholder when the url is
 * empty. Views are recycled through a ViewHolder kept in the tag.
 */
package com.velrarix.parents.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velrarix.parents.R;
import com.velrarix.parents.model.app.WorkImg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 PhotoGridViewAdapter
 *
 * @Descroption 作业结果的图片
 */
public class PhotoGridViewAdapter extends BaseAdapter {
    //上下文
    private Context context;

    /**
     * Starts empty, so getCount is 0 before the first refresh.
     */
    private List<WorkImg> list = new ArrayList<>();

    public PhotoGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 刷新图片
     */
    public void refreshAdapter(List<WorkImg> list) {
        // A null list keeps the current one but still triggers a redraw.
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.photo_grid_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String url = list.get(position).getPic_url();
        // An empty url is a padding cell: it only shows the placeholder.
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still pending for this recycled ImageView, so an older url cannot
            // finish and replace the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.lists_image_placeholder);
        } else {
            ImageLoader.getInstance().displayImage(url, viewHolder.image);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
