/*
 * Adapter for rows inflated from item_pay_layout, one per list string. Each holder caches its
 * date, title, price and head views when it is created. Taps and long presses go to the optional
 * item listener along with the row's current position.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

public class BillItemAdapter extends RecyclerView.Adapter<BillItemAdapter.ViewHolder>
{
    private OnItemClickLitener mItemClickListener;
    private int pos = -1;
    private List<String> list;
    private Context context;

    public BillItemAdapter(Context context, List<String> list)
    {
        this.context = context;
        this.list = list;
        // A null list throws on size(); an empty one leaves pos at -1.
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
      // Stores the new list without notifying; call notifyDataSetChanged afterwards so the count
      // and rows refresh.
      this.list = list;
    }

    @Override
    public BillItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_layout, viewGroup, false);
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
  private final TextView tv_date;
  private final TextView tv_title;
  private final TextView tv_price;
  private final ImageView iv_head;

  public ViewHolder(final View itemView)
    {
        super(itemView);
      // Views are found once per holder and reused on every rebind, which avoids repeated
      // findViewById calls.
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_title = itemView.findViewById(R.id.tv_title);
      tv_price = itemView.findViewById(R.id.tv_price);
      iv_head = itemView.findViewById(R.id.iv_head);
      itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickListener != null)
                {
                    // getPosition gives the holder's position at click time.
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
                // Consuming the long press stops a click from following it.
                return true;
            }
        });

    }
}

}
