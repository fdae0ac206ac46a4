/*
 * Shows purchase records in a ListView, one item_buy_record row per BuyRecordDto. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It fills each row with the grade and
 * title, the price with a yuan suffix, and a start~end validity range formatted as yyyy-MM-dd.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.model.app.BuyRecordDto;

import java.util.List;

/**
 * 类 BuyRecordAdapter
 *
 * @Descroption 消费记录
 */
public class BuyRecordAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Read by position in getCount and getView; the caller's list reference is kept, so edits to
     * that list are picked up on the next getView.
     */
    private List<BuyRecordDto> list;

    public BuyRecordAdapter(Activity activity, List<BuyRecordDto> list) {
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

        // A null convertView means no recycled row is free, so a row is inflated and its three
        // TextViews are looked up once and stored in the tag; recycled rows skip the lookups.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_buy_record, null);
            viewHolder = new ViewHolder();
            viewHolder.gnameTv = (TextView) convertView.findViewById(R.id.record_grade_subject);//年纪科目
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.record_pay_money_num); //支付钱数
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.record_period_of_validity); //有效期
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BuyRecordDto dto = list.get(position);
        viewHolder.gnameTv.setText(dto.getGname() + " " + dto.getTitle());

        viewHolder.moneyTv.setText(dto.getPrice() + "元");

        // Appending "000" multiplies the numeric string by 1000, so a seconds value such as
        // 1500000000 becomes 1500000000000 before it is formatted as a date.
        String startstr = DateUtil.getDateToString(dto.getStarttime() + "000", "yyyy-MM-dd");
        String endstr = DateUtil.getDateToString(dto.getEndtime() + "000", "yyyy-MM-dd");

        viewHolder.timeTv.setText(startstr + "~" + endstr);

        return convertView;
    }

    class ViewHolder {
        TextView gnameTv;
        TextView moneyTv;
        TextView timeTv;
    }
}
