/*
 * Uses the ListView holder pattern. A row view is inflated once, its two TextViews are kept in the
 * view's tag, and later calls reuse them through convertView. getCount treats a null list as
 * empty. getItem and getView index the list directly.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.zennomex.pt.transport.R;

import java.util.List;

/**
 * ListView adapter for AMap input tips: name and address of each Tip. The caller swaps the list
 * with setList and then calls notifyDataSetChanged itself.
 */
public class MapBaseAdapter extends BaseAdapter {
    private Context context;
    private List<Tip> list;

    public MapBaseAdapter(Context context, List<Tip> list) {
        this.context = context;
        this.list = list;
    }

    public List<Tip> getList() {
        // Returns the list held now, not a copy, so callers can read the Tip behind a tapped row.
        return list;
    }

    public void setList(List<Tip> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Tip as an Object, so the caller must cast it back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different Tip once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to reuse. The holder is created and attached
        // to the new view with setTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tip_layout, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_tip_name);
            holder.tv_address = convertView.findViewById(R.id.tv_tip_address);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so findViewById does not run again.
            holder = (ViewHolder) convertView.getTag();
        }
        Tip tip = list.get(position);
        // Both fields are set on every call, so a reused view never keeps the previous tip's text.
        holder.tv_name.setText(tip.getName());
        holder.tv_address.setText(tip.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_address;
    }
}
