/*
 * Builds a product-adding screen around one ProductSelectSellTimeVIew section that works on the
 * shared productData object. initViews creates the section, places it in the sell-time container
 * and gives it productData and the screen's binding. Tapping save asks the section to submit; only
 * a true result shows the saved message and closes the screen.
 */
package com.talvatia.pay.saas.activity

import android.os.Bundle
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.databinding.ActivityAddNewProductBinding
import com.talvatia.pay.saas.model.AddProductData
import com.talvatia.pay.saas.views.productViews.ProductSelectSellTimeVIew
import com.talvatia.pay.translate.I18nUtils

/** Adds a product: its settings sections fill productData; save checks and keeps them. */
class AddNewProductActivity : BaseActivity() {
    private lateinit var binding: ActivityAddNewProductBinding
    lateinit var sellTimeView: ProductSelectSellTimeVIew
    val productData = AddProductData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNewProductBinding.inflate(layoutInflater)
        // BaseActivity runs initViews from this call, because onCreate has already passed by now,
        // so binding must be assigned on the line above.
        setContentView(binding.root)
    }

    override fun initViews() {
        sellTimeView = ProductSelectSellTimeVIew(this)
        sellTimeView.setView(binding.sellTimeContainer)
        binding.sellTimeContainer.addView(sellTimeView)
        sellTimeView.initData(productData, binding)
        binding.saveBtn.setOnClickListener {
            // A false result leaves the screen open and shows nothing from here.
            if (sellTimeView.sunmit(productData)) {
                toast(I18nUtils.getString(R.string.bao_cun_cheng_gong))
                finish()
            }
        }
    }
}
