/*
 * Builds the order's fee breakdown entirely in the constructor. Every text is read from the order
 * once, so the dialog is a snapshot and stays unchanged if the order changes later. The type
 * decides the mode: the service-fee layout, or the minimum-charge layout with its shortfall row.
 * The caller still has to call show, and both buttons only close the dialog.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.databinding.FeeDetailDialogBinding;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

/**
 * The order's service fee ("01") or minimum charge (any other type): the order's amount, the fee,
 * and for a minimum charge what the order still lacks to reach it (nothing once it is cancelled,
 * with a tip saying so).
 */
public class FeeDetailDialog extends Dialog {

    public FeeDetailDialog(Activity activity, String type, OrderModel order) {
        super(activity);
        FeeDetailDialogBinding binding = FeeDetailDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only the exact string "01" counts as a service fee; null or any other type gives the
        // minimum-charge layout.
        boolean service = "01".equals(type);
        String title = I18nUtils.getString(service ? R.string.ordering_service_fee : R.string.ordering_min_fee);
        binding.feeTitleTv.setText(title);
        binding.orderAmtTv.setText(StringHelp.formatSymbolMoneyFen(order.getOrderDisAmt()));
        binding.useFeeTitleTv.setText(title);
        binding.useFeeStrTv.setText(I18nUtils.getString(service ? R.string.dishacts_service_added : R.string.dishacts_min_least));
        // In service mode the amount comes straight from the serviceFree field rather than from a
        // getter.
        binding.useFeeAmtTv.setText(StringHelp.formatSymbolMoneyFen(service ? order.serviceFree : order.getMinFeeAmt()));
        // The shortfall rows are hidden for a service fee, but their texts are still filled below,
        // so the lines that follow run the same in both modes.
        int minOnly = service ? View.GONE : View.VISIBLE;
        binding.unUseFeeTitleTv.setVisibility(minOnly);
        binding.usUseFeeStrTv.setVisibility(minOnly);
        binding.unUseFeeAmtTv.setVisibility(minOnly);
        binding.unUseFeeTitleTv.setText(I18nUtils.getString(R.string.dishacts_min_short));
        binding.usUseFeeStrTv.setText(I18nUtils.getString(R.string.dishacts_min_short_desc));
        // The shortfall is clamped at zero. With a minimum of 5000 and an order amount of 3200 the
        // row shows 1800; with an order of 6000, max(0, -1000) gives 0. A cancelled minimum shows
        // 0 whatever the amounts.
        long lacking = order.isMinCostCanceled() ? 0 : Math.max(0, order.getMinFeeAmt() - order.getOrderDisAmt());
        binding.unUseFeeAmtTv.setText(StringHelp.formatSymbolMoneyFen(lacking));
        binding.minCostCanceledTipLl.setVisibility(!service && order.isMinCostCanceled() ? View.VISIBLE : View.GONE);
        // Shows the spec name of the model that matches the mode, and empty text when that model
        // is null.
        binding.feeDetailDescTv.setText(service && order.tableServiceFeeModel != null ? order.tableServiceFeeModel.getProductSpecName()
                : !service && order.minFeeModel != null ? order.minFeeModel.getProductSpecName() : "");
        binding.serviceNoticeTv.setText(I18nUtils.getString(R.string.dishacts_fee_rule));
        binding.closeIv.setOnClickListener(v -> dismiss());
        binding.confirmTv.setOnClickListener(v -> dismiss());
    }
}
