package com.talvatia.pay.saas.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.model.KDSNoticeModel;
import com.talvatia.pay.saas.model.ProductOrderSceneShowCountModel;
import com.talvatia.pay.saas.model.TypeBindProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ProductTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database (Android's SQLite): the shop's menu, kept so that screens work from it
 * between syncs. Each row keeps its model as JSON beside the columns it is looked up by.
 */
public class SqliteProductManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "saas_local.db";
    private static final int DB_VERSION = 1;
    private static SqliteProductManager instance;
    private final Gson gson = new Gson();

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
        db.execSQL("CREATE TABLE orders (action_id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE kds_notice (term_id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE member_info (open_id TEXT, order_no INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

    public void clearProductAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("product_type", null, null);
        db.delete("product", null, null);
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

    /** Stores the order whole under its actionId (its number). */
    public void saveOrder(OrderModel order) {
        if (order == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("action_id", order.getActionId());
        values.put("json", gson.toJson(order));
        getWritableDatabase().insertWithOnConflict("orders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public OrderModel findOrder(String actionId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM orders WHERE action_id = ?", new String[]{actionId})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), OrderModel.class) : null;
        }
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
