package com.pritator.zq.platform;

import static com.pritator.zq.platform.SocialInsuranceTest.content;
import static com.pritator.zq.platform.SocialInsuranceTest.holder;
import static com.pritator.zq.platform.SocialInsuranceTest.idle;
import static com.pritator.zq.platform.SocialInsuranceTest.openFromHumanResources;
import static com.pritator.zq.platform.SocialInsuranceTest.pickMonth;
import static com.pritator.zq.platform.SocialInsuranceTest.rowText;
import static com.pritator.zq.platform.SocialInsuranceTest.rows;
import static com.pritator.zq.platform.SocialInsuranceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.CivilAllowanceActivity;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.fragment.human.arbitration.LaborArbitrationFragment;
import com.pritator.zq.platform.fragment.human.health.HealthDocFragment;
import com.pritator.zq.platform.fragment.human.health.NinePersonFragment;
import com.pritator.zq.platform.fragment.human.health.RetireeInfoFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 退休信息 and 劳动关系 on the human-resources tab, and the notices opened by their CivilAllowanceActivity tag. */
@RunWith(RobolectricTestRunner.class)
public class RetireeArbitrationTest {

    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    @Test
    public void retireeScreensShowTheRetireesRecords() {
        TestSupport.login(SocialInsuranceTest.RETIREE, TestSupport.PASSWORD);
        CardActivity nine = openFromHumanResources(20);
        assertEquals("九类人员信息", text(nine, R.id.toolbar_title));
        assertTrue(content(nine) instanceof NinePersonFragment);
        // The record screen fills in after its request returns, so the test waits for the record
        // number before checking the rest; shown() collects only visible views, so a hidden
        // placeholder never satisfies the check.
        TestSupport.await(() -> shown(nine).contains("NP2013080021"));
        assertTrue(shown(nine).containsAll(Arrays.asList("李*", "441***********0027", "鼎湖区社保局", "肇庆市纺织厂")));

        CardActivity retiree = openFromHumanResources(21);
        assertEquals("退休人员信息", text(retiree, R.id.toolbar_title));
        assertTrue(content(retiree) instanceof RetireeInfoFragment);
        // The retire-time field serves as the load marker: once it has any text, the other fields
        // are read directly without waiting.
        TestSupport.await(() -> text(retiree, R.id.tv_retire_time).length() > 0);
        assertEquals("李*", text(retiree, R.id.tv_name));
        assertEquals("1958-07-22", text(retiree, R.id.tv_birthday));
        assertEquals("肇庆市纺织厂", text(retiree, R.id.tv_ori_corp));

        CardActivity doc = openFromHumanResources(22);
        assertEquals("健康档案", text(doc, R.id.toolbar_title));
        assertTrue(content(doc) instanceof HealthDocFragment);
        TestSupport.await(() -> shown(doc).contains("HD2013080021"));
        assertTrue(shown(doc).containsAll(Arrays.asList("李*", "2025-05-12", "2025-05-20", "2013-09-01")));
    }

    @Test
    public void arbitrationCaseByIdCardNameAndCaseNumber() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        CardActivity card = openFromHumanResources(10);
        assertEquals("劳动仲裁查询", text(card, R.id.toolbar_title));
        assertTrue(content(card) instanceof LaborArbitrationFragment);
        // the header starts with the user's own name and id card, masked; the case number is typed
        assertEquals("441***********0012", text(card, R.id.et_card));
        ((EditText) card.findViewById(R.id.et_num)).setText("ZL2024-0157");
        // Idling after the click lets the click handler and anything it posts run before the list
        // is polled.
        card.findViewById(R.id.btn_confirm).performClick();
        idle();
        RecyclerView list = card.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(list) == 1);
        assertEquals("劳动报酬争议", rowText(list, 0, R.id.item_labor_1));
        assertEquals("已结案", rowText(list, 0, R.id.item_labor_5));

        // another person's case, typed in whole
        ((EditText) card.findViewById(R.id.et_card)).setText("441284199011050030");
        ((EditText) card.findViewById(R.id.et_name)).setText("王强");
        ((EditText) card.findViewById(R.id.et_num)).setText("SH2025-0032");
        card.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Both the count and the first row's type are tested because the list still holds one row
        // from the first query; a count-only check would pass before the second answer arrives.
        TestSupport.await(() -> rows(list) == 1 && "工伤待遇争议".equals(rowText(list, 0, R.id.item_labor_1)));
        assertEquals("王*", rowText(list, 0, R.id.item_labor_3));
    }

    @Test
    public void noticesByTypeOpenByTheirTag() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        // Each entry is {tag, title, expected row count}, and the casts below rely on exactly that
        // order and those types.
        Object[][] tags = {{7, "考试安排", 4}, {8, "考试缴费", 2}, {9, "三类人员初始登记", 2}, {10, "三类人员资格再认定", 2}};
        for (Object[] t : tags) {
            CivilAllowanceActivity notices = open((Integer) t[0], (String) t[1]);
            RecyclerView list = notices.findViewById(R.id.base_recyclerview);
            TestSupport.await(() -> rows(list) == (Integer) t[2]);
        }
        // 考试安排 within a month range, and one notice opened
        CivilAllowanceActivity exams = open(7, "考试安排");
        RecyclerView list = exams.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> rows(list) == 4);
        // The range January to May 2026 narrows the four 考试安排 notices to three, and row 1 is then
        // the one dated 2026-03-10.
        pickMonth(exams, R.id.btn_ks_time, 2026, 1);
        pickMonth(exams, R.id.btn_js_time, 2026, 5);
        TestSupport.await(() -> rows(list) == 3);
        assertEquals("2026-03-10", rowText(list, 1, R.id.tv_time));
        // a month after the current one is refused
        pickMonth(exams, R.id.btn_js_time, LocalDate.now().getYear() + 1, 1);
        assertEquals("不能大于当前月份", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(list));

        // Robolectric records the started Intent instead of launching HtmlActivity, so the title
        // and url extras are read from that record.
        holder(list, 2).itemView.performClick();
        Intent page = shadowOf(exams).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("考试安排", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/info_default.html?id=N101"));
    }

    /**
     * Builds CivilAllowanceActivity through its full create, start and resume cycle with the tag
     * and ctitle extras, idles the looper so startup work runs, and checks the toolbar shows the
     * title before returning it.
     */
    private static CivilAllowanceActivity open(int tag, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CivilAllowanceActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("ctitle", title);
        CivilAllowanceActivity a = Robolectric.buildActivity(CivilAllowanceActivity.class, intent).setup().get();
        idle();
        assertEquals(title, text(a, R.id.toolbar_title));
        return a;
    }

    /** The texts of the TextViews shown in the activity's content. */
    private static List<String> shown(android.app.Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.content), out);
        return out;
    }

    /**
     * Depth-first walk that appends each TextView's text in layout order; EditText and Button
     * extend TextView, so their texts are collected too.
     */
    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a GONE or
        // INVISIBLE parent is never collected even if the child itself is visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
