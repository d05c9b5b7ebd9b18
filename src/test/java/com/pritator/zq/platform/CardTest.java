/*
 * Logs in through TestSupport, opens card-tab and home-menu screens from the Intents their lists
 * start, and checks what the list screens load, page and show. The lists are XRecyclerViews whose
 * adapter has one item before the rows and the load-more footer after them, so row i is adapter
 * position i + 1 and count subtracts 2. Drop-down and month-picker popups are found as the latest
 * PopupWindow and driven by tapping their rows or calling the wheel listeners directly. Each
 * interaction is followed by idling the paused main looper, and server replies are awaited with
 * TestSupport.await.
 */
package com.pritator.zq.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.CivilAllowanceActivity;
import com.pritator.zq.platform.activity.GeoCoderActivity;
import com.pritator.zq.platform.activity.HospitalDetailActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.widget.ValueCallback;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The card tab's jobs (CardFragment, CardActivity flags -1..-21), as a user runs them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @BeforeClass
    public static void server() {
        // Done once per class, before any screen loads.
        TestSupport.useStandInServer();
    }

    @Test
    public void cardInfoProgressAndMonthlyTransactions() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        // Card-tab position 1 opens the card information screen; its masked name, ID and bank card
        // arrive from the server.
        CardActivity info = openCard(1);
        TestSupport.await(() -> text(info, R.id.tv_name).equals("张*"));
        assertEquals("441***********0012", text(info, R.id.tv_idcard));
        assertEquals("***************5678", text(info, R.id.tv_bank_card_number));

        // Home position 0 opens the progress screen; step 5's date shows once loaded, and its icon
        // is the done drawable.
        CardActivity progress = openHome(0);
        TestSupport.await(() -> text(progress, R.id.tv_time_5).equals("2023-04-06"));
        assertEquals("2023-03-05", text(progress, R.id.tv_time_1));
        assertEquals(R.drawable.progress_yes, shadowOf(((ImageView) progress.findViewById(R.id.iv_status_5)).getDrawable()).getCreatedFromResId());

        // Home position 1 must pass flag -3 to CardActivity.
        assertEquals(-3, intentOf(homeMain(), 1).getIntExtra("flag", 0));
        CardActivity trans = openCard(3);
        TestSupport.await(() -> text(trans, R.id.text_4).equals("¥ 1268.50"));
        trans.findViewById(R.id.btn_time).performClick();
        // March 2025 gives a first page of 15 rows, a second page bringing the total to 20, then a
        // third request finds no more and the footer says so.
        pickMonth(2025, 3);
        RecyclerView list = trans.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> count(list) == 15);
        assertEquals("2025年03月", text(trans, R.id.btn_time));
        assertEquals("2025-03-20 12:30:00", row(list, 0, R.id.item_3));
        loadMore(list);
        TestSupport.await(() -> count(list) == 20);
        loadMore(list);
        assertEquals("没有更多了", footer(list));

        trans.findViewById(R.id.btn_time).performClick();
        pickMonth(2025, 5);
        TestSupport.await(() -> trans.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // A month without transactions shows the empty view and no rows.
        assertEquals(0, count(list));
    }

    @Test
    public void bankOutletsByBankAndAreaOpenTheMap() {
        TestSupport.login("13800000003", TestSupport.PASSWORD);   // not verified: positions 5-8 don't ask
        // For this unverified user, position 10 opens a dialog instead of a screen, so cardIntent
        // returns null.
        assertNull(cardIntent(10));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        CardActivity banks = openCard(5);
        RecyclerView list = banks.findViewById(R.id.base_recyclerview);
        // Bank and area options come from the server, so showPopup retries until each list opens;
        // choosing both starts the query.
        showPopup(banks.findViewById(R.id.selector_bank));
        choose("中国工商银行");
        showPopup(banks.findViewById(R.id.selector_area));
        choose("端州区");
        TestSupport.await(() -> count(list) == 2);
        assertEquals("工商银行城东支行", row(list, 1, R.id.tv_name));
        assertEquals("0758-2222002", row(list, 1, R.id.tv_phone));

        // Tapping a branch starts the map with its address extra.
        tapRow(list, 1);
        assertEquals("肇庆市端州区天宁北路30号", shadowOf(banks).getNextStartedActivity().getStringExtra("address"));

        // A second screen with another bank and area opens its one result's map and reads where
        // the marker lands.
        CardActivity sihui = openCard(5);
        RecyclerView outlets = sihui.findViewById(R.id.base_recyclerview);
        showPopup(sihui.findViewById(R.id.selector_bank));
        choose("中国农业银行");
        showPopup(sihui.findViewById(R.id.selector_area));
        choose("四会市");
        TestSupport.await(() -> count(outlets) == 1);
        tapRow(outlets, 0);
        assertTrue(markerOf(shadowOf(sihui).getNextStartedActivity()).latitude > 23.25);   // 四会, north of the city
    }

    @Test
    public void hospitalsByKeywordAreaAndGradeWithDetail() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity hospitals = openCard(6);
        RecyclerView list = hospitals.findViewById(R.id.base_recyclerview);
        EditText keyword = hospitals.findViewById(R.id.edit_hospital);
        keyword.setText("医院");
        hospitals.findViewById(R.id.btn_query).performClick();
        // The keyword query pages 15 then 17 rows, and the third request finds no more.
        TestSupport.await(() -> count(list) == 15);
        loadMore(list);
        TestSupport.await(() -> count(list) == 17);
        loadMore(list);
        assertEquals("没有更多了", footer(list));

        // With the keyword cleared, area and grade alone select the hospitals.
        keyword.setText("");
        showPopup(hospitals.findViewById(R.id.btn_select_area));
        choose("端州区");
        showPopup(hospitals.findViewById(R.id.btn_select_grade));
        choose("三级甲等");
        hospitals.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> count(list) == 2);
        assertEquals("肇庆市中医院", row(list, 1, R.id.item_1));

        tapRow(list, 1);
        Intent next = shadowOf(hospitals).getNextStartedActivity();
        // Hospital rows start the detail screen with tag 0.
        assertEquals(0, next.getIntExtra("tag", -1));
        HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class, next).setup().get();
        TestSupport.await(() -> text(detail, R.id.item_1).equals("肇庆市中医院"));
        assertEquals("三级甲等", text(detail, R.id.item_2));
        assertEquals("中医医院", text(detail, R.id.item_4));
        // The detail's map icon starts the map with the hospital's address.
        detail.findViewById(R.id.iv_map_location).performClick();
        assertEquals("肇庆市端州区江滨西路20号", shadowOf(detail).getNextStartedActivity().getStringExtra("address"));

        showPopup(hospitals.findViewById(R.id.btn_select_area));
        choose("怀集县");
        hospitals.findViewById(R.id.btn_query).performClick();
        // An area without matching hospitals shows the empty view.
        TestSupport.await(() -> hospitals.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pharmaciesByNameAndArea() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity pharmacies = openCard(7);
        RecyclerView list = pharmacies.findViewById(R.id.base_recyclerview);
        ((EditText) pharmacies.findViewById(R.id.media_name)).setText("大参林");
        showPopup(pharmacies.findViewById(R.id.media_area));
        choose("全市");
        pharmacies.findViewById(R.id.media_query).performClick();
        // The name and the whole-city area give two pharmacies.
        TestSupport.await(() -> count(list) == 2);

        ((EditText) pharmacies.findViewById(R.id.media_name)).setText("");
        showPopup(pharmacies.findViewById(R.id.media_area));
        choose("端州区");
        pharmacies.findViewById(R.id.media_query).performClick();
        // Both the count and the row text are awaited, since the previous query also had two rows.
        TestSupport.await(() -> count(list) == 2 && row(list, 1, R.id.item_1).equals("老百姓大药房端州店"));
        tapRow(list, 1);
        Intent map = shadowOf(pharmacies).getNextStartedActivity();
        // Pharmacy rows open GeoCoderActivity with the address.
        assertEquals(GeoCoderActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("肇庆市端州区端州四路9号", map.getStringExtra("address"));

        ((EditText) pharmacies.findViewById(R.id.media_name)).setText("同仁堂");
        pharmacies.findViewById(R.id.media_query).performClick();
        TestSupport.await(() -> pharmacies.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void careOrganisationsByArea() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity orgs = openCard(8);
        RecyclerView list = orgs.findViewById(R.id.base_recyclerview);
        // Choosing an area loads the list by itself, with no query button.
        showPopup(orgs.findViewById(R.id.btn_area));
        choose("端州区");
        TestSupport.await(() -> count(list) == 2);
        assertEquals("0758-2238123", row(list, 1, R.id.item_4));
        tapRow(list, 1);
        Intent map = shadowOf(orgs).getNextStartedActivity();
        assertEquals("端州区社会保险服务中心", map.getStringExtra("name"));
        assertEquals("肇庆市端州区端州五路6号", map.getStringExtra("address"));

        showPopup(orgs.findViewById(R.id.btn_area));
        choose("广宁县");
        TestSupport.await(() -> orgs.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        showPopup(orgs.findViewById(R.id.btn_area));
        choose("全市");
        // Waiting for the list to be visible too checks that it comes back after the empty view.
        TestSupport.await(() -> count(list) == 5 && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void civilSubsidiesOfFourKindsForAMonthRange() {
        TestSupport.login("13800000002", TestSupport.PASSWORD);
        // Position 10 opens the civil-affairs menu; item 1 is the minimum living allowance query.
        CardActivity menu = openCard(10);
        CivilAllowanceActivity living = openSubsidy(menu, 1);
        assertEquals("最低生活保障", text(living, R.id.toolbar_title));
        assertEquals("李*", text(living, R.id.text_2));
        RecyclerView list = living.findViewById(R.id.base_recyclerview);
        // January 2023 to June 2025 lists the newest month first, 15 rows a page, 30 in all, with
        // January 2023 last.
        pickRange(living, 2023, 1, 2025, 6);
        TestSupport.await(() -> count(list) == 15);
        assertEquals("¥ 760.00", row(list, 0, R.id.item_2));
        assertEquals("202506", row(list, 0, R.id.item_3));
        assertTrue(row(list, 0, R.id.item_1).endsWith("3333"));
        loadMore(list);
        TestSupport.await(() -> count(list) == 30);
        assertEquals("202301", row(list, 29, R.id.item_3));
        loadMore(list);
        assertEquals("没有更多了", footer(list));

        int[] found = {0, -1, 3, 1};   // five-guarantee: none for her
        // Tag 1 was checked above, so found[1] is never read. Each other kind returns found[tag]
        // rows for 2024 on a single page, or the empty view when that is 0.
        for (int tag : new int[]{0, 2, 3}) {
            CivilAllowanceActivity kind = openSubsidy(menu, tag);
            RecyclerView rows = kind.findViewById(R.id.base_recyclerview);
            pickRange(kind, 2024, 1, 2024, 12);
            if (found[tag] == 0) {
                TestSupport.await(() -> kind.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
            } else {
                TestSupport.await(() -> count(rows) == found[tag]);
                assertEquals("没有更多了", footer(rows));
            }
        }
    }

    @Test
    public void errorStatesOfferARetry() throws Exception {
        TestSupport.login("13800000002", TestSupport.PASSWORD);
        CivilAllowanceActivity living = openSubsidy(openCard(10), 1);
        // Binding port 0 gets a free port, and closing it leaves nothing listening there, so every
        // request fails to connect until the finally block puts the old sisp.server back.
        String server = System.getProperty("sisp.server");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("sisp.server", "127.0.0.1:" + closed.getLocalPort());
        CardActivity info;
        CardActivity news;
        try {
            pickRange(living, 2025, 1, 2025, 6);
            // A failed range query shows the error view and the network timeout toast.
            TestSupport.await(() -> living.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
            assertEquals(living.getString(R.string.tip_network_timeout), ShadowToast.getTextOfLatestToast());
            info = openCard(1);
            // The third child of the info screen's loading view is used as its retry view and must
            // appear.
            TestSupport.await(() -> ((ViewGroup) info.findViewById(R.id.loading)).getChildAt(2).getVisibility() == View.VISIBLE);
            MainActivity main = homeMain();   // a list without a header (BaseRecyclerFragment): 政务动态
            main.findViewById(R.id.tv_person).performClick();
            idle();
            main.findViewById(R.id.btn_person_news).performClick();
            idle();
            // The news list opened from the personal tab is a third kind of screen that must fail
            // the same way.
            news = Robolectric.buildActivity(CardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            TestSupport.await(() -> news.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("sisp.server", server);
        }
        // Tapping the error view retries after a 1 s delay, passed by idling 1100 ms; six rows for
        // the first half of 2025 then appear, and the list is visible again.
        living.findViewById(R.id.ll_error).performClick();
        RecyclerView list = living.findViewById(R.id.base_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestSupport.await(() -> count(list) == 6 && list.getVisibility() == View.VISIBLE);
        ((ViewGroup) info.findViewById(R.id.loading)).getChildAt(2).performClick();
        // The info screen's retry view reloads the card information.
        TestSupport.await(() -> text(info, R.id.tv_name).equals("李*"));
        news.findViewById(R.id.ll_error).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestSupport.await(() -> count(news.findViewById(R.id.base_recyclerview)) == 4);
    }

    @Test
    public void hospitalQueryNeedsAKeywordAreaOrGrade() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity hospitals = openCard(6);
        // A query with no keyword, area or grade is refused on the screen with a toast and no
        // rows.
        hospitals.findViewById(R.id.btn_query).performClick();
        idle();
        assertEquals(hospitals.getString(R.string.tip_query_keyword_empty_1), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(hospitals.findViewById(R.id.base_recyclerview)));
    }

    @Test
    public void mapMarksAnAddressOfTheCityOrSaysItIsNotFound() {
        // The map is opened directly, as a row opens it, with a name and an address.
        Intent map = new Intent(RuntimeEnvironment.getApplication(), GeoCoderActivity.class);
        map.putExtra("name", "肇庆市高要区人民医院");
        map.putExtra("address", "肇庆市高要区南岸府前大街33号");
        LatLng at = markerOf(map);
        assertTrue(at.latitude > 22.95 && at.latitude < 23.05);   // 高要 南岸, south of the river
        // An address outside the city is not found, and the no_address toast is shown.
        map.putExtra("address", "广州市越秀区中山二路58号");
        GeoCoderActivity geo = Robolectric.buildActivity(GeoCoderActivity.class, map).setup().get();
        TestSupport.await(() -> geo.getString(R.string.no_address).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardProgressMarksTheStepReached() {
        TestSupport.login("13800000002", TestSupport.PASSWORD);   // her card is being made: step 3 of 5
        CardActivity progress = openHome(0);
        TestSupport.await(() -> text(progress, R.id.tv_time_3).equals("2024-01-25"));
        int[] icons = new int[5];
        for (int i = 0; i < 5; i++) {
            // Reads which drawable each of the five status icons was created from.
            icons[i] = shadowOf(((ImageView) progress.findViewById(new int[]{R.id.iv_status_1, R.id.iv_status_2,
                    R.id.iv_status_3, R.id.iv_status_4, R.id.iv_status_5}[i])).getDrawable()).getCreatedFromResId();
        }
        // Steps 1-3 are done, 4 is current and 5 is not reached; step 4 has no date yet.
        assertArrayEquals(new int[]{R.drawable.progress_yes, R.drawable.progress_yes, R.drawable.progress_yes,
                R.drawable.progress_new, R.drawable.progress_no}, icons);
        assertEquals("", text(progress, R.id.tv_time_4));
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the map as a list row does; where its marker lands once the address is looked up. */
    private static LatLng markerOf(Intent map) {
        GeoCoderActivity geo = Robolectric.buildActivity(GeoCoderActivity.class, map).setup().get();
        // The field is read right after setup, so the marker must exist by then; waiting until its
        // snippet equals the address shows the lookup has finished.
        Marker marker = ReflectionHelpers.getField(geo, "marker");
        TestSupport.await(() -> map.getStringExtra("address").equals(marker.getSnippet()));
        return marker.getPosition();
    }

    private static MainActivity homeMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps position pos of the home menu and returns the screen it starts. */
    private static Intent intentOf(MainActivity main, int pos) {
        RecyclerView menu = main.findViewById(R.id.rcv_list);
        // Idles before the tap so the menu rows are bound and a holder exists at pos.
        idle();
        menu.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static CardActivity openHome(int pos) {
        return Robolectric.buildActivity(CardActivity.class, intentOf(homeMain(), pos)).setup().get();
    }

    /** Taps position pos of the card tab (section titles count) and returns the screen it starts. */
    private static CardActivity openCard(int pos) {
        return Robolectric.buildActivity(CardActivity.class, cardIntent(pos)).setup().get();
    }

    private static Intent cardIntent(int pos) {
        // Each call builds a new MainActivity and switches to the card tab.
        MainActivity main = homeMain();
        main.findViewById(R.id.tv_location).performClick();
        idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.sub_content).getView().findViewById(R.id.list);
        // Scrolls first so a holder exists for positions beyond the first screen;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(pos);
        idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps kind tag of the civil-affairs menu and returns the query screen it starts. */
    private static CivilAllowanceActivity openSubsidy(CardActivity menu, int tag) {
        ListView items = menu.findViewById(R.id.lv_menu);
        // The menu child at tag is clicked, with tag as both position and id.
        items.performItemClick(items.getChildAt(tag), tag, tag);
        idle();
        return Robolectric.buildActivity(CivilAllowanceActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static void pickRange(Activity a, int fromYear, int fromMonth, int toYear, int toMonth) {
        a.findViewById(R.id.btn_ks_time).performClick();
        pickMonth(fromYear, fromMonth);
        a.findViewById(R.id.btn_js_time).performClick();
        pickMonth(toYear, toMonth);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the month picker's wheels to year/month and confirms. */
    private static void pickMonth(int year, int month) {
        // Assumes the latest popup is the month picker the caller just opened; the cast fails
        // otherwise.
        DatePickerPopup p = (DatePickerPopup) popup();
        ((ValueCallback) ReflectionHelpers.getField(p.yearPicker, "loopListener")).onValueChanged(year - 1900);
        ((ValueCallback) ReflectionHelpers.getField(p.monthPicker, "loopListener")).onValueChanged(month - 1);
        // Confirming applies the month; on the list screens this starts the query that the callers
        // then await.
        p.btnConfirm.performClick();
        idle();
    }

    /** Taps the button until its drop-down list opens (its options arrive from the server). */
    private static void showPopup(View button) {
        // The popup shown before the tap is kept so one left open from earlier does not count.
        PopupWindow before = popup();
        // await repeats the lambda, tapping again each time, because the options may not have
        // arrived at the first tap.
        TestSupport.await(() -> {
            button.performClick();
            idle();
            return popup() != before && popup().isShowing();
        });
    }

    /** Taps the row named name in the open drop-down list. */
    private static void choose(String name) {
        ListView lv = popup().getContentView().findViewById(R.id.lv_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches the TypeBean name exactly; only the first match is clicked.
            if (((TypeBean) lv.getAdapter().getItem(i)).getName().equals(name)) {
                // The row view is made through getView, since the popup's list may not be laid
                // out.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static int count(RecyclerView list) {
        // Subtracts the item before the rows and the load-more footer, so an adapter of 17 items
        // holds 15 rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The text of view id in row i, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int i, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        // A new holder of the row's view type is bound at position i + 1, so rows that are not on
        // screen can be read too.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i + 1));
        a.bindViewHolder(h, i + 1);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int i) {
        // Scrolls the row's adapter position into view so it has a laid-out holder to click.
        list.scrollToPosition(i + 1);
        idle();
        list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
        idle();
    }

    /** Scrolls to the end of the list, where the footer asks for the next page (after its 1 s delay). */
    private static void loadMore(RecyclerView list) {
        // Scrolling to the last position brings the footer on screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** What the list's last row, the load-more footer, says. */
    private static String footer(RecyclerView list) {
        // Cast to XRecyclerView to reach the footer view, whose text says when there are no more
        // pages.
        return ((LoadMoreFooterView) ((com.pritator.library.recyclerview.XRecyclerView) list).getLoadMoreFooterView()).getText().toString();
    }
}
