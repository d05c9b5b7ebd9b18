/*
 * Drives the insurance query screens of CardActivity through their pickers and buttons, and checks
 * what the app shows. Refused month and year choices are checked by their toasts; accepted ranges
 * by their row counts and totals; paging by its pages of 15; and the arbitration query by which
 * id-card numbers it accepts. Each test opens a CardActivity with the flag a menu would pass and
 * works it with the helpers imported from SocialInsuranceTest. TestSupport.await polls until the
 * server's answer has reached the views. A login before every test keeps all cases on the same
 * person.
 */
package com.pritator.zq.platform;

import static com.pritator.zq.platform.SocialInsuranceTest.content;
import static com.pritator.zq.platform.SocialInsuranceTest.idle;
import static com.pritator.zq.platform.SocialInsuranceTest.loadMore;
import static com.pritator.zq.platform.SocialInsuranceTest.pickMonth;
import static com.pritator.zq.platform.SocialInsuranceTest.pickYear;
import static com.pritator.zq.platform.SocialInsuranceTest.rowText;
import static com.pritator.zq.platform.SocialInsuranceTest.rows;
import static com.pritator.zq.platform.SocialInsuranceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.XRecyclerView;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.fragment.base.DateRangeFragment;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the insurance queries rest on: month and year ranges, totals, paging, the id-card check. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRulesTest {
    /**
     * Taken from the clock, so January of this year always lies one year past the current year,
     * which the pickers must refuse on whatever day the tests run.
     */
    private static final int NEXT_YEAR = LocalDate.now().getYear() + 1;

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so every test queries the same server setup.
        TestSupport.useStandInServer();
    }

    @Before
    public void logIn() {
        // Every query screen fetches the records of the logged-in person, so each test logs in
        // again first.
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
    }

    @Test
    public void monthRangeKeepsOnlyAcceptedMonths() {
        // with totals (DateRangeFragment): one month alone is a range
        CardActivity ei = open(200, "养老保险缴费明细");
        RecyclerView list = ei.findViewById(R.id.base_recyclerview);
        // Equal start and end months form a valid one-month range: one row, whose amount is also
        // the total.
        pickMonth(ei, R.id.btn_ks_time, 2025, 3);
        pickMonth(ei, R.id.btn_js_time, 2025, 3);
        // Both conditions are polled together because the list and the total come from the same
        // answer but may be drawn at different moments.
        TestSupport.await(() -> rows(list) == 1 && "¥1009.36".equals(text(ei, R.id.tv_total_money)));
        // a start after the end, then a future end, are refused and leave the range as shown
        pickMonth(ei, R.id.btn_ks_time, 2025, 4);
        // The toast is read at once after the pick; the range stays at the single month, as the
        // end button checked below shows.
        assertEquals("选择的起始年月大于结束年月，请重新选择", ShadowToast.getTextOfLatestToast());
        pickMonth(ei, R.id.btn_js_time, NEXT_YEAR, 1);
        assertEquals("不能大于当前月份", ShadowToast.getTextOfLatestToast());
        // After two refusals the end button still shows the accepted month, so neither refused
        // pick replaced it.
        assertEquals("2025年03月", text(ei, R.id.btn_js_time));
        pickMonth(ei, R.id.btn_js_time, 2025, 6);
        // Moving the end three months later gives four rows, one per month, and the total becomes
        // the sum of their amounts.
        TestSupport.await(() -> rows(list) == 4 && "¥4037.44".equals(text(ei, R.id.tv_total_money)));

        // without totals (QueryFragment): a refused future end is no end at all
        CardActivity account = open(300, "医保账户划拨查询");
        RecyclerView accounts = account.findViewById(R.id.base_recyclerview);
        // On this screen a refused end leaves no end set at all.
        pickMonth(account, R.id.btn_js_time, NEXT_YEAR, 1);
        assertEquals("不能大于当前月份", ShadowToast.getTextOfLatestToast());
        pickMonth(account, R.id.btn_ks_time, 2025, 1);
        assertEquals("2025年01月", text(account, R.id.btn_ks_time));
        // Half a second is long enough for a query, had one been sent, to fill the list before the
        // zero-row check.
        settle();
        assertEquals(0, rows(accounts));
        pickMonth(account, R.id.btn_ks_time, 2025, 10);
        pickMonth(account, R.id.btn_js_time, 2025, 9);
        // This screen checks the new end against the start, so its message differs from the one
        // DateRangeFragment gives for a late start.
        assertEquals("选择的结束年月小于起始年月，请重新选择", ShadowToast.getTextOfLatestToast());
        pickMonth(account, R.id.btn_js_time, 2025, 12);
        // October to December is three months, so three rows.
        TestSupport.await(() -> rows(accounts) == 3);
        // The first row holds the latest month, so rows run newest first.
        assertEquals("202512", rowText(accounts, 0, R.id.item_1));

        // the supplementary medical record has its own copy of the checks
        CardActivity medical = open(203, "职工补充医保缴费明细");
        RecyclerView records = medical.findViewById(R.id.base_recyclerview);
        // Here the end is set first, so it is the later start that gets compared and refused.
        pickMonth(medical, R.id.btn_js_time, 2025, 2);
        pickMonth(medical, R.id.btn_ks_time, 2025, 5);
        assertEquals("选择的起始年月大于结束年月，请重新选择", ShadowToast.getTextOfLatestToast());
        pickMonth(medical, R.id.btn_ks_time, 2025, 1);
        TestSupport.await(() -> rows(records) == 2);
        // Newest first again: the end month heads the two-month range.
        assertEquals("202502", rowText(records, 0, R.id.base_pay));
    }

    @Test
    public void yearRangeRefusesAFutureYear() {
        CardActivity city = open(206, "城乡居民医保缴费明细");
        // Year pickers compare against the current year, not the current month.
        pickYear(city, R.id.btn_year, NEXT_YEAR);
        assertEquals("不能大于当前年份", ShadowToast.getTextOfLatestToast());
        // Only the prefix is checked, because an accepted year is shown with a 年 suffix.
        assertFalse(text(city, R.id.btn_year).startsWith(String.valueOf(NEXT_YEAR)));
        // this year is allowed; the person has no record in it
        pickYear(city, R.id.btn_year, NEXT_YEAR - 1);
        assertEquals((NEXT_YEAR - 1) + "年", text(city, R.id.btn_year));
        // An accepted year with no records yields nothing to count, so the empty view is what the
        // test waits for.
        TestSupport.await(() -> city.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void totalsOfAnEmptyRangeAndOfNoAmount() {
        CardActivity bi = open(205, "生育保险缴费明细");
        pickMonth(bi, R.id.btn_ks_time, 2025, 1);
        pickMonth(bi, R.id.btn_js_time, 2025, 12);
        // The whole-year range must be loaded before it is replaced, so the later zero total is
        // known to be a reset.
        TestSupport.await(() -> "¥550.56".equals(text(bi, R.id.tv_total_money)));
        // a range with no record: the totals go back to nothing and the empty view shows
        pickMonth(bi, R.id.btn_ks_time, 2010, 1);
        // Lets the answer for the interim range (new start, old end) arrive before the end moves,
        // so the empty result checked next is the last to land.
        settle();
        pickMonth(bi, R.id.btn_js_time, 2010, 12);
        // The totals drop to ¥0.00 rather than keeping the earlier sum.
        TestSupport.await(() -> "¥0.00".equals(text(bi, R.id.tv_total_money)) && bi.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The screen's fragment is cast so formatMoney can be called directly.
        DateRangeFragment screen = (DateRangeFragment) content(bi);
        // formatMoney puts ¥ in front of the amount; null, empty and the literal "NULL" all become
        // ¥0.00.
        assertEquals("¥12.50", screen.formatMoney("12.50"));
        assertEquals("¥0.00", screen.formatMoney(null));
        assertEquals("¥0.00", screen.formatMoney(""));
        assertEquals("¥0.00", screen.formatMoney("NULL"));
    }

    @Test
    public void pagingEndsAfterTheLastPage() {
        // 30 months: exactly two pages, then the end
        CardActivity ei = open(200, "养老保险缴费明细");
        XRecyclerView list = ei.findViewById(R.id.base_recyclerview);
        LoadMoreFooterView footer = (LoadMoreFooterView) list.getLoadMoreFooterView();
        // July to December, then two full years: 6 + 12 + 12 = 30 months.
        pickMonth(ei, R.id.btn_ks_time, 2023, 7);
        pickMonth(ei, R.id.btn_js_time, 2025, 12);
        // The first page holds 15 rows.
        TestSupport.await(() -> rows(list) == 15);
        // The footer stays hidden while further pages may still follow.
        assertEquals(View.GONE, footer.getVisibility());
        loadMore(list);
        // The second page is appended to the first rather than replacing it.
        TestSupport.await(() -> rows(list) == 30);
        // Index 29 is the last row and, with rows newest first, the oldest month.
        assertEquals("202307", rowText(list, 29, R.id.ssq));
        loadMore(list);
        // A third load finds nothing, and the footer shows its end text.
        assertEquals("没有更多了", footer.getText().toString());
        settle();
        // After the wait the count is still 30, so no empty or repeated page was appended.
        assertEquals(30, rows(list));

        // a range of 15 or fewer is one page, ended at once
        pickMonth(ei, R.id.btn_ks_time, 2025, 1);
        // January to December of one year is 12 months, under one page of 15, so the footer shows
        // the end without any load-more.
        TestSupport.await(() -> rows(list) == 12);
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void idCardCheckOfTheArbitrationQuery() {
        // Flag 11 opens the arbitration query; the case number below is filled so only the id card
        // can be refused.
        CardActivity card = open(11, "劳动仲裁查询");
        ((EditText) card.findViewById(R.id.et_num)).setText("ZL2024-0157");
        // Valid numbers cover an 18-digit number with a correct check digit, an X check digit in
        // either case, and a 15-digit number.
        String[] valid = {"441202198503150012", "44120219850315008X", "44120219850315008x", "441202850315001"};
        // Wrong numbers cover a bad check digit, 30 February, month 13 in a 15-digit number, 17
        // digits, and a letter in the body.
        String[] wrong = {"441202198503150013", "441202198502300017", "441202851315001", "44120219850315001", "4412021985031500AX"};
        for (String id : valid) {
            // The number doubles as the assertion message, so a failure names the number that went
            // wrong.
            assertEquals(id, null, typedIdRefused(card, id));
        }
        for (String id : wrong) {
            assertEquals(id, "身份证号码格式不正确", typedIdRefused(card, id));
        }
    }

    /** Types the id card and presses 查询: the toast it gives, or null. */
    private static String typedIdRefused(CardActivity card, String id) {
        // Cleared first, so the count below covers only this click.
        ShadowToast.reset();
        ((EditText) card.findViewById(R.id.et_card)).setText(id);
        card.findViewById(R.id.btn_confirm).performClick();
        // Runs the main looper so a toast posted by the click has been shown.
        idle();
        // No toast means the number passed the check.
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Lets any answer on its way arrive (about half a second). */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        // await is used as a timed wait: it polls until the clock passes the deadline.
        TestSupport.await(() -> System.currentTimeMillis() > end);
    }

    /** The CardActivity as the menus start it. */
    private static CardActivity open(int flag, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class);
        // The screen picks its query from these two extras.
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        CardActivity card = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
        // Lets the first load, started by setup, proceed before the caller starts picking.
        idle();
        return card;
    }
}
