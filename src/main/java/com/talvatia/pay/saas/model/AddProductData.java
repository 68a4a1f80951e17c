package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** The product being added: what the add-product screen's settings fill in. */
public class AddProductData implements Serializable {
    private PackageSetInfoModel packageSetInfo;

    public PackageSetInfoModel getPackageSetInfo() {
        return packageSetInfo;
    }

    public void setPackageSetInfo(PackageSetInfoModel packageSetInfo) {
        this.packageSetInfo = packageSetInfo;
    }
}
