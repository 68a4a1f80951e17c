/*
 * Holds the order lines, a highlighted position and an action listener; each setter replaces its
 * value and redraws the list. getView takes one of two paths. A group header clears the count,
 * amount and strike-through, while an order line works out its name and amount and decides whether
 * actions apply. Because views are recycled, each path resets the text, strike-through, visibility
 * and count click it relies on. Listeners are looked up at click time, so the listener can be set
 * after the rows are drawn.
 */
package com.talvatia.pay.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.KDSNoticeModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a table's order (and group header rows): name, count, amount and a more button.
 * Tapping a count asks to change it; the more button opens the line's actions.
 */
public class ShopCartAdapter extends BaseAdapter {
    public interface OnActionItemListener {
        void onActionMoreFunc(int position);

        void onActionMoreFuncNew(int position, CartProductModel cardModel, View sourceView);

        void onActionUpdateCount(CartProductModel cartProductModel);
    }

    private final Context context;
    private final boolean showAction;
    private List<CartProductModel> dataList = new ArrayList<>();
    /**
     * -1 means no row is highlighted.
     */
    private int selectIndex = -1;
    private KDSNoticeModel kdsNoticeModel;
    private OnActionItemListener onActionItemListener;

    public ShopCartAdapter(Context context, int sceneType, boolean showAction) {
        this.context = context;
        this.showAction = showAction;
    }

    public void setOnActionItemListener(OnActionItemListener listener) {
        this.onActionItemListener = listener;
    }

    public void setDataList(List<CartProductModel> dataList) {
        // A null list is stored as an empty one, so getCount never sees null.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setKdsNoticeModel(KDSNoticeModel kdsNoticeModel) {
        this.kdsNoticeModel = kdsNoticeModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CartProductModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        TextView nameTv = view.findViewById(R.id.cartNameTv);
        TextView countTv = view.findViewById(R.id.cartCountTv);
        TextView amtTv = view.findViewById(R.id.cartAmtTv);
        TextView moreTv = view.findViewById(R.id.cartMoreTv);
        CartProductModel line = dataList.get(position);
        // The highlighted row gets a gray background; every other row is set back to transparent,
        // which clears any highlight left on a reused view.
        view.setBackgroundColor(context.getColor(position == selectIndex ? R.color.gray_20 : android.R.color.transparent));
        if (line.isGroupHeader()) {
            nameTv.setText(line.groupHeaderName);
            nameTv.setPaintFlags(nameTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            countTv.setText("");
            amtTv.setText("");
            moreTv.setVisibility(View.GONE);
            countTv.setOnClickListener(null);
            return view;
        }
        OrderProductModel op = line.getOrderProductModel();
        String name;
        long amount;
        // With an order product, the cashier discounted price is used and a returned product gets
        // the returned suffix; otherwise the product's goods name and order price are used.
        if (op != null) {
            name = op.getProductSpecName() + (op.isDelete() ? I18nUtils.getString(R.string.ordering_returned) : "");
            // Amounts are fen rounded to the nearest whole: price 333 at count 1.5 gives 499.5,
            // which rounds to 500.
            amount = Math.round(op.getCashierDisPrice() * line.getCount());
        } else {
            name = line.getProductModel().getGoodsName();
            amount = Math.round(line.getProductModel().getOrderPrice() * line.getCount());
        }
        nameTv.setText(name);
        // Returned lines are struck through; all others clear the flag a reused view may carry.
        if (op != null && op.isDelete()) {
            nameTv.setPaintFlags(nameTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            nameTv.setPaintFlags(nameTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        countTv.setText("x" + StringHelp.formatDoubleCount(line.getCount()));
        amtTv.setText(StringHelp.formatSymbolMoneyFen(amount));
        // Actions need showAction, an order product and a line that is not returned; otherwise the
        // more button is hidden and the count is not clickable.
        boolean canAct = showAction && op != null && !op.isDelete();
        moreTv.setVisibility(canAct ? View.VISIBLE : View.GONE);
        countTv.setOnClickListener(canAct ? v -> {
            if (onActionItemListener != null) {
                onActionItemListener.onActionUpdateCount(line);
            }
        } : null);
        // The more listener is set on every line, but a hidden button cannot be tapped.
        moreTv.setOnClickListener(v -> {
            if (onActionItemListener != null) {
                onActionItemListener.onActionMoreFuncNew(position, line, v);
            }
        });
        return view;
    }
}
