/*
 * Models a package product built from a ProductModel: its JSON gives the sub products, whose ids
 * are also gathered in goodsIdList by index, and the meal standard options, which are sorted by
 * sn. parseWithProductModel fills everything, and reset clears the per-option selection counts so
 * the same object can be offered again. isNormal treats a non-positive goodsId as an ordinary
 * product. productTypeList is only held and exposed through its accessors.
 */
package com.talvatia.pay.saas.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelProductModel extends BaseModel {
    private long goodsId;
    private String goodsName;

    /**
     * The lists start empty rather than null, so parsing can append to them at once; setters may
     * still replace them with null, which reset tolerates for userList.
     */
    private List<MealUserInfoModel> userList = new LinkedList<>();
    private List<LevelProductInfoModel> levelProductList = new LinkedList<>();
    /**
     * Starts as a zero-length array and is rebuilt with one slot per sub product on each parse.
     */
    private Long[] goodsIdList = new Long[]{};
    private List<ProductTypeModel> productTypeList = new LinkedList<>();

    public LevelProductModel() {

    }

    /**
     * Copies id and name, then reads two arrays from the JSON. The lists are appended to, not
     * cleared, so a second call adds entries again while goodsIdList is replaced. A missing sub
     * product array reads as empty; a non-object sub product element reads as an empty object so
     * ids stay paired by index, and a non-object meal standard element is skipped. Any other
     * exception ends parsing quietly and keeps what was added so far.
     */
    public void parseWithProductModel(ProductModel productModel) {
        this.goodsId = productModel.getGoodsId();
        this.goodsName = productModel.getGoodsName();
        try {
            JSONObject jsonObject = new JSONObject(productModel.getJson());
            JSONArray jsonArray = jsonObject.optJSONArray("relataStandardGoodsList");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            // Sized from the array before the loop so that slot i holds the id of the i-th sub
            // product; with no array it becomes zero-length.
            this.goodsIdList = new Long[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) {
                    item = new JSONObject();
                }
                LevelProductInfoModel levelProductInfoModel = new LevelProductInfoModel();
                levelProductInfoModel.parseWithJSON(item);
                levelProductList.add(levelProductInfoModel);
                goodsIdList[i] = levelProductInfoModel.goodsId;
            }

            // When this key is absent, optJSONArray gives null and the length call throws, which
            // the catch swallows: sub products stay parsed, but no meal standard is added and no
            // sort runs.
            jsonArray = jsonObject.optJSONArray("scteGoodsStandardInfoList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MealUserInfoModel userInfoModel = new MealUserInfoModel();
                userInfoModel.parseWithJSON(item);
                userList.add(userInfoModel);
            }
            // Orders the options by sn ascending, for example sn 3, 1, 2 becomes 1, 2, 3; the sort
            // is stable, so options with equal sn keep their JSON order.
            Collections.sort(userList, (o1, o2) -> Integer.compare(o1.sn, o2.sn)); //排序
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否是普通商品
     *
     * @return true:普通商品 false：不是普通商品
     */
    public boolean isNormal() {
        // A freshly built object has goodsId 0 and so counts as normal until a ProductModel with a
        // positive id is parsed.
        return goodsId <= 0;
    }

    /**
     * 当前商品操作重置
     */
    public void reset() {
        // Only the meal options carry selection state; sub products in levelProductList are left
        // as they are.
        if (userList == null || userList.isEmpty())
            return;
        for (MealUserInfoModel mealUserInfoModel : userList) {
            mealUserInfoModel.reset();
        }
    }


    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<MealUserInfoModel> getUserList() {
        return userList;
    }

    public void setUserList(List<MealUserInfoModel> userList) {
        this.userList = userList;
    }

    public List<LevelProductInfoModel> getLevelProductList() {
        return levelProductList;
    }

    public void setLevelProductList(List<LevelProductInfoModel> levelProductList) {
        this.levelProductList = levelProductList;
    }

    public Long[] getGoodsIdList() {
        return goodsIdList;
    }

    public void setGoodsIdList(Long[] goodsIdList) {
        this.goodsIdList = goodsIdList;
    }

    public List<ProductTypeModel> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(List<ProductTypeModel> productTypeList) {
        this.productTypeList = productTypeList;
    }

    /**
     * 子商品
     */
    public static class LevelProductInfoModel extends BaseModel {
        /**
         * Filled only by parseWithJSON or the setters; goodsNumber may be fractional.
         */
        private long goodsId;
        private long goodsIndex;
        private double goodsNumber;
        private String goodsType;

        public LevelProductInfoModel() {

        }

        /**
         * Missing keys fall back to the JSON defaults: goodsId and goodsIndex 0, goodsNumber NaN,
         * goodsType an empty string, so an empty object from the outer parse gives id 0.
         */
        public void parseWithJSON(JSONObject jsonObject) {
            this.goodsId = jsonObject.optLong("goodsId");
            this.goodsIndex = jsonObject.optLong("goodsIndex");
            this.goodsNumber = jsonObject.optDouble("goodsNumber");
            this.goodsType = jsonObject.optString("goodsType");
        }

        /**
         * Holds no selection state, so there is nothing to clear.
         */
        public void reset() {
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsIndex() {
            return goodsIndex;
        }

        public void setGoodsIndex(long goodsIndex) {
            this.goodsIndex = goodsIndex;
        }

        public double getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(double goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }
    }

    /**
     * One meal standard option with its price, its sort number and the count selected so far.
     */
    public static class MealUserInfoModel extends BaseModel {
        private long mealStdId;
        private String mealStdName;
        private long standardGoodsPrice;

        /**
         * Public and changed directly or through the setter; reset puts it back to 0 and parsing
         * leaves it untouched.
         */
        public int selectCount = 0;
        /**
         * Sort key used by the outer parse; ties keep their input order.
         */
        public int sn = 0;

        public long getMealStdId() {
            return mealStdId;
        }

        /**
         * The parameter is named goodsId but the value is stored as mealStdId.
         */
        public void setMealStdId(long goodsId) {
            this.mealStdId = goodsId;
        }

        public long getStandardGoodsPrice() {
            return standardGoodsPrice;
        }

        public void setStandardGoodsPrice(long standardGoodsPrice) {
            this.standardGoodsPrice = standardGoodsPrice;
        }

        public String getMealStdName() {
            return mealStdName;
        }

        public void setMealStdName(String mealStdName) {
            this.mealStdName = mealStdName;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        /**
         * Absent keys read as 0 for the id, price and sn and as an empty string for the name;
         * since sn defaults to 0, options without it sort before any with a positive sn.
         */
        public void parseWithJSON(JSONObject jsonObject) {
            this.mealStdId = jsonObject.optLong("mealStdId");
            this.standardGoodsPrice = jsonObject.optLong("standardGoodsPrice");
            this.mealStdName = jsonObject.optString("mealStdName");
            this.sn = jsonObject.optInt("sn");
        }

        public void reset() {
            selectCount = 0;
        }
    }
}
