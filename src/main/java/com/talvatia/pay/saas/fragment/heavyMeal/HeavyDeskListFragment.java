/*
 * Desk list for heavy meals: a desk tap, or a DESK_SELECT event, is debounced, blocked with an
 * info dialog when the bound device is not the main cashier, and otherwise resets cashier state,
 * asks DataManager for the cashier info list and passes the desk to the delegate's
 * hasChildTableList. When the fragment is created with an OpenDeskModel, that desk is prepared as
 * coming from a reservation and opened once the layout has posted. Showing the hidden fragment
 * again starts a pull refresh.
 */
package com.talvatia.pay.saas.fragment.heavyMeal;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.dialog.CommomDialog;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskActionWorkManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.OpenDeskModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.translate.I18nUtils;

public class HeavyDeskListFragment extends BaseDeskListFragment {

    public HeavyDeskListFragment() {
    }

    @Override
    protected void initView() {
        super.initView();
        // The reservation's cashier id and seat count are copied onto the stored desk, which is
        // flagged as coming from a reservation before the delegate opens it.
        OpenDeskModel model = (OpenDeskModel) getModel();
        if (model != null) {
            DeskInfoModel deskInfoModel = SqliteProductManager.getInstance().findDeskInfo(model.getTermId());
            deskInfoModel.openCashierId = model.getOpenCashierId();
            deskInfoModel.isFromReserve = true;
            deskInfoModel.setSeatNum(model.getSeatNum());
            // After the transaction that shows this list: opening shows its dialog with commitNow.
            binding.getRoot().post(() -> heavyActionDelegate.hasChildTableList(null, deskInfoModel));
        }
    }

    @Override
    protected void onClickModel(DeskInfoModel model) {
        if (ClickUtils.isFastDoubleClick()) return;
        XLog.d("onClickModel 点击了桌子 " + model.getTableNm() + " termId: " + model.getTermId());
        UserModel userModel = LoginCtrl.getInstance().getUserModel();
        // With no user model the cashier check is skipped and the desk opens.
        if (userModel != null && !userModel.dcbBindDeviceIsMainCashier()) {
            CommomDialog dialog = new CommomDialog(requireActivity(), I18nUtils.getString(R.string.dang_qian_bang_ding_shou_yin_ji_fei_jie_dan_shou_yin_ji_dqing_zai_geng_duo_fzhang_hao_xin_xi_zhong_xiu_gai_bang_ding_shou_yin_ji));
            dialog.setNegativeButton(I18nUtils.getString(R.string.zhi_dao_le));
            dialog.show();
            return;
        }

        // Cashier state is reset and the cashier info list requested before the delegate opens the
        // desk.
        DeskActionWorkManager.getInstance().resetCashier();
        DataManager.getInstance().getCashierInfoList();
        heavyActionDelegate.hasChildTableList(null, model);
    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        // Base events run first; DESK_SELECT then takes the same path as a grid tap, including the
        // debounce and the cashier check.
        super.onEventMainThread(message);
        switch (message.what) {
            case MessageType.DESK_SELECT:
                if (message instanceof ModelMessage) {
                    onClickModel((DeskInfoModel) ((ModelMessage) message).model);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, is alive, the user is logged in and the
        // view exists; autoRefresh then goes through the base pull-refresh listener and its
        // refresh guard.
        if (!isFragmentHide && isAlive() && LoginCtrl.getInstance().isLogin() && binding != null) {
            binding.srf.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
