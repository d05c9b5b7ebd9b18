/*
 * Robolectric tests that drive the app's social-insurance screens the way a user would. Each test
 * logs in, opens a screen through the main activity's grid or home menu, taps buttons and rolls
 * the month pickers, then waits for list rows and text fields to fill with server data. Every
 * screen change goes through startNext, which takes the intent the previous activity started and
 * builds that activity, so each tap must start exactly one activity. Row counts and cell reads go
 * through holder, which forces a layout pass so view holders exist, and they allow for the header
 * and footer items the lists add.
 */
package com.pritator.zq.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.GeoCoderActivity;
import com.pritator.zq.platform.activity.HospitalDetailActivity;
import com.pritator.zq.platform.fragment.human.hospital.OffsiteHospitalFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.EiPaymentFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.InsuranceMenuFragment;
import com.pritator.zq.platform.fragment.human.personinfo.JoinCardInfoFragment;
import com.pritator.zq.platform.fragment.human.social.SocialSecurityMenuFragment;
import com.pritator.zq.platform.fragment.human.social.MedicalAccountFragment;
import com.pritator.zq.platform.widget.LoopView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 社会保险 on the human-resources tab: insured info, contribution details, benefit payouts, offsite hospitals. */
@RunWith(RobolectricTestRunner.class)
public class SocialInsuranceTest {
    /**
     * Account used to log in for the benefit-payout test only; the other tests use
     * TestSupport.USER.
     */
    static final String RETIREE = "13800000002";

    /**
     * Runs once for the class, so the server setup is in place before any test logs in.
     */
    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    /**
     * Opens grid position 15 and checks the three-page pager: page 0's fields fill after an async
     * load, and pages 1 and 2 each get five rows.
     */
    @Test
    public void insuredInfoShowsPersonTypesAndBases() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity card = openFromHumanResources(15);
        assertEquals("参保信息", text(card, R.id.toolbar_title));
        assertTrue(content(card) instanceof JoinCardInfoFragment);
        ViewPager pager = card.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("参保险种", pager.getAdapter().getPageTitle(1).toString());
        // The data arrives asynchronously, so waiting on the unit name keeps the field checks from
        // reading empty views.
        TestSupport.await(() -> text(card, R.id.tv_unit_name).length() > 0);
        assertEquals("男", text(card, R.id.tv_sex));
        assertEquals("肇庆市星湖科技有限公司", text(card, R.id.tv_unit_name));
        assertEquals("441***********0012", text(card, R.id.tv_id_num));
        // the two list tabs: the person's five insurance types with status, and their bases
        RecyclerView types = listOf(card, 1), bases = listOf(card, 2);
        // Both tabs load on their own, so one await covers both counts before any row is read.
        TestSupport.await(() -> rows(types) == 5 && rows(bases) == 5);
        assertEquals("企业职工基本养老保险", rowText(types, 0, R.id.tv_type));
        assertEquals("参保缴费", rowText(types, 0, R.id.tv_card_status));
        assertEquals("¥ 4588.00", rowText(bases, 1, R.id.tv_base));
        // the home menu's item 5 opens the same screen
        assertTrue(content(openFromHome(5)) instanceof JoinCardInfoFragment);
    }

    /**
     * Covers all seven menu rows: five month-range kinds and the supplementary record share the
     * picker flow, and row 6 is picked by year instead.
     */
    @Test
    public void contributionDetailsByMonthRangeWithTotalsAndPaging() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity menu = openFromHumanResources(16);
        assertEquals("缴费明细", text(menu, R.id.toolbar_title));
        ListView items = menu.findViewById(R.id.lv_menu);
        assertEquals(7, items.getAdapter().getCount());

        // 养老保险: two years of months, 24 rows in two pages, with the totals of the range
        CardActivity ei = openMenuItem(menu, 0);
        assertEquals("养老保险缴费明细", text(ei, R.id.toolbar_title));
        assertTrue(content(ei) instanceof EiPaymentFragment);
        pickMonth(ei, R.id.btn_ks_time, 2024, 1);
        pickMonth(ei, R.id.btn_js_time, 2025, 12);
        RecyclerView list = ei.findViewById(R.id.base_recyclerview);
        // Twenty-four months are asked for but only the first page of 15 rows arrives. The totals
        // cover the whole range, so they are awaited together with the rows; person plus unit adds
        // up, 8808.96 + 15415.68 = 24224.64.
        TestSupport.await(() -> rows(list) == 15 && "¥24224.64".equals(text(ei, R.id.tv_total_money)));
        assertEquals("¥8808.96", text(ei, R.id.tv_person_money));
        assertEquals("¥15415.68", text(ei, R.id.tv_unit_money));
        assertEquals("¥24224.64", text(ei, R.id.tv_total_money));
        // Row 0 holds the last month of the range, so the list runs newest first.
        assertEquals("202512", rowText(list, 0, R.id.ssq));
        assertEquals("¥ 1009.36", rowText(list, 0, R.id.total_pay));

        // the other four month-range kinds and the supplementary medical record, one range each
        Object[][] kinds = {
                {1, "医疗保险缴费明细", "¥ 412.92"}, {2, "失业保险缴费明细", "¥ 32.12"},
                {4, "工伤保险缴费明细", "¥ 9.18"}, {5, "生育保险缴费明细", "¥ 45.88"},
                {3, "职工补充医保缴费明细", "¥ 120.00"}};
        // k[0] is the menu position, k[1] the expected title and k[2] the first row's amount;
        // January to June 2025 gives six rows, all on one page.
        for (Object[] k : kinds) {
            CardActivity screen = openMenuItem(menu, (Integer) k[0]);
            assertEquals(k[1], text(screen, R.id.toolbar_title));
            pickMonth(screen, R.id.btn_ks_time, 2025, 1);
            pickMonth(screen, R.id.btn_js_time, 2025, 6);
            RecyclerView l = screen.findViewById(R.id.base_recyclerview);
            TestSupport.await(() -> rows(l) == 6);
            // Menu position 3 shows its amount in the unit_pay cell, the other kinds in total_pay.
            int money = (Integer) k[0] == 3 ? R.id.unit_pay : R.id.total_pay;
            assertEquals(k[2], rowText(l, 0, money));
        }

        // 城乡居民医保 by year: twelve months of 2022
        CardActivity city = openMenuItem(menu, 6);
        assertEquals("城乡居民医保缴费明细", text(city, R.id.toolbar_title));
        // Only the year wheel is rolled here, and the button then shows the year followed by 年.
        pickYear(city, R.id.btn_year, 2022);
        assertEquals("2022年", text(city, R.id.btn_year));
        RecyclerView years = city.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(years) == 12);
        assertEquals("202212", rowText(years, 0, R.id.tv_level));
        assertEquals("¥ 35.00", rowText(years, 0, R.id.tv_score_theory));
        assertTrue(content(openFromHome(6)) instanceof InsuranceMenuFragment);
    }

    /**
     * Logs in as RETIREE and walks the three payout kinds; the first also checks paging and the
     * rule that the end month may not come before the start.
     */
    @Test
    public void benefitPayoutsByMonthRange() {
        TestSupport.login(RETIREE, TestSupport.PASSWORD);
        CardActivity menu = openFromHumanResources(17);
        assertEquals("待遇发放", text(menu, R.id.toolbar_title));

        // 医保账户划拨: two years, 24 rows in two pages
        CardActivity account = openMenuItem(menu, 0);
        assertEquals("医保账户划拨查询", text(account, R.id.toolbar_title));
        assertTrue(content(account) instanceof MedicalAccountFragment);
        assertEquals("李*", text(account, R.id.text_2));
        pickMonth(account, R.id.btn_ks_time, 2024, 1);
        pickMonth(account, R.id.btn_js_time, 2025, 12);
        RecyclerView list = account.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(list) == 15);
        assertEquals("¥ 156.00", rowText(list, 0, R.id.item_2));
        // The second page brings the count from 15 to 24, matching the 24 months of 2024 and 2025.
        loadMore(list);
        TestSupport.await(() -> rows(list) == 24);
        // an end before the start is refused and the list stays
        pickMonth(account, R.id.btn_js_time, 2023, 6);
        assertEquals("选择的结束年月小于起始年月，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(24, rows(list));

        CardActivity pension = openMenuItem(menu, 1);
        assertEquals("职工养老待遇查询", text(pension, R.id.toolbar_title));
        pickMonth(pension, R.id.btn_ks_time, 2025, 1);
        pickMonth(pension, R.id.btn_js_time, 2025, 3);
        RecyclerView pensions = pension.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(pensions) == 3);
        assertEquals("202503", rowText(pensions, 0, R.id.item_1));
        assertEquals("¥ 2860.50", rowText(pensions, 0, R.id.item_2));

        CardActivity unemployment = openMenuItem(menu, 2);
        assertEquals("失业保险待遇查询", text(unemployment, R.id.toolbar_title));
        pickMonth(unemployment, R.id.btn_ks_time, 2014, 1);
        pickMonth(unemployment, R.id.btn_js_time, 2014, 12);
        RecyclerView benefits = unemployment.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(benefits) == 6);
        assertEquals("6个月", rowText(benefits, 0, R.id.item_3));
        assertEquals("¥ 1180.00", rowText(benefits, 0, R.id.item_5));
        CardActivity home = openFromHome(7);
        assertEquals("待遇发放", text(home, R.id.toolbar_title));
        assertTrue(content(home) instanceof SocialSecurityMenuFragment);
    }

    /**
     * Checks the refusal of an empty query, paging by area, narrowing by name, and the detail
     * screen with its map link.
     */
    @Test
    public void offsiteHospitalsByKeywordAndAreaWithDetail() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity card = openFromHumanResources(18);
        assertEquals("异地就医", text(card, R.id.toolbar_title));
        assertTrue(content(card) instanceof OffsiteHospitalFragment);
        // neither a name nor an area: refused
        card.findViewById(R.id.btn_query).performClick();
        idle();
        assertEquals(card.getString(R.string.tip_query_keyword_empty_1), ShadowToast.getTextOfLatestToast());

        // 广州市: 18 hospitals in two pages
        card.findViewById(R.id.btn_select_area).performClick();
        idle();
        // The area list is in a popup window, not in the activity's views, so it is reached
        // through the application's latest popup.
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        assertEquals("广州市", text(card, R.id.btn_select_area));
        card.findViewById(R.id.btn_query).performClick();
        idle();
        RecyclerView list = card.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(list) == 15);
        loadMore(list);
        // 18 results: 15 on the first page and 3 more after loadMore.
        TestSupport.await(() -> rows(list) == 18);
        // with a name as well
        ((EditText) card.findViewById(R.id.edit_hospital)).setText("中山大学");
        // The area stays selected, so this query combines name and area, and its result replaces
        // the paged list.
        card.findViewById(R.id.btn_query).performClick();
        idle();
        TestSupport.await(() -> rows(list) == 6);
        assertEquals("中山大学附属第一医院", rowText(list, 0, R.id.item_1));

        // Adapter position 1 is the first data row, because position 0 is the refresh header.
        holder(list, 1).itemView.performClick();
        HospitalDetailActivity detail = startNext(card);
        TestSupport.await(() -> text(detail, R.id.item_3).length() > 0);
        assertEquals("中山大学附属第一医院", text(detail, R.id.item_1));
        assertEquals("三级甲等", text(detail, R.id.item_2));
        assertEquals("广州市越秀区中山二路58号", text(detail, R.id.item_3));
        detail.findViewById(R.id.iv_map_location).performClick();
        // The map icon starts GeoCoderActivity and passes the detail's address as the "address"
        // extra.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(GeoCoderActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("广州市越秀区中山二路58号", map.getStringExtra("address"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the row of a menu screen (MenuFragment) and builds the CardActivity it starts. */
    static CardActivity openMenuItem(CardActivity menu, int position) {
        // The row view is built from the adapter because performItemClick needs a view and the
        // list has had no layout pass.
        ListView items = menu.findViewById(R.id.lv_menu);
        View row = items.getAdapter().getView(position, null, items);
        items.performItemClick(row, position, items.getAdapter().getItemId(position));
        return startNext(menu);
    }

    /** Taps the month button, rolls the picker's year and month wheels to the month and confirms. */
    static void pickMonth(android.app.Activity a, int button, int year, int month) {
        // The wheels take zero-based indexes: year - 1900 makes 2024 index 124, and month - 1
        // makes December index 11.
        View picker = openPicker(a, button);
        roll(picker.findViewById(R.id.picker_year), year - 1900);
        roll(picker.findViewById(R.id.picker_month), month - 1);
        picker.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /**
     * Like pickMonth, but for pickers that only have a year wheel, as on the 城乡居民医保 screen.
     */
    static void pickYear(android.app.Activity a, int button, int year) {
        View picker = openPicker(a, button);
        roll(picker.findViewById(R.id.picker_year), year - 1900);
        picker.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static View openPicker(android.app.Activity a, int button) {
        a.findViewById(button).performClick();
        idle();
        // The picker shows as a popup, so it is found as the application's latest popup window;
        // the assertion fails at once if the button opened none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Drags a picker wheel (LoopView) up or down until the item at the index is selected. */
    private static void roll(LoopView wheel, int index) {
        // One wheel item is taken as 40dp tall, converted to pixels with the wheel's display
        // metrics.
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        int shown = ReflectionHelpers.getField(wheel, "selectedIndex");   // the item the wheel shows in its middle
        // Dragging up by one item height moves the selection down by one item. For example, shown
        // 2 and index 5 give to = 100 - 3 * step, a drag up of three items.
        float y = 100, to = y - (index - shown) * step;
        // DOWN, MOVE and UP at 0, 10 and 20 ms make one short drag; the final assert fails if the
        // wheel settled on another item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
        assertEquals(index, (int) ReflectionHelpers.getField(wheel, "selectedIndex"));
    }

    /** Scrolls to the list's end, where the load-more footer asks for the next page after its delay. */
    static void loadMore(RecyclerView list) {
        // Binding the last adapter item, the footer, triggers the load, and the clock then moves
        // on one second so the delayed request runs.
        holder(list, list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }


    /** The main screen's 人力资源 tab, a tap on the grid item at the adapter position, the CardActivity it starts. */
    static CardActivity openFromHumanResources(int position) {
        // Each call builds a new MainActivity, so nothing carries over from an earlier screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_like switches to the 人力资源 tab, and idle lets its fragment attach before the grid is
        // read.
        main.findViewById(R.id.tv_like).performClick();
        idle();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.sub_content).getView().findViewById(R.id.list);
        holder(grid, position).itemView.findViewById(R.id.items).performClick();
        return startNext(main);
    }

    /** A tap on the item of the main screen's home menu (MainMenuFragment), the CardActivity it starts. */
    static CardActivity openFromHome(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.rcv_list);
        holder(grid, position).itemView.performClick();
        return startNext(main);
    }

    /** Builds the activity the given one started last, as the app started it. */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> T startNext(android.app.Activity from) {
        // getNextStartedActivity consumes the intent, so a second call returns the next started
        // activity or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            // setup runs create, start and resume with the started intent, and idle then runs the
            // tasks the activity posted.
            T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment content(CardActivity card) {
        return card.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list of the JoinCardInfo tab at the index. */
    private static RecyclerView listOf(CardActivity card, int tab) {
        // Relies on the child fragments being listed in pager order: index 1 holds the types list,
        // index 2 the bases list.
        Fragment f = content(card).getChildFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.base_recyclerview);
    }

    /** Rows of an XRecyclerView (its refresh header and load-more footer left out). */
    static int rows(RecyclerView list) {
        // The adapter count minus the header and footer: 17 adapter items give 15 rows.
        return list.getAdapter().getItemCount() - 2;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // row + 1 skips the refresh header at adapter position 0.
        return text(holder(list, row + 1).itemView, id);
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Robolectric does not lay out on its own, so the list is scrolled, measured at 480 by 800
        // and laid out to bind the holder. Without that pass, findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h;
    }

    static void idle() {
        // Runs every task queued on the main looper without moving the clock, so delayed tasks
        // keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
