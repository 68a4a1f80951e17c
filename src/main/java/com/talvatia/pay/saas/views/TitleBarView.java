/*
 * Composite title bar that inflates a fixed layout into itself and exposes setters for a title
 * plus a left and a right slot, each with text and an icon. The three-argument constructor reads
 * every styled attribute into fields first. Then init inflates the layout, looks up the child
 * views and replays those fields through the public setters, so the setters only work once init
 * has run. Tapping the left icon or text finishes the hosting Activity only while isBackView is
 * true, and setLeftClickListener replaces that behavior. Each layout pass recomputes the title's
 * maximum width so a long title cannot crowd out the side slots.
 */
package com.talvatia.pay.saas.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.utils.NullCheck;

public class TitleBarView extends RelativeLayout {

    private TextView titleTv;
    private ImageView leftImageView;
    private TextView   leftTitleTv;
    private RelativeLayout parentRl;
    private View leftContainer;
    private View rightContainer;
    /**
     * Last maximum width applied to the title; -1 means none has been computed yet, so the first
     * measured layout always applies one.
     */
    private int titleMaxWidth = -1;
    private ImageView rightImageView;
    private TextView  rightTitleTv;
    private String title;
    private float  titleTextSize;
    private int    titleColor;
    private boolean titleVisible;
    private String leftText;
    private Drawable leftIcon;
    /**
     * Holds visibility constants such as View.VISIBLE or View.GONE, passed straight to
     * setVisibility.
     */
    private int leftIconVisible;
    private int leftTextVisible;
    private int leftTextColor;
    private float leftTextSize;
    /**
     * When true, a tap on the left icon or text finishes the host Activity; it comes from the
     * attributes (default false) and is cleared by setLeftClickListener.
     */
    private boolean isBackView;
    private String rightText;
    private Drawable rightIcon;
    private int rightIconVisible;
    private int rightTextVisible;
    private int rightTextColor;
    private float rightTextSize;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        title = ta.getString(R.styleable.TitleBarView_titlebar_title);
        titleTextSize = ta.getDimension(R.styleable.TitleBarView_titlebar_title_textSize,14);
        titleColor = ta.getColor(R.styleable.TitleBarView_titlebar_title_textColor, ContextCompat.getColor(getContext(),R.color.white));
        titleVisible = ta.getBoolean(R.styleable.TitleBarView_titlebar_title_visible, true);
        leftText = ta.getString(R.styleable.TitleBarView_titlebar_leftText);
        leftIcon = ta.getDrawable(R.styleable.TitleBarView_titlebar_leftIcon);
        leftIconVisible = ta.getInt(R.styleable.TitleBarView_titlebar_leftIcon_visible, View.VISIBLE);
        leftTextVisible = ta.getInt(R.styleable.TitleBarView_titlebar_leftText_visible, View.VISIBLE);
        leftTextColor = ta.getColor(R.styleable.TitleBarView_titlebar_leftTextColor, ContextCompat.getColor(getContext(),R.color.white));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity turns the value back into sp
        // for setLeftTextSize, which applies COMPLEX_UNIT_SP; with scaledDensity 3, a 16sp
        // attribute reads as 48 px and becomes 16 again, and the default works out to 14 sp.
        leftTextSize = ta.getDimension(R.styleable.TitleBarView_titlebar_leftTextSize, 14 * scaledDensity) / scaledDensity;
        isBackView = ta.getBoolean(R.styleable.TitleBarView_titlebar_left_isBackView, false);
        rightText = ta.getString(R.styleable.TitleBarView_titlebar_rightText);
        rightIcon = ta.getDrawable(R.styleable.TitleBarView_titlebar_rightIcon);
        // The left slot defaults to visible and the right slot to GONE, so a right item must be
        // enabled in XML or through a setter.
        rightIconVisible = ta.getInt(R.styleable.TitleBarView_titlebar_rightIcon_visible, View.GONE);
        rightTextVisible = ta.getInt(R.styleable.TitleBarView_titlebar_rightText_visible, View.GONE);
        rightTextColor = ta.getColor(R.styleable.TitleBarView_titlebar_rightTextColor, ContextCompat.getColor(getContext(),R.color.white));
        rightTextSize = ta.getDimension(R.styleable.TitleBarView_titlebar_rightTextSize, 14 * scaledDensity) / scaledDensity;
        // Recycled before init because every value it held has already been copied into fields.
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so the parent is used only
        // to build the root's layout params before the root becomes a child of this view.
        View view = inflater.inflate(R.layout.view_title_bar_layout, this, false);
        addView(view);
        parentRl = view.findViewById(R.id.title_bar_parent);
        leftContainer = view.findViewById(R.id.leftContainer);
        rightContainer = view.findViewById(R.id.rightContainer);
        leftTitleTv = view.findViewById(R.id.leftTitle);
        titleTv = view.findViewById(R.id.titleBarTitle);
        leftImageView = view.findViewById(R.id.leftImgView);
        rightImageView = view.findViewById(R.id.rightImgView);
        rightTitleTv = view.findViewById(R.id.rightTitle);
        // The child views must be resolved before these calls, since each setter uses them without
        // a null check.
        setTitleColor(titleColor);
        setTitle(title);
        setTitleVisible(titleVisible);
        setLeftTitle(leftText);
        setLeftTextColor(leftTextColor);
        setLeftIconDrawable(leftIcon);
        setLeftBackViewVisible(leftIconVisible);
        setLeftTextViewVisible(leftTextVisible);
        setLeftTextSize(leftTextSize);
        setRightTitle(rightText);
        setRightTextColor(rightTextColor);
        setRightIconDrawable(rightIcon);
        setRightBackViewVisible(rightIconVisible);
        setRightTextViewVisible(rightTextVisible);
        setRightTextSize(rightTextSize);
        // Installed last so the default back behavior holds until a caller passes a listener to
        // setLeftClickListener.
        setBackListener();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed,l,t,r,b);
        // Runs after the children have been positioned, so the side containers report their real
        // widths.
        updateTitleMaxWidth();
    }

    /**
     * 根据view width动态设置标题最大宽度，
     * 防止标题过长把其他布局挤没了
     */
    private void updateTitleMaxWidth() {
        if (parentRl == null || titleTv == null) {
            return;
        }
        int viewWidth = parentRl.getWidth();
        if (viewWidth <= 0) {
            return;
        }
        // Reserves the wider side slot plus a margin_5 gap on both sides so the title's space is
        // symmetric; with a 1080 px bar, left 200, right 150 and a 15 px margin, 215 is reserved
        // twice and the title may use 650 px, clamped at 0 if the sides are wider.
        int leftRightSize = Math.max(getViewWidth(leftContainer), getViewWidth(rightContainer))
                + getResources().getDimensionPixelSize(R.dimen.margin_5);
        int newMaxSize = Math.max(0, viewWidth - leftRightSize * 2);
        // Skipping an unchanged value avoids posting a new runnable on every layout pass.
        if (newMaxSize == this.titleMaxWidth) {
            return;
        }

        this.titleMaxWidth = newMaxSize;

        final TextView tv = titleTv;
        // setMaxWidth requests a new layout, so it is posted to run after the current pass rather
        // than inside onLayout; the runnable reads the field when it runs, so only the latest
        // value is applied.
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                if (titleMaxWidth >= 0) {
                    tv.setMaxWidth(titleMaxWidth);
                }
            }
        });
    }

    private int getViewWidth(View v) {
        if (v == null) {
            return 0;
        }
        return v.getWidth();
    }

    public void setTitle(int title) {
        // Unlike the String overload, this one also forces the title visible.
        titleTv.setVisibility(VISIBLE);
        titleTv.setText(getResources().getString(title));
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitle(String title) {
        titleTv.setText(NullCheck.getString(title));
    }

    public void setTitleVisible(boolean titleVisible) {
        titleTv.setVisibility(titleVisible ? VISIBLE : GONE);
    }

    public void setTitleColor(int Color) {
        titleTv.setTextColor(Color);
    }

    public void setTitleTextSize(float textSize) {

    }

    public void setLeftTitle(String title) {
        leftTitleTv.setText(NullCheck.getString(title));
    }

    /**
     * Writes to the left text, the same target as setLeftTitle(String).
     */
    public void setTitleName(String name) {
        leftTitleTv.setText(NullCheck.getString(name));
    }

    public void setLeftTitle(int title) {
        leftTitleTv.setText(title);
    }

    public void setLeftTextSize(float textSize) {
        // Sizes of 0 or less are ignored, and the value is treated as sp.
        if (textSize > 0) {
            this.leftTextSize = textSize;
            leftTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setLeftIconDrawable(Drawable drawable) {
        // A null drawable leaves whatever image the layout already shows.
        if (drawable != null) {

            leftImageView.setImageDrawable(drawable);
        }
    }

    public void setLeftIconRes(@DrawableRes int drawable) {

        leftImageView.setImageResource(drawable);
    }

    public void setLeftTextViewVisible(int visible) {
        leftTitleTv.setVisibility(visible);
    }

    public void setLeftTextColor(int color) {

        leftTitleTv.setTextColor(color);
    }

    public void setLeftBackViewVisible(int visible) {
        leftImageView.setVisibility(visible);
    }

    public void setRightTitle(String title) {
        rightTitleTv.setText(NullCheck.getString(title));
    }

    public void setRightTitle(int title) {

        rightTitleTv.setText(title);
    }

    public void setRightTextSize(float textSize) {
        if (textSize > 0) {
            this.rightTextSize = textSize;
            rightTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setRightTitleBgRes(int drawable) {
        // Only ids above 0 are applied, so 0 leaves the current background.
        if(drawable > 0){
            rightTitleTv.setBackgroundResource(drawable);
        }
    }

    public void setRightIconDrawable(Drawable drawable) {
        if (drawable != null) {

            rightImageView.setImageDrawable(drawable);
        }
    }

    public void setRightIconRes(int drawable) {
        // Negative ids are ignored, while 0 still reaches setImageResource.
        if (drawable < 0) {
            return;
        }
        rightImageView.setImageResource(drawable);
    }

    public void setRightTextViewVisible(int visible) {
        rightTitleTv.setVisibility(visible);
    }

    public void setRightTextColor(int color) {
        rightTitleTv.setTextColor(color);
    }

    public void setRightBackViewVisible(int visible) {

        rightImageView.setVisibility(visible);
    }

    public void isBackView(boolean backView) {
        // Only changes the flag; the default listeners read it on each tap, so it has no effect
        // once setLeftClickListener has replaced them.
        isBackView = backView;
    }

    /**
     * 返回按钮的监听
     */
    public void setLeftClickListener(OnClickListener leftViewClickListener) {
        // Null is ignored and keeps the default listeners; a non-null listener goes on both left
        // views and clears isBackView.
        if (leftViewClickListener != null) {
            isBackView = false;
            leftImageView.setOnClickListener(leftViewClickListener);
            leftTitleTv.setOnClickListener(leftViewClickListener);
        }
    }

    /**
     * 默认单击事件
     */
    private void setBackListener() {
        // Both left views get the same back behavior, so either one works as the tap target.
        leftTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setRightTitleTvClickListener(OnClickListener onClickListener){
        rightTitleTv.setOnClickListener(onClickListener);
    }

    private void finish() {
        // The cast requires this view's context to be an Activity; while isBackView is false, a
        // tap does nothing.
        if (isBackView) {
            ((Activity) getContext()).finish();
        }
    }

    public TextView getRightTitleTv() {
        return rightTitleTv;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightImage(int drawable){
        rightImageView.setImageResource(drawable);
    }

    public void setRightImageClickListener(OnClickListener onClickListener){
        rightImageView.setOnClickListener(onClickListener);
    }
}
