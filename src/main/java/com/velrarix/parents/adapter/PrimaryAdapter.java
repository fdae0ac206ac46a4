/*
 * Lists the plans of one card group, each row showing a Primary's title and its price with 元
 * appended. The plan is stored as the price TextView's tag, so a click handler can read it back.
 * getItem returns null and is not the way to get the plan.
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
import com.velrarix.parents.model.app.Primary;

import java.util.List;

/**
 * 类 PrimaryAdapter
 *
 * @Descroption 购买续费中每组卡的套餐
 */
public class PrimaryAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    private List<Primary> list;

    /**
     * Fetched from the activity each time a new row is inflated. Recycled rows reuse their
     * ViewHolder instead.
     */
    private LayoutInflater layoutInflater;

    public PrimaryAdapter(Activity activity, List<Primary> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the plan for a row is read from the price view's tag instead.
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
            convertView = layoutInflater.inflate(R.layout.item_primary, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.primary_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.primary_price);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Primary dto = list.get(position);
        viewHolder.title.setText(dto.getTitle());
        // The price is shown as received with 元 appended, so a price of 30 reads 30元.
        viewHolder.price.setText(dto.getPrice() + "元");
        // BuyRenewalAdapter's item click reads the plan back from this tag.
        viewHolder.price.setTag(dto);

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView price;
    }
}
