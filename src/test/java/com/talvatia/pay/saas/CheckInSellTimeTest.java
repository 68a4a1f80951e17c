/*
 * Drives the sell-time controls of the add-product screen under Robolectric, reaching the screen
 * from the home menu before each test. Each test taps views directly and then reads the product
 * model the screen holds. The checks cover three things: a date range, a time slot and a weekday
 * choice end up in the model's package-set info; the switch shows or hides the whole section; and
 * clearing every weekday blocks saving. Dialog views are reached through the fragment manager by
 * tag, and later() runs before taps that the app's double-tap guard would otherwise drop.
 */
package com.talvatia.pay.saas;

import static com.talvatia.pay.saas.CheckInStockTestSupport.find;
import static com.talvatia.pay.saas.CheckInStockTestSupport.layOut;
import static com.talvatia.pay.saas.CheckInStockTestSupport.later;
import static com.talvatia.pay.saas.CheckInStockTestSupport.next;
import static com.talvatia.pay.saas.CheckInStockTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.activity.AddNewProductActivity;
import com.talvatia.pay.saas.model.PackageSetInfoModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The sell-time section of the add-product screen, opened from the home screen's "Add product" entry. */
@RunWith(RobolectricTestRunner.class)
public class CheckInSellTimeTest {
    private StandInServer server;
    private Application app;
    private AddNewProductActivity screen;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // openHome caches a logged-in user and returns the home screen; tap finds the view showing
        // the menu text and climbs to the first ancestor with a click listener.
        tap(CheckInStockTestSupport.openHome(), app.getString(R.string.menu_add_product));
        // next() waits until a start intent has been recorded and builds that activity; setup()
        // takes it through create, start and resume so its views exist.
        screen = (AddNewProductActivity) next().setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The dialog must already be showing under this tag: a missing fragment gives null here and
     * then a NullPointerException on requireView.
     */
    private View dialogView(String tag) {
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /** Opens the weekday picker and taps the days given (all start chosen), then OK. */
    private void toggleDays(String... days) {
        // Moves the main looper 600 ms on, so the picker's opening tap is not taken as a second
        // tap right after the previous one.
        later();
        screen.findViewById(R.id.selectWeekTv).performClick();
        RecyclerView list = dialogView("select_week").findViewById(R.id.listRv);
        for (String day : days) {
            // Laid out again before every tap so the rows are measured and bound; an unlaid list
            // has no row views for find to match.
            layOut(list);
            tapIn(list, day);
        }
        dialogView("select_week").findViewById(R.id.submitBtn).performClick();
    }

    /**
     * The day's text view may not carry the listener itself, so the loop walks up the parents
     * until one has a listener.
     */
    private static void tapIn(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void chosenSellTimeIsStoredOnSave() {
        // All seven days start chosen and are shown joined by slashes.
        assertEquals("Mon/Tue/Wed/Thu/Fri/Sat/Sun", ((android.widget.TextView) screen.findViewById(R.id.selectWeekTv)).getText().toString());
        // The switch starts off (three taps in the switch test end with it on), so this tap turns
        // the section on.
        screen.findViewById(R.id.topView).performClick();
        screen.findViewById(R.id.foreverCb).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectDateRl).getVisibility());

        later();
        screen.findViewById(R.id.selectDateRl).performClick();
        // The first two children are the start and end fields.
        ViewGroup dates = (ViewGroup) dialogView("selecet_date");
        ((EditText) dates.getChildAt(0)).setText("2026-07-01");
        ((EditText) dates.getChildAt(1)).setText("2026-06-01");
        dates.findViewById(R.id.submit).performClick();
        // An end date before the start date is refused with a toast and the dialog stays open, so
        // the end field can be corrected in place.
        assertEquals(app.getString(R.string.sell_time_date_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) dates.getChildAt(1)).setText("2026-12-31");
        dates.findViewById(R.id.submit).performClick();

        // Matching the empty string picks the first text view under the slot view that holds no
        // text, which is the blank slot field.
        EditText slot = (EditText) find(screen.findViewById(R.id.timeSellTimeView), "");
        slot.setText("11:00-14:00");
        screen.findViewById(R.id.sellTimeAddTv).performClick();
        // Unchoosing five of the seven days leaves Mon and Sat, which the model stores as "2" and
        // "7".
        toggleDays("Tue", "Wed", "Thu", "Fri", "Sun");
        screen.findViewById(R.id.saveBtn).performClick();

        // A valid save finishes the screen, but the activity object and its model can still be
        // read.
        assertTrue(screen.isFinishing());
        PackageSetInfoModel info = screen.getProductData().getPackageSetInfo();
        assertTrue(info.isExpire());
        assertEquals("2026-07-01", info.getStartTm());
        assertEquals("2026-12-31", info.getEndTm());
        assertEquals("11:00-14:00", info.getSellTime());
        assertEquals(Arrays.asList("2", "7"), (List<String>) info.getDayOfWeekList());
    }

    @Test
    public void switchShowsAndHidesTheWholeChoiceSection() {
        int[] section = {R.id.selectWeekTv, R.id.foreverCb, R.id.fafingDateCb, R.id.timeSellTimeView};
        // The checked state is read before each of three taps, so both the off and the on states
        // are compared against every section view; isShown is true only if the view and all its
        // ancestors are visible.
        for (int tap = 0; tap < 3; tap++) {
            boolean on = ((android.widget.Switch) screen.findViewById(R.id.sellTimeSw)).isChecked();
            for (int id : section) {
                assertEquals(on, screen.findViewById(id).isShown());
            }
            screen.findViewById(R.id.topView).performClick();
        }
        assertTrue(((android.widget.Switch) screen.findViewById(R.id.sellTimeSw)).isChecked());
    }

    @Test
    public void noWeekdayIsRefused() {
        // Tapping every day while all are chosen leaves none chosen.
        toggleDays("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals(app.getString(R.string.xiao_shou_shi_duan_zhong_dqing_xuan_ze_xing_qi_i), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The picker's OK has already written the empty choice into the model, even though the
        // save itself is refused.
        assertTrue(screen.getProductData().getPackageSetInfo().getDayOfWeekList().isEmpty());
    }
}
