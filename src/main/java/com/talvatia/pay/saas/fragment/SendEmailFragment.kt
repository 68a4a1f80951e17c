/*
 * A full-screen dialog collects an email address, checks it, and sends it either through the
 * caller-supplied onSendEmail hook or through DataManager.sendEmail. The send is wrapped in a
 * shared progress dialog from ActivityManager. That dialog is closed by the done or fail callback.
 * On success the fragment closes itself shortly after a confirmation toast.
 */
package com.talvatia.pay.saas.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentSendTableCodeToEmailBinding
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils
import com.talvatia.pay.ui.utils.FyRes

class SendEmailFragment : AppCompatDialogFragment() {

    private lateinit var binding: FragmentSendTableCodeToEmailBinding

    /**
     * The default title is read when the fragment is constructed. A caller can overwrite it any
     * time before initViews runs, because that is where the title bar reads it.
     */
    var mTitle: String = FyRes.getString(R.string.send_email_for_table_code)

    companion object {
        fun newInstance(): SendEmailFragment {
            val fragment = SendEmailFragment()
            return fragment
        }
    }


    /**
     * If this is set, it replaces the DataManager request. It receives the address plus the done
     * and fail callbacks, and it must call one of them, since only they dismiss the progress
     * dialog.
     */
    var onSendEmail: ((String, done: () -> Unit, fail: (msg: String) -> Unit) -> Unit)? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        // The content view is passed only as a parent for layout parameters. With attachToRoot set
        // to false, the inflated view is returned for the framework to attach.
        val root = inflater.inflate(
                R.layout.fragment_send_table_code_to_email, window?.findViewById(android.R.id.content)
                ?: container, false
        )
        root.setPadding(0, 0, 0, 0)
        window?.decorView?.setPadding(0, 0, 0, 0)
        binding = FragmentSendTableCodeToEmailBinding.bind(root)
        return root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // ColorDrawable(0) is fully transparent, so together with the MATCH_PARENT size the window
        // shows only the inflated layout across the whole screen.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    fun initViews() {
        binding.titleBar.setTitle(mTitle)
        binding.titleBar.setLeftClickListener {
            dismiss()
        }
        binding.sendEmailTv.setOnClickListener {
            // Taps that ClickUtils judges too close together are ignored, so one tap cannot start
            // two send requests.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            sumbit()
        }
    }

    private fun sumbit() {
        val email = binding.sendEmailEt.text.toString()
        // Empty input is rejected before the format check. Each failure only toasts and returns,
        // so no progress dialog is left open.
        if (TextUtils.isEmpty(email)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_tian_xie_you_xiang_di_zhi_i))
            return
        }
        if (!StringHelp.emailFormat(email)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_tian_xie_zheng_que_you_xiang_di_zhi_i))
            return
        }

        // Both done and fail below dismiss this dialog.
        ActivityManager.getInstance()
                .showDialog(I18nUtils.getString(R.string.you_jian_fa_song_zhong))

        val done: () -> Unit = {

            ActivityManager.getInstance().dismissDialog()

            AppInfoUtils.toastWithIcon(
                    I18nUtils.getString(R.string.fa_song_cheng_gong_dqing_dao_you_xiang_cha_kan),
                    true
            )
            binding.hintTv.postDelayed({
                // This runs 800 ms after the success toast, posted through hintTv so it executes
                // on that view's thread.
                dismiss()
            }, 800)
        }
        val fail: (String) -> Unit = { msg: String ->
            ActivityManager.getInstance().dismissDialog()
            AppInfoUtils.toastWithIcon(msg, false)
        }

        // A supplied hook takes precedence. Otherwise a successful status maps to done, and any
        // other status maps to fail with status.msg.
        if (onSendEmail != null) {
            onSendEmail?.invoke(email, done, fail)
        } else {
            DataManager.getInstance()
                    .sendEmail(email) { status ->
                        if (status.success) {
                            done()
                        } else {
                            fail(status.msg)
                        }
                    }
        }
    }
}
