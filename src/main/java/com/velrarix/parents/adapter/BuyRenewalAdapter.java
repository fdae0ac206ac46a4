/*
 * Lists cards that can be bought or renewed, one item_buy_renewal_info row per CardInfoDto. Each
 * row shows the card's info text and a nested non-scrolling list of its Primary options. When a
 * card has options, getView builds a PrimaryAdapter for the nested list. It also builds a click
 * listener that reads the tapped option back from a view tag and opens the payment screen through
 * IntentsUtils.enterPayMentActivity.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrarix.lib.view.NoScrollListView;
import com.velrarix.parents.R;
import com.velrarix.parents.model.app.CardInfoDto;
import com.velrarix.parents.model.app.Primary;
import com.velrarix.parents.utils.IntentsUtils;

import java.util.List;

/**
 * 类 BuyRenewalAdapter
 *
 * @Descroption 购买续费数据适配器
 */
public class BuyRenewalAdapter extends BaseAdapter {
    //上下文
    private Activity activity;

    private LayoutInflater layoutInflater;

    private List<CardInfoDto> list;

    public BuyRenewalAdapter(Activity activity, List<CardInfoDto> list) {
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

        // A new row is inflated only when no recycled view is passed in; the holder in the tag
        // saves the lookups for recycled rows.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_buy_renewal_info, null);
            viewHolder = new ViewHolder();
            viewHolder.infoTv = (TextView) convertView.findViewById(R.id.tv_buy_info);
            viewHolder.primaryListView = (NoScrollListView) convertView.findViewById(R.id.primary_listview);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final CardInfoDto dto = list.get(position);
        viewHolder.infoTv.setText(dto.getInfo());
        // The card itself is tagged on the info view, so code holding that view can get back to
        // its CardInfoDto.
        viewHolder.infoTv.setTag(dto);
        List<Primary> primaryList = dto.getPrimary();
        // When the card has options, a new PrimaryAdapter and listener are built on each bind.
        // They replace those of any card previously shown in a recycled row.
        if (primaryList != null && primaryList.size() > 0) {
            PrimaryAdapter primaryAdapter = new PrimaryAdapter(activity, primaryList);
            //嵌套列表
            viewHolder.primaryListView.setAdapter(primaryAdapter);
            viewHolder.primaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped option comes from the Primary tagged on the nested row's
                    // primary_price TextView. If that view or its tag is missing, the tap does
                    // nothing.
                    TextView tv =(TextView) view.findViewById(R.id.primary_price);
                    if(tv != null) {
                        Primary dto  = (Primary) tv.getTag();
                        if(dto != null) {
                            IntentsUtils.enterPayMentActivity(activity,dto);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView infoTv;
        NoScrollListView primaryListView;
    }

}
