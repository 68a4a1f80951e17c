/*
 * Binds a list of ProductModel rows into one of five row layouts, chosen when a holder is created
 * from the scene type given to the constructor, the retail-app flag and the terminal's show-pic
 * type setting. Each holder's update reads the shared dataList and runs the row model's one-time
 * JSON parse. It then sets text and visibility from the model, the cart counts in ShopCartManager,
 * the ordered-count map and permission checks. Callers set listeners, the user, the menu id, edit
 * rights and ordered counts before data arrives. setDataList, setSelectedIndex and
 * setSelectedGoodsId rebind every row; the other setters show only on the next bind.
 */
package com.talvatia.pay.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.listener.OnItemActionListener;
import com.talvatia.pay.saas.listener.OnItemMultiClickListener;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ProductOrderSceneShowCountModel;
import com.talvatia.pay.saas.model.SpProductModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.permission.AppPermissionHelps;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.saas.utils.GlideHelp;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 通用型商品列表Adapter
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.BaseViewHolder> {
    /**
     * Held by reference, not copied. ProductSortViewHolder swaps entries in this same object, so
     * the caller's list is reordered too. Null is allowed and reads as an empty list.
     */
    List<ProductModel> dataList;
    /**
     * Fixed at construction. It picks the holder class in onCreateViewHolder and drives the
     * per-scene switch in MyViewHolder.update; isStockScenesType and isOrderScenesType group its
     * values.
     */
    private int scenesType;
    private Context context;
    /**
     * Both are set together by setCanType and read on each bind by the product-manager holders.
     * That call does not notify, so a change only shows after rows are rebound.
     */
    private boolean isCanEditProductPrice, isCanEditProductInfo;
    OnItemActionListener onActionListener;
    /**
     * Row position highlighted while supportSelectedShow is on. A row is marked when its position
     * equals this or its goods id equals selectedGoodsId, so the two can mark different rows at
     * the same time.
     */
    private int selectedIndex = 0;
    private UserModel userModel;
    private int mCurrentShopMenuId;
    private OnItemMultiClickListener onItemClickListener;
    /**
     * Evaluated once while the adapter is being constructed, so a permission that changes later is
     * not seen by this instance. It gates priceTv in scenes 6, 9, 13, 14 and 15.
     */
    boolean showPrice = AppPermissionHelps.actionCheckPermission("501138");
    /**
     * -1 stands for no goods selected by id. Each bind compares it with the row's goods id when
     * the selection highlight is on.
     */
    private long selectedGoodsId = -1;
    /**
     * Also read in MyViewHolder's constructor. Holders built while it is false start with
     * selectEdView GONE, and update only touches selectEdView while it is true, so set it before
     * the first holders are created.
     */
    private boolean supportSelectedShow = false;

    /**
     * Maps goods id to already-ordered quantity. A null or empty map makes every row count zero
     * ordered without any child lookup.
     */
    private Map<Long, Double> orderProductCountData;

    /**
     * Stable ids come from getItemId, which returns each row's goods id. RecyclerView can then
     * match views to rows across notifyDataSetChanged, which relies on goods ids being unique
     * within the list.
     */
    public ProductAdapter(Context context, int scenesType) {
        this.context = context;
        this.scenesType = scenesType;
        setHasStableIds(true);
    }

    public void setShopMenuId(int currentShopMenuId) {
        mCurrentShopMenuId = currentShopMenuId;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Replaces the list reference and rebinds every row. Null is accepted: getItemCount then
     * returns 0 and getItemId returns -1.
     */
    public void setDataList(List<ProductModel> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemMultiClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row, because both the old and the new highlighted row must be redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the highlight moves. A goods id that is not in the list simply marks no
     * row by id.
     */
    public void setSelectedGoodsId(long goodsId) {
        selectedGoodsId = goodsId;
        this.notifyDataSetChanged();
    }

    public void supportSelectedShow(boolean supportSelectedShow) {
        // No notify here, so call this before data is set or follow it with a rebind.
        this.supportSelectedShow = supportSelectedShow;
    }

    /**
     * 设置下单商品数量
     *
     * @param orderProductCount 商品ID和数量
     */
    public void setOrderProductCountData(Map<Long, Double> orderProductCount) {
        // Stored without notifying; the new counts appear in rows only when they are next bound.
        this.orderProductCountData = orderProductCount;
    }

    /**
     * For a plain product it returns that goods id's ordered count. For a parent product it sums
     * the ordered counts of its children. Example: children with counts 2 and 1.5 plus one child
     * absent from the map give 3.5. A null model or a null or empty map returns 0 before any child
     * query.
     */
    private double getOrderProductCountByProduct(ProductModel model) {
        double count = 0;
        if (model != null && orderProductCountData != null && (!orderProductCountData.isEmpty())) {
            if (!model.isParentProduct()) {
                return getOrderProductCountByGoodsID(model.getGoodsId());
            }
            // A SqliteProductManager query runs on every bind of a parent row, so its cost is paid
            // each time such a row scrolls into view.
            List<ProductModel> productModelList = SqliteProductManager.getInstance().findChildProducts(model.getGoodsId(), false);
            for (ProductModel productModel : productModelList) {
                count += getOrderProductCountByGoodsID(productModel.getGoodsId());
            }
        }
        return count;
    }

    /**
     * A goods id missing from the map counts as 0. The explicit null check avoids unboxing a
     * missing Double.
     */
    private double getOrderProductCountByGoodsID(long goodsID) {
        double count = 0;
        if (orderProductCountData != null && (!orderProductCountData.isEmpty())) {
            Double number = orderProductCountData.get(goodsID);
            if (number == null) {
                count = 0;
            } else {
                count = number;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (scenesType == 22) {
            if (LMAppConfig.isRetailApp()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_product_manager_retail, parent, false);
                viewHolder = new RetailProductManagerViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_product_manager_layout, parent, false);
                viewHolder = new ProductManagerViewHolder(view);
            }
        } else if (scenesType == 23) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_sort, parent, false);
            viewHolder = new ProductSortViewHolder(view);
        } else if (scenesType == 1 && "04".equals(SSAppConfig.getTermInfoConfig().getShowPicType())) {
            //无图模式
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_product_noimage_three_column, parent, false);
            viewHolder = new NoImageThreeColumnViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_product_temp, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns the default type, which fits onCreateViewHolder choosing the layout
        // without looking at viewType.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // A missing list or an out-of-range position yields -1 rather than throwing. Otherwise the
        // goods id is returned, which stable ids need to be unique per row.
        if (dataList == null || position >= dataList.size()) {
            return -1;
        }
        return dataList.get(position).getGoodsId();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A bind for a position past the current list end is skipped. The holder then keeps
        // showing whatever it last bound.
        if (dataList != null && position < dataList.size()) {
            holder.update(position);
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * Base shared by every row type. update records the position and model, then runs the model's
     * one-time JSON parse before a subclass reads any model field.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        protected ProductModel model;
        /**
         * Position from the most recent bind. Every click listener reports this value, so it is
         * only as current as the last update.
         */
        protected int mIndex = 0;

        /**
         * Row click handler shared by subclasses. It forwards the bound position and the clicked
         * view, and does nothing while no OnItemMultiClickListener is set.
         */
        protected View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mIndex, v);
                }
            }
        };

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void update(int index) {
            // Returning early leaves mIndex and model from the previous bind in place.
            if (index >= dataList.size()) {
                return;
            }
            this.mIndex = index;
            this.model = dataList.get(index);
            // The flag is set before parseWithJSON runs, so each model object is parsed at most
            // once even though rows are rebound often.
            if (this.model != null && !this.model.isParseJson) {
                this.model.isParseJson = true;
                this.model.parseWithJSON();
            }
        }
    }

    /**
     * General product row used by every scene that has no dedicated holder. update first resets
     * each view to a baseline. It then layers on cart-count rules, order-scene rules and per-scene
     * rules, so later steps override earlier ones.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView discountTypeTv, promotionTv;
        ImageView picIv, labelIv;
        TextView nameTv, productBarcodeTv, priceTv, memberPriceTv, couTv, gzTv;
        View addFl, decFl;
        TextView countTv;
        ImageView hyIv;
        View pirceLl, memberPriceRl;
        TextView productNoTv;
        TextView formulaSpecTv, orderedCount, orderedCountImage, whsTv, stockLimitTv, overSoldTv, selectCountTv;
        View selectEdView;//防止重用机制的  customView
        ImageView noStockIv;

        /**
         * Attached only in scene 1. It returns true so the long press is consumed and the ordinary
         * row click does not also fire.
         */
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(ProductAdapter.this, mIndex);
                }
                return true;
            }
        };

        public MyViewHolder(View itemView) {
            super(itemView);
            discountTypeTv = (TextView) itemView.findViewById(R.id.discountTypeTv);
            promotionTv = (TextView) itemView.findViewById(R.id.promotionTv);
            picIv = (ImageView) itemView.findViewById(R.id.picIv);
            labelIv = (ImageView) itemView.findViewById(R.id.labelIv);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            productBarcodeTv = (TextView) itemView.findViewById(R.id.productBarcodeTv);

            // Font weight and size come from the terminal config when the holder is created.
            // Holders that already exist keep the old settings until new ones are inflated.
            nameTv.setTypeface(Typeface.defaultFromStyle(SSAppConfig.getTermInfoConfig().isProductTextBold() ? Typeface.BOLD : Typeface.NORMAL));
            nameTv.setTextSize(SSAppConfig.getTermInfoConfig().getProductTextSize());
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            memberPriceTv = (TextView) itemView.findViewById(R.id.memberPriceTv);
            couTv = (TextView) itemView.findViewById(R.id.couTv);
            gzTv = (TextView) itemView.findViewById(R.id.gzTv);
            addFl = itemView.findViewById(R.id.addFl);
            decFl = itemView.findViewById(R.id.decFl);
            countTv = (TextView) itemView.findViewById(R.id.countTv);
            selectEdView = itemView.findViewById(R.id.selectEdView);
            hyIv = (ImageView) itemView.findViewById(R.id.hyIv);
            // The member-price badge image is chosen by locale once, at holder creation.
            hyIv.setImageResource(I18nUtils.isChineseLocale() ? R.mipmap.pic_new_hy : R.mipmap.pic_new_hy_international);
            pirceLl = itemView.findViewById(R.id.pirceLl);
            memberPriceRl = itemView.findViewById(R.id.memberPriceRl);
            productNoTv = (TextView) itemView.findViewById(R.id.productNoTv);
            formulaSpecTv = itemView.findViewById(R.id.formulaSpecTv);
            orderedCount = itemView.findViewById(R.id.orderedCount);
            orderedCountImage = itemView.findViewById(R.id.orderedCountImage);
            whsTv = (TextView) itemView.findViewById(R.id.whsTv);
            stockLimitTv = (TextView) itemView.findViewById(R.id.stockLimitTv);
            overSoldTv = (TextView) itemView.findViewById(R.id.overSoldTv);
            selectCountTv = (TextView) itemView.findViewById(R.id.selectCountTv);
            noStockIv = itemView.findViewById(R.id.noStockIv);
            itemView.setOnClickListener(onClickListener);
            // Scene 1 adds the long press and count-input entry; other scenes only get the plain
            // row click.
            if (scenesType == 1) {
                itemView.setOnLongClickListener(onLongClickListener);
                // The touch listener returns true for every event, so taps on the count never
                // reach itemView. Only ACTION_UP asks for count input, which gives one request per
                // gesture.
                selectCountTv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
                            onItemClickListener.onItemInputCountClick(mIndex);
                        }
                        return true;
                    }
                });
            }

            // Scene 21 reports an add through onItemDeleteOrAddClick with false. Elsewhere, add
            // reuses the row click, but only while itemView still has a click listener.
            // showSellOutProduct removes that listener from sold-out rows in scene 1, so add stops
            // working there too.
            addFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XLog.i("  mIndex  :  " + mIndex + " model :  " + model);
                    if (scenesType == 21) {
                        onItemClickListener.onItemDeleteOrAddClick(mIndex, false);
                    } else {
                        if (itemView.hasOnClickListeners()) {
                            onClickListener.onClick(v);
                        }
                    }
                }
            });
            // Reports the minus action with true, the counterpart of the false sent by the
            // scene-21 add button.
            decFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemDeleteOrAddClick(mIndex, true);
                }
            });

            // Initial visibility only: INVISIBLE keeps the marker's space for selection mode,
            // while GONE removes it.
            if (supportSelectedShow) {
                selectEdView.setVisibility(View.INVISIBLE);
            } else {
                selectEdView.setVisibility(View.GONE);
            }
        }

        @Override
        public void update(int index) {
            if (index >= dataList.size()) {
                return;
            }
            super.update(index);
            // A null model leaves every view as it was bound for the previous row.
            if (model == null)
                return;

            String goodsName;
            if (this.model.isWeighGoods()) {
                // 前缀加磅秤
                goodsName = "⚖" + this.model.getGoodsNameMainLanguage();
            } else {
                goodsName = this.model.getGoodsNameMainLanguage();
            }
            // These views are reset on every bind because holders are recycled. The blocks below
            // then only switch on what their row needs.
            picIv.setVisibility(View.VISIBLE);
            whsTv.setVisibility(View.GONE);
            stockLimitTv.setVisibility(View.GONE);
            countTv.setVisibility(View.INVISIBLE);
            decFl.setVisibility(View.GONE);
            labelIv.setVisibility(View.GONE);
            noStockIv.setVisibility(View.GONE);
            discountTypeTv.setVisibility(View.GONE);
            overSoldTv.setVisibility(View.GONE);

            nameTv.setText(goodsName);
            productBarcodeTv.setText(this.model.getBarCode());
            // The barcode shows only in the retail app and only when the barcode is non-empty.
            productBarcodeTv.setVisibility(LMAppConfig.isRetailApp() && !StringHelp.isEmpty(this.model.getBarCode()) ? View.VISIBLE : View.GONE);
            promotionTv.setVisibility(View.INVISIBLE);
            promotionTv.setText("");

            // Only one badge is shown. A promotion shows promotionTv, left with empty text, and
            // suppresses the package tag. Without one, the package tag appears only for package
            // products.
            if (model.getPromotionModel() != null) {
                promotionTv.setVisibility(View.VISIBLE);
            } else {
                if (model.isPackage()) {
                    discountTypeTv.setText(I18nUtils.getString(R.string.order_print_tag_tao));
                    discountTypeTv.setVisibility(View.VISIBLE);
                } else {
                    discountTypeTv.setVisibility(View.GONE);
                }
            }
            // Change-price products show a localized label shrunk to 80% by a span over the label
            // only, followed by the stock unit. They show no numeric price or member badge. In
            // stock scenes they take the numeric branch instead.
            if (this.model.isChangePriceProduct() && !isStockScenesType()) {//非入库场景有时价
                String text = I18nUtils.getString(R.string.shi_ling_jia_g);
                SpannableString spannableString = new SpannableString(text + this.model.getStockUnitMainLanguage());
                spannableString.setSpan(new RelativeSizeSpan(0.80f), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
                memberPriceTv.setText("");
                hyIv.setVisibility(View.GONE);
            } else {
                // Stock scenes (6, 9, 13, 14, 15) show the purchase price and the other scenes
                // show the order price, both formatted by formatSymbolMoneyFen.
                String price = StringHelp.formatSymbolMoneyFen(isStockScenesType() ? this.model.getPurchasePrice() : this.model.getOrderPrice());
                // Store-house users in scenes 6, 9, 13 and 14 see cost price instead, formatted by
                // formatMoneyFen. Scene 15 is not in this list and keeps the purchase price.
                if ((9 == scenesType || 14 == scenesType || 13 == scenesType || 6 == scenesType)
                        && LoginCtrl.getInstance().getUserModel().isStoreHouse()) {
                    // 仓库用户在这些场景下显示成本价
                    price = StringHelp.formatMoneyFen(model.getCostPrice());
                }

                // The unit is appended after a slash when present. Example: price text P with unit
                // kg gives P/kg, and an empty unit gives just P.
                if (StringHelp.isEmpty(this.model.getStockUnitMainLanguage())) {
                    priceTv.setText(price);
                } else {
                    priceTv.setText(price + "/" + this.model.getStockUnitMainLanguage());
                }
            }

            // Non-label products get INVISIBLE rather than GONE, so the icon's space stays
            // reserved.
            labelIv.setVisibility(model.isLabelPrint() ? View.VISIBLE : View.INVISIBLE);
            // Cart quantity is looked up by model.getId(), not by goods id. It can be negative,
            // and scenes 6 and 12 treat a negative value as a real entry.
            double num = ShopCartManager.getInstance().getCountByProductId(model.getId());
            boolean canEditSelectedNum = false;
            // A positive count shows everywhere, while a non-zero negative count shows only in
            // scenes 6 and 12. Example: num -2 shows "-2"-style text in scene 12, but in scene 1
            // it falls to the else branch.
            if (num > 0 || (num != 0 && (6 == scenesType || 12 == scenesType))) {
                selectCountTv.setVisibility(View.VISIBLE);
                selectCountTv.setText(StringHelp.formatDoubleCount(num));
                decFl.setVisibility(View.VISIBLE);
                addFl.setVisibility(View.VISIBLE);
                gzTv.setVisibility(View.GONE);
                couTv.setVisibility(View.GONE);
                // Spec and parent products never get +/- buttons. The spec button gzTv appears
                // instead, and the total moves to couTv.
                if (model.isHasSpecRelate() || model.isParentProduct()) {
                    //有子商品 首先有规格树
                    gzTv.setVisibility(View.VISIBLE);
                    addFl.setVisibility(View.GONE);
                    decFl.setVisibility(View.GONE);
                    selectCountTv.setVisibility(View.INVISIBLE);
                    couTv.setVisibility(View.VISIBLE);
                    couTv.setText(StringHelp.formatDoubleCount(num));
                }
            } else {
                selectCountTv.setVisibility(View.INVISIBLE);
                decFl.setVisibility(View.GONE);
                gzTv.setVisibility(View.GONE);
                couTv.setVisibility(View.GONE);
                addFl.setVisibility(View.VISIBLE);
                if (model.isHasSpecRelate() || model.isParentProduct()) {
                    //有子商品 首先有规格树
                    gzTv.setVisibility(View.VISIBLE);
                    addFl.setVisibility(View.GONE);
                    decFl.setVisibility(View.GONE);
                }
            }

            // Either branch leaves countTv visible at this point. The order-scene block and the
            // scene switch decide its final state.
            if (model.isNoMainSpcProduct() || model.isParentProduct()) {
                countTv.setVisibility(View.VISIBLE);
            } else {
                countTv.setVisibility(View.VISIBLE);
            }

            // Scene 1 hides countTv here, but showSellOutProduct in case 1 can make it visible
            // again with a stock figure.
            if (isOrderScenesType()) {
                countTv.setVisibility(View.GONE);
                if (model.isWeighGoods() && LoginCtrl.getInstance().getUserModel().isDeskBusi()) {
                    //现订单是线下单，称重商品没有加减按钮
                    decFl.setVisibility(View.GONE);
                }

            } else {
                // Outside scene 1 there are no +/- buttons, and the count becomes a compact badge.
                // The layout-params cast requires selectCountTv's parent in the layout to be a
                // LinearLayout.
                decFl.setVisibility(View.GONE);
                addFl.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (selectCountTv.getLayoutParams());
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                selectCountTv.setPadding(5, 1, 5, 1);
                selectCountTv.setLayoutParams(params);
                // A positive count always marks the badge as editable. In scenes 6 and 12, a zero
                // count still qualifies if the cart holds this goods id, and a negative count
                // qualifies too. Example: scene 12 with num 0 and the goods in the cart gives a
                // red "0" badge, filled in by case 12.
                if (num > 0) {
                    canEditSelectedNum = true;
                } else if (6 == scenesType || 12 == scenesType) {
                    if (num == 0) {
                        canEditSelectedNum = ShopCartManager.getInstance().hasThisProduct(this.model.getGoodsId());
                    } else {
                        canEditSelectedNum = true;
                    }
                }
                if (canEditSelectedNum) {
                    // The red background with white text marks a count the user can still edit.
                    selectCountTv.setBackgroundColor(context.getResources().getColor(R.color.casiher_amt_red));
                    selectCountTv.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            // 商品规格
            if (model.isParentProduct()) {
                // Parent products get the choose-spec label and others the choose-attribute label.
                // Whether gzTv is visible was decided earlier.
                gzTv.setText(I18nUtils.getString(R.string.xuan_gui_ge));
            } else {
                // 下单， 销售   加属性按钮
                gzTv.setText(I18nUtils.getString(R.string.xuan_shu_xing));
            }

            // Cleared before the switch so that only scene 1 can show the member price and its
            // badge.
            memberPriceTv.setText("");
            memberPriceTv.setVisibility(View.GONE);
            hyIv.setVisibility(View.GONE);

            // Per-scene overrides. Each case sets only the views it cares about and leaves the
            // rest to the baseline above.
            switch (scenesType) {
                case 1:
                    memberPriceRl.setVisibility(View.VISIBLE);
                    // A row counts as sold out unless isOverSold, isTakeSelfSpec or a positive
                    // show count holds, and isNotSell is false. Example: show count 0 with neither
                    // flag gives sold out. Show count 5 with isNotSell also gives sold out.
                    ProductOrderSceneShowCountModel showCountModel = SqliteProductManager.getInstance().getProductOrderSceneShowCount(model);
                    boolean isSellOut = !((model.isOverSold() || model.isTakeSelfSpec() || showCountModel.getShowCount() > 0)
                            && !model.isNotSell());
                    // showSellOutProduct also toggles the row click and countTv, so it has to run
                    // after the cart-count block it partly overrides.
                    showSellOutProduct(showCountModel, isSellOut);
                    if (isSellOut) {
                        gzTv.setVisibility(View.GONE);
                    }
                    // Needs the user setting and a member price. The retail app additionally
                    // requires that price to be non-zero.
                    if (LoginCtrl.getInstance().getUserModel().isShowMemberPrice() && model.hasMemberPrice() && (!LMAppConfig.isRetailApp() || model.getMemberPrice() != 0)) {
                        memberPriceTv.setText(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()));
                        StringBuilder builder = new StringBuilder();
                        // With points, the price and the points go on two lines: the price text, a
                        // newline, then the points number followed by the points label.
                        if (model.hasMemberPrice() && model.hasMemberPoint()) {
                            builder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()))
                                    .append("\n").append(model.getMemberPoints()).append(I18nUtils.getString(R.string.ji_fen));
                            memberPriceTv.setText(builder.toString());
                        } else if (model.hasMemberPrice()) {
                            builder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()));
                            memberPriceTv.setText(builder.toString());
                        } else if (model.hasMemberPoint()) {
                            builder.append(model.getMemberPoints()).append(I18nUtils.getString(R.string.ji_fen));
                            memberPriceTv.setText(builder.toString());
                        }
                        memberPriceTv.setVisibility(View.VISIBLE);
                        hyIv.setVisibility(View.VISIBLE);
                    } else {
                        memberPriceTv.setVisibility(View.GONE);
                        hyIv.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                case 13:
                    // The stock string resource takes the formatted goods count as its format
                    // argument.
                    countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(this.model.getGoodsCount())));
                    //----------------建议补货-----------
                    if (model.hasStockLimit()) {
                        // The upper limit is shown only when the model reports one, prefixed by
                        // its localized label.
                        stockLimitTv.setText(I18nUtils.getString(R.string.ku_cun_shang_xian_b) + StringHelp.formatDoubleCount(model.getStockLimit()));
                        stockLimitTv.setVisibility(View.VISIBLE);
                    } else {
                        stockLimitTv.setVisibility(View.GONE);
                    }
                    // INVISIBLE keeps the wholesale slot's space, so rows in these scenes line up.
                    whsTv.setVisibility(View.INVISIBLE);
                    gzTv.setVisibility(View.GONE);
                    formulaSpecTv.setVisibility(View.VISIBLE);
                    formulaSpecTv.setText(model.getFormulaSpec());

                    priceTv.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                    // Overrides the earlier count block so that only positive cart counts show in
                    // scenes 9 and 13.
                    if (num > 0) {
                        selectCountTv.setVisibility(View.VISIBLE);
                    } else {
                        selectCountTv.setVisibility(View.INVISIBLE);
                    }
                    couTv.setVisibility(View.GONE);
                    break;
                case 21:
                    // The add button always shows, while minus and the count appear only for a
                    // positive cart count. This matches the scene-21 add path wired in the
                    // constructor.
                    addFl.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.GONE);
                    gzTv.setVisibility(View.GONE);
                    couTv.setVisibility(View.GONE);
                    if (num > 0) {
                        decFl.setVisibility(View.VISIBLE);
                        selectCountTv.setVisibility(View.VISIBLE);
                    } else {
                        decFl.setVisibility(View.GONE);
                        selectCountTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 27:
                    // Scene 27 shows neither the spec button nor the cart count.
                    gzTv.setVisibility(View.GONE);
                    selectCountTv.setVisibility(View.GONE);
                    break;
                case 6:
                    // Same stock and stock-limit display as scenes 9 and 13, followed by scene 6's
                    // own permission and count rules.
                    countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(this.model.getGoodsCount())));
                    //----------------建议补货-----------
                    if (model.hasStockLimit()) {
                        stockLimitTv.setText(I18nUtils.getString(R.string.ku_cun_shang_xian_b) + StringHelp.formatDoubleCount(model.getStockLimit()));
                        stockLimitTv.setVisibility(View.VISIBLE);
                    } else {
                        stockLimitTv.setVisibility(View.GONE);
                    }
                    // When permission "501125" passes, the stock count is hidden but keeps its
                    // space. Otherwise it is hidden only for no-main-spec products.
                    if (AppPermissionHelps.actionCheckPermission("501125")) {
                        countTv.setVisibility(View.INVISIBLE);
                    } else {
                        countTv.setVisibility(model.isNoMainSpcProduct() ? View.GONE : View.VISIBLE);
                    }

                    productNoTv.setVisibility(View.VISIBLE);
                    // Shows the model's check-stock text in the product number slot.
                    productNoTv.setText(model.getCheckStockDisplayTxt());

                    // A non-zero count already has its text from the earlier block. A zero count
                    // marked editable gets its text here, because that block skipped it.
                    if (num != 0) {
                        selectCountTv.setVisibility(View.VISIBLE);
                    } else if (canEditSelectedNum) {
                        selectCountTv.setVisibility(View.VISIBLE);
                        selectCountTv.setText(StringHelp.formatDoubleCount(num));
                    } else {
                        selectCountTv.setVisibility(View.INVISIBLE);
                    }
                    priceTv.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                    couTv.setVisibility(View.GONE);
                    gzTv.setVisibility(View.GONE);
                    whsTv.setVisibility(View.INVISIBLE);
                    break;
                case 14:
                    // Applies the price permission and the positive-only count first, then carries
                    // on into case 7 for the stock and formula-spec display.
                    priceTv.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                    selectCountTv.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                    couTv.setVisibility(View.GONE);
                    // 继续按 7 的方式显示库存和规格
                case 7:
                    // countTv is still visible from the earlier blocks, so it shows this stock
                    // text in scenes 7 and 14.
                    countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(model.getGoodsCount())));
                    formulaSpecTv.setVisibility(View.VISIBLE);
                    formulaSpecTv.setText(model.getFormulaSpec());
                    gzTv.setVisibility(View.GONE);
                    couTv.setVisibility(View.GONE);
                    break;
                case 12:
                    countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(model.getGoodsCount())));
                    // Same rule as case 6: a non-zero count keeps its earlier text, and an
                    // editable zero gets "0" written here.
                    if (num != 0) {
                        selectCountTv.setVisibility(View.VISIBLE);
                    } else {
                        if (canEditSelectedNum) {
                            selectCountTv.setVisibility(View.VISIBLE);
                            selectCountTv.setText(StringHelp.formatDoubleCount(num));
                        } else {
                            selectCountTv.setVisibility(View.INVISIBLE);
                        }
                    }
                    productNoTv.setVisibility(View.VISIBLE);
                    productNoTv.setText(model.getCheckStockDisplayTxt());
                    couTv.setVisibility(View.GONE);
                    gzTv.setVisibility(View.GONE);
                    whsTv.setVisibility(View.INVISIBLE);
                    break;
                case 15:
                    // A temporary stock count, when present, replaces goods count and uses its own
                    // warehouse-stock label.
                    if (model.getTmpStockCount() != null) {
                        countTv.setText(I18nUtils.getString(R.string.cang_ku_ku_cun_b_1) + StringHelp.formatDoubleCount(model.getTmpStockCount()));
                    } else {
                        countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(this.model.getGoodsCount())));
                    }
                    //----------------建议补货-----------
                    if (model.hasStockLimit()) {
                        stockLimitTv.setText(I18nUtils.getString(R.string.ku_cun_shang_xian_b) + StringHelp.formatDoubleCount(model.getStockLimit()));
                        stockLimitTv.setVisibility(View.VISIBLE);
                    } else {
                        stockLimitTv.setVisibility(View.GONE);
                    }
                    // 批发价
                    if (model.isSupportWholesale()) {
                        // Builds the wholesale hint from price, unit, batch number and unit again,
                        // then the R.string.qi text. Example: price text P, unit box and batch 10
                        // give "(P/box 10box" followed by that text.
                        StringBuilder wholesaleBuilder = new StringBuilder().append("(")
                                .append(StringHelp.formatSymbolMoneyFen(model.getWholesalePrice()))
                                .append("/").append(model.getStockUnitMainLanguage())
                                .append(" ")
                                .append(StringHelp.formatDoubleCount(model.getBatchNumber()))
                                .append(model.getStockUnitMainLanguage())
                                .append(I18nUtils.getString(R.string.qi));
                        whsTv.setText(wholesaleBuilder);
                        // Shrunk to 9sp so the longer wholesale text fits its slot.
                        whsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        whsTv.setVisibility(View.VISIBLE);
                    } else {
                        whsTv.setVisibility(View.INVISIBLE);
                    }
                    gzTv.setVisibility(View.GONE);
                    formulaSpecTv.setVisibility(View.VISIBLE);
                    formulaSpecTv.setText(model.getFormulaSpec());
                    formulaSpecTv.setTextColor(Color.RED);

                    priceTv.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                    selectCountTv.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                    couTv.setVisibility(View.GONE);

                    //权限类型 库存修改权限
                    if (countTv.getVisibility() == View.VISIBLE) {
                        AppPermissionHelps.viewCheckPermission(countTv, "501140");
                    }
                    break;
                case 16:
                    // Scene 16 treats only isNotSell as sold out, unlike the combined rule used in
                    // scene 1.
                    showSellOutProduct(SqliteProductManager.getInstance().getProductOrderSceneShowCount(model), model.isNotSell());

                    gzTv.setVisibility(View.GONE);
                    couTv.setVisibility(View.GONE);
                    break;
                default:
                    couTv.setVisibility(View.GONE);
                    // Any other scene shows the plain stock text and hides couTv.
                    countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(model.getGoodsCount())));
                    break;
            }

            if (supportSelectedShow) {
                // Selection mode overrides the earlier button logic. The add button always shows,
                // gzTv and couTv never do, and the marker appears when the goods id or the
                // position matches the current selection.
                selectEdView.setVisibility(model.getGoodsId() == selectedGoodsId || index == selectedIndex ? View.VISIBLE : View.INVISIBLE);
                gzTv.setVisibility(View.GONE);
                couTv.setVisibility(View.GONE);
                addFl.setVisibility(View.VISIBLE);
            }
            overSoldTv.setVisibility(model.isOverSold() ? View.VISIBLE : View.INVISIBLE);
            // Images load only for show-pic type "01". Any other value clears the bitmap and hides
            // picIv, and that in turn decides which ordered-count label shows below.
            if (!"01".equals(SSAppConfig.getTermInfoConfig().getShowPicType())) {
                picIv.setImageBitmap(null);
                picIv.setVisibility(View.GONE);
            } else {
                RequestOptions options = new RequestOptions().error(R.mipmap.pic_new_smalls);
                // Corners are rounded by 4 px, with a placeholder shown while loading. The options
                // value above is not applied to this request.
                RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(4)).placeholder(R.mipmap.pic_new_smalls);
                GlideHelp.requestManager()
                        .load(model.getGoodsPicTiny())
                        .apply(roundedCorners)
                        .listener(new RequestListener() {
                            // Both callbacks return false, so Glide still applies its default
                            // handling to picIv on success and failure.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(picIv);
                picIv.setVisibility(View.VISIBLE);
            }

            // Exactly one ordered-count label can show, chosen by whether picIv ended up visible.
            // Both are hidden when the count is zero or below.
            double orderCount = getOrderProductCountByProduct(model);
            orderedCount.setText(I18nUtils.getString(R.string.yi_dian_nx) + StringHelp.formatDoubleCount(orderCount));
            orderedCountImage.setText(I18nUtils.getString(R.string.yi_dian) + StringHelp.formatDoubleCount(orderCount) + I18nUtils.getString(R.string.fen));
            orderedCount.setVisibility(orderCount > 0 && picIv.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            orderedCountImage.setVisibility(orderCount > 0 && picIv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        }

        /**
         * Sold-out rows lose the row click in scene 1 only, show the no-stock mark and hide the
         * count and +/- controls. Other rows get the row click back, which a recycled holder may
         * have lost. They show a limited or plain stock figure when showCountModel asks for one.
         * The return value is true only when a count is shown for a product that is not a
         * no-main-spec product.
         */
        private boolean showSellOutProduct(ProductOrderSceneShowCountModel showCountModel, boolean isNegativeState) {
            boolean isCommon = false;
            if (isNegativeState) {//无商品库存数量 信息
                if (isOrderScenesType()) {
                    // Without a row click, the add button's hasOnClickListeners check also fails,
                    // so a sold-out row cannot be added from either control.
                    itemView.setOnClickListener(null);
                }
                noStockIv.setVisibility(View.VISIBLE);
                selectCountTv.setVisibility(View.INVISIBLE);
                decFl.setVisibility(View.INVISIBLE);
                addFl.setVisibility(View.INVISIBLE);
            } else {
                //需要显示库存数量的
                itemView.setOnClickListener(onClickListener);
                noStockIv.setVisibility(View.GONE);

                // The limit-stock string is used when the count comes from a sale limit, and the
                // ordinary stock string otherwise.
                if (showCountModel.isNeedShowCount()) {
                    countTv.setVisibility(View.VISIBLE);
                    if (showCountModel.isLimitSale()) {
                        countTv.setText(context.getString(R.string.limit_stock, StringHelp.formatDoubleCount(showCountModel.getShowCount())));
                    } else {
                        countTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(showCountModel.getShowCount())));
                    }
                    isCommon = !model.isNoMainSpcProduct();
                } else {
                    countTv.setVisibility(View.GONE);
                }
            }
            return isCommon;
        }
    }

    public class NoImageThreeColumnViewHolder extends BaseViewHolder {
        /**
         * Compact row for scene 1 when show-pic type is "04". It shows name, price, member price,
         * stock, and either the cart count or the ordered count. Three quick taps ask for count
         * input.
         */
        private TextView nameTv, priceTv, memberPriceTv;
        private ImageView hyIv;
        private TextView countTv;
        private TextView stockCountTv;
        private TextView orderedCount;
        private View noStockGroup;

        /**
         * 点击次数
         */
        private int continuousClickCount;
        /**
         * 最近点击时间
         */
        private long lastClickTime;
        /**
         * 连续点击间隔时间
         */
        private static final long TRIPLE_CLICK_INTERVAL_MS = 500;

        /**
         * The long press is consumed by returning true, so no row click follows it.
         */
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(ProductAdapter.this, mIndex);
                }
                return true;
            }
        };

        public NoImageThreeColumnViewHolder(View itemView) {
            super(itemView);
            //连续点击三次时输入数量
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured before the row click runs, so the count request
                    // targets the row that was tapped even if that click leads to a rebind that
                    // changes mIndex.
                    final int index = mIndex;
                    onClickListener.onClick(v);
                    // Every tap is handled as a normal click first. The tap count only grows when
                    // taps are at most 500 ms apart. Example: taps at 0, 300 and 700 ms count 1, 2
                    // and 3 and request input on the third, while taps at 0 and 600 ms restart at
                    // 1.
                    long clickTime = SystemClock.elapsedRealtime();
                    if (clickTime - lastClickTime <= TRIPLE_CLICK_INTERVAL_MS) {
                        continuousClickCount++;
                    } else {
                        continuousClickCount = 1;
                    }
                    lastClickTime = clickTime;
                    if (continuousClickCount == 3) {
                        // Both values are cleared after a request so that a fourth quick tap
                        // starts a new sequence instead of counting 4.
                        continuousClickCount = 0;
                        lastClickTime = 0;
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemInputCountClick(index);
                        }
                    }
                }
            });
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            nameTv.setTypeface(Typeface.defaultFromStyle(SSAppConfig.getTermInfoConfig().isProductTextBold() ? Typeface.BOLD : Typeface.NORMAL));
            nameTv.setTextSize(SSAppConfig.getTermInfoConfig().getProductTextSize());

            // Measures a sample string from resources, with up to 1000 px available each way, and
            // uses its height as nameTv's minimum height. Short names then do not make a row
            // shorter than that sample.
            nameTv.setText(I18nUtils.getString(R.string.ce_shi_nce_shi));
            nameTv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            nameTv.setMinHeight(nameTv.getMeasuredHeight());
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            memberPriceTv = itemView.findViewById(R.id.memberPriceTv);

            hyIv = itemView.findViewById(R.id.hyIv);
            hyIv.setImageResource(I18nUtils.isChineseLocale() ? R.mipmap.pic_new_hy : R.mipmap.pic_new_hy_international);
            countTv = itemView.findViewById(R.id.countTv);
            stockCountTv = itemView.findViewById(R.id.stockCountTv);
            orderedCount = itemView.findViewById(R.id.orderedCount);
            noStockGroup = itemView.findViewById((R.id.noStockGroup));
            itemView.setOnLongClickListener(onLongClickListener);
        }

        @Override
        public void update(int index) {
            // Binding to a different position drops pending taps, so taps made on the previous row
            // do not count toward this one.
            if (mIndex != index) {
                continuousClickCount = 0;
                lastClickTime = 0;
            }
            super.update(index);

            updateGoodsName();
            updateStockCount();
            updatePrice();
            updateMemberPrice();
            updateCount();

            updateSelected();
        }

        /**
         * Selection here recolours the whole row background. With supportSelectedShow off, the
         * background is left untouched.
         */
        private void updateSelected() {
            if (!supportSelectedShow) {
                return;
            }
            boolean selected = false;
            if (model != null) {
                selected = model.getGoodsId() == selectedGoodsId || mIndex == selectedIndex;
            }
            // 选中商品变色
            itemView.setBackgroundColor(context.getResources().getColor(selected ? R.color.select_green_1 : R.color.white));
        }

        private void updateGoodsName() {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (model.isPackage()) {
                // The package tag goes first through hignStr, with two colours and the value 10.
                // The weighing mark and then the name follow, so the order is tag, scale mark,
                // name.
                StringHelp.hignStr(builder, I18nUtils.getString(R.string.order_print_tag_tao), R.color.white, 10, R.color.red);
            }
            if (this.model.isWeighGoods()) {
                // 前缀加磅秤
                builder.append("⚖");
            }
            builder.append(this.model.getGoodsNameMainLanguage());
            nameTv.setText(builder);
        }

        private void updateStockCount() {
            ProductOrderSceneShowCountModel showCountModel = SqliteProductManager.getInstance().getProductOrderSceneShowCount(model);
            // When no count is needed, the view stays INVISIBLE with a placeholder stock text of
            // "0", which keeps the row layout steady.
            if (showCountModel.isNeedShowCount()) {
                stockCountTv.setVisibility(View.VISIBLE);
                if (showCountModel.isLimitSale()) {
                    stockCountTv.setText(context.getString(R.string.limit_stock, StringHelp.formatDoubleCount(showCountModel.getShowCount())));
                } else {
                    stockCountTv.setText(context.getString(R.string.stock, StringHelp.formatDoubleCount(showCountModel.getShowCount())));
                }
            } else {
                stockCountTv.setText(context.getString(R.string.stock, "0"));
                stockCountTv.setVisibility(View.INVISIBLE);
            }

            // Uses the same sold-out rule as MyViewHolder in scene 1. Here it only shows the
            // no-stock group and leaves row clicks active.
            boolean isNegativeState = !((model.isOverSold() || model.isTakeSelfSpec() || (showCountModel.getShowCount() > 0))
                    && !model.isNotSell());
            // 售罄
            noStockGroup.setVisibility(isNegativeState ? View.VISIBLE : View.GONE);
        }

        private void updatePrice() {
            // The change-price label applies regardless of scene, and the member price is handled
            // separately by updateMemberPrice.
            if (!this.model.isChangePriceProduct()) {
                String price = StringHelp.formatSymbolMoneyFen(isStockScenesType() ? model.getPurchasePrice() : model.getOrderPrice());
                if (StringHelp.isEmpty(this.model.getStockUnitMainLanguage())) {
                    priceTv.setText(price);
                } else {
                    priceTv.setText(price + "/" + this.model.getStockUnitMainLanguage());
                }
            } else {
                String text = I18nUtils.getString(R.string.shi_ling_jia_g);
                SpannableString spannableString = new SpannableString(text + this.model.getStockUnitMainLanguage());
                spannableString.setSpan(new RelativeSizeSpan(0.80f), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
            }
        }

        private void updateMemberPrice() {
            // Same rules as scene 1 in MyViewHolder, but price and points are joined with "+" on
            // one line.
            if (LoginCtrl.getInstance().getUserModel().isShowMemberPrice() && model.hasMemberPrice() && (!LMAppConfig.isRetailApp() || model.getMemberPrice() != 0)) {
                memberPriceTv.setText(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()));
                StringBuilder builder = new StringBuilder();
                if (model.hasMemberPrice() && model.hasMemberPoint()) {
                    builder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice())).append("+")
                            .append(model.getMemberPoints()).append(I18nUtils.getString(R.string.ji_fen));
                    memberPriceTv.setText(builder.toString());
                } else if (model.hasMemberPrice()) {
                    builder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()));
                    memberPriceTv.setText(builder.toString());
                } else if (model.hasMemberPoint()) {
                    builder.append(model.getMemberPoints()).append(I18nUtils.getString(R.string.ji_fen));
                    memberPriceTv.setText(builder.toString());
                }
                memberPriceTv.setVisibility(View.VISIBLE);
                hyIv.setVisibility(View.VISIBLE);
            } else {
                memberPriceTv.setVisibility(View.GONE);
                hyIv.setVisibility(View.GONE);
            }
        }

        private void updateCount() {
            // The cart count comes first. With num above 0 the ordered count is hidden and not
            // even computed. Otherwise the ordered count shows only when it is positive.
            double num = ShopCartManager.getInstance().getCountByProductId(model.getId());

            if (num > 0) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(StringHelp.formatDoubleCount(num));
                orderedCount.setVisibility(View.GONE);
            } else {
                countTv.setVisibility(View.GONE);
                double orderCount = getOrderProductCountByProduct(model);
                if (orderCount > 0) {
                    orderedCount.setVisibility(View.VISIBLE);
                    orderedCount.setText(I18nUtils.getString(R.string.yi_dian_nx) + StringHelp.formatDoubleCount(orderCount));
                } else {
                    orderedCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 商品管理Holder
     */
    public class ProductManagerViewHolder extends BaseViewHolder {
        /**
         * Non-retail product-manager row with inline edit, price and sell-out buttons and a tag
         * flow. It is created for scene 22 when the app is not the retail app.
         */
        TextView nameTv, productBarcodeTv, discountPriceTv, countTv, memberPriceTv;
        TagFlowLayout tagFlowLayout;
        View actionBtnLayout, rightIv;
        Button editInfoBtn, editPriceBtn, overStockBtn;
        ImageView picIv;
        TagAdapter tagAdapter;
        List<String> tagList = new ArrayList<>();
        ImageView sell_out_iv;

        /**
         * Every tap is reported to onActionListener with the tapped view's id. Outside the retail
         * app, a tap on the whole row of a package product is reported as editInfoBtn, so package
         * rows open info editing.
         */
        View.OnClickListener onViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (onActionListener != null) {
                    if (!LMAppConfig.isRetailApp() && model.isPackage() && v.getId() == itemView.getId()) {
                        id = R.id.editInfoBtn;
                    }
                    onActionListener.onItemAction(ProductAdapter.this, id, model, mIndex);
                }
            }
        };

        public ProductManagerViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.nameTv);
            productBarcodeTv = view.findViewById(R.id.productBarcodeTv);
            rightIv = view.findViewById(R.id.rightIv);
            tagFlowLayout = view.findViewById(R.id.tagFlowLayout);
            discountPriceTv = view.findViewById(R.id.discountPriceTv);
            memberPriceTv = view.findViewById(R.id.memberPriceTv);
            countTv = view.findViewById(R.id.countTv);
            actionBtnLayout = view.findViewById(R.id.actionBtnLayout);
            editInfoBtn = view.findViewById(R.id.editInfoBtn);
            editPriceBtn = view.findViewById(R.id.editPriceBtn);
            overStockBtn = view.findViewById(R.id.overStockBtn);
            picIv = view.findViewById(R.id.picIv);
            sell_out_iv = view.findViewById(R.id.sell_out_iv);
            editInfoBtn.setOnClickListener(onViewClickListener);
            editPriceBtn.setOnClickListener(onViewClickListener);
            overStockBtn.setOnClickListener(onViewClickListener);
            picIv.setOnClickListener(onViewClickListener);

            // Forced visible in every row because the action buttons inside it are shown or hidden
            // one by one in update.
            actionBtnLayout.setVisibility(View.VISIBLE);

            LayoutInflater mInflater = LayoutInflater.from(context);
            // Tags are display-only: disabled, given an empty click listener, and checked when
            // they end with the stop-selling string. tagList is reused across binds; update clears
            // and refills it, then notifyDataChanged redraws the layout.
            tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<String>(tagList) {//标签
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    CheckedTextView tv = (CheckedTextView) mInflater.inflate(R.layout.item_text_view_tag,
                            tagFlowLayout, false);
                    tv.setText(tag);
                    tv.setEnabled(false);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    if (tag.endsWith(I18nUtils.getString(R.string.ting_shou))) {
                        tv.setChecked(true);
                    } else {
                        tv.setChecked(false);
                    }
                    return tv;
                }
            });
        }

        @Override
        public void update(int index) {
            // Every model bound here must be an SpProductModel, because tags and edit rights are
            // read through a cast that throws ClassCastException otherwise.
            super.update(index);
            nameTv.setText(model.getGoodsNameMainLanguage());
            boolean isRetailApp = LMAppConfig.isRetailApp();
            boolean showBarCode =  isRetailApp && !StringHelp.isEmpty(model.getBarCode());
            productBarcodeTv.setText(model.getBarCode());
            productBarcodeTv.setVisibility(showBarCode ? View.VISIBLE : View.GONE);
            discountPriceTv.setText(I18nUtils.getString(R.string.yuan_jia_b) +
                    StringHelp.formatSymbolMoneyFen(model.getDiscountPrice()) + "/" + model.getStockUnitMainLanguage());

            // Large stocks show fixed capped labels. Example: 150000 uses the first label, 1500
            // the second, and 999 shows the number itself.
            if (model.getGoodsCount() >= 100000) {
                countTv.setText(I18nUtils.getString(R.string.ku_cun_bjiujiujiujiujiuh));
            } else if (model.getGoodsCount() > 999) {
                countTv.setText(I18nUtils.getString(R.string.ku_cun_bjiujiujiuh));
            } else {
                countTv.setText(I18nUtils.getString(R.string.dialogs_store_m) + StringHelp.formatDoubleCount(model.getGoodsCount()));
            }

            // The member price is hidden only in the retail app and only when it is negative.
            if (isRetailApp && model.getMemberPrice() < 0) {
                memberPriceTv.setVisibility(View.GONE);
            } else {
                memberPriceTv.setVisibility(View.VISIBLE);
            }

            StringBuilder memPriceBuilder = new StringBuilder("");
            memPriceBuilder.append(I18nUtils.getString(R.string.hui_yuan_b));
            memPriceBuilder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice()));
            memPriceBuilder.append("/").append(model.getStockUnitMainLanguage());

            // Points, when present, are appended after the unit. Example: price text P, unit kg
            // and 20 points give the label, then P/kg + 20 and the points label.
            if (model.hasMemberPoint()) {
                memPriceBuilder.append(" + ").append(model.getMemberPoints()).append(I18nUtils.getString(R.string.ji_fen));
            }
            memberPriceTv.setText(memPriceBuilder.toString());

            tagList.clear();
            tagList.addAll(((SpProductModel) model).getTagList(userModel, mCurrentShopMenuId));
            tagAdapter.notifyDataChanged();
            RequestOptions options = new RequestOptions().error(R.mipmap.pic_new_smalls);
            RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(8)).placeholder(R.mipmap.icon_add_pic);
            GlideHelp.requestManager().load(model.getGoodsPicTiny()).apply(roundedCorners).into(picIv);
            picIv.setVisibility(View.VISIBLE);
            // The sell-out button's availability comes from the permission check run on each bind
            // with the long permission code.
            AppPermissionHelps.viewCheckPermission(overStockBtn, 700403061200L);

            // Not-for-sale rows get a grey background, a sold-out mark and the cancel label. Other
            // rows get white and the sell-out label, resetting any colour left from recycling.
            if (model.isNotSell()) {
                sell_out_iv.setVisibility(View.VISIBLE);
                overStockBtn.setText(I18nUtils.getString(R.string.productlist_cancel_sell_out));
                overStockBtn.setBackgroundResource(R.drawable.bg_organe_round_btn);
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.gray_20));
            } else {
                sell_out_iv.setVisibility(View.GONE);
                overStockBtn.setText(I18nUtils.getString(R.string.gu_qing));
                overStockBtn.setBackgroundResource(R.drawable.bg_gray_round_btn);
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
            }
            // Cleared first so a recycled holder does not keep a row click. Only the non-retail
            // branch reattaches it.
            itemView.setOnClickListener(null);

            boolean canEdit = isCanEditProductInfo;
            String actionBtnName = I18nUtils.getString(R.string.bian_ji);
            if (isRetailApp) {
                // In the retail branch, the info button shows only when info editing is allowed
                // and the product is not a package.
                boolean showActionoBtn = canEdit && !model.isPackage();
                rightIv.setVisibility(View.GONE);
                editInfoBtn.setVisibility(showActionoBtn ? View.VISIBLE : View.GONE);

            } else {
                rightIv.setVisibility(View.VISIBLE);
                // Without info-edit rights the button keeps its place but is labelled as
                // view-only.
                if (!isCanEditProductInfo) {
                    actionBtnName = I18nUtils.getString(R.string.cha_kan);
                }
                itemView.setOnClickListener(onViewClickListener);
            }
            editInfoBtn.setText(actionBtnName);
            // Price editing needs both rights and the model's own canEdit flag. Outside the retail
            // app it is also refused for parent and package products.
            boolean canEditPrice = isCanEditProductPrice && ((SpProductModel) model).getCanEdit() && isCanEditProductInfo
                    //saas属性子商品不能编辑
                    && (!model.isParentProduct() || LMAppConfig.isRetailApp())
                    && (!model.isPackage() || LMAppConfig.isRetailApp());
            editPriceBtn.setVisibility(canEditPrice ? View.VISIBLE : View.GONE);

            // picIv is tappable only when info editing is allowed and the model can be edited.
            if ((isCanEditProductInfo && ((SpProductModel) model).getCanEdit())) {
                picIv.setEnabled(true);
            } else {
                picIv.setEnabled(false);
            }
        }
    }


    /**
     * 商品管理Holder 零售
     */
    public class RetailProductManagerViewHolder extends BaseViewHolder {
        /**
         * Retail product-manager row. Its actions live in a popup opened from moreIv instead of in
         * inline buttons.
         */
        TextView nameTv, productBarcodeTv, discountPriceTv, countTv, memberPriceTv;
        TagFlowLayout tagFlowLayout;

        View moreIv;
        /**
         * One popup per holder. It is rebuilt each time it opens and dismissed whenever the holder
         * rebinds.
         */
        PopupWindow actionPopup;

        ImageView picIv;
        TagAdapter tagAdapter;
        List<String> tagList = new ArrayList<>();
        ImageView sell_out_iv;

        /**
         * Only picIv uses this listener, reporting picIv's id along with the model and position.
         */
        View.OnClickListener onViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (onActionListener != null) {
                    onActionListener.onItemAction(ProductAdapter.this, id, model, mIndex);
                }
            }
        };

        public RetailProductManagerViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.nameTv);
            productBarcodeTv = view.findViewById(R.id.productBarcodeTv);
            moreIv = view.findViewById(R.id.moreIv);
            tagFlowLayout = view.findViewById(R.id.tagFlowLayout);
            discountPriceTv = view.findViewById(R.id.discountPriceTv);
            memberPriceTv = view.findViewById(R.id.memberPriceTv);
            countTv = view.findViewById(R.id.countTv);
            picIv = view.findViewById(R.id.picIv);
            sell_out_iv = view.findViewById(R.id.sell_out_iv);
            picIv.setOnClickListener(onViewClickListener);
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showActionPopup();
                }
            });

            LayoutInflater mInflater = LayoutInflater.from(context);
            tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<String>(tagList) {//标签
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    CheckedTextView tv = (CheckedTextView) mInflater.inflate(R.layout.item_text_view_tag,
                            tagFlowLayout, false);
                    tv.setText(tag);
                    tv.setEnabled(false);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    if (tag.endsWith(I18nUtils.getString(R.string.ting_shou))) {
                        tv.setChecked(true);
                    } else {
                        tv.setChecked(false);
                    }
                    return tv;
                }
            });
        }

        private boolean canEditInfo() {
            // Info editing needs the info right and is never offered for package products.
            return isCanEditProductInfo && !model.isPackage();
        }

        private boolean canEditPrice() {
            // Price editing needs both rights plus the SpProductModel canEdit flag; unlike the
            // non-retail row, parent and package products are not excluded.
            return isCanEditProductPrice && ((SpProductModel) model).getCanEdit() && isCanEditProductInfo;
        }

        private boolean canSellOut() {
            // The permission is read on every call, so the popup and moreIv follow the current
            // permission state.
            return AppPermissionHelps.actionCheckPermission(Long.valueOf(700403061200L));
        }

        /**
         * Acts as a toggle: a tap while the popup is showing only dismisses it. Otherwise it
         * inflates a fresh panel, shows only the permitted actions, and reports the chosen
         * button's id to onActionListener.
         */
        private void showActionPopup() {
            if (null == model) {
                return;
            }
            if (actionPopup != null && actionPopup.isShowing()) {//再次点击收起
                actionPopup.dismiss();

                return;
            }

            View popPanel = LayoutInflater.from(ProductAdapter.this.context).inflate(R.layout.product_manager_action_popup, null);
            View editPriceBtn = popPanel.findViewById(R.id.editPriceBtn);
            View overStockBtn = popPanel.findViewById(R.id.overStockBtn);
            View editInfoBtn = popPanel.findViewById(R.id.editInfoBtn);

            editPriceBtn.setVisibility(canEditPrice() ? View.VISIBLE : View.GONE);
            overStockBtn.setVisibility(canSellOut() ? View.VISIBLE : View.GONE);
            TextView overStockTv = popPanel.findViewById(R.id.overStockTv);
            // The sell-out entry's label depends on the model's current not-for-sale flag, read
            // when the popup opens.
            overStockTv.setText(model.isNotSell() ?
                    I18nUtils.getString(R.string.productlist_cancel_sell_out)
                    : I18nUtils.getString(R.string.gu_qing));
            editInfoBtn.setVisibility(canEditInfo() ? View.VISIBLE : View.GONE);

            View.OnClickListener actionClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes first, then the action is reported with the button's own
                    // view id.
                    if (actionPopup != null) {
                        actionPopup.dismiss();
                    }
                    if (onActionListener != null) {
                        onActionListener.onItemAction(ProductAdapter.this, view.getId(), model, mIndex);
                    }
                }
            };
            editPriceBtn.setOnClickListener(actionClickListener);
            overStockBtn.setOnClickListener(actionClickListener);
            editInfoBtn.setOnClickListener(actionClickListener);

            actionPopup = new PopupWindow(popPanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPopup.setOutsideTouchable(true);
            // Focusable keeps the outside tap that closes the popup from also reaching moreIv.
            actionPopup.setFocusable(true);
            // A transparent background drawable lets PopupWindow handle outside touches and
            // dismiss itself when tapped outside.
            actionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The panel is measured with no constraints so its natural width is known before it is
            // shown.
            popPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // In left-to-right layouts the popup shifts left so its right edge lines up with
            // moreIv's right edge. Example: moreIv 48 px wide and a 200 px panel give an x offset
            // of -152. Right-to-left layouts use 0.
            int xoffset = moreIv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : moreIv.getWidth() - popPanel.getMeasuredWidth();
            actionPopup.showAsDropDown(moreIv, xoffset, 0);
        }

        @Override
        public void update(int index) {
            super.update(index);
            // A popup from the previous bind belongs to the old model, so it is closed before this
            // row's data is shown.
            if (actionPopup != null && actionPopup.isShowing()) {
                actionPopup.dismiss();
            }
            nameTv.setText(model.getGoodsNameMainLanguage());
            // The barcode shows whenever it is non-empty, prefixed by the barcode label, with no
            // retail-app check.
            boolean showBarCode = !StringHelp.isEmpty(model.getBarCode());
            productBarcodeTv.setText(I18nUtils.getString(R.string.label_print_barcode) + model.getBarCode());
            productBarcodeTv.setVisibility(showBarCode ? View.VISIBLE : View.GONE);
            String text = I18nUtils.getString(R.string.ling_shou_jia_b);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.append(StringHelp.formatSymbolMoneyFen(model.getDiscountPrice())).append("/").append(model.getStockUnitMainLanguage());
            // Bold and grey spans cover only the value after the label. Example: a 4-character
            // label styles positions 4 to the end.
            builder.setSpan(new StyleSpan(Typeface.BOLD), text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.gray_80)), text.length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountPriceTv.setText(builder);

            if (model.getGoodsCount() >= 100000) {
                countTv.setText(I18nUtils.getString(R.string.ku_cun_bjiujiujiujiujiuh));
            } else if (model.getGoodsCount() > 999) {
                countTv.setText(I18nUtils.getString(R.string.ku_cun_bjiujiujiuh));
            } else {
                countTv.setText(I18nUtils.getString(R.string.dialogs_store_m) + StringHelp.formatDoubleCount(model.getGoodsCount()));
            }

            // A negative member price hides the line. Otherwise it is built like the retail price,
            // with points appended after the unit when present.
            if (model.getMemberPrice() < 0) {
                memberPriceTv.setVisibility(View.GONE);
            } else {
                memberPriceTv.setVisibility(View.VISIBLE);
                text = I18nUtils.getString(R.string.hui_yuan_b);
                builder = new SpannableStringBuilder(text);
                builder.append(StringHelp.formatSymbolMoneyFen(model.getMemberPrice())).append("/").append(model.getStockUnitMainLanguage());
                if (model.hasMemberPoint()) {
                    builder.append(" + ").append(String.valueOf(model.getMemberPoints())).append(I18nUtils.getString(R.string.ji_fen));
                }
                builder.setSpan(new StyleSpan(Typeface.BOLD), text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.gray_80)),
                        text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberPriceTv.setText(builder);
            }


            tagList.clear();
            tagList.addAll(((SpProductModel) model).getTagList(userModel, mCurrentShopMenuId));
            tagAdapter.notifyDataChanged();
            RequestOptions options = new RequestOptions().error(R.mipmap.pic_new_smalls);
            RequestOptions roundedCorners = RequestOptions.bitmapTransform(new RoundedCorners(8))
                    .placeholder(R.mipmap.icon_add_pic);
            GlideHelp.requestManager()
                    .load(model.getGoodsPicTiny())
                    .apply(roundedCorners)
                    .into(picIv);

            if (model.isNotSell()) {
                sell_out_iv.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.gray_20));
            } else {
                sell_out_iv.setVisibility(View.GONE);
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
            }

            if (isCanEditProductInfo && ((SpProductModel) model).getCanEdit()) {
                picIv.setEnabled(true);
            } else {
                picIv.setEnabled(false);
            }

            // moreIv is hidden when none of the three actions is allowed, so an empty popup cannot
            // open.
            if (!canEditInfo() && !canEditPrice() && !canSellOut()) {
                moreIv.setVisibility(View.GONE);
            } else {
                moreIv.setVisibility(View.VISIBLE);
            }
            // Retail manager rows never respond to a row tap; only picIv and moreIv act.
            itemView.setOnClickListener(null);
        }
    }


    /**
     * 商品排序 编辑
     */
    public class ProductSortViewHolder extends BaseViewHolder {

        /**
         * Holds the same view as the inherited itemView.
         */
        public View itemView;
        TextView productNameTv, stockAndSellNmTv, priceTv;
        ImageView sortUpIv, longClickIv;

        /**
         * Holds the same object the base update stores in its own model field; update sets both
         * from dataList.
         */
        ProductModel model;

        public ProductSortViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            productNameTv = itemView.findViewById(R.id.productNameTv);
            stockAndSellNmTv = itemView.findViewById(R.id.stockAndSellNmTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            sortUpIv = itemView.findViewById(R.id.sortUpIv);
            longClickIv = itemView.findViewById(R.id.longClickSortUpIv);

            sortUpIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are ignored. Otherwise this row swaps with the one above in
                    // the shared list and every row is rebound. Example: mIndex 3 swaps positions
                    // 3 and 2. The top row does nothing, and update hides its button.
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (mIndex == 0) {
                            return;
                        }
                        int newPosition = mIndex - 1;
                        Collections.swap(ProductAdapter.this.dataList, mIndex, newPosition);//上浮
                        notifyDataSetChanged();

                    }
                }
            });
        }

        @Override
        public void update(int index) {
            super.update(index);
            // Repeats the bounds check after super.update, so an out-of-range position leaves this
            // holder's views unchanged.
            if (index >= dataList.size()) {
                return;
            }
            this.model = dataList.get(index);
            productNameTv.setText(model.getGoodsNameMainLanguage());
            priceTv.setText(StringHelp.formatSymbolMoneyFen(this.model.getDiscountPrice()) + "/" + this.model.getStockUnitMainLanguage());

            // Joins monthly sales and stock with their localized labels, using the raw values
            // without count formatting.
            stockAndSellNmTv.setText(I18nUtils.getString(R.string.yue_shou_b) + model.getMonthSaleCnt() + I18nUtils.getString(R.string.ku_cun_b_4) + model.getGoodsCount());

            // The top row has no row above it, so its move-up button is hidden but keeps its
            // space.
            if (index == 0) {
                sortUpIv.setVisibility(View.INVISIBLE);
            } else {
                sortUpIv.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setCanType(boolean canEditProductPrice, boolean canEditProductInfo) {
        // Stores both rights without notifying; rows pick them up on their next bind.
        isCanEditProductPrice = canEditProductPrice;
        isCanEditProductInfo = canEditProductInfo;
    }

    /**
     * Used by the product-manager holders. Taps there are dropped while this is null.
     */
    public void setOnActionListener(OnItemActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private boolean isStockScenesType() {
        // Stock scenes show purchase prices instead of order prices, and change-price products in
        // them show a numeric price.
        return 14 == scenesType || 13 == scenesType
                || 15 == scenesType || 9 == scenesType || 6 == scenesType;
    }

    private boolean isOrderScenesType() {
        // Only scene 1 counts as the order scene. It hides countTv by default and removes the row
        // click from sold-out rows.
        return 1 == scenesType;
    }

}
