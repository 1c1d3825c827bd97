/*
 * Fills completed-order rows from a list held by reference. setList swaps the list and redraws
 * every row. Each holder finds its nine views once and also sets its click and long-click handlers
 * once. The handlers read the row position at tap time and pass it on when a listener exists.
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
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

/**
 * Completed orders: one OrderListBean result per row (order no., goods, consignee, tons, unit
 * price, ship type, places, expend). Row clicks report the holder position; the XRecyclerView
 * caller subtracts 1.
 */
public class WanChengRecyclerAdapter extends RecyclerView.Adapter<WanChengRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<OrderListBean.ResultBean> list;

    public WanChengRecyclerAdapter(Context context, List<OrderListBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Stays null until setItemClickListener runs. Taps before then are ignored.
     */
    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setList(List<OrderListBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wancheng_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is non-null here because a null list reports no rows.
        OrderListBean.ResultBean bean = list.get(position);
        // This row puts the order number in tv_order_time. For example, id 1001 shows 订单号：1001.
        holder.tv_order_time.setText("订单号：" + bean.getId());
        holder.tv_order_title.setText(bean.getGoodname());
        holder.tv_shouhuo_people.setText("收货人：" + bean.getConsignee());
        // For example, goodton 300 shows as 发货总吨：300吨, and a null goodton shows null.
        holder.tv_faweizongdun.setText("发货总吨：" + bean.getGoodton() + "吨");
        // The unit price gets a ¥ prefix, so 35 shows as 运费单价：¥35.
        holder.tv_yundan_danjia.setText("运费单价：¥" + bean.getGoodmoney());
        holder.tv_chuanxing.setText("船型：" + bean.getPackagingtype());
        holder.tv_fahuodi.setText(bean.getLoadingplace1());
        holder.tv_shouhuodi.setText(bean.getUnloadingplace1());
        // The large price slot shows expend, while the home cards show goodmoney in the same
        // place.
        holder.tv_dangqian_price.setText("" + bean.getExpend());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_time;
        private final TextView tv_order_title;
        private final TextView tv_shouhuo_people;
        private final TextView tv_faweizongdun;
        private final TextView tv_yundan_danjia;
        private final TextView tv_chuanxing;
        private final TextView tv_fahuodi;
        private final TextView tv_shouhuodi;
        private final TextView tv_dangqian_price;

        public ViewHolder(View v) {
            super(v);
            tv_order_time = v.findViewById(R.id.tv_order_time);
            tv_order_title = v.findViewById(R.id.tv_order_title);
            tv_shouhuo_people = v.findViewById(R.id.tv_shouhuo_people);
            tv_faweizongdun = v.findViewById(R.id.tv_faweizongdun);
            tv_yundan_danjia = v.findViewById(R.id.tv_yundan_danjia);
            tv_chuanxing = v.findViewById(R.id.tv_chuanxing);
            tv_fahuodi = v.findViewById(R.id.tv_fahuodi);
            tv_shouhuodi = v.findViewById(R.id.tv_shouhuodi);
            tv_dangqian_price = v.findViewById(R.id.tv_dangqian_price);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position is read at tap time, so it matches the row this holder
                        // shows at that moment.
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
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
        }
    }
}
