/*
 * Adapter for rows inflated from back_item_layout, one per list string. Each row forwards taps and
 * long presses, with its current position, to the optional item listener.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

public class BackItemAdapter extends RecyclerView.Adapter<BackItemAdapter.ViewHolder>
{
    private OnItemClickLitener mItemClickListener;
    private int pos = -1;
    private List<String> list;
    private Context context;

    public BackItemAdapter(Context context, List<String> list)
    {
        this.context = context;
        this.list = list;
        // Reads list.size(), so a null list throws here; an empty list leaves pos at -1.
        pos = list.size() - 1;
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
      // This setter does not notify; call notifyDataSetChanged afterwards, or the view keeps the
      // old count and rows.
      this.list = list;
    }

    @Override
    public BackItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.back_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int pos) {

  }

  public class ViewHolder extends RecyclerView.ViewHolder
{
    public ViewHolder(final View itemView)
    {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickListener != null)
                {
                    // getPosition is taken at click time, so it reflects moves made since binding.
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
                // true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

    }
}

}
