/*
 * Holds local point-of-sale settings as mutable fields, most of them "1"/"0" strings plus a couple
 * of integers, on top of BaseConfig. Boolean properties and is-functions turn each flag into true
 * only when its text is exactly "1". Two settings work differently: posScanSetting also looks at
 * the device manufacturer, and the commission getters match two-digit codes. getMoneySymbol reads
 * a shared value from SettingConst rather than a field of this object.
 */
package com.talvatia.pay.saas.config.model

import android.os.Build
import android.text.TextUtils

import com.talvatia.pay.saas.config.SettingConst

/**
 * Accessors put the literal first, so this is plain string equality: any value other than exactly
 * "1", such as " 1", "true" or "", counts as off.
 */
class LocalConfig : BaseConfig() {
	/**商品校验方式（0禁止，1校验SKU,2校验商品）*/
	var stockCheckProductType = "0"

	/**可添加库存比例开关*/
	var stockAddSwitch = "0"

	/**可添加库存比例*/
	var stockAddNum = 1

	/**库存数据存储方式：1：云端，0：本地*/
	var stockDataByCould = "1"

	/**是否显示商品库存 1：显示 0：不显示*/
	var showStockCount = "1"
	/**
	 * Reads a field declared further down; this is fine because the field is only read when the
	 * function is called, after construction.
	 */
	fun isSearchDeskFullPinyinExact(): Boolean {
		return "1" == searchDeskFullPinyinExact
	}

	/**
	 * Defaults to "0" and is read through isClickProductShowDetail.
	 */
	var clickProductShowDetail = "0"

	/** 是否自动添加条形码商品 */
	var autoAddBarcodeProduct = "0"

	/**是否本地打印客显小票*/
	var dcbLocalPrintCustomeTicket = "1"

	/**是否本地打印下单小票*/
	var dcbLocalPrintOrderTicket = "1"

	/**
	 * Read by isLevelProductPayTicket; the default "0" leaves it off.
	 */
	var levelProductPayTicket = "0"

	/** 桌台搜索全拼精确匹配 1 开 0 关 */
	var searchDeskFullPinyinExact = "0"

	/** 输入拼音首字母精确匹配开关 1 开 0 关 */
	var searchDeskInitialExact = "0"

	/**选择优惠券时候是否默认全选 */
	var preCouponAutoSelectAll = "1"

	/** 联迪pos扫码模式 */
	var landiPosScanSet = "2"

	/** 是否支持购物车选择会员 */
	var cartCanLoginMember = "1"

	/** 支付时是否需要展示会员信息 */
	var payMemberNeedShowInfo = "1"

	/** 清空购物车时是否清除会员信息 0：不清除 1：清除 默认1 */
	var cartClearNeedClearMember = "1"

	/** 是否需要下单输入人数 */
	var orderInputPeopleNumber = "0"

	/** 是否开启商品搜索可连续搜索 */
	var searchProductCanContine = "1"

	/** 开台后是否打印桌台二维码 */
	var openTablePrintQrCodeEnble = "0"

	/** 是否开启轻快点单选桌开关 */
	var lightOrderSelectTable = "0"

	/** 是否显示金额小数 */
	var showAmountDecimal = "1"

	/** 是否显示分类商品数量 */
	var typeProductCount = "1"

	/** 称重商品是否需要确认称重 */
	var weightGoodsNeedConfirmWeight = "0"

	/**
	 * Read by isMustPackageAutoAddToCart; the default "0" leaves it off.
	 */
	var mustPackageAutoAddToCart = "0"

	/** 轻点单购物车是否显示取餐号 */
	var orderCartShowMealCode = "0"

	/** 是否开启轻快点单优惠券核销 1：启用 0：不启用 */
	var lightCouponVerifyDone = "1"

	/** 是否自动前往下一标签 0：禁止 1：开启  默认1 */
	var cartPageAutoGoNextType = "1"

	/** 是否自动默认选择规格 */
	var enableSpecAutoSelected = "1"
	fun isStockAddSwitch():Boolean{
		return "1" == stockAddSwitch
	}

	/**
	 * Only the value "1" gives true, so "0" and "2" both return false and cannot be told apart
	 * here.
	 */
	fun isStockCheckProductModel():Boolean{
		return "1" == stockCheckProductType
	}

	/**
	 * The default "1" keeps this true until the field is set to any other text.
	 */
	fun isStockDataByCould():Boolean{
		return "1" == stockDataByCould
	}

	fun isSearchDeskInitialExact(): Boolean {
		return "1" == searchDeskInitialExact
	}

	fun isPreCouponAutoSelectAll(): Boolean {
		return "1" == preCouponAutoSelectAll
	}

	/**
	 * Returns the value held in SettingConst, so every instance sees the same symbol, and the
	 * result may be null.
	 */
	fun getMoneySymbol(): String? {
		return SettingConst.moneySymbol
	}

	/** 是否开启小程序呼叫服务*/
	var miniAppCallServer = "1"

	/** 小程序呼叫服务语音播报次数 */
	var miniAppCallServerVoiceCount = 1

	/**
	 * Tests miniAppCallServer, which defaults to "1".
	 */
	fun isSmallCallServer():Boolean{
		return "1" == miniAppCallServer
	}

	fun isOrderInputPeopleNumber(): Boolean {
		return "1" == orderInputPeopleNumber
	}

	fun isLevelProductPayTicket(): Boolean {
		return "1" == levelProductPayTicket
	}

	val isTypeProductCount: Boolean
		get() = "1" == typeProductCount

	val isShowStockCount: Boolean
		get() = "1" == showStockCount

	val isClickProductShowDetail: Boolean
		get() = "1" == clickProductShowDetail

	/** 是否自动添加条形码商品 */
	val isAutoAddBarcodeProduct: Boolean
		get() = "1" == autoAddBarcodeProduct

	val isWeightGoodsNeedConfirmWeight: Boolean
		get() = "1" == weightGoodsNeedConfirmWeight

	val isMustPackageAutoAddToCart: Boolean
		get() = "1" == mustPackageAutoAddToCart

	val isOrderCartShowMealCode: Boolean
		get() = "1" == orderCartShowMealCode

	/** 是否开启轻快点单核销 */
	val isLightCouponVerifyDone: Boolean get() = "1" == lightCouponVerifyDone

	/** 是否自动前往下一标签 0：禁止 1：开启  默认1 */
	val isCartPageAutoGoNextType: Boolean
		get() = "1" == cartPageAutoGoNextType

	val isEnableSpecAutoSelected: Boolean
		get() = "1" == enableSpecAutoSelected

	/*获取联迪sdk 扫码模式相关配置*/
	val posScanSetting: Int
		get() = if (Build.MANUFACTURER
				.equals("LANDI", ignoreCase = true) && !TextUtils.isEmpty(landiPosScanSet)
		) {
			// This branch runs only when the manufacturer matches (ignoring case) and the field is
			// non-empty. Then "1" gives 1, while every other device gets 2 whatever the field
			// holds. toInt throws NumberFormatException for non-numeric text such as " ".
			landiPosScanSet.toInt()
		} else "2".toInt()

	val isCartCanLoginMember: Boolean
		get() = "1" == cartCanLoginMember

	val isDcbLocalPrintCustomTicket: Boolean
		get() = "1" == dcbLocalPrintCustomeTicket

	val isDcbLocalPrintOrdericket: Boolean
		get() = "1" == dcbLocalPrintOrderTicket

	val isPayMemberNeedShowInfo: Boolean
		get() = "1" == payMemberNeedShowInfo

	val isCartClearNeedClearMember: Boolean
		get() = "1" == cartClearNeedClearMember
	/**
	 * Read by isOrderVoicePlay; on by default.
	 */
	var orderVoicePlay = "1"
	/**
	 * Read by isMoneyVoicePlay; on by default.
	 */
	var moneyVoicePlay = "1"
	/** 是否播报订单详情 0：不播报 1：播报  默认1 */
	var orderVoicePlayDetail = "1"
	val isOrderVoicePlayDetail: Boolean
		get() = "1" == orderVoicePlayDetail
	val isOrderVoicePlay: Boolean
		get() = "1" == orderVoicePlay

	val isMoneyVoicePlay: Boolean
		get() = "1" == moneyVoicePlay

	/** 是否开启商品搜索可连续搜索 */
	val isSearchProductCanContine: Boolean
		get() = "1" == searchProductCanContine

	/** 购物车是否直接进入收银 0:否 1：是 默认0*/
	var cartGoCashierDirect = "0"

	/** 收银后是否返回商品列表 0：否 1：是 默认0*/
	var cashierBackToProductList = "0"

	val isCartGoCashierDirect: Boolean
		get() = "1" == cartGoCashierDirect

	val isCashierBackToProductList: Boolean get() = "1" == cashierBackToProductList
	val isShowAmountDecimal: Boolean
		get() = "1" == showAmountDecimal
	/**
	 * Exposes openTablePrintQrCodeEnble under a different name.
	 */
	val isPrintTableCode: Boolean
		get() = "1" == openTablePrintQrCodeEnble

	val isLightOrderSelectTable: Boolean
		get() = "1" == lightOrderSelectTable

	/** 开台是否显示备注 */
	var showOpenTableRemarks = "0"

	val isShowOpenTableRemarks: Boolean
		get() = "1" == showOpenTableRemarks

	/** 开台是否输入数量 */
	var openDeskInputNum = "1"

	val isOpenDeskInputNum: Boolean
		get() = "1" == openDeskInputNum

	/** 是否过滤当前品牌方可售卖商品：1 开 0 关 */
	var filterLevelProduct = "1"

	/** 是否按餐标自动计算人数 */
	var autoCalcGuestsByStandard = "1"

	/**  0:不启用 1：启用  桌台是否显示所有商品 */
	var levelDeskShowAllProduct = "0"

	/** 是否显示套餐展开  0：不显示套餐展开 1：显示 默认0 */
	var orderProductShowGroup = "0"

	/** 点击商品名称显示完整名称 */
	var orderProductNameClickShowFullName = "0"

	/** 店内提成模式 默认关闭 01：收银员提成 02：导购员提成 空：关 */
	var employeeCommissionMode = ""

	/** 是否在点单时候选择员工模式 默认0:不开启 */
	var orderSelectCommissionPerson = "0"

	/** 是否开启轻快点单外卖点单 0:不开启 1：开启  */
	var lightOrderSupportTakeout = "1"
	val isFilterLevelProduct: Boolean
		get() = "1" == filterLevelProduct

	val isAutoCalcGuestsByStandard: Boolean
		get() = "1" == autoCalcGuestsByStandard

	val isLevelDeskShowAllProduct: Boolean
		get() = "1" == levelDeskShowAllProduct

	val isOrderProductShowGroup: Boolean
		get() = "1" == orderProductShowGroup

	val isOrderProductNameClickShowFullName: Boolean
		get() = "1" == orderProductNameClickShowFullName

	/**
	 * Commission codes are two-digit strings: "01" means cashier mode and "02" shopping-guide
	 * mode. Empty text, or "1", matches neither.
	 */
	val isCashierCommissionMode: Boolean
		get() = "01" == employeeCommissionMode

	val isShoppingGuideCommissionMode: Boolean
		get() = "02" == employeeCommissionMode

	/**
	 * Needs both the selection flag and a non-empty commission mode. With "1" and "" the result is
	 * false; with "1" and "03" it is true, even though neither mode getter is.
	 */
	val isOrderSelectCommissionPerson: Boolean
		get() = "1" == orderSelectCommissionPerson && "" != employeeCommissionMode

	val isLightOrderSupportTakeout: Boolean
		get() = "1" == lightOrderSupportTakeout
}
