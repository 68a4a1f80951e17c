/*
 * Fills a RecyclerView with one tile per DeskInfoModel in a list and adds live data looked up by
 * term id in the DeskStateManager singleton: state model, reservations, notifications and a
 * fresher desk copy. setDataList swaps the list and redraws every tile, while setEnteringTermId
 * moves a loading overlay between tiles and refreshes only the rows it touches. On bind, each view
 * holder records its position in index, and its click, long-click and notice handlers read
 * dataList through that index. update() first resets views a recycled holder may still carry, then
 * picks background, colours and texts for the free, open, wait-clear or eating state.
 */
package com.talvatia.pay.saas.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.baselibrary.ui.FyBaseActivity;
import com.talvatia.pay.baselibrary.util.FyRes;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.listener.OnItemClickListener;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.DeskStateModel;
import com.talvatia.pay.saas.model.NotifyDeskModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.AnimatorUtils;
import com.talvatia.pay.saas.utils.GlideHelp;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

import java.util.List;

/**
 * Binds tiles by position only; items are never compared or diffed, so any change to the list
 * needs one of the notify calls.
 */
public class DeskInfoAdapter extends RecyclerView.Adapter<DeskInfoAdapter.MyViewHolder>{

    /**
     * Kept for the inflater and for the long-click menu, which opens only when this context is a
     * FyBaseActivity.
     */
    private Context mContent;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Read once in the constructor, so the eating-state branches keep using this user after a
     * login change, while the light check in update() asks LoginCtrl again on every bind.
     */
    private UserModel userModel;
    /**
     * 正在进入的deskId
     */
    private String enteringTermId;

    /**
     * Stored by reference from setDataList, so edits made to the caller's list show up only after
     * a notify call.
     */
    List<DeskInfoModel> dataList;

    public DeskInfoAdapter(Context context) {
        this.mContent = context;
        userModel = LoginCtrl.getInstance().getUserModel();
        inflater = (LayoutInflater) mContent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Forces a full redraw; a null list is accepted and shows zero tiles.
     */
    public void setDataList(List<DeskInfoModel> deskInfoList) {
        dataList = deskInfoList;
        notifyDataSetChanged();
    }

    /**
     * Returns early when the id is unchanged, two nulls included. The old position is looked up
     * before the field is overwritten so the previous tile can hide its overlay. Example: old id
     * at row 2, new id at row 5 redraws rows 2 and 5; a new id not in the list redraws only row 2.
     */
    public void setEnteringTermId(String deskId) {
        if (TextUtils.equals(enteringTermId, deskId)) {
            return;
        }
        int oldPos = findTermPosition(enteringTermId);
        enteringTermId = deskId;
        int newPos = findTermPosition(deskId);
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        if (newPos >= 0 && newPos != oldPos) {
            notifyItemChanged(newPos);
        }
    }

    /**
     * Linear scan that returns the first row with a matching term id, or -1 for a null list, a
     * null or empty id, or no match.
     */
    private int findTermPosition(String deskId) {
        if (dataList == null || TextUtils.isEmpty(deskId)) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(deskId, dataList.get(i).getTermId())) {
                return i;
            }
        }
        return -1;
    }



    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener=listener;
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    /**
     * Does no bounds or null check, so a bad position or an unset list throws from List.get.
     */
    public DeskInfoModel getItem(int position){
        return dataList.get(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_desk, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listeners created in the holder constructor read this index, so it must be set
        // before update() and stays the bind position until the next rebind.
        holder.index=position;
        holder.update();
    }

    @Override
    public long getItemId(int position) {
        // Equal to the position, so an id belongs to a slot and not to a particular table.
        return position;
    }


    /**
     * Owns one tile's views; update() redraws them all from dataList at index.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        int index;

        /**
         * The item last drawn, also read by the notice handler to find which notification to drop.
         */
        DeskInfoModel model;

        /**
         * 桌位号
         */
        TextView nameTv;

        /**
         * 桌位订单金额
         */
        TextView orderAmtTv;
        /**
         * 桌台备注
         */
        TextView tableRemarksTv;

        TextView stateTv;

        ImageView deskTagIv;

        View countLayout;

        /**
         * 人数
         */
        TextView countTv;

        TextView eatTypeTv;
        TextView standardTypeTv;
        TextView dishCompleteTv;

        TextView timeTv;

        ImageView noticeIv;

        TextView lineTv;

        TextView vipNameTv;
        ImageView vipIv;
        View vipView;
        TextView childCountTv;

        TextView countInfoTv;

        View bottomLayout;

        ImageView printStateIv;
        View enterLoadingView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            orderAmtTv = itemView.findViewById(R.id.orderAmtTv);
            tableRemarksTv = itemView.findViewById(R.id.tableRemarksTv);
            stateTv = itemView.findViewById(R.id.stateTv);
            countLayout = itemView.findViewById(R.id.countLayout);
            countTv = (TextView) itemView.findViewById(R.id.countTv);
            eatTypeTv = (TextView) itemView.findViewById(R.id.eatTypeTv);
            standardTypeTv = itemView.findViewById(R.id.standardTypeTv);
            dishCompleteTv = itemView.findViewById(R.id.dishCompleteTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            noticeIv=itemView.findViewById(R.id.noticeIv);
            lineTv=itemView.findViewById(R.id.lineTv);
            vipNameTv=itemView.findViewById(R.id.vipNameTv);
            vipIv=itemView.findViewById(R.id.vipIv);
            vipView=itemView.findViewById(R.id.vipView);
            childCountTv=itemView.findViewById(R.id.childCountTv);
            countInfoTv=itemView.findViewById(R.id.countInfoTv);
            bottomLayout=itemView.findViewById(R.id.bottomLayout);
            printStateIv = itemView.findViewById(R.id.printStateIv);
            deskTagIv=itemView.findViewById(R.id.deskTagIv);
            enterLoadingView = itemView.findViewById(R.id.enterLoadingView);
            // Only the position reaches the listener; the second argument is always null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(index, null);
                    }
                }
            });
            // Returning true consumes the long press, so the plain click does not fire after the
            // menu opens.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mContent instanceof FyBaseActivity){
                        DialogUtils.showDeskListActionMenuDialog((FyBaseActivity) mContent, dataList.get(index));
                    }
                    return true;
                }
            });
            // Dropping the term from the notify map stops the next bind from starting the
            // animation again.
            noticeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeIv.clearAnimation();
                    if (model!=null){
                        DeskStateManager.getInstance().getNotifyMap().remove(model.getTermId());
                    }
                    noticeIv.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Order matters: views are reset first, then the state branches set the background and
         * state text colour, and both are applied only at the end.
         */
        void update(){
            model=dataList.get(index);
            // Compares against the adapter-wide entering id, so only the matching tile shows the
            // spinner.
            enterLoadingView.setVisibility(TextUtils.equals(enteringTermId, model.getTermId()) ? View.VISIBLE : View.GONE);
            nameTv.setTypeface(Typeface.defaultFromStyle(SSAppConfig.getTermInfoConfig().isTableTextBold() ? Typeface.BOLD : Typeface.NORMAL));
            nameTv.setTextSize(SSAppConfig.getTermInfoConfig().getTableTextSize());
            nameTv.setText(model.getTableNm());
            stateTv.setText(ConstHelps.getDeskStateStr(model.getTableState()));

            // 显示桌台备注
            DeskInfoModel deskModel = DeskStateManager.getInstance().getDeskInfoModel(model.getTermId());
            // Prefers the remark on the manager's copy of the desk and falls back to the list item
            // when the manager has none.
            String tableRemarks = (deskModel == null ? model : deskModel).getTableRemarks();
            if (!SSAppConfig.getLocalConfig().isShowOpenTableRemarks() || TextUtils.isEmpty(tableRemarks)) {
                tableRemarksTv.setVisibility(View.GONE);
            } else {
                tableRemarksTv.setVisibility(View.VISIBLE);
                tableRemarksTv.setText(tableRemarks);
            }

            // Shows the number of sub tables as text; a null or empty list hides the badge.
            if(model.subTableList!=null && model.subTableList.size()>0){
                childCountTv.setVisibility(View.VISIBLE);
                childCountTv.setText(""+model.subTableList.size());
            }else{
                childCountTv.setVisibility(View.GONE);
            }

            // Defaults for a free tile without a reservation; later branches overwrite them.
            int stateBg = R.drawable.bg_new_desk_info;
            int stateTextColor = R.color.table_state_font_color_normal;

            // 预定桌台信息
            List<DeskReserveModel> reserveTableList =  DeskStateManager.getInstance().getReserveTableList(model.getTermId());
            // Holders are recycled, so the notice animation, the vip block and the amount text
            // size are reset here; otherwise another table's values would remain visible.
            noticeIv.clearAnimation();
            noticeIv.setVisibility(View.GONE);
            vipView.setVisibility(View.GONE);
            orderAmtTv.setTextSize(12f);
            DeskStateModel stateModel = null;
            try {
                stateModel = DeskStateManager.getInstance().getDeskStateModel(model.getTermId());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            NotifyDeskModel notifyDeskModel = DeskStateManager.getInstance().getNotifyMap().get(model.getTermId());
            if (notifyDeskModel != null) {
                // 十分钟内的通知显示动画，过期的移除
                if ((System.currentTimeMillis() - notifyDeskModel.getMqttSendTime()) <= 10 * 60 * 1000) {
                    AnimatorUtils.showAnimation(noticeIv);
                } else {
                    DeskStateManager.getInstance().getNotifyMap().remove(model.getTermId());
                }
            }
            // Both are hidden by default and only the eating branch can show them again.
            countLayout.setVisibility(View.GONE);
            dishCompleteTv.setVisibility(View.GONE);
            if (stateModel != null && "02".equals(stateModel.eatingModel)) {
                eatTypeTv.setVisibility(View.VISIBLE);
            } else {
                eatTypeTv.setVisibility(View.GONE);
            }
            // 标准类型
            if (stateModel != null && !TextUtils.isEmpty(stateModel.tableLevelName)) {
                standardTypeTv.setText(stateModel.tableLevelName);
                standardTypeTv.setVisibility(View.VISIBLE);
            } else {
                standardTypeTv.setVisibility(View.GONE);
            }
            // Free tile: no amount, no open time, and a seat count of zero over the seat number.
            if (model.isFreeStatus()){
                countTv.setText("0/" + model.getSeatNum());
                orderAmtTv.setText("");
                timeTv.setText("");
                timeTv.setVisibility(View.GONE);
                lineTv.setVisibility(View.GONE);
                nameTv.setTextColor(Color.parseColor("#FF333333"));
                countTv.setTextColor(Color.parseColor("#FF666666"));

                DeskReserveModel reserveModel = null;
                // Only the first reservation fills the detail text, while the state text shows the
                // total count; three reservations give "3" followed by the localized label.
                if (reserveTableList != null && reserveTableList.size() > 0) {
                    try {
                        reserveModel = reserveTableList.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (reserveModel != null) {
                    stateTv.setText(reserveTableList.size() + I18nUtils.getString(R.string.tiao_yu_ding));

                    stateBg = R.drawable.bg_new_desk_reserve_info;
                    orderAmtTv.setTextColor(Color.parseColor("#ff666666"));
                    orderAmtTv.setTextSize(10);
                    // Three lines: contact name, operator and reservation time, each after its
                    // localized label.
                    orderAmtTv.setText(I18nUtils.getString(R.string.yu_ding_ren_b) + reserveModel.getContactName()
                            + "\n" + I18nUtils.getString(R.string.cao_zuo_ren_b) + reserveModel.getReserveUsr()
                            + "\n" + I18nUtils.getString(R.string.yu_ding_shi_jian_b_1) + StringHelp.getSimpleDate(reserveModel.getReserveTime()));
                }

                // Removes the MMKV entry keyed by this table id as a string once the table is
                // free.
                MmkvUtil.remove(model.getTableId() + "");
            }else{
                // Occupied tile: white seat text showing current over total seats, for example
                // "2/4".
                dishCompleteTv.setVisibility(View.GONE);
                nameTv.setTextColor(Color.parseColor("#FF333333"));
                countTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                countTv.setText(model.getCurSeatNum() + "/" + model.getSeatNum());
                // Open and wait-clear tiles show no amount; only the last branch builds one.
                if (model.isOpenStatus()) {
                    stateBg = R.drawable.bg_new_desk_info2;
                    nameTv.setTextColor(Color.parseColor("#FFffffff"));
                    stateTextColor = R.color.table_state_font_color_open;
                    orderAmtTv.setText("");
                } else if (model.isWaitClear()) {
                    stateBg = R.drawable.bg_new_clear_desk;
                    stateTextColor = R.color.color_c11;
                    nameTv.setTextColor(Color.parseColor("#FFffffff"));
                    orderAmtTv.setText("");
                } else {
                    // The dish progress is hidden without a logged-in user, for recreation
                    // businesses, or when there are no dishes; otherwise it shows finished over
                    // total.
                    if (userModel == null || userModel.isRecreationBusi() || stateModel.totalDishCount <= 0) {
                        countLayout.setVisibility(View.GONE);
                    } else {
                        countInfoTv.setText(StringHelp.formatDoubleCount(stateModel.finishedDishCount) + "/" + StringHelp.formatDoubleCount(stateModel.totalDishCount));
                        countLayout.setVisibility(View.VISIBLE);
                    }

                    dishCompleteTv.setVisibility(stateModel.isCompleteDish ? View.VISIBLE : View.GONE);
                    stateBg = R.drawable.bg_new_desk_info3;
                    // Starts with the formatted order amount; a coloured payment line may be
                    // appended below it.
                    SpannableStringBuilder amtBuilder = new SpannableStringBuilder(StringHelp.formatSymbolMoneyFen(model.getOrderAmt()));
                    nameTv.setTextColor(Color.parseColor("#FFffffff"));
                    stateTextColor = R.color.table_state_font_color_eat;
                    orderAmtTv.setTextColor(Color.parseColor("#FFffffff"));

                    // 泡浴桌台展示vip
                    vipView.setVisibility(userModel != null && userModel.isRecreationBusi()
                            && (!TextUtils.isEmpty(stateModel.vipLogoUrl) || !TextUtils.isEmpty(stateModel.vipName))
                            ? View.VISIBLE : View.GONE);
                    if (vipView.getVisibility() == View.VISIBLE) {
                        GlideHelp.requestManager().load(stateModel.vipLogoUrl).placeholder(R.mipmap.icon_member_head).into(vipIv);
                        vipNameTv.setText(stateModel.vipName);
                    }

                    // Sets the background first; the paid-in-full and time-limit checks below run
                    // later and can overwrite it.
                    if (model.isPrePrintStatus()) {
                        // 已结账未完全支付
                        stateBg = R.drawable.bg_new_desk_info4;
                        stateTextColor = R.color.table_state_font_color_print;
                    }

                    // 支付信息，其他不需要显示的时候显示支付信息
                    if (!stateModel.firstLoad && !stateModel.hasNotConfirm) {
                        if (stateModel.waitPayAmt > 0) {
                            // 未完全支付，显示未付金额
                            amtBuilder.append("\n");
                            StringHelp.hignStr(amtBuilder, I18nUtils.getString(R.string.wei_fu) + StringHelp.formatSymbolMoneyFen(stateModel.waitPayAmt), FyRes.INSTANCE.getColor(R.color.style_color_press));
                        } else if (stateModel.wxNotPayCount > 0) {
                            // 微信小程序未付记录
                            amtBuilder.append("\n");
                            StringHelp.hignStr(amtBuilder, I18nUtils.getString(R.string.xiao_cheng_xu_wei_fu) + stateModel.wxNotPayCount + I18nUtils.getString(R.string.ge), FyRes.INSTANCE.getColor(R.color.style_color_press));
                        } else {
                            // 已付清
                            amtBuilder.append("\n");
                            StringHelp.hignStr(amtBuilder, I18nUtils.getString(R.string.yi_fu_qing), FyRes.INSTANCE.getColor(R.color.style_color_press));
                            stateBg = R.drawable.bg_new_desk_info6;
                            stateTextColor = R.color.table_state_pay_done;
                        }
                    }

                    // Checked last, so a time-limited table keeps this background even when
                    // pre-printed or fully paid.
                    if (stateModel.isTableLevelTimeLimit()) {
                        stateBg = R.drawable.bg_new_desk_info_time_limit;
                        stateTextColor = R.color.table_state_font_color_print;
                    }

                    orderAmtTv.setText(amtBuilder);
                }

                // Every non-free state shows the open time and the divider.
                timeTv.setText(model.getOpenTimeStr());
                timeTv.setVisibility(View.VISIBLE);
                lineTv.setVisibility(View.VISIBLE);
            }

            // Applied once after all branches, so the last value chosen above wins.
            stateTv.setTextColor(FyRes.INSTANCE.getColor(stateTextColor));
            itemView.setBackgroundResource(stateBg);

            bottomLayout.setBackgroundColor(FyRes.INSTANCE.getColor(R.color.while_tran_10));



            // Reads LoginCtrl fresh rather than the cached userModel. The light icon stays
            // untinted on free tiles and is tinted white elsewhere, matching the white name text
            // used on non-free tiles.
            if (LoginCtrl.getInstance().getUserModel()!=null && LoginCtrl.getInstance().getUserModel().isCanControlLight() && "1".equals(model.getLightStatus())) {
                deskTagIv.setImageResource(R.mipmap.ic_order_action_light);
                if (model.isFreeStatus()) {
                    deskTagIv.setImageTintList(null);
                } else {
                    deskTagIv.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                }
                deskTagIv.setVisibility(View.VISIBLE);
            } else {
                deskTagIv.setVisibility(View.GONE);
            }

        }
    }
}
