/*
 * Renders the rows of an order's price breakdown in a list: titles, products, discounts, payment
 * methods, order detail items and refunded products, picking a row layout from each PriceModel's
 * type. Callers first hand over the rows and the order with setList, then decide how many rows
 * show with setShowAll or setShowAllSize, which refreshes the list. Product rows change with
 * detail mode: package rows can fold open or shut, and a paid amount, barcode, image and discount
 * tag are shown. The paid amount comes either from goodsPayAmt or from totalDisAmt, chosen once
 * for the whole order. Barcodes and images missing from an order item are looked up in the local
 * product database and cached by goods id.
 */
package com.talvatia.pay.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderPayModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.manager.DeskActionWorkManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.OfferPriceModel;
import com.talvatia.pay.saas.model.OrderDetailItemModel;
import com.talvatia.pay.saas.model.OrderRefundDetailModel;
import com.talvatia.pay.saas.model.PriceModel;
import com.talvatia.pay.saas.model.PricePayTypeModel;
import com.talvatia.pay.saas.model.PriceTitleModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.utils.GlideHelp;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.pay.ui.utils.FyRes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each PriceModel type must fall in 0..5, because getViewTypeCount reports six types and getView
 * switches on that same value; types 0 to 5 map to title, product, offer, refunded product, detail
 * item and payment method.
 */
public class OrderProductAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Rows to render; getView reads them by position with no bounds check, so count must not
	 * exceed this list's size.
	 */
	private List<PriceModel> mList;
	/**
	 * Chooses the detail product layout and turns on package folding, paid-amount text and
	 * bindDetailProductView; set it before views are created, since the holder's detail fields are
	 * filled only at inflation.
	 */
	private boolean isInDetailView = false;
	private OnPackageClickListener onPackageClickListener;
	/**
	 * Keyed by goods id; null results are stored too, so a product that is not found is queried
	 * only once for the adapter's lifetime.
	 */
	private final Map<Long, ProductModel> localProductCache = new HashMap<>();
	/**
	 * Holds the detailNo of package rows drawn as expanded; it only sets the ▾/▸ marker, since the
	 * rows themselves come from mList.
	 */
	private final Set<Long> expandedPackageIds = new HashSet<>();
	private OrderModel orderModel;
	/**
	 * True when at least one non-deleted product or package child has a non-zero goodsPayAmt; it
	 * decides which field getProductPayAmt reads for every row.
	 */
	private boolean goodsPayAmtAvailable = false;
	private int count;			//显示的条数
	
	public OrderProductAdapter(Context context){
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the rows and the order but does not refresh the list or change count; a later
	 * setShowAll or setShowAllSize does both.
	 */
	public void setList(List<PriceModel> list, OrderModel model){
		mList = list;
		orderModel = model;
		goodsPayAmtAvailable = hasGoodsPayAmtValue(model);
	}

	public void setInDetailView(boolean inDetailView) {
		isInDetailView = inDetailView;
	}

	public void setOnPackageClickListener(OnPackageClickListener listener) {
		onPackageClickListener = listener;
	}

	/**
	 * Replaces the whole set by copying the given ids, so later changes to the caller's set have
	 * no effect; a null argument clears it, and the caller must refresh the list to redraw the
	 * markers.
	 */
	public void setExpandedPackageIds(Set<Long> packageIds) {
		expandedPackageIds.clear();
		if (packageIds != null) {
			expandedPackageIds.addAll(packageIds);
		}
	}

	/**
	 * The collapsed count is taken from the order's product list, not from mList; for example 5
	 * products give 3 rows and 2 products give 2, while the expanded count is the size of the
	 * order's display list.
	 */
	public void setShowAll(OrderModel model, boolean isShowAll) {
		orderModel = model;
		goodsPayAmtAvailable = hasGoodsPayAmtValue(model);
		if (isShowAll) {
			count = model.getOrderDetailDisplayList().size();
		}else {
			// 最多显示三条
			count = model.getTmList().size() <= 3 ? model.getTmList().size() : 3;
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets the visible row count directly, so the value must stay within mList's size or getView
	 * fails on the last rows.
	 */
	public void setShowAllSize(int showAllSize) {
		this.count = showAllSize;
		notifyDataSetChanged();
	}
	
	/**
	 * View holders cached in each inflated row's tag so recycled rows skip findViewById; a holder
	 * class is tied to the layout of its row type.
	 */
	private static class TitleHolderView{
		TextView nameTv;
	}
	
	/**
	 * Fields from goodsIv through salePriceTv are set only when the row was inflated in detail
	 * mode; bindDetailProductView returns early when goodsIv is null.
	 */
	private static class ProductHolderView{
		//for order detail view
		public ImageView goodsIv;
		public TextView barcodeTv;
		public TextView discountTagTv;
		public TextView discountStatusTv;
		public TextView originPriceTv;
		public TextView salePriceTv;
		//for normal view
		TextView nameTv;
		TextView countTv;
		TextView priceTv;
		public TextView createOrderErTv;
		public TextView remarkTv;
	}
	
	private static class OfferHolderView{
		TextView nameTv;
		TextView priceTv;
	}
	
	/**
	 * rootView is the inflated root cast to LinearLayout, so the detail item layout's root must be
	 * a LinearLayout.
	 */
	private static class OrderItemView{
		TextView nameTv;
		TextView contentTv;
		
		LinearLayout rootView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 6;
	}
	
	@Override
	public int getItemViewType(int position) {
		// getItem returns null past mList's end, so this throws if count is larger than the list.
		return getItem(position).getType();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public PriceModel getItem(int position) {
		// Returns null rather than throwing for positions past the list; callers of getItem must
		// handle that.
		if(position >= mList.size()) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated with a null parent, so layout params in the XML roots are ignored; the
		// detail item row gets its params set in code below.
		final PriceModel model = mList.get(position);
		switch (model.getType()) {
		case 0: // 标题
			TitleHolderView titleHolderView = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.od_item_price_title_layout, null);
				titleHolderView = new TitleHolderView();
				titleHolderView.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				convertView.setTag(titleHolderView);
			}else {
				titleHolderView = (TitleHolderView) convertView.getTag();
			}
			PriceTitleModel titleModel = (PriceTitleModel) model;
			titleHolderView.nameTv.setText(titleModel.getTitle());
			break;
		case 1: // 商品
			ProductHolderView holderView = null;
			if(convertView == null){
				convertView = inflater.inflate(isInDetailView ? R.layout.od_item_price_product_layout_for_detail : R.layout.od_item_price_product_layout,
					null);
				holderView = new ProductHolderView();
				holderView.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				holderView.countTv = (TextView) convertView.findViewById(R.id.countTv);
				holderView.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
				holderView.createOrderErTv = (TextView) convertView.findViewById(R.id.orderCreaterTv);
				holderView.remarkTv = (TextView) convertView.findViewById(R.id.productRemarkTv);
				if (isInDetailView) {
					holderView.goodsIv = (ImageView) convertView.findViewById(R.id.goodsIv);
					holderView.barcodeTv = (TextView) convertView.findViewById(R.id.barcodeTv);
					holderView.discountTagTv = (TextView) convertView.findViewById(R.id.discountTagTv);
					holderView.discountStatusTv = (TextView) convertView.findViewById(R.id.discountStatusTv);
					holderView.originPriceTv = (TextView) convertView.findViewById(R.id.originPriceTv);
					holderView.salePriceTv = (TextView) convertView.findViewById(R.id.salePriceTv);
				}
				convertView.setTag(holderView);
			}else {
				holderView = (ProductHolderView) convertView.getTag();
			}
			final OrderProductModel packageModel = (OrderProductModel) model;
			// Builds a prefixed name first: "-" for a package child, the return label for a
			// deleted item, none otherwise. The branches below overwrite it for the three marked
			// cases.
			holderView.nameTv.setText((packageModel.isPckProduct() ? "-"
					: packageModel.isDelete() ? I18nUtils.getString(R.string.tui_2) : "")
					+ packageModel.getProductSpecNameMainLanguage());
			// Clears any icon left by a recycled row before one of the branches below may set the
			// return or free-item icon.
			holderView.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			if (packageModel.isPckProduct()) {
				holderView.nameTv.setText("-" + packageModel.getProductSpecNameMainLanguage());
			}else if (packageModel.isDelete()) {// 商品已删除，显示退菜的标志
				holderView.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_return_dish, 0, 0, 0);
				holderView.nameTv.setText(packageModel.getProductSpecNameMainLanguage());
			}else if (packageModel.isFreeProduct()) {// 赠品，显示赠送的标志
				holderView.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_zeng_dish, 0, 0, 0);
				holderView.nameTv.setText(packageModel.getProductSpecNameMainLanguage());
			}
			// Only in detail mode does a package with at least one non-deleted child become a
			// foldable parent; for example a package of 3 children, one deleted and not yet
			// expanded, reads "▸ name（2）".
			boolean packageParent = isInDetailView && isPackageParent(packageModel);
			if (packageParent) {
				String marker = expandedPackageIds.contains(Long.valueOf(packageModel.getDetailNo())) ? "▾ " : "▸ ";
				holderView.nameTv.setText(marker + packageModel.getProductSpecNameMainLanguage()
						+ "（" + getPackageChildCount(packageModel) + "）");
				convertView.setClickable(true);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onPackageClickListener != null) {
							onPackageClickListener.onPackageClick(packageModel);
						}
					}
				});
			} else {
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
			}
			// The detail layout uses "× " and the plain one "x", followed by the formatted
			// quantity and the stock unit.
			holderView.countTv.setText((isInDetailView ? "× " : "x")
					+ StringHelp.formatDoubleCount(Double.valueOf(packageModel.getGoodsNumber())) + packageModel.getStockZhUnitMainLanguage());
			// Price text by case: a package child shows its paid amount only in detail mode; a
			// foldable parent shows the package total; a package in the plain layout shows its
			// paid amount; other items show the paid amount in detail mode or totalAmt otherwise.
			if (packageModel.isPckProduct()) {
				CharSequence amountText = isInDetailView
						? buildDetailPayAmtText(getProductPayAmt(packageModel))
						: "";
				holderView.priceTv.setText(amountText);
			} else if (packageParent) {
				holderView.priceTv.setText(buildDetailPayAmtText(getPackagePayAmt(packageModel)));
			} else {
				if (!isInDetailView && packageModel.isPackage()) {
					holderView.priceTv.setText(StringHelp.formatSymbolMoneyFen(getProductPayAmt(packageModel)));
				} else {
					holderView.priceTv.setText(isInDetailView
							? buildDetailPayAmtText(getProductPayAmt(packageModel))
							: StringHelp.formatSymbolMoneyFen(packageModel.getTotalAmt()));
				}
			}
			if (isInDetailView) {
				bindDetailProductView(holderView, packageModel);
				// Package children show the package dish memo and other items the cashier memo; a
				// table charge shows the memo bare, while others add the sale memo label in front.
				String memo = packageModel.isPckProduct() ? packageModel.getPackageDishMemo()
						: packageModel.getDishCashierMemo();
				if (!TextUtils.isEmpty(memo)) {
					holderView.remarkTv.setVisibility(View.VISIBLE);
					if(packageModel.isTableChargeProduct()) {
						holderView.remarkTv.setText(memo);
					}else {
						holderView.remarkTv.setText(I18nUtils.getString(R.string.order_print_sale_memo) + memo);
					}
				} else {
					holderView.remarkTv.setVisibility(View.GONE);
				}
				// The ordering cashier line is hidden in the retail app and whenever no cashier id
				// is recorded; otherwise the name comes from DeskActionWorkManager.
				if (LMAppConfig.isRetailApp() || TextUtils.isEmpty(packageModel.getDishCashierId())) {
					holderView.createOrderErTv.setVisibility(View.GONE);
				} else {
					holderView.createOrderErTv.setVisibility(View.VISIBLE);
					holderView.createOrderErTv.setText(I18nUtils.getString(R.string.xia_dan_ren_b)
							+ DeskActionWorkManager.getInstance().getDishCashierName(packageModel.getDishCashierId()));
				}
			}
			break;
		case 2: // 优惠
			OfferPriceModel offerPriceModel = (OfferPriceModel) model;
			OfferHolderView offerHolderView = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.od_item_price_offer_layout, null);
				offerHolderView = new OfferHolderView();
				offerHolderView.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				offerHolderView.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
				convertView.setTag(offerHolderView);
			}else {
				offerHolderView = (OfferHolderView) convertView.getTag();
			}
			offerHolderView.nameTv.setText(offerPriceModel.getName());
			offerHolderView.priceTv.setText(offerPriceModel.getValue());
			// titleColor and contentColor are color resource ids carried by the model and resolved
			// against this adapter's context.
			offerHolderView.nameTv.setTextColor(ContextCompat.getColor(mContext,offerPriceModel.titleColor));
			offerHolderView.priceTv.setTextColor(ContextCompat.getColor(mContext,offerPriceModel.contentColor));
			break;
		case 5: // 支付方式
			PricePayTypeModel pricePayTypeModel = (PricePayTypeModel) model;
			OfferHolderView offerHolderView1 = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.od_item_price_offer_layout, null);
				offerHolderView1 = new OfferHolderView();
				offerHolderView1.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				offerHolderView1.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
				convertView.setTag(offerHolderView1);
			}else {
				offerHolderView1 = (OfferHolderView) convertView.getTag();
			}

			OrderPayModel orderPayModel = pricePayTypeModel.getOrderPayModel();
			// A refund with a positive realPayAmt shows the paid amount, then the refunded label,
			// then a red "-refund" and a closing parenthesis; one without shows only the red
			// "-refund".
			if(orderPayModel != null && orderPayModel.isRefund()) {
				// 判断新版的还是老版
				if (orderPayModel.getRealPayAmt() > 0) {//新版
					offerHolderView1.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_refund, 0, 0, 0);
					offerHolderView1.priceTv.setTextColor(ContextCompat.getColor(mContext,pricePayTypeModel.contentColor));
					SpannableStringBuilder sb = new SpannableStringBuilder();
					sb.append(StringHelp.formatSymbolMoneyFen(pricePayTypeModel.getOrderPayModel().getPayAmt()));
					sb.append(I18nUtils.getString(R.string.yi_tui_b));
					StringHelp.hignStr(sb, "-"+StringHelp.formatSymbolMoneyFen(pricePayTypeModel.getOrderPayModel().getRefundAmt()),
							FyRes.INSTANCE.getColor(R.color.casiher_amt_red));
					sb.append(")");
					offerHolderView1.priceTv.setText(sb);
				}else {
					offerHolderView1.priceTv.setText("-"+StringHelp.formatSymbolMoneyFen(pricePayTypeModel.getOrderPayModel().getRefundAmt())+"");
					offerHolderView1.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_refund, 0, 0, 0);
					offerHolderView1.priceTv.setTextColor(FyRes.INSTANCE.getColor(R.color.casiher_amt_red));
				}
			}else {
				// Reset the refund icon here because a recycled offer row may still carry it.
				offerHolderView1.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
				offerHolderView1.priceTv.setText(orderPayModel != null ? StringHelp.formatSymbolMoneyFen(orderPayModel.getRealPayAmt()) : "");
				offerHolderView1.priceTv.setTextColor(ContextCompat.getColor(mContext,pricePayTypeModel.contentColor));
			}
			offerHolderView1.nameTv.setText(pricePayTypeModel.getName());
			offerHolderView1.nameTv.setTextColor(ContextCompat.getColor(mContext,pricePayTypeModel.titleColor));
			break;
		case 4: // 订单详情项
			OrderDetailItemModel detailItemModel = (OrderDetailItemModel) model;
			OrderItemView orderItemView = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.od_detail_item_layout, null);
				orderItemView = new OrderItemView();
				orderItemView.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				orderItemView.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
				orderItemView.rootView = (LinearLayout) convertView;
				convertView.setTag(orderItemView);
			}else {
				orderItemView = (OrderItemView) convertView.getTag();
			}
			
			orderItemView.nameTv.setText(detailItemModel.getName());
			orderItemView.contentTv.setText(detailItemModel.getContent());
			orderItemView.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, detailItemModel.titleSize);
			orderItemView.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, detailItemModel.contentSize);
			
			orderItemView.nameTv.setTextColor(ContextCompat.getColor(mContext,detailItemModel.titleColor));
			orderItemView.contentTv.setTextColor(ContextCompat.getColor(mContext,detailItemModel.contentColor));
			// New layout params are set on every bind so the 100-unit top margin holds whatever
			// params the recycled view had.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = ViewHelps.pxToDip(100);
			orderItemView.rootView.setLayoutParams(layoutParams);
			break;
			
		case 3: // 退款商品
			
			ProductHolderView holderView2 = null;
			if (convertView == null) {
				// Always uses the plain product layout, so only the name, count and price fields
				// of the holder are filled.
				convertView = inflater.inflate(R.layout.od_item_price_product_layout, null);
				holderView2 = new ProductHolderView();
				holderView2.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
				holderView2.countTv = (TextView) convertView.findViewById(R.id.countTv);
				holderView2.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
				convertView.setTag(holderView2);
			}else {
				holderView2 = (ProductHolderView) convertView.getTag();
			}
			
			OrderRefundDetailModel orderRefundDetailModel = (OrderRefundDetailModel) model;
			holderView2.nameTv.setText(I18nUtils.getString(R.string.tui_1)+orderRefundDetailModel.getGoodsName());
			holderView2.countTv.setText("-"+StringHelp.formatDoubleCount(Double.valueOf(orderRefundDetailModel.getBackNumber())));
			// Refunded product rows show the returned quantity with a minus sign and leave the
			// price blank.
			holderView2.priceTv.setText("");
			break;
		default:
			// Unknown types get an empty placeholder; a recycled view is reused as it stands.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_empty_view, null);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Source order for barcode and image: the order item's own field, then the product attached to
	 * it, then a database lookup by goods id.
	 */
	private void bindDetailProductView(ProductHolderView holderView, OrderProductModel model) {
		if (holderView.goodsIv == null) {
			return;
		}
		boolean retailApp = LMAppConfig.isRetailApp();
		holderView.goodsIv.setVisibility(retailApp ? View.VISIBLE : View.GONE);
		ProductModel localProduct = model.productModell;
		String itemImage = model.getGoodsLogo();
		String barCode = model.getGoodsBarCode();
		ProductModel fallback = null;
		// The database is queried only when the barcode is missing from both the item and its
		// attached product, or, in the retail app, when the image is missing from both.
		if ((TextUtils.isEmpty(barCode) && (localProduct == null || TextUtils.isEmpty(localProduct.getBarCode())))
				|| (retailApp && TextUtils.isEmpty(itemImage) && (localProduct == null
				|| TextUtils.isEmpty(localProduct.getGoodsPicTiny())))) {
			fallback = findLocalProduct(model.getGoodsId());
		}
		if (retailApp) {
			if (TextUtils.isEmpty(itemImage) && localProduct != null) {
				itemImage = localProduct.getGoodsPicTiny();
			}
			if (TextUtils.isEmpty(itemImage) && fallback != null) {
				itemImage = fallback.getGoodsPicTiny();
			}
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.pic_new_smalls)
					.error(R.mipmap.pic_new_smalls);
			// Glide draws a placeholder and falls back to it on error, so an empty image path
			// still shows a picture; the image is shown only in the retail app.
			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
			GlideHelp.requestManager().load(itemImage).apply(options).apply(requestOptions).into(holderView.goodsIv);
		}
		if (TextUtils.isEmpty(barCode) && localProduct != null) {
			barCode = localProduct.getBarCode();
		}
		if (TextUtils.isEmpty(barCode) && fallback != null) {
			barCode = fallback.getBarCode();
		}
		if (TextUtils.isEmpty(barCode)) {
			holderView.barcodeTv.setVisibility(View.GONE);
		} else {
			holderView.barcodeTv.setVisibility(View.VISIBLE);
			holderView.barcodeTv.setText(I18nUtils.getString(R.string.tiao_ma_2) + barCode);
		}
		boolean packageParent = isPackageParent(model);
		// Package rows always strike through the original price and never show a discount tag; a
		// foldable parent's original price is the sum of its children when the order has a package
		// discount.
		if (model.isPckProduct() || packageParent) {
			long originAmt = packageParent ? getPackageOriginAmt(model) : model.getGoodsPrice();
			holderView.discountTagTv.setVisibility(View.GONE);
			holderView.discountStatusTv.setVisibility(View.GONE);
			holderView.originPriceTv.setVisibility(View.VISIBLE);
			holderView.originPriceTv.setText(I18nUtils.getString(R.string.yuan_jia_6) + StringHelp.formatSymbolMoneyFen(originAmt));
			holderView.originPriceTv.setPaintFlags(holderView.originPriceTv.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			holderView.salePriceTv.setText(I18nUtils.getString(R.string.xian_jia_2) + StringHelp.formatSymbolMoneyFen(model.getGoodsDisPrice()));
			return;
		}
		// The discount test compares totalAmt with the paid amount, while the struck price shown
		// is goodsPrice.
		long originAmt = model.getTotalAmt();
		long payAmt = getProductPayAmt(model);
		holderView.originPriceTv.setVisibility(View.VISIBLE);
		holderView.originPriceTv.setText(I18nUtils.getString(R.string.yuan_jia_6)
				+ StringHelp.formatSymbolMoneyFen(model.getGoodsPrice()));
		holderView.salePriceTv.setText(I18nUtils.getString(R.string.xian_jia_2)
				+ StringHelp.formatSymbolMoneyFen(model.getGoodsDisPrice()));
		// Deleted, free and package child items never get a discount tag, and a zero original
		// amount is skipped so the percentage below never divides by zero.
		boolean hasDiscount = !model.isPckProduct() && !model.isDelete() && !model.isFreeProduct()
				&& originAmt > 0 && payAmt < originAmt;
		int originFlags = holderView.originPriceTv.getPaintFlags();
		if (hasDiscount) {
			// Rounds the saved share to a whole percent; for example original 2000 and paid 1500
			// give round(500*100/2000) = 25, shown as "-25%".
			int discount = Math.round((originAmt - payAmt) * 100f / originAmt);
			holderView.discountTagTv.setText("-" + discount + "%");
			holderView.discountTagTv.setVisibility(View.VISIBLE);
			holderView.discountStatusTv.setVisibility(View.VISIBLE);
			holderView.discountStatusTv.setText(I18nUtils.getString(R.string.zhe_kou_cheng_jiao));
			// The strike flag is set or cleared explicitly because recycled views keep the paint
			// flags of the row drawn before.
			holderView.originPriceTv.setPaintFlags(originFlags | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holderView.discountTagTv.setVisibility(View.GONE);
			holderView.discountStatusTv.setVisibility(View.GONE);
			holderView.originPriceTv.setPaintFlags(originFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	private boolean isPackageParent(OrderProductModel model) {
		return model.isPackage() && getPackageChildCount(model) > 0;
	}

	/**
	 * Deleted children are not counted; for example children of which one is deleted give a count
	 * one less than the list size.
	 */
	private int getPackageChildCount(OrderProductModel model) {
		int count = 0;
		for (OrderProductModel child : model.getPackageDetailList()) {
			if (!child.isDelete()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Without a package discount on the order the package's own goodsPrice is the original price;
	 * with one, children's totalAmt are summed, so children of 800 and 700 give 1500.
	 */
	private long getPackageOriginAmt(OrderProductModel model) {
		if (!hasPackageDiscount()) {
			return model.getGoodsPrice();
		}
		long originAmt = 0L;
		for (OrderProductModel child : model.getPackageDetailList()) {
			if (child.isDelete()) {
				continue;
			}
			originAmt += child.getTotalAmt();
		}
		return originAmt;
	}

	/**
	 * Follows the same rule as the original amount but sums each non-deleted child's paid amount,
	 * so it uses the same goodsPayAmt-or-totalDisAmt choice.
	 */
	private long getPackagePayAmt(OrderProductModel model) {
		if (!hasPackageDiscount()) {
			return getProductPayAmt(model);
		}
		long payAmt = 0L;
		for (OrderProductModel child : model.getPackageDetailList()) {
			if (child.isDelete()) {
				continue;
			}
			payAmt += getProductPayAmt(child);
		}
		return payAmt;
	}

	/**
	 * Deleted products are skipped along with their children, and a null product or child list
	 * counts as having no value.
	 */
	private boolean hasGoodsPayAmtValue(OrderModel model) {
		if (model == null) {
			return false;
		}
		List<OrderProductModel> productList = model.getTmList();
		if (productList == null) {
			return false;
		}
		for (OrderProductModel product : productList) {
			if (product.isDelete()) {
				continue;
			}
			// The first non-zero amount ends the scan, so one priced item switches the whole order
			// to goodsPayAmt.
			if (product.getGoodsPayAmt() != 0L) {
				return true;
			}
			List<OrderProductModel> packageChildren = product.getPackageDetailList();
			if (packageChildren == null) {
				continue;
			}
			for (OrderProductModel child : packageChildren) {
				if (child.isDelete()) {
					continue;
				}
				if (child.getGoodsPayAmt() != 0L) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Greys the "paid" label and its trailing space and draws it at 80% size; the amount that
	 * follows keeps the default style.
	 */
	private CharSequence buildDetailPayAmtText(long payAmt) {
		String label = I18nUtils.getString(R.string.print_real_num) + ' ';
		SpannableString text = new SpannableString(label + StringHelp.formatSymbolMoneyFen(payAmt));
		text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_c5)),
				0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new RelativeSizeSpan(0.8f), 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * The source is chosen for the whole order: if every goodsPayAmt is zero, all rows show
	 * totalDisAmt instead.
	 */
	private long getProductPayAmt(OrderProductModel model) {
		return goodsPayAmtAvailable ? model.getGoodsPayAmt() : model.getTotalDisAmt();
	}

	private boolean hasPackageDiscount() {
		// A null order counts as having no package discount.
		return orderModel != null && orderModel.getPackagePriceDisAmt() > 0L;
	}

	private ProductModel findLocalProduct(long productId) {
		// Ids below 1 return null without a query and are not cached.
		if (productId < 1L) {
			return null;
		}
		// containsKey is used instead of a null check, so cached misses return null without
		// querying again.
		if (localProductCache.containsKey(productId)) {
			return localProductCache.get(productId);
		}
		ProductModel result = null;
		try {
			List<ProductModel> products = SqliteProductManager.getInstance()
					.findProductSimpleByWeb(new long[]{productId});
			if (products != null && !products.isEmpty()) {
				result = products.get(0);
				result.parseWithJSON();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		localProductCache.put(productId, result);
		return result;
	}

	/**
	 * Called with the package parent's model when its row is tapped in detail mode; to redraw the
	 * marker the listener must pass the new ids to setExpandedPackageIds and refresh the list.
	 */
	public interface OnPackageClickListener {
		void onPackageClick(OrderProductModel product);
	}
}
