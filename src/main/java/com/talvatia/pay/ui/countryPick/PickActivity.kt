package com.talvatia.pay.ui.countryPick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.utils.RecyclerViewUitl

/** Picks a country or region: answers RESULT_OK with the chosen one's JSON in [EXTRA_COUNTRY]. */
class PickActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_list)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleTv).setText(R.string.login_choose_country)
        val current = intent.getStringExtra(EXTRA_COUNTRY)?.let { Country.fromJson(it) }
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        RecyclerViewUitl.setVertcal(listRv)
        listRv.adapter = object : QuickAdapter<Country>(Country.getAll(this, true, null)) {
            override fun getLayoutId(viewType: Int) = R.layout.item_text

            override fun convert(holder: VH, data: Country, position: Int) {
                holder.setText(R.id.nameTv, data.displayNameWithCode())
                holder.getView<TextView>(R.id.nameTv).setTextColor(FyRes.getColor(if (current?.code == data.code && current?.name == data.name) R.color.nav_color else R.color.color_333))
                holder.getView<View>(R.id.deleteBtn).visibility = View.GONE
                holder.itemView.setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_COUNTRY, data.toJson()))
                    finish()
                }
            }
        }
    }

    companion object {
        const val EXTRA_COUNTRY = "intent_data_country"
        const val REQUEST_PICK = 1001

        @JvmStatic
        fun toThere(activity: Activity, countryJson: String) {
            activity.startActivityForResult(Intent(activity, PickActivity::class.java).putExtra(EXTRA_COUNTRY, countryJson), REQUEST_PICK)
        }
    }
}
