package com.talvatia.pay.saas.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

/**
 * The send-code button: has the server send a code by SMS to the phone field's number (with its area
 * code) or by e-mail to the e-mail field, keeps the send's bizId, and counts down a minute before it
 * can send again.
 */
public class SmsButton extends AppCompatTextView implements View.OnClickListener {
    private static final long COUNTDOWN_MS = 60000;

    /** Checks before sending; returns true when it answers through the callback (send on success). */
    public interface OnInterceptorListener {
        boolean onInterceptor(Callback c);
    }

    private EditText phoneEt;
    private String areaCode = "86";
    private boolean isEmail;
    private String bizId;
    private String fcInsCd;
    private OnInterceptorListener interceptor;
    private CountDownTimer timer;

    public SmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.sms_get_code);
        setOnClickListener(this);
    }

    /** Sends by SMS to the field's number with this area code ("86" or "+86"). */
    public void setPhoneEt(EditText phoneEt, String areaCode) {
        this.phoneEt = phoneEt;
        this.areaCode = areaCode == null ? "86" : areaCode.replace("+", "");
        this.isEmail = false;
    }

    /** Sends by e-mail to the field's address when isEmail is set. */
    public void setPhoneEt(EditText phoneEt, boolean isEmail) {
        this.phoneEt = phoneEt;
        this.isEmail = isEmail;
    }

    public void setOnInterceptorListener(OnInterceptorListener interceptor) {
        this.interceptor = interceptor;
    }

    /** The id of the last code sent, which the server checks the code against; null before any send. */
    public String getBizId() {
        return bizId;
    }

    /** The institution of the invite code, sent with the code request. */
    public void setFcInsCd(String fcInsCd) {
        this.fcInsCd = fcInsCd;
    }

    @Override
    public void onClick(View v) {
        String target = phoneEt == null ? "" : phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(target)) {
            AppInfoUtils.toast(I18nUtils.getString(isEmail ? R.string.qing_shu_ru_you_xiang_zhang_hao : R.string.qing_shu_ru_shou_ji_hao_i));
            return;
        }
        if (interceptor != null && interceptor.onInterceptor((ok, msg, data) -> {
            if (ok) {
                send(target);
            } else {
                AppInfoUtils.toast(msg);
            }
        })) {
            return;
        }
        send(target);
    }

    private void send(String target) {
        setEnabled(false);
        DataManager.getInstance().sendVerifyCode(isEmail ? target : null,
                isEmail ? null : ("86".equals(areaCode) ? target : areaCode + target), fcInsCd, status -> {
                    if (status.success) {
                        bizId = status.obj;
                        startCountdown();
                    } else {
                        AppInfoUtils.toast(status.msg);
                        setEnabled(true);
                    }
                });
    }

    private void startCountdown() {
        timer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long left) {
                setText(getContext().getString(R.string.sms_resend_after, (left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText(R.string.sms_get_code);
                setEnabled(true);
            }
        }.start();
    }

    /** Stops the countdown (the screen is closing). */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
