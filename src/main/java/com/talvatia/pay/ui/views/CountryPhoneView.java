/*
 * Builds and shows a PopupWindow that lists country names with their dialing codes, and reports
 * the tapped entry through OnSelectListener. The constructor captures the real screen size and
 * loads the country list once, and the chained setters only change fields that the next show call
 * reads. Each show builds a fresh LinearLayout and RecyclerView in setView. It then shows either a
 * dropdown under the anchor or a full-screen overlay with a dimmed backdrop and a slide-in list.
 * Finally it scrolls to the entry whose code matches defaultSelect. ListAdapter reads the shared
 * fields live, so the highlight color and selected code apply at binding time.
 */
package com.talvatia.pay.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder;
import com.talvatia.pay.ui.countryPick.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 类 名<b>：</b>CountryPhoneView
 * <p>
 * 功能描述：手机区号选择下拉列表
 * <p>
 */
public class CountryPhoneView {

    private List<Country> dataList;
    private Context mContext;
    private LinearLayout rootView;
    private RecyclerView recyclerView;
    private OnSelectListener onSelectListener;
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Code compared as text against each Country code to highlight and scroll to the current
     * choice.
     */
    private String defaultSelect = "86";
    private int selectColor = Color.parseColor("#fca857");
    private int defaultColor = Color.parseColor("#595959");
    /**
     * Switches from a dropdown under the anchor to a full-screen overlay with the list placed at
     * the bottom.
     */
    private boolean isPhoneModel = false;
    /**
     * Length of the slide animation in milliseconds; the constructor sets 200.
     */
    private long duration;
    private final String TAG = "CountryPhoneView";
    private boolean showAnim;
    /**
     * Created anew on each phone-model show and reversed on dismiss so the list slides back down.
     */
    private ObjectAnimator bottomAnimator;
    private boolean showGapLine = true;
    private int screenHeight;
    private int screenWidth;

    private PopupWindow popupWindow;

    public CountryPhoneView(Context context) {
        this.duration = 200;
        this.showAnim = true;
        this.mContext = context;
        initDate();
    }

    private void initDate() {

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dispalyMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, which the phone-model popup uses for its
        // width and height.
        display.getRealMetrics(dispalyMetrics);
        screenHeight = dispalyMetrics.heightPixels;
        screenWidth = dispalyMetrics.widthPixels;
        // A non-empty list from AreaCodeDataHolder is copied into a new ArrayList, so later
        // additions or removals there do not change this popup; otherwise the list from
        // Country.getAll is used.
        List<Country> cloudList = AreaCodeDataHolder.getCloudList();
        if (cloudList != null && !cloudList.isEmpty()) {
            dataList = new ArrayList<>(cloudList);
        } else {
            dataList = Country.getAll(mContext, true, null);
        }
    }

    /**
     * 显示下拉框
     */
    public void show(final View anchor, String defaultSelect) {

        // Both modes need an anchor: dropdown mode for position and default width, phone model for
        // the window that the overlay is shown on.
        if (anchor == null) {
            return;
        }
        if (dataList == null) {
            Log.d(TAG, "init first");
            return;
        }
        // A second show while the popup is visible is ignored instead of stacking another window.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // An empty or null code keeps the previous selection, which starts as 86.
        if (!TextUtils.isEmpty(defaultSelect)) {
            this.defaultSelect = defaultSelect;
        }
        setView();
        // dataList is only assigned in the constructor, so an empty list makes setView return
        // before rootView exists, and show stops here on every call.
        if (rootView == null) {
            return;
        }
        //初始化popupwindow
        popupWindow = new PopupWindow();
        //设置view
        popupWindow.setContentView(rootView);
        popupWindow.setFocusable(false);
        // With clipping off and, on Android 10 and later, layout in screen coordinates, the
        // full-screen overlay is not confined to the app's content area.
        popupWindow.setClippingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setIsLaidOutInScreen(true);
        }
        popupWindow.setOutsideTouchable(true);
        if (isPhoneModel) {
            popupWindow.setWidth(screenWidth);
            popupWindow.setHeight(screenHeight);
            if (showAnim) {
                // Starts the list shifted down by its own height and slides it up to 0; with a
                // 2400 px screen and the default height, it moves 840 px.
                bottomAnimator = ObjectAnimator.ofFloat(recyclerView, "translationY", viewHeight, 0f);
                bottomAnimator.setDuration(duration);
                bottomAnimator.start();
            }
            //设置对齐的popupwindow的位置
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            // A width from setViewWidth wins; otherwise the popup matches the anchor's width and
            // sits 2 px below it.
            int w = viewWidth == 0 ? anchor.getWidth() : viewWidth;
            popupWindow.setWidth(w);
            popupWindow.setHeight(viewHeight);
            popupWindow.showAsDropDown(anchor, 0, 2);
        }
        // Posted so the RecyclerView is attached and laid out before scrolling; only the first
        // matching code is used, and no match leaves the list at the top.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (("" + dataList.get(i).code).equals(CountryPhoneView.this.defaultSelect)) {
                            recyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }

            }
        });
    }

    private void setView() {
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(mContext, "parse json fail", Toast.LENGTH_SHORT).show();
            return;
        }
        rootView = new LinearLayout(mContext);
        if (viewHeight == 0) {
            // The default is 35 percent of the real screen height and is kept for later shows; for
            // example, 2400 px gives 840 px.
            viewHeight = (int) (screenHeight * 0.35);
        }
        if (isPhoneModel) {
            ViewGroup.LayoutParams linearParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
            rootView.setLayoutParams(linearParams1);
            rootView.setGravity(Gravity.BOTTOM);
            rootView.setBackgroundColor(Color.parseColor("#26000000"));
            // Taps on the backdrop reverse the slide-in when animation is on and dismiss once it
            // ends; otherwise they dismiss at once, matching startDisAnimation.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        if (showAnim && bottomAnimator != null) {
                            bottomAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    popupWindow.dismiss();
                                }
                            });
                            bottomAnimator.reverse();
                        } else {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
        }
        // One white rounded background with a 1 px gray stroke serves the root in dropdown mode
        // and the list in phone model, never both; the radius and stroke are raw pixels.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#ffffff"));
        int cornerRadius = 6;
        bg.setCornerRadius(cornerRadius);
        bg.setStroke(1, Color.parseColor("#e6e6e6"));
        if (!isPhoneModel) {
            rootView.setBackground(bg);
        }
        recyclerView = new RecyclerView(mContext);
        if (showGapLine) {
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        // Turns off the overscroll effect at the list edges.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (isPhoneModel) {
            ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
            recyclerView.setLayoutParams(linearParams);
            recyclerView.setBackground(bg);
        }
        // A new adapter is built for each show; it binds from dataList and the current fields.
        ListAdapter adapter = new ListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        rootView.addView(recyclerView);
    }

    private String loadJSONFromAsset(Context context, String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);
            StringBuffer sb = new StringBuffer();
            InputStreamReader isr = new InputStreamReader((is), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            json = sb.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private String sourcePath = "phone.json";

    public CountryPhoneView setDuration(long duration) {
        // Negative durations are clamped to 0.
        this.duration = duration < 0 ? 0 : duration;
        return this;
    }


    public CountryPhoneView setViewHeight(int viewHeight) {
        // Values of 0 or less fall back to 200 px, and any value set here replaces the 35 percent
        // default in setView.
        this.viewHeight = viewHeight <= 0 ? 200 : viewHeight;
        return this;
    }

    public CountryPhoneView setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public CountryPhoneView isShowGapLine(boolean showGapLine) {
        this.showGapLine = showGapLine;
        return this;
    }

    public CountryPhoneView isPhoneModel(boolean isPhoneModel) {
        this.isPhoneModel = isPhoneModel;
        return this;
    }


    public CountryPhoneView setSelectColor(@ColorInt int color) {
        this.selectColor = color;
        return this;
    }

    public CountryPhoneView setListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public CountryPhoneView setViewWidth(int mViewWidth) {
        // Widths of 0 or less are ignored, which leaves the anchor's width in use.
        if (mViewWidth > 0) this.viewWidth = mViewWidth;
        return this;
    }
    private void startDisAnimation() {
        // Reversing plays translationY back from 0 to the list height, and the listener dismisses
        // the window only after that finishes.
        if (showAnim && bottomAnimator != null) {
            // dismiss once the reversed slide-in animation has finished
            bottomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popupWindow.dismiss();
                }
            });
            bottomAnimator.reverse();
        } else {
            popupWindow.dismiss();
        }
    }

    public void dismiss() {
        // A call while nothing is showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            startDisAnimation();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }


    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView textView = (TextView) view;
            // The root of simple_list_item_1 is a TextView, which makes the cast valid; in phone
            // model the text is centered.
            if (isPhoneModel) {
                textView.setGravity(Gravity.CENTER);
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            final Country country = dataList.get(position);
            ((TextView) viewHolder.itemView).setText(country.name + " " + country.code);
            // The entry whose code equals defaultSelect gets selectColor and every other entry
            // gets defaultColor, so recycled rows are always reset.
            if (Objects.equals(defaultSelect, "" + country.code)) {
                ((TextView) viewHolder.itemView).setTextColor(selectColor);
            } else {
                ((TextView) viewHolder.itemView).setTextColor(defaultColor);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Country country = dataList.get(position);
                    // A tap dismisses at once without the slide-out, then passes the code as text
                    // and the name to the listener if one is set.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (onSelectListener != null) {
                        onSelectListener.onSelect("" + country.code, country.name);
                    }
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    private int getWidthValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 下拉框点击监听
     */
    public interface OnSelectListener {
        /**
         * @param text 选中的文本
         */
        void onSelect(String country, String text);
    }

}
