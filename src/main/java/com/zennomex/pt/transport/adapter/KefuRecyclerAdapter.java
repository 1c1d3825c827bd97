/*
 * Whether an answer is open is stored in each item's mstate, not in the adapter, so the state
 * survives scrolling and recycling. A row tap toggles mstate and redraws the whole list. The row
 * and rating listeners are replaced on every bind so they capture the current item. The long-click
 * handler is set once per holder.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.KeFuBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

/**
 * Customer-service questions: one List1Bean per row. mstate "1" shows the answer, "0" hides it;
 * a tap flips it (CustomerActivity resets every mstate to "0" on each load). An unfolded answer
 * shows 有用/没用; a tap on either goes to onItemClick with that view.
 */
public class KefuRecyclerAdapter extends RecyclerView.Adapter<KefuRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<KeFuBean.ResultBean.List1Bean> list;
    private int pos = -1;

    public KefuRecyclerAdapter(Context context, List<KeFuBean.ResultBean.List1Bean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        // This redraws every row after pos is stored.
        notifyDataSetChanged();
    }

    public void setList(List<KeFuBean.ResultBean.List1Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kefu_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is final so the listeners below can capture it.
        final KeFuBean.ResultBean.List1Bean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        // Any mstate other than "1", null included, hides both the answer and the rating row.
        if ("1".equals(bean.getMstate())) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.ll_rate.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setVisibility(View.GONE);
            holder.ll_rate.setVisibility(View.GONE);
        }
        // Each bind replaces this listener, so a recycled holder toggles only the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "0" or null becomes "1" and opens the answer, and "1" becomes "0"
                // and closes it.
                bean.setMstate("1".equals(bean.getMstate()) ? "0" : "1");
                // A full redraw makes onBindViewHolder apply the new mstate to this row.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    // The listener receives the row view itself, which lets it tell a row tap from
                    // a rating tap.
                    mItemClickListener.onItemClick(v, holder.getPosition());
                }
            }
        });
        // One listener serves both rating views, and the receiver tells them apart by v, for
        // instance by its id. A rating tap leaves mstate unchanged.
        View.OnClickListener rate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getPosition());
                }
            }
        };
        holder.tv_useful.setOnClickListener(rate);
        holder.tv_useless.setOnClickListener(rate);
    }

    @Override
    public int getItemCount() {
        // A null list shows no questions.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final View ll_rate;
        private final TextView tv_useful;
        private final TextView tv_useless;

        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_kefu_title);
            tv_content = v.findViewById(R.id.tv_kefu_content);
            ll_rate = v.findViewById(R.id.ll_kefu_rate);
            tv_useful = v.findViewById(R.id.tv_kefu_useful);
            tv_useless = v.findViewById(R.id.tv_kefu_useless);

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(v, getPosition());
                    }
                    // Returning true consumes the long press, so it does not also toggle the
                    // answer.
                    return true;
                }
            });
        }
    }
}
