/*
 * Shows VIP price plans as RecyclerView rows, with click handling passed to the base adapter. Each
 * holder looks up its views once in initViews. bind then fills the name and WeChat price, shows or
 * hides the remark badge and the original-price block, and picks the description, icon and shimmer
 * from the plan number. Rows are reused, so every visibility that one plan may change is set again
 * on each bind.
 */
package com.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.bean.VipPriceBean;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;
import com.lib.pay.R;
import com.login.shimmer.ShimmerFrameLayout;

import java.text.DecimalFormat;

public class VipAdapter extends RvBaseAdapter<VipPriceBean.ShowPriceTypesBean> {

    public VipAdapter(Context context, OnItemClickListener<VipPriceBean.ShowPriceTypesBean> itemClickListener) {
        super(context, itemClickListener);
    }

    @Override
    protected RvBaseHolder<VipPriceBean.ShowPriceTypesBean> createItemHolder(ViewGroup parent, int viewType) {
        // The anonymous holder inflates pay_item_vip and keeps its own view references, so each
        // row binds to its own widgets.
        return new RvBaseHolder<VipPriceBean.ShowPriceTypesBean>(inflateView(R.layout.pay_item_vip, parent)) {

            TextView nameText;
            TextView despText;
            TextView wechatPriceText;
            TextView monthlyPriceText;
            TextView discountText;
            TextView originalPriceText;

            ShimmerFrameLayout shimmerView;
            View allMoneyLayout;
            View monthlyDesView;
            ImageView vipTypeIcon;

            @Override
            public void initViews() {
                nameText = findViewCached(R.id.tv_name);

                despText = findViewCached(R.id.tv_desp);

                wechatPriceText = findViewCached(R.id.tv_wx_price);

                originalPriceText = findViewCached(R.id.tvAllMoney);

                discountText = findViewCached(R.id.tv_discount);

                shimmerView = findViewCached(R.id.shimmer_view_container);

                allMoneyLayout = findViewCached(R.id.rlAllMoney);

                vipTypeIcon = findViewCached(R.id.ivVipType);

                monthlyPriceText = findViewCached(R.id.tv_d_money);

                monthlyDesView = findViewCached(R.id.tv_d_des);
            }

            @Override
            public void bind(VipPriceBean.ShowPriceTypesBean data, RvBaseAdapter adapter, int position) {

                nameText.setText(data.getDisplayName());

                wechatPriceText.setText(String.valueOf(data.getWechatPrice()));

                // TextUtils.isEmpty is true for both null and "", so either hides the discount
                // badge instead of showing an empty one.
                if (TextUtils.isEmpty(data.getRemark())) {
                    discountText.setVisibility(View.GONE);
                } else {
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText(data.getRemark());
                }

                // The original-price block appears only for a value above zero; zero or a negative
                // value hides it. When shown, its text is the yuan sign followed by String.valueOf
                // of the price.
                if (data.getOriginalWechatPrice() > 0) {
                    allMoneyLayout.setVisibility(View.VISIBLE);
                    originalPriceText.setText(TextUtils.concat("￥", String.valueOf(data.getOriginalWechatPrice())));
                }else{
                    allMoneyLayout.setVisibility(View.GONE);
                }
                // These are hidden on every bind because only case 3 turns them back on; without
                // this, a reused row that once held plan 3 would keep the per-month price.
                monthlyPriceText.setVisibility(View.GONE);
                monthlyDesView.setVisibility(View.GONE);
                // Plan numbers 1 to 4 are handled. Any other number leaves the description, icon
                // and shimmer as the previous binding left them.
                switch (data.getPriceNo()) {
                    case 1:
                        // Shimmer is stopped here because a reused row may have been bound to plan
                        // 4, which starts it.
                        shimmerView.stopShimmer();
                        despText.setText("30天所有功能无限使用");
                        vipTypeIcon.setImageResource(R.mipmap.pay_ic_yue);
                        break;
                    case 2:
                        shimmerView.stopShimmer();
                        despText.setText("90天所有功能无限使用");
                        vipTypeIcon.setImageResource(R.mipmap.pay_ic_ji);
                        break;
                    case 3:
                        shimmerView.stopShimmer();
                        despText.setText("一年所有功能无限制使用。会员低至");
                        vipTypeIcon.setImageResource(R.mipmap.pay_ic_nian);
                        // price per month of the yearly plan
                        final DecimalFormat mode = new DecimalFormat("#.00");
                        // Dividing by 12d forces floating-point division. For example, 120 gives
                        // 10.0, shown as "10.00". The "#.00" pattern always prints two decimals
                        // and drops a leading zero, so 6 gives 0.5, shown as ".50".
                        final double v = data.getWechatPrice() / 12d;
                        monthlyPriceText.setText(mode.format(v));
                        monthlyPriceText.setVisibility(View.VISIBLE);
                        monthlyDesView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // Only plan 4 animates. This case sets no icon, so the row keeps whatever
                        // icon it showed before.
                        shimmerView.startShimmer();
                        despText.setText("永久无限制使用功能");
                        break;
                }

            }
        };
    }
}
