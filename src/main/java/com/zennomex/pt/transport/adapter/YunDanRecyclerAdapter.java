/*
 * Shows waybill results in rows inflated from item_yundan_layout and reports taps on those rows.
 * The caller supplies data through the constructor or setList, and a listener through
 * setItemClickListener. Each ViewHolder caches its nine text views and installs click and
 * long-click handlers once, when it is created. Those handlers call back through the adapter's
 * listener field as it stands at tap time. onBindViewHolder writes each field into its view with a
 * Chinese label.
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
 * Waybills of one order: one YunDanListBean result per row (waybill no., time, goods, boat no.,
 * tons, ship type, places, unit price). Row clicks report the holder position; the XRecyclerView
 * caller subtracts 1.
 */
public class YunDanRecyclerAdapter extends RecyclerView.Adapter<YunDanRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and onBindViewHolder is never called.
     */
    private List<YunDanListBean.ResultBean> list;

    public YunDanRecyclerAdapter(Context context, List<YunDanListBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Read when a tap happens rather than when a row is bound, so a listener set after rows exist
     * still receives their clicks. While it is null, taps do nothing.
     */
    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setList(List<YunDanListBean.ResultBean> list) {
        this.list = list;
        // Replacing the reference alone would leave stale rows on screen, so notifyDataSetChanged
        // makes the RecyclerView rebind all of them.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yundan_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YunDanListBean.ResultBean bean = list.get(position);
        // Labels are joined by plain concatenation: a waybill id of 1024 shows as 运单号：1024, and a
        // tonnage of 500 shows as 运输吨位：500吨.
        holder.tv_yundan_no.setText("运单号：" + bean.getId());
        holder.tv_yundan_time.setText(bean.getCreatetime());
        holder.tv_yundan_title.setText(bean.getGoodname());
        holder.tv_yundan_chuanhao.setText("船号：" + bean.getBoatno());
        holder.tv_yundan_dunwei.setText("运输吨位：" + bean.getGoodton() + "吨");
        holder.tv_yundan_type.setText("船型：" + bean.getPackagingtype());
        holder.tv_yundan_fahuodi.setText(bean.getLoadingplace1());
        holder.tv_yundan_shouhuodi.setText(bean.getUnloadingplace1());
        // Concatenating with an empty string hands setText a CharSequence, whatever type the money
        // getter returns.
        holder.tv_yundan_price.setText("" + bean.getGoodmoney());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_yundan_no;
        private final TextView tv_yundan_time;
        private final TextView tv_yundan_title;
        private final TextView tv_yundan_chuanhao;
        private final TextView tv_yundan_dunwei;
        private final TextView tv_yundan_type;
        private final TextView tv_yundan_fahuodi;
        private final TextView tv_yundan_shouhuodi;
        private final TextView tv_yundan_price;

        public ViewHolder(View v) {
            super(v);
            tv_yundan_no = v.findViewById(R.id.tv_yundan_no);
            tv_yundan_time = v.findViewById(R.id.tv_yundan_time);
            tv_yundan_title = v.findViewById(R.id.tv_yundan_title);
            tv_yundan_chuanhao = v.findViewById(R.id.tv_yundan_chuanhao);
            tv_yundan_dunwei = v.findViewById(R.id.tv_yundan_dunwei);
            tv_yundan_type = v.findViewById(R.id.tv_yundan_type);
            tv_yundan_fahuodi = v.findViewById(R.id.tv_yundan_fahuodi);
            tv_yundan_shouhuodi = v.findViewById(R.id.tv_yundan_shouhuodi);
            tv_yundan_price = v.findViewById(R.id.tv_yundan_price);

            // The handlers are attached once per holder, not on every bind, so the row they refer
            // to has to be looked up when the click happens.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getPosition() is evaluated at click time, so a recycled holder reports
                        // the row it currently shows, not the row it was created for.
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
                    // Returning true consumes the long press, so an ordinary click does not also
                    // fire after it.
                    return true;
                }
            });
        }
    }
}
