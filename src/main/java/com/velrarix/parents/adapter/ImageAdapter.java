/*
 * Feeds a ViewFlow banner strip from two index-aligned lists of image and link urls. getView maps
 * each of the endless positions onto a banner with position modulo the list size, and loads that
 * banner's image through the shared ImageLoader. A click opens WebViewActivity with the banner's
 * link. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 类 ImageAdapter
 *
 * @Descroption 首页轮播图，配合ViewFlow无限循环
 */
public class ImageAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    /**
     * The two lists are index-aligned, one entry per banner.
     */
    private List<String> imageUrlList;
    private List<String> linkUrlList;

    /**
     * Both lists are kept by reference. linkUrlList needs at least as many entries as
     * imageUrlList, because a click reads it with the same index.
     */
    public ImageAdapter(Activity activity, List<String> imageUrlList, List<String> linkUrlList) {
        this.activity = activity;
        this.imageUrlList = imageUrlList;
        this.linkUrlList = linkUrlList;
    }

    /**
     * Endless, so ViewFlow can start in the middle (setSelection(3000)) and flow both ways.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list: with 3 banners, position 3001 gives 3001 % 3 = 2,
        // which is the third url.
        return imageUrlList.get(position % imageUrlList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Passing the parent gives the row its layout params, and false leaves it to the
            // ViewFlow to add the row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_banner_image, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.banner_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final for the click listener. The listener is set again on every bind, so a
        // recycled view opens the link of the banner it now shows.
        final int index = position % imageUrlList.size();
        ImageLoader.getInstance().displayImage(imageUrlList.get(index), viewHolder.image);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = linkUrlList.get(index);
                // A banner without a link only shows its image.
                if (!TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("titleName", "详情");
                    intent.putExtra("httpUrl", link);
                    intent.putExtra("clientType", "chrom");
                    activity.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
