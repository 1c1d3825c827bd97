/*
 * Binds message rows and links each row's delete label to a dialog for that message. The adapter
 * keeps the list by reference, and setList redraws every row. The adapter never removes a row
 * itself. The list changes only when a new one arrives through setList.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.MessBean;
import com.zennomex.pt.transport.dialog.TsDialog;

import java.util.List;

/**
 * Message rows: title, time and text of one MessBean result. tv_delete opens TsDialog "8" for
 * that message; its CloseOrderBean event makes MessageFragment reload.
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<MessBean.ResultBean> list;

    public MessageRecyclerAdapter(Context context, List<MessBean.ResultBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setList(List<MessBean.ResultBean> list) {
        this.list = list;
        // A full refresh covers a list that shrank after a deletion.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The message is final so the delete listener captures this row's message.
        final MessBean.ResultBean bean = list.get(position);
        holder.tv_mess_title.setText(bean.getTitle());
        holder.tv_mess_time.setText(bean.getCreatetime());
        holder.tv_mess_content.setText(bean.getContent());
        // This listener is set on every bind, so a recycled holder's delete label targets the
        // message it now shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is passed, so it must be able to show a dialog, such as an
                // Activity. The id is turned into a string by concatenation: id 42 is passed as
                // "42".
                new TsDialog(context, R.style.MyDialogStyle, "8", "" + bean.getId()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no messages.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_mess_title;
        private final TextView tv_mess_time;
        private final TextView tv_mess_content;
        private final TextView tv_delete;

        public ViewHolder(View v) {
            super(v);
            tv_mess_title = v.findViewById(R.id.tv_mess_title);
            tv_mess_time = v.findViewById(R.id.tv_mess_time);
            tv_mess_content = v.findViewById(R.id.tv_mess_content);
            tv_delete = v.findViewById(R.id.tv_delete);
        }
    }
}
