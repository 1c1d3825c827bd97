/*
 * Binds a list of review entries to rows that show the reviewer's round avatar, name, date and
 * text, a three-way rating label, up to three photos, and two vote counters with icons. Each bound
 * row gets click handlers on its two vote areas. A click posts a form through NetUtils to an
 * insert or a delete endpoint. When the response code is "0", the callback edits the item's counts
 * and action in the shared list and posts a ReshBean on the default EventBus. The item's action
 * string drives both the icons and which request a click sends: null means no vote, "0" a vote on
 * the praise counter, and "1" a vote on the tread counter.
 */
package com.zennomex.pt.transport.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.PingJiaListBean;
import com.zennomex.pt.transport.bean.ZanResultBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;
import com.zennomex.pt.transport.config.KeyUitls;
import com.zennomex.pt.transport.eventBean.ReshBean;
import com.zennomex.pt.transport.utils.GsonUtil;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The adapter holds the caller's list by reference; setList swaps it, and the vote callbacks
 * change its items in place.
 */
public class PingjiaRecyclerAdapter extends RecyclerView.Adapter<PingjiaRecyclerAdapter.ViewHolder> {
    /**
     * Preferences store named appSeeting, read only for the current user's id, which is sent as
     * uid in every vote request.
     */
    private final SpHelper sp;
    private Context context;
    private List<PingJiaListBean.ResultBean.ListBean> list;
    private int pos = -1;

    public PingjiaRecyclerAdapter(Context context, List<PingJiaListBean.ResultBean.ListBean> list) {
        super();
        this.context = context;
        this.list = list;
        sp = new SpHelper(context, "appSeeting");
        // The list must be non-null because size() is called here; for a list of 5 items, pos
        // starts at 4.
        pos = list.size() - 1;
    }

    /**
     * Receives row clicks and long clicks from every ViewHolder; it may stay null, and then only
     * the vote areas react to taps.
     */
    private OnItemClickLitener mItemClickListener;

    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Stores the index and rebinds every visible row, since notifyDataSetChanged carries no finer
     * change information.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list by reference, so later edits by the vote callbacks land in the
     * list passed here; every row is then rebound.
     */
    public void setList(List<PingJiaListBean.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of the item root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.pingjia_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        Log.e("jjjjj", "&&&&+" + list.get(position).getUsername());
        // The leading spaces separate the number from the compound icon placed on the left of the
        // same TextView further down.
        holder.tv_chaping.setText("   " + list.get(position).getTread());
        holder.tv_haoping.setText("   " + list.get(position).getPraise());
        holder.tv_pingyu.setText(list.get(position).getComment());
        holder.tv_date.setText(list.get(position).getCreatetime());
        holder.tv_user_name.setText(list.get(position).getUsername());


        // Picks one of three labels by score: 4 or more gives the first, at least 3 but below 4
        // the second, and below 3 the third, so a score of 5 shows the first label and 2 the
        // third.
        if (list.get(position).getFraction() >= 4) {
            holder.tv_level.setText("好评");

        } else if (list.get(position).getFraction() >= 3) {
            holder.tv_level.setText("中评");
        } else if (list.get(position).getFraction() < 3) {
            holder.tv_level.setText("差评");
        }
        // Loads the avatar center-cropped and then cut to a circle; the empty-string concatenation
        // hands load a String whatever the getter returns.
        Glide.with(context).load(list.get(position).getHeadphoto() + "")
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.iv_user_head);


        // There are three icon states: action "0" swaps in the alternate praise icon, "1" swaps in
        // the alternate tread icon, and null, empty or any other value uses the plain pair. Every
        // branch sets both icons because the holder may have shown another state before.
        if (list.get(position).getAction() != null && !list.get(position).getAction().equals("") && list.get(position).getAction().equals("0")) {

            Drawable drawable = context.getResources().getDrawable(R.mipmap.zanchenganniu);

            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon has zero size and is not seen.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


            holder.tv_haoping.setCompoundDrawables(drawable, null, null, null);

            Drawable drawablecai = context.getResources().getDrawable(R.mipmap.zanchenganniufou);

            drawablecai.setBounds(0, 0, drawablecai.getMinimumWidth(), drawablecai.getMinimumHeight());


            holder.tv_chaping.setCompoundDrawables(drawablecai, null, null, null);
        } else if (list.get(position).getAction() != null && !list.get(position).getAction().equals("") && list.get(position).getAction().equals("1")) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zanchenganniubai);


            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


            holder.tv_haoping.setCompoundDrawables(drawable, null, null, null);

            Drawable drawablecai = context.getResources().getDrawable(R.mipmap.zanchenganniufou_hei);

            drawablecai.setBounds(0, 0, drawablecai.getMinimumWidth(), drawablecai.getMinimumHeight());


            holder.tv_chaping.setCompoundDrawables(drawablecai, null, null, null);

        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zanchenganniubai);


            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


            holder.tv_haoping.setCompoundDrawables(drawable, null, null, null);

            Drawable drawablecai = context.getResources().getDrawable(R.mipmap.zanchenganniufou);

            drawablecai.setBounds(0, 0, drawablecai.getMinimumWidth(), drawablecai.getMinimumHeight());


            holder.tv_chaping.setCompoundDrawables(drawablecai, null, null, null);
        }


        // A null or empty photo string hides the whole photo strip.
        if (list.get(position).getPhoto() != null && !list.get(position).getPhoto().equals("")) {
            holder.ll_photo.setVisibility(View.VISIBLE);
            // Clearing all three slots cancels loads still pending for the row this holder showed
            // before and empties the slots, so any slot this row doesn't fill shows nothing old.
            Glide.clear(holder.iv_one);
            Glide.clear(holder.iv_two);
            Glide.clear(holder.iv_three);

            // Photo is a comma-separated list: "a,b" fills the first two slots, "a,b,c,d" fills
            // three and ignores the rest, and a string without a comma goes whole into the first
            // slot.
            if (list.get(position).getPhoto().toString().contains(",")) {
                String[] split = list.get(position).getPhoto().split(",");
                if (split.length == 2) {
                    Glide.with(context).load(split[0]).into(holder.iv_one);
                    Glide.with(context).load(split[1]).into(holder.iv_two);
                } else if (split.length >= 3) {
                    Glide.with(context).load(split[0]).into(holder.iv_one);
                    Glide.with(context).load(split[1]).into(holder.iv_two);
                    Glide.with(context).load(split[2]).into(holder.iv_three);
                }

            } else {
                Glide.with(context).load(list.get(position).getPhoto()).into(holder.iv_one);

            }

        } else {

            holder.ll_photo.setVisibility(View.GONE);
        }


        // The handler keeps the bind-time position and reads the item's action at click time: null
        // sends an insert, "0" sends a delete, and "1" or any other value sends nothing.
        holder.ll_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getAction() == null) {
                    HashMap<String, String> ps = new HashMap<>();
                    // uid is read from the appSeeting preferences under the id key taken from
                    // KeyUitls, and eid is the review item's own id.
                    ps.put("uid", "" + sp.getSharedPreference(KeyUitls.INSTANCE.getId(), ""));
                    ps.put("eid", "" + list.get(position).getId());
                    ps.put("action", "0");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.10:80/lxsy/evaluateaction/insert", ps, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            String string = response.body().string();
                            ZanResultBean zanResultBean = GsonUtil.INSTANCE.GsonToBean(string, ZanResultBean.class);
                            Log.e("okhttp", "QQQ  " + string);

                            // Only code "0" counts as success; then praise goes up by one, e.g. 6
                            // to 7, and action becomes "0", so the next click on this area sends
                            // the delete.
                            if (zanResultBean.getCode().equals("0")) {
                                int p = list.get(position).getPraise() + 1;
                                list.get(position).setPraise(p);
                                list.get(position).setAction("0");

                                // The adapter does not notify itself here; the new count and icon
                                // appear once the row is rebound, and a ReshBean is posted on the
                                // default EventBus for any listener.
                                EventBus.getDefault().post(new ReshBean());


                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });


                } else if (list.get(position).getAction().equals("0")) {

                    // Undoing a praise vote sends delete with the same action "0". On success,
                    // praise drops by one, e.g. 7 back to 6, and action returns to null.
                    HashMap<String, String> ps = new HashMap<>();
                    ps.put("uid", "" + sp.getSharedPreference(KeyUitls.INSTANCE.getId(), ""));
                    ps.put("eid", "" + list.get(position).getId());
                    ps.put("action", "0");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.10:80/lxsy/evaluateaction/delete", ps, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("okhttp", "jjj  " + string);
                            ZanResultBean zanResultBean = GsonUtil.INSTANCE.GsonToBean(string, ZanResultBean.class);
                            if (zanResultBean.getCode().equals("0")) {
                                int p = list.get(position).getPraise() - 1;

                                list.get(position).setPraise(p);
                                list.get(position).setAction(null);

                                EventBus.getDefault().post(new ReshBean());


                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });


                }


            }
        });


        // This handler mirrors the praise handler for the tread counter, keyed on action "1": null
        // inserts and "1" deletes, while an existing "0" vote makes this click send nothing.
        holder.ll_chaping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(position).getAction() == null) {
                    HashMap<String, String> ps = new HashMap<>();
                    ps.put("uid", "" + sp.getSharedPreference(KeyUitls.INSTANCE.getId(), ""));
                    ps.put("eid", "" + list.get(position).getId());
                    ps.put("action", "1");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.10:80/lxsy/evaluateaction/insert", ps, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            String string = response.body().string();

                            ZanResultBean zanResultBean = GsonUtil.INSTANCE.GsonToBean(string, ZanResultBean.class);
                            if (zanResultBean.getCode().equals("0")) {
                                // Success adds one to tread and records action "1", so this area
                                // now sends a delete and the praise area sends nothing until the
                                // vote is removed.
                                int p = list.get(position).getTread() + 1;

                                list.get(position).setTread(p);

                                list.get(position).setAction("1");
                                EventBus.getDefault().post(new ReshBean());


                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });


                } else if (list.get(position).getAction().equals("1")) {

                    HashMap<String, String> ps = new HashMap<>();
                    ps.put("uid", "" + sp.getSharedPreference(KeyUitls.INSTANCE.getId(), ""));
                    ps.put("eid", "" + list.get(position).getId());
                    ps.put("action", "1");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.10:80/lxsy/evaluateaction/delete", ps, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            String string = response.body().string();

                            ZanResultBean zanResultBean = GsonUtil.INSTANCE.GsonToBean(string, ZanResultBean.class);
                            if (zanResultBean.getCode().equals("0")) {
                                // Success removes the tread vote: tread drops by one, e.g. 3 to 2,
                                // and action goes back to null so either area can vote again.
                                int p = list.get(position).getTread() - 1;

                                list.get(position).setTread(p);
                                list.get(position).setAction(null);
                                EventBus.getDefault().post(new ReshBean());


                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });


                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads size() on the current list, so the list must be non-null here as well.
        return list.size();
    }

    /**
     * Looks up each child view once at creation, so every bind reuses the stored references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_user_head;
        private final TextView tv_user_name;
        private final TextView tv_date;
        private final TextView tv_pingyu;
        private final TextView tv_level;
        private final TextView tv_haoping;
        private final TextView tv_chaping;
        private final ImageView iv_one;
        private final ImageView iv_two;
        private final ImageView iv_three;
        private final View ll_photo;
        private final View ll_haoping;
        private final View ll_chaping;

        public ViewHolder(View v) {
            super(v);

            iv_user_head = v.findViewById(R.id.iv_user_head);
            tv_user_name = v.findViewById(R.id.tv_user_name);
            tv_date = v.findViewById(R.id.tv_date);
            tv_pingyu = v.findViewById(R.id.tv_pingyu);
            tv_level = v.findViewById(R.id.tv_level);
            tv_haoping = v.findViewById(R.id.tv_haoping);
            tv_chaping = v.findViewById(R.id.tv_chaping);
            iv_one = v.findViewById(R.id.iv_one);
            iv_two = v.findViewById(R.id.iv_two);
            iv_three = v.findViewById(R.id.iv_three);
            ll_photo = v.findViewById(R.id.ll_photo);
            ll_haoping = v.findViewById(R.id.ll_haoping);
            ll_chaping = v.findViewById(R.id.ll_chaping);


            // getPosition is read at click time, so the listener gets the row's current position
            // rather than the one it had when the holder was created.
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
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }
}
