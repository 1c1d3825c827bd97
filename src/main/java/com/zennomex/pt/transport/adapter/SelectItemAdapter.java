/*
 * Shows AMap PoiItem search results, one row per place with its title and snippet. Row clicks and
 * long clicks are forwarded with the tapped position to an optional OnItemClickLitener. The list
 * can be swapped with setList, and a null list gives no rows.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ViewHolder> {
    private Context context;
    /**
     * The list may be null; getItemCount then reports zero rows.
     */
    private List<PoiItem> list;
    private int pos = -1;

    public SelectItemAdapter(Context context, List<PoiItem> list) {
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
        notifyDataSetChanged();
    }

    public void setList(List<PoiItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.e("DAFFSFD", "" + list.get(position).getProvinceName() + "****" + list.get(position).getAdCode() + list.get(position).getCityName() + list.get(position).getCityCode() + list.get(position).getEmail() + list.get(position).getTitle());
        // Title and snippet are each set only when non-null; a null value leaves that TextView's
        // current text in place.
        if (list.get(position) != null && list.get(position).getTitle() != null) {

            holder.tvName.setText("" + list.get(position).getTitle());
        }

        if (list.get(position) != null && list.get(position).getSnippet() != null) {

            holder.tvAddress.setText("" + list.get(position).getSnippet());
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never called while the list is null.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvAddress;

        public ViewHolder(View v) {
            super(v);
            // tv_name receives the POI title and tv_address receives its snippet.
            tvName = v.findViewById(R.id.tv_name);
            tvAddress = v.findViewById(R.id.tv_address);


            // getPosition is read at click time, so the reported index follows the row's current
            // place in the adapter.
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
                    // Returning true consumes the long press, so no plain click is fired after it.
                    return true;
                }
            });
        }
    }
}
