/*
 * Presents two lists as one sequence. Positions below the size of list map to status records, and
 * the remaining positions map into list1, shifted by that size. sizeOf treats a null list as empty
 * both in the count and at the split, so either list may be null.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.WuLiuPositionReport;
import com.zennomex.pt.transport.bean.WuLiuStatusRecord;

import java.util.List;

/**
 * Logistics entries of one waybill: the status records (list) first, then the ship's position
 * reports (list1, which also carry a place name). Each row shows the message and its time.
 */
public class WuLiuItemAdapter extends RecyclerView.Adapter<WuLiuItemAdapter.ViewHolder> {
    private Context context;
    private List<WuLiuStatusRecord> list;
    private List<WuLiuPositionReport> list1;

    public WuLiuItemAdapter(Context context, List<WuLiuStatusRecord> list, List<WuLiuPositionReport> list1) {
        super();
        this.context = context;
        this.list = list;
        this.list1 = list1;
    }

    /**
     * Both lists are replaced together, so the split point and the count always come from the same
     * pair of lists.
     */
    public void setList(List<WuLiuStatusRecord> list, List<WuLiuPositionReport> list1) {
        this.list = list;
        this.list1 = list1;
        notifyDataSetChanged();
    }

    /**
     * Used for both the count and the split point, so the two always agree.
     */
    private int sizeOf(List<?> l) {
        return l == null ? 0 : l.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wuliu_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For example, with 3 status records and 2 reports, positions 0 to 2 are records, and
        // positions 3 and 4 read list1 at 0 and 1.
        if (position < sizeOf(list)) {
            WuLiuStatusRecord item = list.get(position);
            holder.tv_wuliu_msg.setText(item.getMsg());
            holder.tv_wuliu_time.setText(item.getCreatetime());
        } else {
            // This branch runs only when list1 has items, because getItemCount counts nothing for
            // a null list1.
            WuLiuPositionReport item = list1.get(position - sizeOf(list));
            // A null toponym leaves just the message. Otherwise the place name and two spaces come
            // first: toponym X with msg Y shows as "X  Y".
            String place = item.getToponym() == null ? "" : item.getToponym() + "  ";
            holder.tv_wuliu_msg.setText(place + item.getMsg());
            holder.tv_wuliu_time.setText(item.getCreatetime());
        }
    }

    @Override
    public int getItemCount() {
        // The total is the sum of both lists, for example 3 + 2 = 5 rows.
        return sizeOf(list) + sizeOf(list1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_wuliu_msg;
        private final TextView tv_wuliu_time;

        public ViewHolder(View v) {
            super(v);
            tv_wuliu_msg = v.findViewById(R.id.tv_wuliu_msg);
            tv_wuliu_time = v.findViewById(R.id.tv_wuliu_time);
        }
    }
}
