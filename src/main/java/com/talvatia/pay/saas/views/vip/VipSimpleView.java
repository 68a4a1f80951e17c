package com.talvatia.pay.saas.views.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.model.DeskInfoModel;

/** The member bound to the desk's order, by name; hidden while no member is bound. */
public class VipSimpleView extends AppCompatTextView {
    public VipSimpleView(Context context) {
        super(context);
    }

    public VipSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MemberInfoModel member, DeskInfoModel desk) {
        if (member == null) {
            setVisibility(View.GONE);
        } else {
            setText(member.getMemberName());
            setVisibility(View.VISIBLE);
        }
    }
}
