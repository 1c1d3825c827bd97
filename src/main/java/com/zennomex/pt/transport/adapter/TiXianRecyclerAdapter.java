/*
 * Binds a list of ready-made strings, one per row, into a single TextView. The list is fixed when
 * the adapter is built. No setter exists, so new data needs either a new adapter or edits to the
 * same list followed by a notify call.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;

import java.util.List;

/**
 * Withdrawal records: one text line per row.
 */
public class TiXianRecyclerAdapter extends RecyclerView.Adapter<TiXianRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    public TiXianRecyclerAdapter(Context context, List<String> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tixian_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each string is shown exactly as given, with no formatting.
        holder.tv_tixian.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_tixian;

        public ViewHolder(View v) {
            super(v);
            tv_tixian = v.findViewById(R.id.tv_tixian_info);
        }
    }
}
