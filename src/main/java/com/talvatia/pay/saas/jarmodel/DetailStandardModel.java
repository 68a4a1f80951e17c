package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.model.LevelProductModel;

import java.io.Serializable;

/** The meal standard a dish line was ordered under: the standard product and the chosen level. */
public class DetailStandardModel implements Serializable {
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

    /** The key of a standard: its product and level. */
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
