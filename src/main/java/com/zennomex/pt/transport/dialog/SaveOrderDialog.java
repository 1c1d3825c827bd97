/*
 * Shows a full-screen, bottom-anchored yes/no prompt whose title and two button labels depend on
 * the type code xieyi. The left button may post a FinishBean or BackBean through EventBus. For
 * every type it then calls clearDialog and dismisses. The right button calls updateDialog only for
 * type "1" and then dismisses. Both requests go to the same booking/temp endpoint, with type "0"
 * to save the full order and "1" to clear it. Each posts a SaveOrderBean once the reply parses
 * with msg and code present. Both read updateBean, so it must be non-null before any left tap.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.FinishBean;
import com.zennomex.pt.transport.bean.ResponseOrderBean;
import com.zennomex.pt.transport.bean.UpdateOrderBean;
import com.zennomex.pt.transport.eventBean.BackBean;
import com.zennomex.pt.transport.eventBean.SaveOrderBean;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveOrderDialog extends Dialog {
    /**
     * Order snapshot used by both requests. clearDialog reads it on every left-button tap whatever
     * the type, so a null value there throws.
     */
    UpdateOrderBean updateBean;
    ResponseOrderBean bean;
    /**
     * Type code chosen by the caller: "1" save, "2", "7", "8" and "11" delete, "3" quit real-name,
     * "4" stop publishing, "5" publish, "6" quit editing.
     */
    String xieyi;
    private int errorTime = 1;
    private Context context;
    private TextView tvOk;
    private TextView tvCancel;
    private VideoView videoView;
    private TextView tvDialogTitle;
    private WebView webview;
    String yundanId;
    private String url;
    private SpHelper sp;
    private String type;

    /**
     * Only this constructor sets xieyi, yundanId and updateBean, which initView and both click
     * paths read.
     */
    public SaveOrderDialog(Context context, int theme, String xieyi,String yundanId, ResponseOrderBean bean, UpdateOrderBean updateData) {
        super(context, theme);
        this.context = context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        this.bean = bean;
        this.updateBean = updateData;
        sp= new SpHelper(context,"appSeeting");
    }

    private String youhuiid;





    /**
     * Sets only the context and leaves xieyi, updateBean and sp unset.
     */
    protected SaveOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.buy_xieyi_item, null, false);
        setContentView(view);
        // Not cancelable, so the back key cannot close the prompt and one of the two buttons must
        // be tapped.
        setCancelable(false);
        //自定义布局展示样式
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tvJujue = view.findViewById(R.id.tv_jujue);
        TextView tvTongyi = view.findViewById(R.id.tv_tongyi);
        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        // Types "2", "7", "8" and "11" share the same delete wording. A value not listed keeps the
        // layout's own text.
        if (xieyi.equals("1")) {
            tvDialogTitle.setText("是否保存？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        } else if (xieyi.equals("2")) {
            tvDialogTitle.setText("确定删除吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");

        } else if (xieyi.equals("4")) {
            tvDialogTitle.setText("停止发布订单吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("5")){
            tvDialogTitle.setText("确定发布订单？");
            tvJujue.setText("取消");
            tvTongyi.setText("发布");
        }else if (xieyi.equals("6")){
            tvDialogTitle.setText("要放弃此次编辑订单吗？");
            tvJujue.setText("放弃");
            tvTongyi.setText("继续");
        }else if (xieyi.equals("3")){
            tvDialogTitle.setText("是否放弃实名认证？");
            tvJujue.setText("放弃");
            tvTongyi.setText("继续");
        }else if (xieyi.equals("7")){
            tvDialogTitle.setText("确定删除吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("8")){
            tvDialogTitle.setText("确定删除吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("11")){
            tvDialogTitle.setText("确定删除吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        }


        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Types "1" and "2" post nothing. Type "3" posts FinishBean with yundanId. Type
                // "6" posts BackBean("6"). Other types also post nothing.
                if (xieyi.equals("1")||xieyi.equals("2")) {
                    // no event to post for these types
                } else if (xieyi.equals("3")) {
                    EventBus.getDefault().post(new FinishBean(yundanId));

                }else if (xieyi.equals("6")){
                    EventBus.getDefault().post(new BackBean("6"));
                }
                // clearDialog runs for every type, delete prompts included, and is queued before
                // dismiss() returns.
                clearDialog();
                dismiss();

            }
        });
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type "1" sends a request here. For every other type the confirm button just
                // closes the prompt.
                if (xieyi.equals("1")) {
                    updateDialog();
                }
                dismiss();
            }
        });
    }




    /**
     * Sends the whole order with type "0". Each non-coordinate field goes through "" + value, so a
     * null getter result is sent as the text "null". For example, a null getGoodname() becomes
     * goodname=null.
     */
    private void updateDialog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", "" + updateBean.getId());
        map.put("id", "" + updateBean.getOrderid());
        map.put("type", "0");
        map.put("status",""+updateBean.getStatus());
        map.put("goodname", ""+updateBean.getGoodname());
        map.put("goodton", ""+updateBean.getGoodton());
        map.put("goodmoney", ""+updateBean.getGoodmoney());
        map.put("deliveryproducts",""+ updateBean.getDeliveryproducts());
        map.put("consignor", "" +updateBean.getConsignor());
        map.put("mobile1", ""+updateBean.getMobile1());
        map.put("loadingplace", ""+updateBean.getLoadingplace());
        map.put("receivingcompany", ""+updateBean.getReceivingcompany());
        map.put("consignee", ""+updateBean.getConsignee());
        map.put("mobile2", ""+updateBean.getMobile2());
        map.put("unloadingplace", ""+updateBean.getUnloadingplace());
        map.put("packagingtype", ""+updateBean.getPackagingtype());
        map.put("loadingplace1", ""+updateBean.getLoadingplace1());
        map.put("unloadingplace1", ""+updateBean.getUnloadingplace1());
        map.put("closuretype", ""+updateBean.getClosuretype());
        map.put("minton", ""+updateBean.getMinton());
        map.put("maxton", ""+updateBean.getMaxton());
        map.put("status2", ""+updateBean.getStatus2());

        // Coordinates are sent only when they hold a value. A lng of null, "" or the text "null"
        // is left out of the map, while "113.2" is sent as is.
        if (updateBean.getLng()!=null&&!updateBean.getLng().isEmpty()&& !updateBean.getLng().equals("null")) {
            map.put("lng",updateBean.getLng());
        }
        if (updateBean.getLat()!=null&&!updateBean.getLat().isEmpty()&& !updateBean.getLat().equals("null")) {
            map.put("lat",updateBean.getLat());
        }
        if (updateBean.getLng1()!=null&&!updateBean.getLng1().isEmpty()&& !updateBean.getLng1().equals("null")) {
            map.put("lng1",updateBean.getLng1());
        }
        if (updateBean.getLat1()!=null&&!updateBean.getLat1().isEmpty()&& !updateBean.getLat1().equals("null")) {
         map.put("lat1",updateBean.getLat1());
        }


        NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/app/booking/temp", map,
                new NetUtils.MyNetCall() {
                    // SaveOrderBean is posted only after both msg and code are read. If either key
                    // is missing, getString throws first and no event goes out. The value of code
                    // is not checked.
                    @Override
                    public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                        String mres = response.body().string();
                        Log.e("发单返回", "****" + mres);
                        try {
                            JSONObject jsonObject = new JSONObject(mres);
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            EventBus.getDefault().post(new SaveOrderBean());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure no event is posted, so SaveOrderBean subscribers hear nothing
                    // back.
                    @Override
                    public void failed(@NotNull Call call, @NotNull IOException e) {
                        Log.e("发单返回", "****" + e.toString());
                    }
                });
    }

    /**
     * Sends only uid, order id and status with type "1" to the same endpoint as updateDialog. On
     * success it posts the same SaveOrderBean, so subscribers cannot tell a clear from a save.
     */
    private void clearDialog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid",""+updateBean.getId());
        map.put("id",""+updateBean.getOrderid());
        map.put("status",""+updateBean.getStatus());
        map.put("type", "1");
        NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/app/booking/temp", map,
                new NetUtils.MyNetCall() {
                    @Override
                    public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                        String mres = response.body().string();
                        Log.e("发单返回", "****" + mres);
                        try {
                            JSONObject jsonObject = new JSONObject(mres);
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            EventBus.getDefault().post(new SaveOrderBean());
                        } catch (JSONException e) {
                            // A reply that fails to parse is printed and logged, and no event
                            // follows.
                            e.printStackTrace();
                            Log.e("发单返回", "****" + e.toString());
                        }
                    }

                    @Override
                    public void failed(@NotNull Call call, @NotNull IOException e) {
                        Log.e("发单返回", "****" + e.toString());
                    }
                });
    }

}
