package com.talvatia.pay.saas.views.productViews

import android.view.ViewGroup
import com.talvatia.pay.saas.databinding.ActivityAddNewProductBinding
import com.talvatia.pay.saas.model.AddProductData

/** A section of the add-product screen: filled from the product, reset, and placed in a container. */
interface ProductSettingInterface {
    fun reset()

    fun initData(productData: AddProductData?, acticityBinding: ActivityAddNewProductBinding?)

    fun getView(): ViewGroup?

    fun setView(viewGroup: ViewGroup?)
}
