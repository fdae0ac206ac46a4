/*
 * Drives a RecyclerView of homework collection groups. Each row shows a date, an expand arrow and
 * a nested list of the group's items through CollectHwAdapter. The caller supplies data with
 * setCollecthwDtoList and a Click receiver with setClick. A tap on a row's arrow goes from the
 * holder's OnClickPoestion to the adapter, which forwards the row position to Click.onItemClick.
 * onBindViewHolder only reads each group's isVisiable flag to show or hide the nested list;
 * nothing here changes that flag.
 */
package com.velrarix.parents.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.view.NoScrollListView;
import com.velrarix.parents.R;
import com.velrarix.parents.model.app.CollectHwListDto;

import java.util.List;

/**
 * 类 CollectHwListAdapter
 *
 * @Descroption 收取作业列表的RecyclerView适配器
 */
public class CollectHwListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setCollecthwDtoList is called, and getItemCount and onBindViewHolder read it
     * directly, so the list must be set before the RecyclerView asks for items.
     */
    private List<CollectHwListDto> mCollecthwDtoList;

    private Activity mContext;

    /**
     * Receives arrow taps. It must be set with setClick before the first tap, because the
     * forwarding code in onCreateViewHolder calls it directly.
     */
    public Click mClick;


    public void setClick(Click mClick) {
        this.mClick = mClick;
    }

    public CollectHwListAdapter(Activity mcontext) {
        super();
        this.mContext = mcontext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_hw_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(mView, new ViewHolder.OnClickPoestion() {
            @Override
            public void onExpandClick(int position) {
                mClick.onItemClick(position);
            }
        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final CollectHwListDto dto = mCollecthwDtoList.get(position);

        if (dto != null) {
            String time = DateUtil.getDateToString(dto.getCtime(), "yyyy-MM-dd");
            ((ViewHolder) holder).monthTv.setText(time);

            if (dto.isVisiable()) {
                ((ViewHolder) holder).mListView.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).expendIv.setImageResource(R.drawable.arrow_up);

                // An expanded group gets a fresh CollectHwAdapter over its items on every bind, so
                // a recycled holder never shows another group's items.
                CollectHwAdapter adapter = new CollectHwAdapter(mContext, dto.getList());
                ((ViewHolder) holder).mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                ((ViewHolder) holder).mListView.setVisibility(View.GONE);
                ((ViewHolder) holder).expendIv.setImageResource(R.drawable.arrow_down);
                holder.itemView.postInvalidate();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCollecthwDtoList.size();
    }

    /**
     * 获取对应的列表数据
     */
    public List<CollectHwListDto> getCollecthwDtoList() {
        return mCollecthwDtoList;
    }

    /**
     * 设置列表数据并刷新
     */
    public void setCollecthwDtoList(List<CollectHwListDto> collecthwDtoList) {
        // Replaces the whole list reference and refreshes every row rather than reporting
        // single-item changes.
        mCollecthwDtoList = collecthwDtoList;
        notifyDataSetChanged();
    }

    // 定义接口，用于传递点击事件
    public interface Click{
        void onItemClick(int position);
    }




    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.gridview)
        NoScrollListView mListView;

        @Bind(R.id.monthTv)
        TextView monthTv;

        @Bind(R.id.expendIv)
        ImageView expendIv;

        OnClickPoestion mlistener;

        ViewHolder(View view, OnClickPoestion mlisten) {
            super(view);
            ButterKnife.bind(this, view);
            this.mlistener = mlisten;
            expendIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current adapter position, so the index
                    // stays right after inserts or removals. It is RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    mlistener.onExpandClick(getAdapterPosition());
                }
            });

        }

        private interface OnClickPoestion {
            void onExpandClick(int position);
        }
    }
}
