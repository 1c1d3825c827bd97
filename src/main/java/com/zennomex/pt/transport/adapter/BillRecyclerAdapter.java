/*
 * Lists bill entries as rows showing a circular head photo, a title, a creation time and a signed
 * amount. Each bound row reads the ListBillBean.ResultBean at its index. setList swaps the whole
 * list and rebinds. Taps and long presses go to the optional item listener with the row's current
 * position.
 */
package com.zennomex.pt.transport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.ListBillBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BillRecyclerAdapter extends RecyclerView.Adapter<BillRecyclerAdapter.ViewHolder>
{
    private OnItemClickLitener mItemClickListener;
    private int pos = -1;
    private List<ListBillBean.ResultBean> list;
    private Context context;

    public BillRecyclerAdapter(Context context, List<ListBillBean.ResultBean> list, Integer pos)
    {
        this.context = context;
        this.list = list;
        // pos is an Integer unboxed into the int field, so passing null throws.
        this.pos = pos;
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

    public void setList(List<ListBillBean.ResultBean> list)
    {
      this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BillRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_layout, viewGroup, false);
        return new ViewHolder(view);
    }

  @SuppressLint("WrongConstant")
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int pos)
    {
        viewHolder.tv_date.setText(list.get(pos).getCreatetime());
        // Only type "0" gets a minus sign, and any other value, including null, shows as income.
        // Type "0" with cod 25 shows -¥25, and type "1" shows +¥25.
        if ("0".equals(list.get(pos).getType()))
        {
            viewHolder.tv_price.setText("-¥" + list.get(pos).getCod());
        } else
        {
            viewHolder.tv_price.setText("+¥" + list.get(pos).getCod());
        }
        viewHolder.tv_title.setText(list.get(pos).getTitle());

        // The "" prefix hands the photo value to Glide as a String. centerCrop fills the view
        // before CropCircleTransformation trims the image to a circle.
        Glide.with(context).load("" + list.get(pos).getHeadphoto1()).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.iv_head);
    }

  public class ViewHolder extends RecyclerView.ViewHolder
{
  private final ImageView iv_head;
  private final TextView tv_title;
  private final TextView tv_date;
  private final TextView tv_price;
  private final RecyclerView mrecyclerview;
  private final View ll_xiala;
  private final ImageView iv_temp;
  private final LinearLayout ll_item;

  public ViewHolder(final View itemView)
    {
        super(itemView);
        // Views are looked up once when the holder is created; binding only touches the head,
        // title, date and price views.
        ll_item= itemView.findViewById(R.id.ll_item);
      iv_head = itemView.findViewById(R.id.iv_head);
      tv_title = itemView.findViewById(R.id.tv_title);
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_price = itemView.findViewById(R.id.tv_price);
      mrecyclerview = itemView.findViewById(R.id.mrecyclerview);
      iv_temp = itemView.findViewById(R.id.iv_temp);
      ll_xiala = itemView.findViewById(R.id.ll_xiala);
      itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickListener != null)
                {
                    // getPosition is read at click time, so it matches the row even after items
                    // shift.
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
                // Returning true consumes the long press, so no click is delivered as well.
                return true;
            }
        });
    }
}

    @Override
    public int getItemCount()
    {
        // Reads the list directly, so it must not be null.
        return list.size();
    }
}
