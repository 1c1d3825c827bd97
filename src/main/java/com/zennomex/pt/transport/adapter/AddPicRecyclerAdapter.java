/*
 * Shows picture paths in cells where the last cell is the add-picture slot: earlier cells load
 * their image with Glide and show a delete button, and the last shows the add icon. Tapping delete
 * posts a DelBean built from the cell's index on the default EventBus, while taps and long presses
 * on a cell go to the optional item listener. Callers replace the data through setList, which
 * rebinds every row.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;
import com.zennomex.pt.transport.eventBean.DelBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPicRecyclerAdapter extends RecyclerView.Adapter<AddPicRecyclerAdapter.ViewHolder>
{
    private OnItemClickLitener mItemClickListener;
    private int pos = -1;
    /**
     * Must be non-null; getItemCount and binding read it directly.
     */
    private List<String> list;
    private Context context;

    public AddPicRecyclerAdapter(Context context, List<String> list)
    {
        this.context = context;
      this.list = list;

    }

    public void setItemClickListener(OnItemClickLitener listener)
    {
      mItemClickListener = listener;
    }

    public void setPos(int pos)
    {
      this.pos = pos;
        notifyDataSetChanged();
    }

    public void setList(List<String> list)
    {
      this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AddPicRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.add_pic_layout, viewGroup, false);
        return new AddPicRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos)
    {
        // The index captured here comes from this bind; setList rebinds every row, so it stays
        // current after the list is swapped.
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is already the list index that PingJiaActivity removes
                EventBus.getDefault().post(new DelBean(pos));
            }
        });
        // A one-element list holds only the add slot. With three entries, indexes 0 and 1 show
        // photos with a close button and index 2 shows the add icon.
        if (list.size() == 1)
        {
            viewHolder.iv_close.setVisibility(View.GONE);
            // Cancels any Glide load still aimed at this recycled view so an earlier photo cannot
            // land on the add slot.
            Glide.clear(viewHolder.iv_bg);
            viewHolder.iv_bg.setBackgroundResource(R.mipmap.addpic);
        } else if (list.size()-1 != pos)
        {
            viewHolder.iv_close.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(pos)).into(viewHolder.iv_bg);
            viewHolder.iv_bg.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.iv_close.setVisibility(View.GONE);
            Glide.clear(viewHolder.iv_bg);
            viewHolder.iv_bg.setBackgroundResource(R.mipmap.addpic);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView iv_bg;
        private final ImageView iv_close;

        public ViewHolder(final View itemView)
        {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_close = itemView.findViewById(R.id.iv_close);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mItemClickListener != null)
                    {
                        // getPosition is read at click time, not at bind time.
                        mItemClickListener.onItemClick(itemView, getPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (mItemClickListener != null)
                    {
                        mItemClickListener.onItemLongClick(itemView, getPosition());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }
}
