/*
 * Binds order entries to rows showing the order id, goods name, consignee, tonnage, unit freight
 * price, ship type, loading and unloading places, and an expend amount. Each row has two actions.
 * The close icon opens a TsDialog for that order. The tv_zaici button hands the whole entry to
 * SandShipActivity by posting it as a sticky EventBus event before it starts the activity. The
 * ll_line view is shown only on the first row.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.OrderListBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;
import com.zennomex.pt.transport.dialog.TsDialog;
import com.zennomex.pt.transport.ui.SandShipActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuXiaoRecyclerAdapter extends RecyclerView.Adapter<QuXiaoRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * The backing list is held by reference; setList swaps it and rebinds every row.
     */
    private List<OrderListBean.ResultBean> list;
    private int pos = -1;

    public QuXiaoRecyclerAdapter(Context context, List<OrderListBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
        // Requires a non-null list, since size() is called here; with 3 orders, pos starts at 2.
        pos = list.size() - 1;

    }

    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Stores the index and rebinds every row through notifyDataSetChanged.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setList(List<OrderListBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quxiao_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {



        // Every text is set on each bind, because holders are reused and an unset view would keep
        // another order's value.
        holder.tv_order_time.setText("订单号：" + list.get(position).getId());
        holder.tv_order_title.setText(list.get(position).getGoodname());
        holder.tv_shouhuo_people.setText("收货人：" + list.get(position).getConsignee());
        holder.tv_faweizongdun.setText("发货总吨：" + list.get(position).getGoodton() + "吨");
        holder.tv_yundan_danjia.setText("运费单价：¥" + list.get(position).getGoodmoney());
        holder.tv_chuanxing.setText("船型：" + list.get(position).getPackagingtype());
        holder.tv_fahuodi.setText(list.get(position).getLoadingplace1());
        holder.tv_shouhuodi.setText(list.get(position).getUnloadingplace1());
        // Prefixing with "" turns the expend value into text whatever its type; a bare int given
        // to setText would be taken as a string resource id.
        holder.tv_dangqian_price.setText("" + list.get(position).getExpend());
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style, the string "7" and the order id as text are passed to TsDialog
                // unchanged.
                TsDialog dialog = new TsDialog(context, R.style.MyDialogStyle, "7", "" + list.get(position).getId());
                dialog.show();

            }
        });
        holder.tv_zaici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticky post comes before startActivity so the event is already stored when
                // SandShipActivity registers; a plain post would not reach a subscriber that
                // registers later.
                EventBus.getDefault().postSticky(list.get(position));
                Intent intent = new Intent(context, SandShipActivity.class);
                intent.putExtra("from", "3");
                context.startActivity(intent);

            }
        });
        // The visibility is set in both branches, because a recycled holder could otherwise carry
        // the first row's visible ll_line to another position.
        if (position == 0) {
            holder.ll_line.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called without a check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_time;
        private final TextView tv_order_title;
        private final ImageView iv_close;
        private final TextView tv_shouhuo_people;
        private final TextView tv_faweizongdun;
        private final TextView tv_yundan_danjia;
        private final TextView tv_chuanxing;
        private final TextView tv_fahuodi;
        private final TextView tv_shouhuodi;
        private final TextView tv_dangqian_price;
        private final TextView tv_zaici;
        private final View ll_line;

        public ViewHolder(View v) {
            super(v);
            tv_order_time = v.findViewById(R.id.tv_order_time);
            tv_zaici = v.findViewById(R.id.tv_zaici);
            tv_order_title = v.findViewById(R.id.tv_order_title);
            iv_close = v.findViewById(R.id.iv_close);
            tv_shouhuo_people = v.findViewById(R.id.tv_shouhuo_people);
            tv_faweizongdun = v.findViewById(R.id.tv_faweizongdun);
            tv_yundan_danjia = v.findViewById(R.id.tv_yundan_danjia);
            tv_chuanxing = v.findViewById(R.id.tv_chuanxing);
            tv_fahuodi = v.findViewById(R.id.tv_fahuodi);
            tv_shouhuodi = v.findViewById(R.id.tv_shouhuodi);
            tv_dangqian_price = v.findViewById(R.id.tv_dangqian_price);
            ll_line = v.findViewById(R.id.ll_line);


            // getPosition is read at click time, so the listener gets the row's current position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getPosition得到点击的position，根据position获取一个item对象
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
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }
    }
}
