/*
 * Sells VIP plans: it lists price options, takes a payment, then waits for the server to confirm
 * VIP status. Tapping a plan opens VipDialog. Choosing a pay method stores the price number and
 * requests pay info, whose answer starts an Alipay or WeChat payment through the shared Pay
 * instance. A successful payment is recorded, PaySuccessDialog is shown, and vipInfo is polled
 * until VipManager reports VIP or three polls have failed.
 */
package com.login.acticity;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.VipUtils;
import com.api.UserViewModel;
import com.api.bean.BaseBean;
import com.api.bean.PayInfoBean;
import com.api.bean.VipInfoBean;
import com.api.bean.VipPriceBean;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.helper.DataHelper;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.http.rx.RxBusCallback;
import com.syrifen.liblibrary.http.rx.RxBusInit;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.HanderUtils;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.lib.pay.R;
import com.lib.pay.um.MobclickHelper;
import com.login.VipManager;
import com.login.adapter.VipAdapter;
import com.login.dialog.PaySuccessDialog;
import com.login.dialog.VipDialog;
import com.login.pay.IPayCallBack;
import com.login.pay.Pay;

@BindAction(actionNead = true)
public class VipActivity extends BaseActivity implements OnItemClickListener<VipPriceBean.ShowPriceTypesBean> {
    private UserViewModel userViewModel;
    private VipAdapter vipAdapter;
    private PaySuccessDialog paySuccessDialog;
    private VipDialog vipDialog;
    /**
     * Price number of the plan being paid for, kept because onPaySuccess gets no plan and
     * VipUtils.recordPay needs it.
     */
    private int priceType;
    /**
     * Number of vipRun polls since the last successful payment; it is reset there and compared
     * with 3 in the VIP-info observer.
     */
    private int vipCount;
    // polls the VIP state again, counting the attempts
    private Runnable vipRun = new Runnable() {
        @Override
        public void run() {
            vipCount++;
            userViewModel.vipInfo();
        }
    };

    @Override
    protected void initClick() {
        // Only the VIP_PRICE_NAME action is handled; other strings on the bus are ignored.
        new RxBusInit<String>(String.class, this, new RxBusCallback<String>() {
            @Override
            public void onEvent(String action) {
                switch (action) {
                    case VipManager.VIP_PRICE_NAME:
                        vipAdapter.setItems(VipManager.getInstance().getVipPrice().getShowPriceTypes());
                        break;
                }
            }

        });

        paySuccessDialog.setCallback(new PaySuccessDialog.PaySuccessCallback() {
            @Override
            public void onFinish() {
                ToastUtils.show("支付成功");
                finish();
            }
        });
        vipDialog.setPayCallback(new VipDialog.PayCallback() {
            @Override
            public void onPayTypeSelected(VipPriceBean.ShowPriceTypesBean bean, int payMethod) {
                priceType=bean.getPriceNo();
                userViewModel.payInfo(bean.getPriceNo(), payMethod);
            }
        });
        userViewModel.payInfoData.observe(this, new Observer<BaseBean<PayInfoBean>>() {
            @Override
            public void onChanged(BaseBean<PayInfoBean> bean) {
                getLoading().showLoading(null);
                // Pay method 1 sends the whole PayInfoBean to Alipay, and any other value sends
                // only its parameter to WeChat; the loading stays up until the Pay callback
                // reports.
                if (bean.getData().getPayMethod() == 1) {
                    Pay.getInstance().payByAlipay(VipActivity.this, bean.getData());
                } else {
                    Pay.getInstance().payByWechat(VipActivity.this, bean.getData().getParameter());
                }
            }

        });

        Pay.getInstance().setPayCallback(new IPayCallBack() {
            @Override
            public void onPaySuccess() {
                VipUtils.recordPay(priceType,System.currentTimeMillis());
                getLoading().dismissLoading(null);
                paySuccessDialog.show();
                vipCount = 0;
                // The success dialog opens before VIP is confirmed; the first poll comes after 2
                // seconds, and showSuccess or a failure toast settles it.
                HanderUtils.postDelayed(vipRun, 2000);
            }

            @Override
            public void onPayFailure(String msg) {
                getLoading().dismissLoading(null);
            }
        });

        userViewModel.vipInfoData.observe(this, new Observer<BaseBean<VipInfoBean>>() {
            @Override
            public void onChanged(BaseBean<VipInfoBean> vipInfoBaseBean) {
                if (VipManager.getInstance().isVip()) {
                    MobclickHelper.onEvent(VipActivity.this,"VipActivity_pay_success");
                    paySuccessDialog.showSuccess();
                } else {
                    // Example: polls at roughly 2, 3 and 4 seconds after payment, plus request
                    // time, raise vipCount to 1, 2 and 3; if the third answer still shows no VIP,
                    // the dialog closes and polling stops.
                    if (vipCount >= 3) {
                        paySuccessDialog.dismiss();
                        ToastUtils.show("vip获取失败，请联系客服");
                        return;
                    }
                    HanderUtils.postDelayed(vipRun, 1000);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Cached prices fill the list at once; the VIP_PRICE_NAME handler in initClick reloads the
        // adapter from VipManager when that event comes.
        vipAdapter.setItems(VipManager.getInstance().getVipPrice().getShowPriceTypes());
        VipManager.loadVipPrice(this);
    }

    @Override
    protected void initView() {


        setActionRightTxt("会员协议");
        MobclickHelper.onEvent(this,"VipActivity_init");
        setActionTitle("会员中心");
        RecyclerView rvVip = findViewById(R.id.rvVip);
        rvVip.setLayoutManager(new LinearLayoutManager(this));
        rvVip.setAdapter(vipAdapter = new VipAdapter(this, this));

        // Created here because initClick attaches callbacks and observers to these dialogs and the
        // view model.
        paySuccessDialog = new PaySuccessDialog(this);
        vipDialog =new VipDialog(this) ;
        userViewModel = BaseViewModel.bind(this, UserViewModel.class);
        registerLoadingViewModel(userViewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pay is a shared instance, so its callback is cleared to stop it calling into this
        // finished activity.
        Pay.getInstance().setPayCallback(null);
    }

    @Override
    protected void rightClick() {
        UiHelper.builder(this).putExtra("key_url", DataHelper.getInstance().getData().VIPXIEYI).putExtra("key_title","会员协议").start(H5Activity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.pay_activity_vip;
    }

    @Override
    public void itemClick(VipPriceBean.ShowPriceTypesBean bean, int position, View view, RvBaseAdapter adapter) {
        // One dialog serves every plan; setPriceType points it at the tapped plan before it is
        // shown.
        vipDialog.setPriceType(bean);
        vipDialog.show();
    }
}
