/*
 * Shows a full-screen dialog where the user picks shop group codes from one or more groups and
 * saves each picked code to the album as a QR image. Tapping a group in mGroupList makes it
 * mCurrentGroup, and loadCodeList refills mCodeList with that group's codes and adds new ones to
 * originCodeList. Taps on codes toggle them in selectCodeList, which keeps its picks across group
 * switches. After any change to the selection or to mCodeList, textShow has to run to keep the
 * checkbox, the count and the group toggle label in sync. The save button checks storage
 * permissions, and submit then draws each picked code into one shared view, snapshots it and saves
 * the bitmap.
 */
package com.talvatia.pay.saas.fragment

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.talvatia.pay.ability.FyAbility
import com.talvatia.pay.baselibrary.util.SaveUtils
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentBatchDownTableCodeBinding
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.talvatia.pay.saas.model.TableCodeUrl
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.BitmapUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.FileUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils
import com.talvatia.pay.ui.utils.FyRes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlin.coroutines.resume
import pub.devrel.easypermissions.EasyPermissions

class BatchDownShopGroupCodeFragment : AppCompatDialogFragment(), DialogInterface.OnKeyListener,
    EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * Returns a fragment with no groups, so mGroupList has to be filled before the view is
         * created, or no group is picked by default.
         */
        fun newInstance(): BatchDownShopGroupCodeFragment {
            return BatchDownShopGroupCodeFragment()
        }
    }

    lateinit var binding: FragmentBatchDownTableCodeBinding
    /**
     * Holds the current group's codes and backs the code adapter, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private var mCodeList: MutableList<ShopGroupCodeModel> = mutableListOf()

    /**
     * 初始全部数据
     */
    var originCodeList: MutableList<ShopGroupCodeModel> = mutableListOf()

    /**
     * 选中的止码
     */
    var selectCodeList: MutableSet<ShopGroupCodeModel> = mutableSetOf()

    /**
     * The group whose codes are listed now, or null when mGroupList was empty at view creation.
     */
    private var mCurrentGroup: ShopCodeGroupModel? = null
    private var mGroupAdapter: QuickAdapter<ShopCodeGroupModel>? = null
    /**
     * These two labels also act as state, because the group toggle compares its shown text with
     * allText to decide whether to select or deselect.
     */
    private val allText = I18nUtils.getString(R.string.ben_zu_quan_xuan)
    private val cancelSelectTxt = I18nUtils.getString(R.string.qu_xiao_quan_xuan)
    var mGroupList: MutableList<ShopCodeGroupModel> = mutableListOf()
    /**
     * Runs after the dialog exists, so the window it sizes is the one being shown.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both dimensions are -1, which is MATCH_PARENT, so the dialog fills the screen over a
        // transparent background.
        window?.setLayout(-1, -1)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent; the root is returned as
        // the dialog content.
        binding = FragmentBatchDownTableCodeBinding.inflate(layoutInflater)
        val dialog = dialog
        val window: Window? = dialog?.window
        binding.root.setPadding(0, 0, 0, 0)
        window?.decorView?.setPadding(0, 0, 0, 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    var adapter: QuickAdapter<ShopGroupCodeModel>? = null
    private fun initViews() {
        binding.includeTitleBarLayout.setTitle(I18nUtils.getString(R.string.pi_liang_xia_zai_men_dian_zu_ma))
        RecyclerViewUitl.setVertcal(binding.typeRw)
        RecyclerViewUitl.setVertcal(binding.Rw)
        // Binds the current group's codes, and the check mark reflects membership in the shared
        // selection set.
        adapter = object : QuickAdapter<ShopGroupCodeModel>(mCodeList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_table_select
            }

            override fun convert(
                holder: VH?, data: ShopGroupCodeModel, position: Int
            ) {
                holder?.setText(R.id.shopNameTv, data.shopGroupName)
                val checkView = holder?.getView(R.id.selectIv) as ImageView?
                val txt = holder?.getView(R.id.downTxt) as TextView?
                if (data.picIsExist) {
                    // picIsExist was set in loadCodeList from a file check, so this label shows
                    // codes already saved on the device.
                    txt?.text = I18nUtils.getString(R.string.yi_xia_zai)
                } else {
                    txt?.text = ""
                }
                checkView?.visibility = View.VISIBLE
                // Set membership uses ShopGroupCodeModel's equals and hashCode, so the check mark
                // depends on how the model defines equality.
                checkView?.isSelected = (selectCodeList.contains(data))
                holder?.itemView?.setOnClickListener {
                    // add returns false when the model is already present, so the same tap removes
                    // it: the first tap selects and the second deselects.
                    if (!selectCodeList.add(data)) {
                        selectCodeList.remove(data)
                    }
                    textShow()
                    // Redraws only the tapped row, using the position captured when the row was
                    // bound.
                    notifyItemChanged(position)
                }
            }

        }
        binding.Rw.setAdapter(adapter)
        binding.includeTitleBarLayout.setLeftClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setLeftClickListener
            }
            dismiss()
        }
        binding.typeAllSelectTv.setText(allText)
        binding.typeAllSelectTv.setTextColor(FyRes.getColor(R.color.nav_color))
        binding.typeAllSelectTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (isDetached) return@setOnClickListener
            // The label decides the action. Selecting adds all codes of the current group, while
            // deselecting removes only those codes, so picks from other groups stay.
            if (allText == binding.typeAllSelectTv.text.toString()) {
                selectCodeList.addAll(mCodeList)
            } else {
                for (data in mCodeList) {
                    selectCodeList.remove(data)
                }
            }
            adapter?.notifyDataSetChanged()
            textShow()
        }

        mGroupAdapter = object : QuickAdapter<ShopCodeGroupModel>(mGroupList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_area
            }

            override fun convert(
                holder: VH?, data: ShopCodeGroupModel, position: Int
            ) {
                (holder?.itemView as TextView).apply {
                    this.text = data.groupName
                    // The highlight compares groupId, so a group matches even when it is held as a
                    // different instance.
                    isSelected = mCurrentGroup != null && data.groupId == mCurrentGroup?.groupId
                    setOnClickListener {
                        if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
                        // Switching groups keeps selectCodeList as it is; only the visible list is
                        // replaced by loadCodeList.
                        mCurrentGroup = data
                        binding.typeNameTv.text = data.groupName
                        notifyDataSetChanged()
                        loadCodeList()
                    }
                }
            }

        }
        binding.typeRw.setAdapter(mGroupAdapter)
        // 默认选择第一组
        if (mGroupList.isNotEmpty()) {
            mCurrentGroup = mGroupList.first()
            binding.typeNameTv.text = mCurrentGroup?.groupName
            loadCodeList()
        }
        // This "select all" works on originCodeList, which holds only groups loaded so far; with
        // two of three groups visited, it selects just those two groups' codes.
        binding.allSelectFl.setOnClickListener {
            // 如果当前全选，则取消全选 反之亦然
            if (binding.allSelectCb.isChecked) { // 取消
                // Clearing removes picks from every group, not just the visible one.
                selectCodeList.clear()
                binding.allSelectCb.isChecked = false
            } else {// 全选
                selectCodeList.addAll(originCodeList)
                // Sets the label at once; textShow below recomputes it from the current group
                // anyway.
                binding.typeAllSelectTv.setText(cancelSelectTxt)
                binding.typeAllSelectTv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.color_c11
                    )
                )
                binding.allSelectCb.isChecked = true
            }
            adapter?.notifyDataSetChanged()
            mGroupAdapter?.notifyDataSetChanged()
            textShow()
        }

        binding.selectedBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // Saving runs only through the permission path, which ends in onPermissionsGranted and
            // then submit.
            appRequestPermissions(
                permissions, I18nUtils.getString(R.string.bao_cun_tu_pian_xu_yao_cun_chu_quan_xian), 0
            )
        }
    }


    private fun appRequestPermissions(
        perms: Array<String>, prompt: String, requestCode: Int
    ) {
        // If the permissions are already held, the granted callback is called directly, so submit
        // runs at once without a prompt.
        if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
            onPermissionsGranted(requestCode, perms.asList())
            return
        }
        // Otherwise EasyPermissions shows the prompt, and the result comes back through
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(
            this, prompt, requestCode, *perms
        )
    }

    protected var permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private fun loadCodeList() {
        if (mCurrentGroup == null) return
        val groupId = mCurrentGroup?.groupId as Long
        // The loading dialog is shown here and closed first thing in the callback, whether or not
        // the request succeeded.
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance().getShopGroupCodeList(groupId,1,999) { result ->
            ActivityManager.getInstance().dismissDialog()
            // Cleared before the success check, so a failed load leaves the list empty and shows
            // the empty view.
            mCodeList.clear()
            if (result.success) {
                (result.obj as List<ShopGroupCodeModel>?)?.let { list ->
                    list.forEach {
                        // Checks for a file named after the same base name that submit passes to
                        // saveBitmapToAlbum, which marks codes saved earlier.
                        it.picIsExist =
                            FileUtils.hasFile(context, "${it.shopGroupName}_code.jpg") as Boolean
                        mCodeList.add(it)
                        // The contains check keeps originCodeList free of duplicates when a group
                        // is loaded again.
                        if (!originCodeList.contains(it)) {
                            originCodeList.add(it)
                        }
                    }
                }
            }
            if (mCodeList.isEmpty()) {
                binding.emptyDataView.visibility = View.VISIBLE
                binding.Rw.visibility = View.GONE
            } else {
                // Scrolls back to the top so a new group's list does not open at the old scroll
                // position.
                binding.Rw.smoothScrollToPosition(0)
                binding.emptyDataView.visibility = View.GONE
                binding.Rw.visibility = View.VISIBLE
            }
            textShow()
            adapter?.notifyDataSetChanged()
        }
    }

    fun textShow() {
        // Starts true only for a non-empty group, so an empty group never shows the cancel label.
        var allIsSelect = mCodeList.isNotEmpty()
        // With 3 codes and 2 selected, the loop finds one missing code and the label stays as
        // allText.
        for (p in mCodeList) {
            if (!selectCodeList.contains(p)) {
                allIsSelect = false
                break
            }
        }
        // The global checkbox compares counts. With 10 codes loaded and 10 selected it is checked,
        // and with 9 selected it is not.
        binding.allSelectCb.isChecked =
            selectCodeList.size == originCodeList.size && originCodeList.isNotEmpty()
        binding.alreadySelectCountTv.text =
            I18nUtils.getString(R.string.yi_xuan_yis_ge, selectCodeList.size)
        if (allIsSelect) {
            binding.typeAllSelectTv.setText(cancelSelectTxt)
            binding.typeAllSelectTv.setTextColor(FyRes.getColor(R.color.color_c11))
        } else {
            binding.typeAllSelectTv.setText(allText)
            binding.typeAllSelectTv.setTextColor(FyRes.getColor(R.color.nav_color))
        }
    }

    /**
     * 获取门店组码的二维码地址
     * @return 取到的地址，失败时为 null
     */
    private suspend fun fetchQrUrl(rowId: Long): String? =
        suspendCancellableCoroutine { continuation ->
            DataManager.getInstance()
                .getShopGroupQRCodeUrl(rowId) { result ->
                    if (result.success) {
                        // A null obj resumes with null, which submit treats like a failure.
                        continuation.resume((result.obj as TableCodeUrl?)?.qrCodeUrl)
                    } else {
                        continuation.resume(null)
                    }
                }
        }

    private fun submit() {
        // Stops early with a toast, so nothing runs and no dialog is shown for an empty selection.
        if (selectCodeList.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_yao_xia_zai_de_men_dian_zu_ma))
            return
        }
        ActivityManager.getInstance().showDialog()
        lifecycleScope.launch {
            var savedCount = 0
            // The flow emits only models whose image was actually saved, and collect counts them.
            flow {
                selectCodeList.forEach { model ->
                    try {
                        // A URL fetched in an earlier run is cached on the model and used again.
                        var qrCodeUrl = model.qrCodeUrl
                        // 如果二维码已经存在就直接赋值，否则获取并赋值
                        if (TextUtils.isEmpty(qrCodeUrl) || TextUtils.isEmpty(qrCodeUrl)) {
                            // Failure becomes an empty string, so the check below skips this model
                            // without saving.
                            qrCodeUrl = fetchQrUrl(model.rowId) ?: ""
                            model.qrCodeUrl = qrCodeUrl
                        }
                        if (TextUtils.isEmpty(qrCodeUrl)) return@forEach
                        // Every code is drawn into the same view in this layout and then captured,
                        // so the codes have to be handled one after another.
                        binding.tableCodeView.barCodeIv.setImageBitmap(
                            FyAbility.generateQRCode(
                                qrCodeUrl, ViewHelps.widthPs, ViewHelps.widthPs
                            )
                        )
                        binding.tableCodeView.tableNameTv.text = model.shopGroupName
                        val bitmap = BitmapUtils.viewToBitmap(binding.tableCodeFl)
                        if (bitmap == null) {
                            AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_sheng_cheng_shi_bai))
                        } else {
                            // Uses the "<shopGroupName>_code" base name that loadCodeList later
                            // checks to mark codes as saved.
                            if (SaveUtils.saveBitmapToAlbum(
                                    context, bitmap, "${model.shopGroupName}_code"
                                )
                            ) {
                                emit(model)
                            }
                        }
                        // Waits 200 ms between codes before the shared view is redrawn for the
                        // next one.
                        delay(200) // 每张码处理后稍作间隔
                    } catch (e: Exception) {
                        // Other exceptions are printed and the loop moves on to the next model, so
                        // one bad code does not stop the rest.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                }

            }.catch { e ->
            }.onCompletion { cause ->
                // 保存数据后清空
                if (cause == null && savedCount > 0) {
                    // The success toast needs normal completion and at least one saved image.
                    AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_bao_cun_cheng_gong))
                }
                // The selection is cleared in every case, including when nothing could be saved.
                selectCodeList.clear()
                adapter?.notifyDataSetChanged()
                textShow()
                ActivityManager.getInstance().dismissDialog()
            }.collect { model ->
                savedCount++
                model.picIsExist =
                    FileUtils.hasFile(context, "${model.shopGroupName}_code.jpg") as Boolean
            }
        }
    }

    /**
     * Pressing back closes the dialog and consumes the event; other keys pass through.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // 权限已准许，开始保存
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Runs the save for the current selection, whether this comes from a new grant or from
        // permissions already held.
        submit()
    }

    /**
     * A denial does nothing: no image is saved and the selection stays as it was.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
}
