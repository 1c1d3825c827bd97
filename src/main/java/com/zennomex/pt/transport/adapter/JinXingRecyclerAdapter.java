/*
 * Binds a list of shipping-order beans to cards showing ship, tonnage, loading and unloading
 * places, freight, deposit and balance, and switches each card's rows and two action buttons by
 * the order's numeric status. A click on a whole card goes to an outside item listener, while the
 * buttons inside a card open the logistics or evaluation screens, place a phone call, or post a
 * receipt confirmation to the server and announce success on the default EventBus. The adapter
 * keeps the caller's list by reference, so replacing the data should go through setList to get a
 * redraw. Binding depends on order: each bind resets what a recycled card may carry, applies one
 * status branch, then lets the status11 flag decide the four fee rows.
 */
package com.zennomex.pt.transport.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.UpdateYundan;
import com.zennomex.pt.transport.bean.YunDanListBean;
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener;
import com.zennomex.pt.transport.eventBean.WanchengYunDan;
import com.zennomex.pt.transport.ui.LogisticsActivity;
import com.zennomex.pt.transport.ui.PingJiaActivity;
import com.zennomex.pt.transport.utils.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class JinXingRecyclerAdapter extends RecyclerView.Adapter<JinXingRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<YunDanListBean.ResultBean> list;
    /**
     * Holds an index into the list; the constructor starts it at the last item and setPos changes
     * it.
     */
    private int pos = -1;

    public JinXingRecyclerAdapter(Context context, List<YunDanListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        // Starts at the last index, e.g. 5 items give 4 and an empty list gives -1; a null list
        // throws here, so the list must never be null.
        pos = list.size() - 1;
    }

    private OnItemClickLitener mItemClickListener;


    /**
     * Read only when a card is clicked, so it can be set before or after holders exist, and
     * passing null quietly turns card clicks off.
     */
    public void setItemClickListener(OnItemClickLitener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Redraws every row rather than a single item, since it cannot tell which rows depend on the
     * old value.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws everything; later changes made to that
     * list outside this call show up only after another notify.
     */
    public void setList(List<YunDanListBean.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches every child view once per inflated card so binding avoids repeated lookups; the
     * whole-card click handlers are also attached here, once per holder, instead of on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvOrderTime;
        private final TextView tv_order_title;
        private final TextView tv_dingjin_price;
        private final LinearLayout llZhuangtai;
        private final LinearLayout llCard;
        private final View viewZhuangtai;
        private final TextView tv_chuanhao;
        private final TextView tv_chuanbo_dunwei;
        private final TextView tv_fahuodi;
        private final TextView tv_shouhuodi;
        private final TextView tv_chuanbo_type;
        private final TextView tv_zongyunfei;
        private final TextView tv_weikuan;
        private final TextView tv_dianji_num;
        private final TextView tv_dangqian_price;
        private final TextView tv_bushiyong;
        private final TextView tv_shiyong;
        private final TextView tv_daoda_time;

        private final LinearLayout llHeJiYouHui;
        private final LinearLayout llPingJun;
        private final LinearLayout llZongYunFei;
        private final LinearLayout llDingJin;
        private final TextView tv_hejiyouhui;
        private final TextView tv_pingjunprice;
        private final TextView tv_shifuprice;
        private final LinearLayout llPingJia;

        public ViewHolder(final View view) {
            super(view);

            tvOrderTime = view.findViewById(R.id.tv_order_time);
            tv_order_title = view.findViewById(R.id.tv_order_title);
            tv_dingjin_price = view.findViewById(R.id.tv_dingjin_price);
            llZhuangtai = view.findViewById(R.id.ll_zhuangtai);
            llCard = view.findViewById(R.id.ll_card);
            viewZhuangtai = view.findViewById(R.id.view_zhuangtai);
            tv_chuanhao = view.findViewById(R.id.tv_chuanhao);
            tv_chuanbo_dunwei = view.findViewById(R.id.tv_chuanbo_dunwei);
            tv_fahuodi = view.findViewById(R.id.tv_fahuodi);
            tv_shouhuodi = view.findViewById(R.id.tv_shouhuodi);
            tv_chuanbo_type = view.findViewById(R.id.tv_chuanbo_type);
            tv_zongyunfei = view.findViewById(R.id.tv_zongyunfei);
            tv_weikuan = view.findViewById(R.id.tv_weikuan);
            tv_dianji_num = view.findViewById(R.id.tv_dianji_num);
            tv_dangqian_price = view.findViewById(R.id.tv_dangqian_price);
            tv_bushiyong = view.findViewById(R.id.tv_bushiyong);
            tv_shiyong = view.findViewById(R.id.tv_shiyong);
            tv_daoda_time = view.findViewById(R.id.tv_daoda_time);

            llHeJiYouHui = view.findViewById(R.id.ll_hejiyouhui);
            llPingJun = view.findViewById(R.id.ll_pingjun);
            llZongYunFei = view.findViewById(R.id.ll_zongyunfei);
            llDingJin = view.findViewById(R.id.ll_dingjin);
            tv_hejiyouhui = view.findViewById(R.id.tv_hejiyouhui);
            tv_pingjunprice = view.findViewById(R.id.tv_pingjunprice);
            tv_shifuprice = view.findViewById(R.id.tv_shifu_price);
            llPingJia = view.findViewById(R.id.ll_pingjia);

            // The position is read at click time, not captured at creation, so a recycled holder
            // reports the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(view, getPosition());
                    }
                    // Returns true even with no listener, so a long press is always consumed and
                    // never also fires the ordinary click.
                    return true;
                }
            });
        }
    }

    @Override
    public JinXingRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView as
        // it requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jinxing_layout, parent, false);
        return new JinXingRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recycled holders keep whatever the last bind left, so every view changed in some branch
        // below is reset or set again on each bind.
        holder.tvOrderTime.setText(list.get(position).getCreatetime());
        holder.tv_order_title.setText(list.get(position).getGoodname());
        holder.tv_chuanhao.setText("船号：" + list.get(position).getBoatno());
        holder.tv_chuanbo_dunwei.setText("运输吨位：" + list.get(position).getGoodton() + "吨");
        holder.tv_fahuodi.setText(list.get(position).getLoadingplace1() + "");
        holder.tv_shouhuodi.setText(list.get(position).getUnloadingplace1());
        holder.tv_chuanbo_type.setText("船型：" + list.get(position).getPackagingtype());
        // Hidden by default; only the finished-order branch with status4 of 0 shows the evaluation
        // row again.
        holder.llPingJia.setVisibility(View.GONE);
        // Default action for the left button is a phone call to the item's relation number; the
        // status 6 branch below replaces this listener with the logistics screen.
        holder.tv_bushiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(list.get(position).getRelationnum()+"");
            }
        });
        // A status1 of 0 gets the red unpaid suffix after the deposit, any other value the blue
        // paid suffix; Html.fromHtml turns the font tag into colored spans.
        if (list.get(position).getStatus1() == 0) {
            holder.tv_dingjin_price.setText(Html.fromHtml("定金： ¥" + list.get(position).getHandsel() + "<font color='#ff0000' size='15px'>（未支付）</font>"));
        } else {
            holder.tv_dingjin_price.setText(Html.fromHtml("定金： ¥" + list.get(position).getHandsel() + "<font color='#6699ff' size='15px'>（已支付）</font>"));
        }
        // Same rule for the balance: status2 of 0 is marked red, anything else blue.
        if (list.get(position).getStatus2()==0){
            holder.tv_weikuan.setText(Html.fromHtml("尾款： ¥" + list.get(position).getArrears() + "<font color='#ff0000' size='15px'>（未支付）</font>"));
        } else {
            holder.tv_weikuan.setText(Html.fromHtml("尾款： ¥" + list.get(position).getArrears() + "<font color='#6699ff' size='15px'>（已支付）</font>"));
        }
        holder.tv_zongyunfei.setText("总运费： ¥" + list.get(position).getGoodtotal());
        holder.tv_dangqian_price.setText(list.get(position).getGoodmoney() + "");
        // Restores the in-progress card background and status strip, which the finished branch
        // replaces or hides on a recycled holder.
        holder.llCard.setBackgroundResource(R.drawable.kapian);
        holder.viewZhuangtai.setVisibility(View.VISIBLE);
        holder.llZhuangtai.setVisibility(View.VISIBLE);
        holder.tv_daoda_time.setText(list.get(position).getArrivaltime() + "前到达");
        holder.tv_hejiyouhui.setText("合计优惠：¥" + list.get(position).getDiscount());
        holder.tv_pingjunprice.setText("平均运价：¥" + list.get(position).getAveragprice());
        holder.tv_shifuprice.setText("¥" + list.get(position).getExpend());
        // The row's bean is posted as a sticky event before the evaluation screen starts, so that
        // screen can still receive it after it registers, and the extra type "2" goes with the
        // intent.
        holder.llPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(list.get(position));
                Intent intent = new Intent(context, PingJiaActivity.class);
                intent.putExtra("type", "2");
                context.startActivity(intent);
            }
        });
        // The arrival-deadline line appears only for status 3; every other status hides it,
        // including 4 and 5 which share the next branch.
        if (list.get(position).getStatus() == 3) {
            holder.tv_daoda_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_daoda_time.setVisibility(View.GONE);
        }
        // Statuses 3, 4 and 5 show deposit and total freight, label the buttons for contacting the
        // owner and viewing logistics, and send the right button to the logistics screen with the
        // id and both coordinate pairs as strings.
        if (list.get(position).getStatus() == 3 || list.get(position).getStatus() == 4 || list.get(position).getStatus() == 5) {
            holder.llHeJiYouHui.setVisibility(View.GONE);
            holder.llPingJun.setVisibility(View.GONE);
            holder.llDingJin.setVisibility(View.VISIBLE);
            holder.llZongYunFei.setVisibility(View.VISIBLE);
            holder.tv_bushiyong.setText("联系船主");
            holder.tv_shiyong.setText("查看物流");
            holder.tv_shiyong.setBackgroundResource(R.drawable.btn_chakanwuliu);
            holder.tv_shiyong.setTextColor(context.getResources().getColor(R.color.lan));
            holder.tv_shiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("id", "" + list.get(position).getId());
                    intent.putExtra("fahuolng", "" + list.get(position).getLng());
                    intent.putExtra("fahuolat", "" + list.get(position).getLat());
                    intent.putExtra("shouhuolng", "" + list.get(position).getLng1());
                    intent.putExtra("shouhuolat", "" + list.get(position).getLat1());
                    context.startActivity(intent);
                }
            });
        } else if (list.get(position).getStatus() == 9 || list.get(position).getStatus() == 8 || list.get(position).getStatus() == 10) {
            holder.viewZhuangtai.setVisibility(View.GONE);
            holder.llZhuangtai.setVisibility(View.GONE);
            holder.llCard.setBackgroundResource(R.mipmap.yiwancheng);
            holder.llHeJiYouHui.setVisibility(View.VISIBLE);
            holder.llPingJun.setVisibility(View.VISIBLE);
            holder.llDingJin.setVisibility(View.GONE);
            holder.llZongYunFei.setVisibility(View.GONE);
            // A status4 of 0 shows the evaluation row; either way the status strip stays hidden.
            if(list.get(position).getStatus4()==0){
                holder.llPingJia.setVisibility(View.VISIBLE);
                holder.llZhuangtai.setVisibility(View.GONE);
            }else {
                holder.llZhuangtai.setVisibility(View.GONE);
                holder.llPingJia.setVisibility(View.GONE);
            }
        } else if (list.get(position).getStatus() == 6) {
            holder.tv_bushiyong.setText("查看物流");
            holder.tv_bushiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("fahuolng", list.get(position).getLng());
                    intent.putExtra("fahuolat", list.get(position).getLat());
                    intent.putExtra("shouhuolng", list.get(position).getLng1());
                    intent.putExtra("shouhuolat", list.get(position).getLat1());
                    context.startActivity(intent);
                }
            });
            holder.llHeJiYouHui.setVisibility(View.GONE);
            holder.llPingJun.setVisibility(View.GONE);
            holder.llDingJin.setVisibility(View.VISIBLE);
            holder.llZongYunFei.setVisibility(View.VISIBLE);
            holder.tv_shiyong.setText("支付尾款");
            holder.tv_shiyong.setOnClickListener(null);
            holder.tv_shiyong.setClickable(false);
            holder.tv_shiyong.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_shiyong.setBackgroundResource(R.drawable.btn_daizhifu);
        } else if (list.get(position).getStatus() == 7) {
            holder.llHeJiYouHui.setVisibility(View.VISIBLE);
            holder.llPingJun.setVisibility(View.VISIBLE);
            holder.llDingJin.setVisibility(View.GONE);
            holder.llZongYunFei.setVisibility(View.GONE);
            holder.tv_bushiyong.setText("联系船主");
            holder.tv_shiyong.setText("确认收货");
            holder.tv_shiyong.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_shiyong.setBackgroundResource(R.drawable.btn_daizhifu);
            holder.tv_shiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request carries the order id and a status of "8", which falls in the
                    // finished group, so once the list is reloaded with that status the card
                    // renders as completed.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", "" + list.get(position).getId());
                    hashMap.put("status", "8");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.2:80/lxsy/waybill/waybillOver", hashMap, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            // The response body is read exactly once here as a string, because an
                            // OkHttp body can be consumed only once and the text is then parsed
                            // twice.
                            String string = response.body().string();
                            Log.e("呵呵返回", "***：" + string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                jsonObject.getString("msg");

                                // Success needs code "0" in the raw JSON and again in the Gson
                                // bean; only then is the bound position posted as a non-sticky
                                // completion event for subscribers to update the list.
                                if (jsonObject.getString("code").equals("0")) {
                                    UpdateYundan updateYundan = GsonUtil.INSTANCE.GsonToBean(string, UpdateYundan.class);
                                    if (updateYundan.getCode().equals("0")) {
                                        EventBus.getDefault().post(new WanchengYunDan(position));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {
                        }
                    });
                }
            });
        }
        // Runs after the status branches and overrides their choice of fee rows: "1" shows
        // discount and average price, any other value shows deposit and total freight; a null
        // status11 would throw here.
        if(list.get(position).getStatus11().equals("1")){
            holder.llHeJiYouHui.setVisibility(View.VISIBLE);
            holder.llPingJun.setVisibility(View.VISIBLE);
            holder.llDingJin.setVisibility(View.GONE);
            holder.llZongYunFei.setVisibility(View.GONE);
        }else {
            holder.llDingJin.setVisibility(View.VISIBLE);
            holder.llZongYunFei.setVisibility(View.VISIBLE);
            holder.llHeJiYouHui.setVisibility(View.GONE);
            holder.llPingJun.setVisibility(View.GONE);
        }

    }
    //  去拨打电话
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // Without the CALL_PHONE grant it returns without dialing and without asking for the
        // permission, since ACTION_CALL would otherwise throw a SecurityException.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Counts the list currently held, so it follows whatever setList last gave.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
