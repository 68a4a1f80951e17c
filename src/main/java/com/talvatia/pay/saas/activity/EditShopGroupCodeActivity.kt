/*
 * Screen for editing or deleting one existing shop group code, and for showing and saving its QR
 * code. onCreate takes the ShopGroupCodeModel passed in and closes the screen if there is none.
 * initViews fills the form from that model, wires the buttons and starts loading the group list
 * and the QR URL. The single codeModel is shared state: the jump type buttons, the QR lookup and
 * save all write into it. After a successful save or delete, BaseMessage(48) is posted and the
 * screen closes after a short delay.
 */
package com.talvatia.pay.saas.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.talvatia.pay.ability.FyAbility
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.baselibrary.util.SaveUtils
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityEditShopGroupCodeBinding
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.talvatia.pay.saas.model.TableCodeUrl
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.BitmapUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

/**
 * 门店组码编辑页面
 * 仅支持编辑和删除操作，不支持新增
 */
class EditShopGroupCodeActivity : BaseActivity() {
    /**
     * The model being edited; set once in onCreate and then changed in place, so its fields always
     * hold the latest edits.
     */
    private var codeModel: ShopGroupCodeModel? = null
    /**
     * Filled by loadGroups; it is cleared only when a load succeeds, so a failed load keeps the
     * earlier contents.
     */
    private val mGroupList: MutableList<ShopCodeGroupModel> = mutableListOf()
    
    lateinit var binding: ActivityEditShopGroupCodeBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HiStatusBar.setStatusBar(this@EditShopGroupCodeActivity, true, Color.WHITE, false)
        binding = ActivityEditShopGroupCodeBinding.inflate(layoutInflater)
        
        // 获取传入的码模型数据
        codeModel = getModel() as? ShopGroupCodeModel ?: run {
            // A missing or wrongly typed model shows a toast and closes the screen; the return
            // skips setContentView, so no layout is shown.
            AppInfoUtils.toast(I18nUtils.getString(R.string.shu_ju_you_wu_2))
            finish()
            return
        }
        
        setContentView(binding.root)
    }
    
    override fun initViews() {
        // 标题栏
        binding.titleBar.setLeftClickListener { finish() }
        
        // 码名称
        binding.nameEt.setText(codeModel?.shopGroupName)
        
        // 座位数
        binding.seatEt.setText(codeModel?.seatNum?.toString())
        
        // 所属组
        binding.selectGroupTv.text = codeModel?.groupName
        // The group id is kept in the view tag and read back as a Long by save; a null id leaves
        // the tag null, and save then falls back to the model.
        binding.selectGroupTv.setTag(codeModel?.shopGroupId)
        
        // 跳转类型
        var jumpType = codeModel?.jumpType
        // A null or empty jump type defaults to "01", so a new value is written to the model on
        // first display.
        if (TextUtils.isEmpty(jumpType)) {
            jumpType = "01"
        }
        setJumpType(jumpType!!)
        
        binding.jumpDineTv.setOnClickListener {
            // Fast repeated taps are ignored here and in the other button handlers, so one tap
            // cannot send two requests.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("01")
        }
        
        binding.jumpTakeoutTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("02")
        }
        
        // 删除按钮
        binding.deleteTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            confirmDelete()
        }
        
        // 保存按钮
        binding.saveBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            save()
        }
        
        // 保存图片到本机
        binding.saveToPhoneBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            saveToPhone()
        }
        
        // 加载组数据
        loadGroups()
        // 加载二维码
        loadQrCode()
    }
    
    /**
     * Writes the type into the model so save sends it, then highlights the matching option; any
     * value other than "01" or "02" leaves both options unselected.
     */
    private fun setJumpType(type: String) {
        codeModel?.jumpType = type
        binding.jumpDineTv.isSelected = (type == "01")
        binding.jumpTakeoutTv.isSelected = (type == "02")
    }
    
    private fun loadGroups() {
        DataManager.getInstance().loadShopGroupByPage { status ->
            if (status.success) {
                mGroupList.clear()
                // The result is an unchecked cast; a null list leaves mGroupList empty after the
                // clear.
                val obj: List<ShopCodeGroupModel>? = status.obj as List<ShopCodeGroupModel>?
                if (obj != null) {
                    mGroupList.addAll(obj)
                }
            }
        }
    }
    
    private fun loadQrCode() {
        val shopGroupCodeModel = codeModel ?: return
        val shopGroupId: Long = shopGroupCodeModel.rowId
        
        // 如果已经有二维码URL，直接显示
        if (!TextUtils.isEmpty(shopGroupCodeModel.qrCodeUrl)) {
            showQr()
            return
        }
        
        // The loading dialog is closed at the start of the callback, so it closes on both success
        // and failure.
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance().getShopGroupQRCodeUrl(shopGroupId) { status ->
            ActivityManager.getInstance().dismissDialog()
            if (status.success) {
                val model = codeModel
                if (model != null) {
                    // A null result stores an empty URL, so showQr then draws only the name and no
                    // code.
                    val tableCodeUrl = status.obj as TableCodeUrl?
                    model.qrCodeUrl = tableCodeUrl?.qrCodeUrl ?: ""
                }
                showQr()
            } else {
                AppInfoUtils.toast(status.msg)
            }
        }
    }
    
    private fun showQr() {
        val shopGroupCodeModel = codeModel
        val qrCodeUrl = shopGroupCodeModel?.qrCodeUrl
        
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            // The QR bitmap is square, with both sides set to ViewHelps.widthPs.
            val bitmap = FyAbility.generateQRCode(qrCodeUrl, ViewHelps.widthPs, ViewHelps.widthPs)
            binding.saveView.barCodeIv.setImageBitmap(bitmap)
        }
        binding.saveView.tableNameTv.text = shopGroupCodeModel?.shopGroupName
    }
    
    private fun save() {
        // 码名称
        val nameStr = binding.nameEt.text.toString()
        if (TextUtils.isEmpty(nameStr)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zu_ma_ming_cheng))
            return
        }
        
        // 座位数
        val seatStr = binding.seatEt.text.toString()
        if (TextUtils.isEmpty(seatStr)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zuo_wei_shu))
            return
        }
        
        // 所属组
        val tagObj = binding.selectGroupTv.tag
        // The tag is cast straight to Long; with no tag and no model id, 0L is used.
        val shopGroupId: Long = if (tagObj != null)
            tagObj as Long
        else
            (codeModel?.shopGroupId ?: 0L)
        
        // 更新模型
        val shopGroupCodeModel = codeModel
        // The model is changed before the server replies, so a failed update still leaves the
        // edited values in codeModel.
        shopGroupCodeModel?.shopGroupName = nameStr
        shopGroupCodeModel?.seatNum = seatStr.toInt()
        shopGroupCodeModel?.shopGroupId = shopGroupId
        shopGroupCodeModel?.groupName = binding.selectGroupTv.text.toString()
        
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance()
            .updateShopGroupCode(shopGroupCodeModel!!) { status ->
                ActivityManager.getInstance().dismissDialog()
                AppInfoUtils.toast(status.msg)
                if (status.success) {
                    // 发送事件消息
                    EventBusHelp.post(BaseMessage(48))
                    // The 800 ms delay gives the toast time to show before the screen closes.
                    binding.root.postDelayed({
                        finish()
                    }, 800)
                }
            }
    }
    
    private fun confirmDelete() {
        val shopGroupCodeModel = codeModel ?: return
        
        val dialog = CommomDialog(
            getActivity(),
            I18nUtils.getString(R.string.que_ding_shan_chu_ci_men_dian_zu_ma_j)
        )
        dialog.setPositiveButton(I18nUtils.getString(R.string.que_ding))
        dialog.setNegativeButton(I18nUtils.getString(R.string.cancel))
        // The dialog closes for either button; only the positive one deletes.
        dialog.setListener { dialog1, isPositiveButton ->
            if (isPositiveButton) {
                actionDelete(shopGroupCodeModel)
            }
            dialog1.dismiss()
        }
        dialog.show()
    }
    
    private fun actionDelete(model: ShopGroupCodeModel) {
        ActivityManager.getInstance().showDialog()
        // The batch delete call is given a one-item list, keyed by the model's shopGroupId.
        DataManager.getInstance()
            .batchDeleteShopGroupCode(
                model.shopGroupId,
                mutableListOf<ShopGroupCodeModel>(model)
            ) { status ->
                ActivityManager.getInstance().dismissDialog()
                if (status.success) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.shan_chu_cheng_gong))
                    EventBusHelp.post(BaseMessage(48))
                    // 500 ms here, compared with 800 ms after save.
                    binding.root.postDelayed({
                        finish()
                    }, 500)
                } else {
                    AppInfoUtils.toast(status.msg)
                }
            }
    }
    
    private fun saveToPhone() {
        try {
            val shopGroupCodeModel = codeModel
            val qrCodeUrl = shopGroupCodeModel?.qrCodeUrl
            
            // The image comes from the URL fetched by loadQrCode; until that URL arrives, nothing
            // can be saved.
            if (TextUtils.isEmpty(qrCodeUrl)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_sheng_cheng_er_wei_ma_de_url))
                return
            }
            
            ActivityManager.getInstance().showDialog()
            
            // 获取当前名称
            val name = binding.nameEt.text.toString()
            
            // 生成二维码
            val bitmap = FyAbility.generateQRCode(qrCodeUrl, ViewHelps.widthPs, ViewHelps.widthPs)
            binding.saveView.barCodeIv.setImageBitmap(bitmap)
            binding.saveView.tableNameTv.text = name
            
            // 截图
            val loadBitmap = BitmapUtils.viewToBitmap(binding.qrCodeFl)
            // qrCodeFl is captured after the bitmap and name are set, so the image holds both; a
            // name of "A1" is saved as "A1_code".
            if (loadBitmap == null) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_sheng_cheng_shi_bai))
            } else {
                val saveResult = SaveUtils.saveBitmapToAlbum(this, loadBitmap, "${name}_code")
                if (saveResult) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_bao_cun_cheng_gong))
                } else {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_bao_cun_shi_bai_dke_yi_cao_zuo_jie_ping))
                }
            }
            
            ActivityManager.getInstance().dismissDialog()
        } catch (e: Exception) {
            // Any exception still closes the loading dialog; on the normal path it is closed after
            // the save result toast.
            e.printStackTrace()
            ActivityManager.getInstance().dismissDialog()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clears the image view so it stops pointing at the last QR bitmap.
        binding.saveView.barCodeIv.setImageBitmap(null)
    }
}
