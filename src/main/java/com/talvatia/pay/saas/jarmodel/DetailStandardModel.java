/*
 * Copies a meal standard out of a level product and one guest entry of it: the product id and name
 * come from the first, and the standard id, name and price from the second. The product id and
 * standard id together key the standard through getUuid.
 */
package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.model.BaseModel;
import com.talvatia.pay.saas.model.LevelProductModel;

/** The meal standard a dish line of an order stands for: the standard product and its per-guest level. */
public class DetailStandardModel extends BaseModel {
    private long goodsId;
    private String goodsName;
    private long mealStdId;
    private String mealStdName;
    private long standardGoodsPrice;

    public DetailStandardModel(LevelProductModel level, LevelProductModel.MealUserInfoModel user) {
        goodsId = level.getGoodsId();
        goodsName = level.getGoodsName();
        mealStdId = user.getMealStdId();
        mealStdName = user.getMealStdName();
        standardGoodsPrice = user.getStandardGoodsPrice();
    }

    /**
     * Joins the two ids with an underscore, so goods 12 with standard 5 gives "12_5". Callers can
     * build the same key from raw ids without an instance.
     */
    public static String getUuid(long goodsId, long mealStdId) {
        return goodsId + "_" + mealStdId;
    }

    public String getUuid() {
        return getUuid(goodsId, mealStdId);
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getMealStdId() {
        return mealStdId;
    }

    public String getMealStdName() {
        return mealStdName;
    }

    public long getStandardGoodsPrice() {
        return standardGoodsPrice;
    }
}
