/*
 * Fills rows of ship applications from a list held by reference. setList swaps the list and
 * redraws every row. Each holder installs its click and long-click handlers once, when it is
 * created. The handlers pass the tap to whatever listener is set at that moment, so
 * setItemClickListener may run before or after rows appear.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.YunDanListBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

/**
 * "待处理" rows: one YunDanListBean result (a ship applying for the order) per row. A row click
 * goes to the listener with the holder position, so an XRecyclerView caller subtracts 1.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<YunDanListBean.ResultBean> list;

    public HomeRecyclerAdapter(Context context, List<YunDanListBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Stays null until setItemClickListener runs. Taps made before then do nothing.
     */
    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setList(List<YunDanListBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The list is non-null here because getItemCount reports zero for a null list.
        YunDanListBean.ResultBean bean = list.get(position);
        holder.tv_order_time.setText(bean.getCreatetime());
        holder.tv_chuanhao.setText("船号：" + bean.getBoatno());
        // Both tonnages get the 吨 suffix. For example, 500 and 480 show as 船舶吨位：500吨 and
        // 运输吨位：480吨.
        holder.tv_chuanbo_dunwei.setText("船舶吨位：" + bean.getTonnage() + "吨");
        holder.tv_yunshu_dunwei.setText("运输吨位：" + bean.getGoodton() + "吨");
        holder.tv_chuanbo_type.setText("船型：" + bean.getPackagingtype());
        // The empty-string prefix turns any price value into text. A null price shows as "null".
        holder.tv_dangqian_price.setText("" + bean.getGoodmoney());
    }

    @Override
    public int getItemCount() {
        // A null list (a failed reply) shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_time;
        private final TextView tv_chuanhao;
        private final TextView tv_chuanbo_dunwei;
        private final TextView tv_yunshu_dunwei;
        private final TextView tv_chuanbo_type;
        private final TextView tv_dangqian_price;

        public ViewHolder(View v) {
            super(v);
            tv_order_time = v.findViewById(R.id.tv_home_time);
            tv_chuanhao = v.findViewById(R.id.tv_home_chuanhao);
            tv_chuanbo_dunwei = v.findViewById(R.id.tv_home_dunwei);
            tv_yunshu_dunwei = v.findViewById(R.id.tv_home_yunshu);
            tv_chuanbo_type = v.findViewById(R.id.tv_home_type);
            tv_dangqian_price = v.findViewById(R.id.tv_home_price);

            // The handlers are installed once per holder, not on each bind, so rebinding never
            // stacks them.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position is read at tap time, so it matches the row this holder
                        // shows when it is tapped.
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
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
