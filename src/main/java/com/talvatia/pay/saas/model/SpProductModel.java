package com.talvatia.pay.saas.model;

import java.util.ArrayList;
import java.util.List;

/** A product of a shop menu in the manager scene: its tags and whether this shop may edit it. */
public class SpProductModel extends ProductModel {
    private List<String> tagList = new ArrayList<>();
    private boolean canEdit = true;

    /** The product's tags as the user sees them on this shop menu. */
    public List<String> getTagList(UserModel user, int shopMenuId) {
        return tagList;
    }

    public boolean getCanEdit() {
        return canEdit;
    }
}
