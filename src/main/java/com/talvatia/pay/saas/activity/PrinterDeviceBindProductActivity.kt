/*
 * Hosts two printer binding fragments in one container and switches between them with hide/show
 * rather than replacing them. onCreate reads the id and bind type from the intent, lets a "params"
 * JSON override both, and finishes at once when the id is empty. initViews then either reuses
 * fragments found by tag or adds both, with the third-party one hidden. currentTabLocal is the
 * only shared state: switchTab changes it after committing, and updateTabUi restyles both tab
 * labels from it.
 */
package com.talvatia.pay.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.databinding.FragmentBindPrintContentBinding
import com.talvatia.pay.saas.fragment.PrinterBindLocalFragment
import com.talvatia.pay.saas.fragment.PrinterBindThirdFragment
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import org.json.JSONObject

/**
 * 打印设备绑定商品：本容器只负责 Tab 切换与 Fragment 托管。
 *  - 本地打印：[PrinterBindLocalFragment]
 *  - 第三方打印：[PrinterBindThirdFragment]
 *
 * tmTalvatiaId 与 bindType 通过独立 extra 透传；若存在 "params" JSON，则以其中的
 * "bindType" / "tmTalvatiaId" 为准。
 */
class PrinterDeviceBindProductActivity : BaseActivity() {

    private lateinit var binding: FragmentBindPrintContentBinding
    /**
     * Stays empty until onCreate fills it, and an empty value after reading the extras stops the
     * activity before any layout is set.
     */
    private var tmTalvatiaId: String = ""
    /**
     * Passed only to the local fragment; the third-party fragment receives the id alone.
     */
    private var initBindType: String = ""

    /**
     * True while the local fragment is the visible one; it drives updateTabUi and lets switchTab
     * ignore a tap on the tab already shown.
     */
    private var currentTabLocal = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBindPrintContentBinding.inflate(layoutInflater)
        initBindType = intent.getStringExtra(TM_BIND_TYPE).orEmpty()
        // newInstance stores the id under "scan_id", which is a different key from the
        // "tmTalvatiaId" key read from the params JSON.
        tmTalvatiaId = intent.getStringExtra("scan_id").orEmpty()
        HiStatusBar.setStatusBar(this, false, 0, false)
        // When a "params" extra is present, its values replace both plain extras. optString gives
        // an empty string for a missing key, so params without "tmTalvatiaId" ends in the
        // missing-data finish below.
        if(intent.hasExtra("params")){
            val jdata = JSONObject(intent.getStringExtra("params"))
            initBindType = jdata.optString(TM_BIND_TYPE)
            tmTalvatiaId = jdata.optString("tmTalvatiaId")
        }
        if(TextUtils.isEmpty(tmTalvatiaId)){
            AppInfoUtils.toast(I18nUtils.getString( R.string.que_shao_shu_ju_i))
            finish()
            return
        }
        // Only reached with a non-empty id, so the layout is never shown for a launch missing its
        // data.
        setContentView(binding.root)
    }

    override fun initViews() {
        binding.includeTitleBarLayout.setLeftClickListener {
            finish()
        }
        binding.tabThirdTv.visibility= View.GONE
        binding.tabLocalTv.setOnClickListener { switchTab(true) }
        binding.tabThirdTv.setOnClickListener { switchTab(false) }

        // Fragments restored by the fragment manager after recreation are found by tag, and
        // reusing them keeps a second pair out of the container.
        val localFragment = supportFragmentManager.findFragmentByTag(TAG_LOCAL)
        val thirdFragment = supportFragmentManager.findFragmentByTag(TAG_THIRD)
        if (localFragment != null && thirdFragment != null) {
            // The visible tab is recovered from the restored state: a hidden third-party fragment
            // means the local tab was showing.
            currentTabLocal = thirdFragment.isHidden
        } else {
            val fm = supportFragmentManager.beginTransaction()
            val thirdPartyFragment = PrinterBindThirdFragment.newInstance(tmTalvatiaId)
            val localPriFragment = PrinterBindLocalFragment.newInstance(tmTalvatiaId, initBindType)
            // Added first and hidden, so the local fragment added next is the only visible one,
            // matching currentTabLocal = true.
            fm.add(R.id.fragmentContainer, thirdPartyFragment, TAG_THIRD).hide(thirdPartyFragment)
            fm.add(R.id.fragmentContainer, localPriFragment, TAG_LOCAL)
            fm.commit()
            currentTabLocal = true
        }
        updateTabUi()
    }

    private fun switchTab(toLocal: Boolean) {
        if (currentTabLocal == toLocal) return
        // If either tagged fragment is missing, the tap does nothing and currentTabLocal keeps its
        // old value.
        val localFragment = supportFragmentManager.findFragmentByTag(TAG_LOCAL) ?: return
        val thirdFragment = supportFragmentManager.findFragmentByTag(TAG_THIRD) ?: return
        val fm = supportFragmentManager.beginTransaction()
        if (toLocal) fm.hide(thirdFragment).show(localFragment)
        else fm.hide(localFragment).show(thirdFragment)
        fm.commit()
        currentTabLocal = toLocal
        updateTabUi()
    }

    private fun updateTabUi() {
        // The selected tab gets the selected background, nav_color text and bold type; the other
        // loses its background and gets color_c6 text and normal type, so exactly one tab looks
        // selected.
        val selected = ContextCompat.getColor(this, R.color.nav_color)
        val normal = ContextCompat.getColor(this, R.color.color_c6)
        if (currentTabLocal) {
            binding.tabLocalTv.setBackgroundResource(R.drawable.bg_bind_tab_selected)
            binding.tabLocalTv.setTextColor(selected)
            binding.tabLocalTv.setTypeface(null, Typeface.BOLD)
            binding.tabThirdTv.background = null
            binding.tabThirdTv.setTextColor(normal)
            binding.tabThirdTv.setTypeface(null, Typeface.NORMAL)
        } else {
            binding.tabThirdTv.setBackgroundResource(R.drawable.bg_bind_tab_selected)
            binding.tabThirdTv.setTextColor(selected)
            binding.tabThirdTv.setTypeface(null, Typeface.BOLD)
            binding.tabLocalTv.background = null
            binding.tabLocalTv.setTextColor(normal)
            binding.tabLocalTv.setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {
        const val TM_BIND_TYPE = "bindType"

        private const val TAG_LOCAL = "tag_local_bind"
        private const val TAG_THIRD = "tag_third_bind"

        /** 启动打印设备绑定页面。 */
        fun newInstance(activity: Activity, tmTalvatiaId: String, bindType: String) {
            val intent = Intent().apply {
                setClass(activity, PrinterDeviceBindProductActivity::class.java)
                putExtra("scan_id", tmTalvatiaId)
                putExtra(TM_BIND_TYPE, bindType)
            }
            activity.startActivity(intent)
        }
    }
}
