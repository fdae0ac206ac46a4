/*
 * Shows one row per corrected day, each with a date-and-name header, an arrow and an expandable
 * strip of images. The dto's isVisiable flag decides whether a row is expanded; the adapter only
 * reads it. Arrow taps go to a single listener supplied by the owner, and the row's dto is set as
 * the arrow's tag to say which day was tapped. An expanded row's image strip is rebuilt on every
 * getView, showing each wrong question's work images and then its corrected images through
 * Universal Image Loader.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.model.app.CorrectImageids;
import com.velrarix.parents.model.app.HistoryWrongDataDto;
import com.velrarix.parents.model.app.HistoryWrongListDto;
import com.velrarix.parents.model.app.WorkImageids;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 类 HistoryWrongListAdapter2
 *
 * @Descroption 错题集，按批改日期分组，可展开收起
 */
public class HistoryWrongListAdapter2 extends BaseAdapter {
    //上下文
    private Activity activity;

    /**
     * Assigned on the first inflate and reused by addImage; a row is always created before any
     * image is added, so it is set by then.
     */
    private LayoutInflater layoutInflater;

    private List<HistoryWrongDataDto> list;

    /**
     * One shared listener serves every arrow. The day is identified by the dto stored as the
     * arrow's tag.
     */
    private View.OnClickListener listerer;

    public HistoryWrongListAdapter2(Activity activity, List<HistoryWrongDataDto> list, View.OnClickListener listerer) {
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

        if (convertView == null) {
            // The holder caches the four child views, so a recycled row skips findViewById.
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_history_wrong_list, null);
            viewHolder = new ViewHolder();
            viewHolder.dayTv = (TextView) convertView.findViewById(R.id.history_wrong_day);
            viewHolder.arrowIv = (ImageView) convertView.findViewById(R.id.image_arrow);
            viewHolder.imageline = (ImageView) convertView.findViewById(R.id.history_wrong_line);
            viewHolder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.history_wrong_images);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HistoryWrongDataDto dto = list.get(position);
        // getCorrecttime is read as a millisecond string; a non-numeric value gives an empty date,
        // leaving only the name after two spaces.
        String time = DateUtil.getDateToString(dto.getCorrecttime(), "yyyy-MM-dd");
        viewHolder.dayTv.setText(time + "  " + dto.getName());
        // The same listener goes on every arrow; the tag set at the end of getView tells it which
        // day was tapped.
        viewHolder.arrowIv.setOnClickListener(listerer);
        // A recycled row may still hold another day's images.
        viewHolder.imagesLayout.removeAllViews();
        if (dto.isVisiable()) {
            viewHolder.imagesLayout.setVisibility(View.VISIBLE);
            viewHolder.imageline.setVisibility(View.VISIBLE);
            viewHolder.arrowIv.setImageResource(R.drawable.arrow_up);
            // Each wrong question shows its work images, then its corrected images.
            for (HistoryWrongListDto wrongDto : dto.getHistoryWrongList()) {
                // Null lists are skipped, so a question may show only work images or only
                // corrected images.
                if (wrongDto.getWork_imageids() != null) {
                    for (WorkImageids image : wrongDto.getWork_imageids()) {
                        addImage(viewHolder.imagesLayout, image.getPic_url());
                    }
                }
                if (wrongDto.getCorrect_imageids() != null) {
                    for (CorrectImageids image : wrongDto.getCorrect_imageids()) {
                        addImage(viewHolder.imagesLayout, image.getPic_url());
                    }
                }
            }
        } else {
            viewHolder.imagesLayout.setVisibility(View.GONE);
            viewHolder.imageline.setVisibility(View.GONE);
            viewHolder.arrowIv.setImageResource(R.drawable.arrow_down);
        }
        // The tag is refreshed on every bind, so a recycled arrow points to the day it shows now.
        viewHolder.arrowIv.setTag(dto);
        return convertView;
    }

    private void addImage(LinearLayout layout, String url) {
        // Passing the layout as parent without attaching lets the item's layout params apply
        // before addView adds it.
        ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.item_history_wrong_image, layout, false);
        layout.addView(imageView);
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Stored as the row view's tag, so a recycled row gets its views back without searching.
     */
    class ViewHolder {
        TextView dayTv;
        ImageView arrowIv;
        ImageView imageline;
        LinearLayout imagesLayout;
    }
}
