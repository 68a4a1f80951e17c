/*
 * Holds a menu group kept in the local database under its id, with a name and a sort value. The
 * typeId and typeName accessors read and write the same id and name fields as getId and getName.
 * Equality and hashing go by id alone.
 */
package com.talvatia.pay.saas.model;

/** A group of the menu (a product type). */
public class ProductTypeModel extends DBBaseModel {
    private long id;
    private String name;
    private int sort;

    @Override
    public long getId() {
        return id;
    }

    public long getTypeId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeNameMainLanguage() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setTypeId(long typeId) {
        id = typeId;
    }

    public String getTypeName() {
        return name;
    }

    public void setTypeName(String typeName) {
        name = typeName;
    }

    /** Groups are the same when their ids are. */
    @Override
    public boolean equals(Object o) {
        // Only the id counts, so two groups with the same id but different names are equal, and a
        // subclass instance can equal a plain group.
        return o instanceof ProductTypeModel && ((ProductTypeModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares. Changing the id through setTypeId while the
        // group sits in a hash set or map key makes it unfindable.
        return Long.hashCode(id);
    }
}
