/*
 * Binds order results into inflated cards. The adapter holds the list by reference, and setList
 * replaces it and redraws every card. Each holder looks up its views once. Every bind refills them
 * and adds fixed Chinese labels to the order number and the total tonnage.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.OrderListBean;

import java.util.List;

/**
 * Horizontal order cards: one OrderListBean result per card (order no., time, goods, tons,
 * places, unit price).
 */
public class HomeHengRecyclerAdapter extends RecyclerView.Adapter<HomeHengRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<OrderListBean.ResultBean> list;

    public HomeHengRecyclerAdapter(Context context, List<OrderListBean.ResultBean> list) {
        super();
        this.context = context;
        // The list is kept as given, not copied. Changes the caller makes to it appear only after
        // a notify call.
        this.list = list;
    }

    public void setList(List<OrderListBean.ResultBean> list) {
        this.list = list;
        // A full refresh is needed because the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_heng_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so reaching this line means the
        // list is non-null.
        OrderListBean.ResultBean bean = list.get(position);
        holder.tv_order_no.setText("订单号：" + bean.getId());
        holder.tv_order_time.setText(bean.getCreatetime());
        holder.tv_order_title.setText(bean.getGoodname());
        // For example, a goodton of 12.5 shows as 发货总吨：12.5吨, and a null goodton shows the word
        // null.
        holder.tv_faweizongdun.setText("发货总吨：" + bean.getGoodton() + "吨");
        holder.tv_fahuodi.setText(bean.getLoadingplace1());
        holder.tv_shouhuodi.setText(bean.getUnloadingplace1());
        // Concatenating with an empty string turns whatever getGoodmoney returns into text before
        // it is shown. A null value becomes "null".
        holder.tv_dangqian_price.setText("" + bean.getGoodmoney());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no card is bound before a list arrives.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_no;
        private final TextView tv_order_time;
        private final TextView tv_order_title;
        private final TextView tv_faweizongdun;
        private final TextView tv_fahuodi;
        private final TextView tv_shouhuodi;
        private final TextView tv_dangqian_price;

        public ViewHolder(View v) {
            super(v);
            tv_order_no = v.findViewById(R.id.tv_heng_no);
            tv_order_time = v.findViewById(R.id.tv_heng_time);
            tv_order_title = v.findViewById(R.id.tv_heng_title);
            tv_faweizongdun = v.findViewById(R.id.tv_heng_dun);
            tv_fahuodi = v.findViewById(R.id.tv_heng_fahuodi);
            tv_shouhuodi = v.findViewById(R.id.tv_heng_shouhuodi);
            tv_dangqian_price = v.findViewById(R.id.tv_heng_price);
        }
    }
}
