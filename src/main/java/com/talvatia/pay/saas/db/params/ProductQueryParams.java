/*
 * Carries the options for one product query as public mutable fields, each with a default, so a
 * caller picks whichever constructor fits the values at hand and then sets any other fields
 * directly. Constructors assign only the fields named in their parameters; the five-argument form,
 * for instance, leaves screenProduct at ALL_PRODUCT and both boolean flags false. Small predicates
 * interpret sceneType and hasNormalStandard, and toString renders a subset of the fields as text.
 */
package com.talvatia.pay.saas.db.params;

import com.talvatia.pay.saas.constants.DataConstants;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 查询参数
 */
public class ProductQueryParams {

    //查询类型
    public long type = 0L;

    /**
     * Defaults to an empty string, not null, unlike seachText, which starts null.
     */
    public String typeTempIdList = "";

    //查询的关键词
    public String seachText = null;
    //查询的场景类型
    public int sceneType = 0;
    /**
     * Not initialized, so it stays null unless a caller assigns it; goodsIds and hasNormalStandard
     * behave the same way.
     */
    public List<Long> limitTypeIds;

    /**
     * Null by default; only the constructors taking productCountMap set it, and they store
     * whatever reference is passed, null included.
     */
    public Map<Long, Double> productCountMap = null;
    public boolean showParentProduct = false;
    public boolean gasProduct = false;
    //是否需要查询规格表
    public boolean showSpec = true;
    //供应商id
    public String supplier = "";
    public Set<Long> goodsIds;
    //入库时是否是退还供应商此货物
    public boolean isRuternStockToSupplier = false;
    //查询按钮选项
    public DataConstants.SCREEN_PRODUCT screenProduct = DataConstants.SCREEN_PRODUCT.ALL_PRODUCT;
    public boolean screenSelloutProduct = false;
    //hasNormalStandard 1-查询所有规格
    public String hasNormalStandard;
    //是否按销量排序
    public boolean sortBySellCount = false;
    public boolean queryOnlySelloutProduct = false;
    public boolean queryOnlyMustGoods = false;
    //是否启用组合商品相关
    public boolean hasPKGProduct = true;
    //是否查询店铺的商品
    public String shopId = "";
    //对应的品牌是否绑码。
    public boolean isBindEcode = false;
    public boolean hasTempGoods = true;
    //供哪个渠道上使用
    public String channelType = "01";
    //是否按照时间顺序排列
    public boolean sortByNew = false;
    //多规格的父商品id
    public long levelProductId = 0;

    //-------------------------
    public int pageIndex = -1;
    /**
     * Page size defaults to 500 while pageIndex starts at -1.
     */
    public int pageCount = 500;
    /**
     * Leaves every field at its declared default: type 0, sceneType 0, showSpec, hasPKGProduct and
     * hasTempGoods true, channelType "01".
     */
    public ProductQueryParams() {

    }

    public ProductQueryParams(int sceneType) {
        this.sceneType = sceneType;
    }

    public ProductQueryParams(long typeId, int sceneType, String seachText) {
        this.type = typeId;
        this.sceneType = sceneType;
        this.seachText = seachText;
    }
    public ProductQueryParams(int sceneType, String seachText) {
        this.sceneType = sceneType;
        this.seachText = seachText;
    }

    public ProductQueryParams(String seachText) {
        this.seachText = seachText;
    }

    public ProductQueryParams(long typeId, int sceneType, String seachText, String supplier, Map<Long, Double> productCountMap) {
        this.type = typeId;
        this.sceneType = sceneType;
        this.productCountMap = productCountMap;
        this.seachText = seachText;
        this.supplier = supplier;
    }

    public ProductQueryParams(long typeId, int sceneType, String seachText, String supplier, Map<Long, Double> productCountMap, DataConstants.SCREEN_PRODUCT screenProduct) {
        this.type = typeId;
        this.sceneType = sceneType;
        this.productCountMap = productCountMap;
        this.seachText = seachText;
        this.screenProduct = screenProduct;
        this.supplier = supplier;
    }

    /**
     * Sets screenProduct to ALL_PRODUCT explicitly, which matches the field default, so this form
     * and the five-argument form end with the same screen filter.
     */
    public ProductQueryParams(long typeId, int sceneType, String seachText, String supplier, Map<Long, Double> productCountMap, boolean showParentProduct, boolean gasProduct) {
        this.type = typeId;
        this.sceneType = sceneType;
        this.productCountMap = productCountMap;
        this.showParentProduct = showParentProduct;
        this.gasProduct = gasProduct;
        this.seachText = seachText;
        this.screenProduct = DataConstants.SCREEN_PRODUCT.ALL_PRODUCT;
        this.supplier = supplier;
    }

    public ProductQueryParams(
            long typeId,
            int sceneType,
            String seachText,
            String supplier,
            Map<Long, Double> productCountMap,
            boolean showParentProduct,
            boolean gasProduct,
            DataConstants.SCREEN_PRODUCT screenProduct) {
        this.type = typeId;
        this.sceneType = sceneType;
        this.productCountMap = productCountMap;
        this.showParentProduct = showParentProduct;
        this.gasProduct = gasProduct;
        this.seachText = seachText;
        this.screenProduct = screenProduct;
        this.supplier = supplier;
    }

    /**
     * True only for the exact string "1"; null or any other value, such as " 1", gives false, and
     * calling equals on the literal avoids a NullPointerException when the field is unset.
     */
    public boolean isAllProduct() {
        return "1".equals(this.hasNormalStandard);
    }

    /**
     * Compares sceneType to 22, while isStoreWineSceneType below compares it to 21, so the two
     * predicates can never both be true.
     */
    public boolean isProductManager() {
        return 22 == sceneType;
    }

    public boolean isStoreWineSceneType() {
        return 21 == sceneType;
    }

    /**
     * Prints sixteen fields; limitTypeIds, goodsIds, hasNormalStandard, shopId, channelType,
     * levelProductId and the remaining flags are left out, so two objects with equal strings can
     * still differ.
     */
    @Override
    public String toString() {
        return "ProductQueryParams{" +
                "type=" + type +
                ", typeTempIdList=" + typeTempIdList +
                ", seachText='" + seachText + '\'' +
                ", sceneType=" + sceneType +
                ", productCountMap=" + productCountMap +
                ", showParentProduct=" + showParentProduct +
                ", gasProduct=" + gasProduct +
                ", showSpec=" + showSpec +
                ", supplier='" + supplier + '\'' +
                ", isRuternStockToSupplier=" + isRuternStockToSupplier +
                ", screenProduct=" + screenProduct +
                ", screenSelloutProduct=" + screenSelloutProduct +
                ", sortBySellCount=" + sortBySellCount +
                ", sortByNew=" + sortByNew +
                ", pageIndex=" + pageIndex +
                ", pageCount=" + pageCount +
                '}';
    }
}
