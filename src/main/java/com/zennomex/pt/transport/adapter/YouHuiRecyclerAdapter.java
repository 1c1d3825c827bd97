/*
 * Binds a list of coupon results to rows inflated from item_youhui_layout. The caller passes the
 * list to the constructor or swaps it later with setList. onCreateViewHolder inflates a row and
 * caches its two text views in a ViewHolder, and onBindViewHolder fills them from the bean at that
 * position.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.YouHuiListBean;

import java.util.List;

/**
 * The user's coupons: name and amount of one YouHuiListBean result per row.
 */
public class YouHuiRecyclerAdapter extends RecyclerView.Adapter<YouHuiRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and no row is ever bound.
     */
    private List<YouHuiListBean.ResultBean> list;

    public YouHuiRecyclerAdapter(Context context, List<YouHuiListBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setList(List<YouHuiListBean.ResultBean> list) {
        this.list = list;
        // Replacing the reference alone would leave the RecyclerView showing stale rows, so
        // notifyDataSetChanged makes it rebind every row.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is passed
        // only so the layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_youhui_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YouHuiListBean.ResultBean bean = list.get(position);
        // Joins the yuan sign to the raw amount by concatenation, so a coupon money of 20 displays
        // as ¥20.
        holder.tv_youhui_money.setText("¥" + bean.getCouponmoney());
        holder.tv_youhui_name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_youhui_money;
        private final TextView tv_youhui_name;

        public ViewHolder(View v) {
            super(v);
            tv_youhui_money = v.findViewById(R.id.tv_youhui_money);
            tv_youhui_name = v.findViewById(R.id.tv_youhui_name);
        }
    }
}
