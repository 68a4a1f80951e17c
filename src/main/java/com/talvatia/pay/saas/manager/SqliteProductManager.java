package com.talvatia.pay.saas.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.model.KDSNoticeModel;
import com.talvatia.pay.saas.model.ProductOrderSceneShowCountModel;
import com.talvatia.pay.saas.model.TypeBindProductModel;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.DeskAreaModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.LevelProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ProductTypeModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * The local database (Android's SQLite): the shop's menu, desk areas, desks with their state, and
 * orders, kept so that screens work from them between syncs. Each row keeps its model as JSON beside
 * the columns it is looked up by.
 */
public class SqliteProductManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "saas_local.db";
    private static final int DB_VERSION = 2;
    private static SqliteProductManager instance;
    private final Gson gson = new Gson();
    /** Desks are stored without the fields marked as not to be kept (@Expose with serialize false). */
    private final Gson deskGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            return expose != null && !expose.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private SqliteProductManager() {
        super(CustomApplicaiton.applicaiton, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SqliteProductManager getInstance() {
        if (instance == null) {
            instance = new SqliteProductManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE product_type (id INTEGER PRIMARY KEY, sort INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE product (id INTEGER PRIMARY KEY, type_id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE kds_notice (term_id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE member_info (open_id TEXT, order_no INTEGER, json TEXT)");
        createDeskTables(db);
    }

    private void createDeskTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE desk_area (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE desk (term_id TEXT PRIMARY KEY, area_id INTEGER, parent_term_id TEXT, "
                + "table_state TEXT, table_sn INTEGER, table_id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE orders (action_id TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            createDeskTables(db);
        }
    }

    /** Replaces the menu with the one given. */
    public void saveProducts(List<ProductTypeModel> types, List<ProductModel> products) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("product_type", null, null);
            db.delete("product", null, null);
            if (types != null) {
                for (ProductTypeModel type : types) {
                    ContentValues values = new ContentValues();
                    values.put("id", type.getId());
                    values.put("sort", type.getSort());
                    values.put("json", gson.toJson(type));
                    db.insert("product_type", null, values);
                }
            }
            if (products != null) {
                for (ProductModel product : products) {
                    ContentValues values = new ContentValues();
                    values.put("id", product.getId());
                    values.put("type_id", product.getTypeId());
                    values.put("json", gson.toJson(product));
                    db.insert("product", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The newest product, or null while the menu was never synced. */
    public ProductModel getNewProduct() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product ORDER BY id DESC LIMIT 1", null)) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), ProductModel.class) : null;
        }
    }

    /** The product with this bar code, or null. */
    public ProductModel findProductByBarCode(String barCode) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product", null)) {
            while (c.moveToNext()) {
                ProductModel product = gson.fromJson(c.getString(0), ProductModel.class);
                if (barCode.equals(product.getBarCode())) {
                    return product;
                }
            }
        }
        return null;
    }

    public void clearProductAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("product_type", null, null);
        db.delete("product", null, null);
    }

    /** Forgets the shop's desk data kept on this device: the desks chosen to show here. */
    public void clearDeskData() {
        MmkvUtil.remove(LMAppConfig.saveTableKey);
    }

    /** Other data of the shop kept on this device (none beyond the menu and desks yet). */
    public void clearOtherData() {
    }

    /** Print data of the shop kept on this device (none yet). */
    public void clearPrintData() {
    }

    /** The products with these ids, as the server gave them. */
    public List<ProductModel> findProductSimpleByWeb(long[] ids) {
        List<ProductModel> result = new ArrayList<>();
        if (ids == null || ids.length == 0) {
            return result;
        }
        StringBuilder marks = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product WHERE id IN (" + marks + ")", args)) {
            while (c.moveToNext()) {
                result.add(gson.fromJson(c.getString(0), ProductModel.class));
            }
        }
        return result;
    }

    /** Replaces the desk areas with the ones given. */
    public void saveDeskAreas(List<DeskAreaModel> areas) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("desk_area", null, null);
            for (DeskAreaModel area : areas) {
                ContentValues values = new ContentValues();
                values.put("id", area.getId());
                values.put("json", gson.toJson(area));
                db.insert("desk_area", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The areas in id order, each with its count of top-level desks (only the desks in termIds
     * when given). Areas without desks are left out unless withEmpty; only areas in areaIds when
     * given.
     */
    public List<DeskAreaModel> findDeskAreas(boolean withEmpty, Set<Long> areaIds, List<String> termIds) {
        List<DeskAreaModel> result = new ArrayList<>();
        List<DeskInfoModel> desks = findDeskInfoList(false, 0, null, null);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM desk_area ORDER BY id", null)) {
            while (c.moveToNext()) {
                DeskAreaModel area = gson.fromJson(c.getString(0), DeskAreaModel.class);
                if (areaIds != null && !areaIds.contains(area.getAreaId())) {
                    continue;
                }
                long count = 0;
                for (DeskInfoModel desk : desks) {
                    if (desk.getAreaId() == area.getAreaId() && (termIds == null || termIds.contains(desk.getTermId()))) {
                        count++;
                    }
                }
                area.setDeskCount(count);
                if (count > 0 || withEmpty) {
                    result.add(area);
                }
            }
        }
        return result;
    }

    /** Saves the desk (a new one or the stored one with the same termId). */
    public void saveOrUpdateDeskInfo(DeskInfoModel desk) {
        ContentValues values = new ContentValues();
        values.put("term_id", desk.getTermId());
        values.put("area_id", desk.getAreaId());
        values.put("parent_term_id", desk.getParentTermId());
        values.put("table_state", desk.getTableState());
        values.put("table_sn", desk.getTableSn());
        values.put("table_id", desk.getTableId());
        values.put("json", deskGson.toJson(desk));
        getWritableDatabase().insertWithOnConflict("desk", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Replaces all desks with the ones given. */
    public void saveDeskList(List<DeskInfoModel> desks) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("desk", null, null);
            for (DeskInfoModel desk : desks) {
                saveOrUpdateDeskInfo(desk);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The desk with this termId, or null. */
    public DeskInfoModel findDeskInfo(String termId) {
        List<DeskInfoModel> list = queryDesks("term_id = ?", new String[]{String.valueOf(termId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** All desks, child desks included. */
    public List<DeskInfoModel> findDeskInfoList() {
        return findDeskInfoList(true, 0, null, null);
    }

    /** The desks (child desks included) of the area (0 = all) in the states given. */
    public List<DeskInfoModel> findDeskInfoList(long areaId, String[] tableStates) {
        return findDeskInfoList(true, areaId, null, null, tableStates);
    }

    /**
     * Desks in table order: with child desks when withChild, of the area (0 = all), whose name
     * contains tableNm and whose parent is parentTermId (each when given), in one of the states
     * given (none = any). The list is the caller's to change.
     */
    public List<DeskInfoModel> findDeskInfoList(boolean withChild, long areaId, String tableNm, String parentTermId, String... tableStates) {
        StringBuilder where = new StringBuilder("1 = 1");
        List<String> args = new ArrayList<>();
        if (!withChild) {
            where.append(" AND (parent_term_id IS NULL OR length(parent_term_id) <= 3)");
        }
        if (areaId > 0) {
            where.append(" AND area_id = ?");
            args.add(String.valueOf(areaId));
        }
        if (parentTermId != null) {
            where.append(" AND parent_term_id = ?");
            args.add(parentTermId);
        }
        if (tableStates != null && tableStates.length > 0) {
            where.append(" AND table_state IN (").append(String.join(",", Collections.nCopies(tableStates.length, "?"))).append(")");
            Collections.addAll(args, tableStates);
        }
        List<DeskInfoModel> list = queryDesks(where.toString(), args.toArray(new String[0]));
        if (tableNm != null) {
            list.removeIf(desk -> desk.getTableNm() == null || !desk.getTableNm().contains(tableNm));
        }
        return list;
    }

    /** The child desks opened beside the desk, in the states given. */
    public List<DeskInfoModel> findDeskChildList(String termId, String... tableStates) {
        return findDeskInfoList(true, 0, null, termId, tableStates);
    }

    private List<DeskInfoModel> queryDesks(String where, String[] args) {
        List<DeskInfoModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM desk WHERE " + where + " ORDER BY table_sn, table_id", args)) {
            while (c.moveToNext()) {
                list.add(deskGson.fromJson(c.getString(0), DeskInfoModel.class));
            }
        }
        return list;
    }

    public void saveOrder(OrderModel order) {
        ContentValues values = new ContentValues();
        values.put("action_id", order.getActionId());
        values.put("json", gson.toJson(order));
        getWritableDatabase().insertWithOnConflict("orders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored order with this actionId (its orderNo), or null. */
    public OrderModel findOrder(String actionId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM orders WHERE action_id = ?", new String[]{String.valueOf(actionId)})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), OrderModel.class) : null;
        }
    }

    /** The actionIds of stored open orders with dishes not yet confirmed. */
    public String[] findOrderCountByDishConfirm() {
        List<String> ids = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM orders", null)) {
            while (c.moveToNext()) {
                OrderModel order = gson.fromJson(c.getString(0), OrderModel.class);
                if (order.isCanPay() && order.hasNotConfirmDish()) {
                    ids.add(order.getActionId());
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    private List<ProductModel> findProducts() {
        List<ProductModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), ProductModel.class));
            }
        }
        return list;
    }

    /** Whether the menu has meal standards. */
    public boolean hasTableLevel() {
        return !getLevelProductList().isEmpty();
    }

    /** The menu's meal standards with their per-guest levels. */
    public List<LevelProductModel> getLevelProductList() {
        return new ArrayList<>(getLevelProductMap().values());
    }

    /** The meal standards by product id. */
    public Map<Long, LevelProductModel> getLevelProductMap() {
        Map<Long, LevelProductModel> map = new LinkedHashMap<>();
        for (ProductModel product : findProducts()) {
            if (product.isTableLevelProduct()) {
                LevelProductModel level = new LevelProductModel();
                level.parseWithProductModel(product);
                map.put(product.getGoodsId(), level);
            }
        }
        return map;
    }

    /** The shop's temporary product, or null while it has none. */
    public ProductModel findTempProduct() {
        for (ProductModel product : findProducts()) {
            if (product.isTempGoods()) {
                return product;
            }
        }
        return null;
    }

    /** Adds or replaces one product. */
    public void saveProduct(ProductModel product) {
        ContentValues values = new ContentValues();
        values.put("id", product.getId());
        values.put("type_id", product.getTypeId());
        values.put("json", gson.toJson(product));
        getWritableDatabase().insertWithOnConflict("product", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The type ids the product is listed under. */
    public List<Long> getBindProductTypeIdsByProductId(long productId) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT type_id FROM product WHERE id = ?", new String[]{String.valueOf(productId)})) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /** The menu's types in their sort order. */
    public List<ProductTypeModel> findProductTypes() {
        List<ProductTypeModel> types = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product_type ORDER BY sort, id", null)) {
            while (c.moveToNext()) {
                types.add(gson.fromJson(c.getString(0), ProductTypeModel.class));
            }
        }
        return types;
    }

    public ProductTypeModel findProductType(long typeId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM product_type WHERE id = ?", new String[]{String.valueOf(typeId)})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), ProductTypeModel.class) : null;
        }
    }

    /** The products of a type (all products for typeId 0). */
    public List<ProductModel> findProducts(long typeId) {
        List<ProductModel> products = new ArrayList<>();
        String sql = typeId == 0 ? "SELECT json FROM product ORDER BY id" : "SELECT json FROM product WHERE type_id = ? ORDER BY id";
        try (Cursor c = getReadableDatabase().rawQuery(sql, typeId == 0 ? null : new String[]{String.valueOf(typeId)})) {
            while (c.moveToNext()) {
                products.add(gson.fromJson(c.getString(0), ProductModel.class));
            }
        }
        return products;
    }

    /** The types a product belongs to (a product has one type). */
    public List<TypeBindProductModel> getBindProductTypeListByProductId(long goodsId) {
        List<TypeBindProductModel> binds = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT type_id FROM product WHERE id = ?", new String[]{String.valueOf(goodsId)})) {
            if (c.moveToFirst()) {
                binds.add(new TypeBindProductModel(c.getLong(0), goodsId));
            }
        }
        return binds;
    }

    /** The specs of a parent product; the menu's products have none. */
    public List<ProductModel> findChildProducts(long goodsId, boolean withSelf) {
        return new ArrayList<>();
    }

    /**
     * What the ordering scene shows for the product's stock: with a sale limit, the limit less
     * what the cart already holds; without one, no count (never sold out).
     */
    public ProductOrderSceneShowCountModel getProductOrderSceneShowCount(ProductModel product) {
        if (!product.hasStockLimit()) {
            return new ProductOrderSceneShowCountModel(false, Double.MAX_VALUE);
        }
        double left = product.getStockLimit() - ShopCartManager.getInstance().getCountByProductId(product.getGoodsId());
        return new ProductOrderSceneShowCountModel(true, Math.max(left, 0));
    }

    public MemberInfoModel findMemberInfo(String openId, long orderNo) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM member_info WHERE open_id = ? AND order_no = ?",
                new String[]{openId, String.valueOf(orderNo)})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), MemberInfoModel.class) : null;
        }
    }

    public KDSNoticeModel getKDSNoticeModel(String termId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM kds_notice WHERE term_id = ?", new String[]{termId})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), KDSNoticeModel.class) : null;
        }
    }

    public void saveOrUpdateKDSNoticeModel(KDSNoticeModel model) {
        ContentValues values = new ContentValues();
        values.put("term_id", model.getTermId());
        values.put("json", gson.toJson(model));
        getWritableDatabase().insertWithOnConflict("kds_notice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
