package com.talvatia.pay.saas.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ProductTypeModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import java.util.List;
import java.util.ArrayList;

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
}
