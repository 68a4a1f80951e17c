/*
 * Builds the settings rows when initViews runs and writes the picked values in one save. Each
 * addRow call puts a name label and a RightTextView side by side and keeps the RightTextView in
 * rows, in display order. save walks rows in that order, stops at the first row whose check fails,
 * and groups each row's key/value map under its item's parent field before handing the whole
 * object to AppSettingManager.
 */
package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.config.ConfigItem;
import com.talvatia.pay.saas.config.NewConfigManager;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.model.KeyValueModel;
import com.talvatia.pay.saas.views.TitleBarView;
import com.talvatia.pay.saas.views.configSet.RightTextView;
import com.talvatia.pay.saas.views.configSet.ViewInitParams;
import com.talvatia.pay.translate.I18nUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The settings: one row per settings item with its current value. Rows with their own dialog save
 * from it; picked values are saved with the title bar's save.
 */
public class SettingActivity extends BaseActivity {
    /**
     * The value views in the order their rows were added; save reads them in this order.
     */
    private final List<RightTextView> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        // The config manager is set to its default config before any row is created.
        NewConfigManager.INSTANCE.setConfig(NewConfigManager.INSTANCE.getDefaultConfig());
        LinearLayout listLayout = findViewById(R.id.settingListLayout);
        addRow(listLayout, ConfigItem.L3_JCSCGL, null);
        addRow(listLayout, ConfigItem.SYJSZ, null);
        addRow(listLayout, ConfigItem.PZBJKJZTQY, null);
        // Only this item gets a fixed choice list: on stores "1" and off stores "0"; the other
        // items pass null.
        addRow(listLayout, ConfigItem.KTXSBZ, new ArrayList<>(Arrays.asList(
                new KeyValueModel(I18nUtils.getString(R.string.setting_on), "1"),
                new KeyValueModel(I18nUtils.getString(R.string.setting_off), "0"))));
        // This item is added only when the app runs as the oil app.
        if (LMAppConfig.isOilApp()) {
            addRow(listLayout, ConfigItem.BDYQ, null);
        }
        TitleBarView titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setRightTitleTvClickListener(v -> save());
    }

    private void addRow(LinearLayout listLayout, ConfigItem item, List<KeyValueModel> selectList) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is three times margin_5 on every side.
        int pad = getResources().getDimensionPixelSize(R.dimen.margin_5) * 3;
        row.setPadding(pad, pad, pad, pad);
        TextView nameTv = new TextView(this);
        nameTv.setText(item.getItemName());
        nameTv.setTextColor(0xFF333333);
        row.addView(nameTv);
        RightTextView value = new RightTextView(this, new ViewInitParams(item, selectList));
        value.updateUi();
        // Width 0 with weight 1 lets the value view take all the width left beside the name.
        row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        listLayout.addView(row);
        rows.add(value);
    }

    /** Saves the picked values, each in its item's config section. */
    private void save() {
        JSONObject config = new JSONObject();
        try {
            for (RightTextView row : rows) {
                // A failed check ends the save at once: nothing is written and no toast is shown,
                // even for rows already read.
                if (!row.check()) {
                    return;
                }
                Map<String, Object> values = row.getKeyValue();
                if (values == null || values.isEmpty()) {
                    continue;
                }
                String section = row.getInitParams().getItem().getParentField();
                // Items with the same parent field share one section object; for example, two rows
                // giving {x:1} and {y:2} under section a yield {"a":{"x":1,"y":2}}, and a repeated
                // key keeps the later row's value.
                JSONObject sectionJson = config.optJSONObject(section);
                if (sectionJson == null) {
                    sectionJson = new JSONObject();
                    config.put(section, sectionJson);
                }
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    sectionJson.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so the save ends without writing or toasting.
            throw new IllegalStateException(e);
        }
        AppSettingManager.INSTANCE.saveData(config);
        toast(I18nUtils.getString(R.string.bao_cun_cheng_gong));
    }
}
