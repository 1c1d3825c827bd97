/*
 * Each row holds two alternative views, the promotion content and an end-of-list label. Binding
 * shows exactly one of them, depending on whether the item is null. The adapter keeps the list by
 * reference, and setList swaps it and redraws. Click and long-click handlers are set once per
 * holder and pass the position on when a listener exists.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.HuoDongBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

/**
 * Promotion rows: one HuoDongBean result per row. HuoDongFragment appends a null item after each
 * load; that row shows only the end-of-list text. Clicks report the holder position (the
 * XRecyclerView caller subtracts 1).
 */
public class HuodongRecyclerAdapter extends RecyclerView.Adapter<HuodongRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<HuoDongBean.ResultBean> list;

    public HuodongRecyclerAdapter(Context context, List<HuoDongBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setList(List<HuoDongBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_huodong_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item may be null here, unlike in the other adapters. This is the only case in which
        // the content area is hidden.
        HuoDongBean.ResultBean bean = list.get(position);
        // The trailing null item is the end of the list.
        if (bean == null) {
            // Each branch sets both visibilities because holders are recycled. Otherwise a holder
            // last used for the end label would keep its content hidden when it is reused for a
            // promotion.
            holder.ll_huodong.setVisibility(View.GONE);
            holder.tv_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_huodong.setVisibility(View.VISIBLE);
            holder.tv_more.setVisibility(View.GONE);
            // Only the name is filled in. The end-label row never reaches this line, so its stale
            // text stays hidden.
            holder.tv_name.setText(bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        // The null end item counts as a row. For example, three promotions plus the marker report
        // 4.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View ll_huodong;
        private final TextView tv_name;
        private final TextView tv_more;

        public ViewHolder(View v) {
            super(v);
            ll_huodong = v.findViewById(R.id.ll_huodong);
            tv_name = v.findViewById(R.id.tv_huodong_name);
            tv_more = v.findViewById(R.id.tv_huodong_more);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // A tap on the end-of-list row is also passed on with its position. The
                        // listener must handle that position, whose item is null.
                        mItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(v, getPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }
}
