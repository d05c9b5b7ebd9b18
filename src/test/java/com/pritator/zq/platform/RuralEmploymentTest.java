/*
 * Drives the app's rural employment screens end to end under Robolectric against the server
 * prepared in server(), and checks the "flag" extra each CardActivity is started with, the toasts
 * the form checks raise and the texts that lists and confirm screens show. Each test enters
 * through rural() or hub(), which tap HR item 2 and wait for the Intent the app sends once the
 * agreement answer is in. Small helpers then tap views, type into fields, turn picker wheels, pick
 * from popups, run JobTypeActivity2 for a result and find list rows by their text. Steps that wait
 * on a server answer go through TestSupport.await, while delayed steps move the main looper's
 * clock forward. Each form is refused one toast at a time, in the order its confirm button checks
 * its fields.
 */
package com.pritator.zq.platform;

import static com.pritator.zq.platform.EmploymentTest.allText;
import static com.pritator.zq.platform.EmploymentTest.card;
import static com.pritator.zq.platform.EmploymentTest.clickText;
import static com.pritator.zq.platform.EmploymentTest.hrItem;
import static com.pritator.zq.platform.EmploymentTest.idle;
import static com.pritator.zq.platform.EmploymentTest.item;
import static com.pritator.zq.platform.EmploymentTest.latestDialog;
import static com.pritator.zq.platform.EmploymentTest.pickPopup;
import static com.pritator.zq.platform.EmploymentTest.press;
import static com.pritator.zq.platform.EmploymentTest.row;
import static com.pritator.zq.platform.EmploymentTest.text;
import static com.pritator.zq.platform.EmploymentTest.texts;
import static com.pritator.zq.platform.EmploymentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.XRecyclerView;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.job.JobTypeActivity;
import com.pritator.zq.platform.activity.job.JobTypeActivity2;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rural employment: agreement gate, hub, registrations, searches, sign-up and histories (HR item 2). */
@RunWith(RobolectricTestRunner.class)
public class RuralEmploymentTest {

    @BeforeClass
    public static void server() {
        // Runs once, before the first test of the class, so the server that every test below reads
        // seeded users, lists and job types from is set up before any request is sent.
        TestSupport.useStandInServer();
    }

    /** HR item 2 as the app answers it: the Intent it sends once getProtocol has answered. */
    static Intent rural(String user) {
        // The one-element array lets the lambda below replace the Intent it is checking; it starts
        // with whatever hrItem returned, which may be null or may already carry "flag".
        Intent[] sent = {hrItem(user, 2)};
        // && binds tighter than ||: the held Intent is accepted if it has "flag"; otherwise the
        // next Intent started on the application is popped and tested. Intents without "flag" are
        // skipped one per poll until one with it appears.
        TestSupport.await(() -> sent[0] != null && sent[0].hasExtra("flag")
                || (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && sent[0].hasExtra("flag"));
        // Only an Intent with a "flag" extra gets here, so callers can read that extra directly.
        return sent[0];
    }

    @Test
    public void serviceAgreementGateLeadsToTheHub() {
        // This user has not agreed yet, so the menu item answers with flag 2 rather than going to
        // the hub.
        Intent gate = rural("13800000002");
        assertEquals(2, gate.getIntExtra("flag", 0));
        CardActivity refused = card(gate);
        // Disagreeing only finishes the card; nothing is recorded, so the next rural() call for
        // the same user shows the agreement again.
        tap(refused, R.id.btn_disagree);
        assertTrue(refused.isFinishing());
        CardActivity agreement = card(rural("13800000002"));
        // Agreeing sends a request, and the card finishes only when its answer arrives, hence the
        // await on isFinishing.
        tap(agreement, R.id.btn_agree);
        TestSupport.await(() -> agreement.isFinishing());
        assertEquals("已同意服务协议", toast());
        // The hub Intent is started by the agreement card itself, so it is read from that
        // activity's shadow and not from the application's.
        Intent hub = shadowOf(agreement).getNextStartedActivity();
        assertEquals(2002, hub.getIntExtra("flag", 0));
        CardActivity menu = card(hub);
        // The job search button leads to flag 2004, the seeker list.
        tap(menu, R.id.btn_job_search);
        assertEquals(2004, shadowOf(menu).getNextStartedActivity().getIntExtra("flag", 0));
        // once agreed, the menu item goes straight to the hub
        assertEquals(2002, rural("13800000002").getIntExtra("flag", 0));
        // an answer that comes after the app is left opens nothing
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the list in MainActivity and clicks the items view of row 2 (the same HR item)
        // from there, then destroys the activity before the agreement answer can arrive.
        main.get().findViewById(R.id.tv_like).performClick();
        idle();
        row(main.get().findViewById(R.id.list), 2).findViewById(R.id.items).performClick();
        main.pause().stop().destroy();
        // Waiting until OkHttp's dispatcher has no running call makes sure the click's answer has
        // come back; the idle then runs any callback it posted, now against a destroyed activity.
        TestSupport.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** The hub (2002) of the seeded user who has agreed to the service agreement. */
    static CardActivity hub() {
        // The seeded user has already agreed, so the assertion fails early if the gate shows up
        // instead of the hub.
        Intent open = rural(TestSupport.USER);
        assertEquals(2002, open.getIntExtra("flag", 0));
        return card(open);
    }

    /** Taps a view of a screen and lets the main looper run (ButterKnife takes one click per idle). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text only and does not idle; typed values take effect through a later tap, which
     * idles.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view of a screen; the CardActivity it starts. */
    static CardActivity open(Activity screen, int id) {
        tap(screen, id);
        // getNextStartedActivity pops the screen's queue of started Intents; if the tap started
        // nothing, card receives null.
        return card(shadowOf(screen).getNextStartedActivity());
    }

    /** Turns a picker wheel by steps items and lets it stop. */
    static void wheel(View loop, int steps) {
        // One step drags 40 dp converted to pixels; at density 2.0, steps 3 drags 240 px. Negative
        // steps drag downward and turn the wheel back.
        float h = 40 * loop.getResources().getDisplayMetrics().density;
        // All three events share time 0 and x 0. Down at y 0 and up at −h·steps make an upward
        // drag, which moves the wheel forward by steps items.
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -h * steps, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -h * steps, 0));
    }

    /** Opens the date picker of view id and confirms it years years after the date it shows. */
    static void pickDate(Activity screen, int id, int years) {
        // Clearing toasts first means that when a test reads toast() right after a pick, it sees
        // only what this confirm raised, such as a date-order message.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // The picker is whatever PopupWindow opened last; casting it gives direct access to its
        // yearPicker wheel and btnConfirm button.
        DatePickerPopup picker = (DatePickerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the year wheel turns, so the month and day stay as the picker opened them. years 0
        // confirms the shown date and −1 picks a year earlier.
        wheel(picker.yearPicker, years);
        picker.btnConfirm.performClick();
        idle();
    }

    /** Picks the job types (group, child pairs) in JobTypeActivity2 started for a result, and returns it. */
    static void pickJobTypes(Activity screen, int id, int... picks) {
        // Robolectric records an Intent started for a result in both the for-result queue and the
        // plain started queue. Popping the plain one too stops a later open() on this screen from
        // returning the JobTypeActivity2 Intent.
        tap(screen, id);
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(JobTypeActivity2.class.getName(), sent.intent.getComponent().getClassName());
        // The picker is built from the exact Intent the form sent, so it receives the extras the
        // form passed.
        JobTypeActivity2 types = Robolectric.buildActivity(JobTypeActivity2.class, sent.intent).setup().get();
        ListView groups = types.findViewById(R.id.list_job_type);
        // The four groups come from the server, so the adapter may be missing or empty at first.
        TestSupport.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4);
        // picks are read in pairs (group, child). For example, 0,0,3,0 ticks the first type of
        // group 0 and the first type of group 3. An odd count fails at picks[i + 1].
        for (int i = 0; i < picks.length; i += 2) {
            GridView grid = item(groups, picks[i]).findViewById(R.id.grid_item_job_type);
            item(grid, picks[i + 1]).findViewById(R.id.item_grid_checkbox).performClick();
        }
        tap(types, R.id.btn_confirm);
        // Hands the picker's result back to the form as if it had returned, so the form fills its
        // field from the chosen types.
        shadowOf(screen).receiveResult(sent.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** Taps view id until its options (loaded from the server) pop up, then picks the one at pos. */
    static void pickLoaded(Activity screen, int id, int pos) {
        // The options load from the server, and clicks before they arrive open no popup, so each
        // poll clicks again until the latest popup is showing.
        TestSupport.await(() -> {
            screen.findViewById(id).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        pickPopup(pos);
    }

    @Test
    public void jobSeekerRegistersAndConfirms() {
        CardActivity form = open(hub(), R.id.btn_job_registration);
        // On an empty form, the first check is the job type.
        tap(form, R.id.btn_confirm);
        assertEquals("请选择工种", toast());
        // Group 0 child 0 and group 3 child 0 show as "泥水工 普工", separated by a space.
        pickJobTypes(form, R.id.tv_job_hunting, 0, 0, 3, 0);
        assertEquals("泥水工 普工", text(form, R.id.tv_job_hunting).trim());
        pickLoaded(form, R.id.tv_district, 0);
        pickLoaded(form, R.id.tv_town, 0);
        // Wage way option 1 shows later as 元/天 on the confirm screen and as 日薪 in the lists.
        tap(form, R.id.tv_wage_way);
        pickPopup(1);
        type(form, R.id.edit_salary_min, "150");
        type(form, R.id.edit_salary_max, "200");
        // The begin date stays on the date the picker opens on, and the end date is one year
        // later.
        pickDate(form, R.id.tv_begin_date, 0);
        pickDate(form, R.id.tv_end_date, 1);
        tap(form, R.id.tv_education);
        pickPopup(3);
        ((RadioButton) form.findViewById(R.id.btn_experience_yes)).setChecked(true);
        // Checks the group's second child; rg_is_flag holds the choice about contact details.
        RadioGroup flag = form.findViewById(R.id.rg_is_flag);
        flag.check(flag.getChildAt(1).getId());
        type(form, R.id.edit_other, "可做泥水和普工");
        // A form that passes every check starts the confirm screen with flag 2010.
        CardActivity confirm = open(form, R.id.btn_confirm);
        assertEquals(2010, confirm.getIntent().getIntExtra("flag", 0));
        // The "|" after each value in the checks below separates the texts allText gathers under
        // content.
        String shown = allText(confirm.findViewById(R.id.content));
        assertTrue(shown, shown.contains("张三|") && shown.contains("泥水工 普工 |") && shown.contains("端州区城东街道|")
                && shown.contains("150 - 200元/天|") && shown.contains("大专|"));
        tap(confirm, R.id.btn_confirm);
        TestSupport.await(() -> latestDialog().contains("发布成功"));
        // Once the submission is accepted, the confirm button stays disabled.
        assertTrue(!confirm.findViewById(R.id.btn_confirm).isEnabled());
        // The hub opens only 2 s after the success dialog; submitted advances the clock to that
        // point.
        CardActivity hub = submitted(confirm);
        // then found in my registrations (2007) and in the seeker list (2004)
        CardActivity history = open(hub, R.id.btn_job_hunting_history);
        // Page 0 of the history tabs lists this user's registrations. The Supplier lets each poll
        // look the list up again.
        String mine = rowOf(() -> page(history, 0), "泥水工、普工");
        assertTrue(mine, mine.contains("肇庆市 端州区 城东街道|") && mine.contains("日薪|薪资|150 - 200元/天|"));
        CardActivity seekers = open(hub, R.id.btn_job_search);
        String listed = rowOf(() -> list(seekers), "泥水工、普工");
        // The publish time must equal the day the test runs, so the row just submitted is the one
        // being matched.
        assertTrue(listed, listed.contains("日薪|薪资|150 - 200元/天|发布时间|" + LocalDate.now()));
    }

    /** The hub (2002) a confirm screen opens 2 s after its submission was accepted. */
    static CardActivity submitted(CardActivity confirm) {
        // Moves the main looper's clock 2 s forward, which runs the delayed start of the hub that
        // the confirm screen posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent hub = shadowOf(confirm).getNextStartedActivity();
        // The confirm screen returns to the hub and not to the form.
        assertEquals(2002, hub.getIntExtra("flag", 0));
        return card(hub);
    }

    /** The texts of the row whose job type (item_1) is name, once the list shows it. */
    static String rowOf(Supplier<RecyclerView> list, String name) {
        // rowWith is 0 while the name is missing, so the poll lasts until the row is listed.
        TestSupport.await(() -> rowWith(list.get(), R.id.item_1, name) > 0);
        RecyclerView rows = list.get();
        // The list and the position are read again after the wait, so the texts come from the rows
        // that are showing now.
        return allText(row(rows, rowWith(rows, R.id.item_1, name)));
    }

    @Test
    public void employerRegistersRecruitmentAndConfirms() {
        CardActivity form = open(hub(), R.id.btn_recruitment_registration);
        // Group 1 child 0 is 果蔬采摘, as the confirm check below shows.
        pickJobTypes(form, R.id.tv_job_type, 1, 0);
        type(form, R.id.edit_job_per_num, "5");
        tap(form, R.id.tv_wage_way);
        pickPopup(2);
        type(form, R.id.edit_salary_min, "4000");
        type(form, R.id.edit_salary_max, "5000");
        // An age of 16 is an integer, so it gets past the number checks and is refused only by the
        // minimum-age rule, after every other field has passed.
        type(form, R.id.edit_age_min, "16");
        pickDate(form, R.id.tv_begin_date, 0);
        // Expiry is set to the same date as begin, and end a year later, which keeps begin ≤
        // expiry ≤ end.
        pickDate(form, R.id.tv_expiry_date, 0);
        pickDate(form, R.id.tv_end_date, 1);
        // District, town and village each take the option at index 1, which shows as 鼎湖区永安镇砚洲村.
        pickLoaded(form, R.id.tv_district, 1);
        pickLoaded(form, R.id.tv_town, 1);
        pickLoaded(form, R.id.tv_village, 1);
        tap(form, R.id.tv_welfare);
        pickPopup(2);
        RadioGroup flag = form.findViewById(R.id.rg_is_flag);
        // The first child of rg_is_flag, the opposite choice from the seeker test.
        flag.check(flag.getChildAt(0).getId());
        tap(form, R.id.btn_confirm);
        // 16 is below the minimum of 18, and this is the only check the filled form still fails.
        assertEquals("最小年龄不能小于18岁", toast());
        type(form, R.id.edit_age_min, "20");
        type(form, R.id.edit_age_max, "50");
        CardActivity confirm = open(form, R.id.btn_confirm);
        // A hiring form confirms with flag 2009, a seeker form with 2010.
        assertEquals(2009, confirm.getIntent().getIntExtra("flag", 0));
        String shown = allText(confirm.findViewById(R.id.content));
        // The confirm screen spaces the salary range out, while the history row below shows it as
        // 4000-5000.
        assertTrue(shown, shown.contains("果蔬采摘") && shown.contains("5人|") && shown.contains("4000 - 5000元/月|")
                && shown.contains("20岁 - 50岁|") && shown.contains("鼎湖区永安镇砚洲村|") && shown.contains("包吃住|"));
        tap(confirm, R.id.btn_confirm);
        TestSupport.await(() -> latestDialog().contains("发布成功"));
        CardActivity hub = submitted(confirm);
        // then found in my hiring history (2008) and in the recruitment positions list (2006)
        CardActivity history = open(hub, R.id.btn_recruitment_history);
        String mine = rowOf(() -> list(history), "果蔬采摘");
        // The history row writes the place with spaces between its parts and the range without
        // spaces.
        assertTrue(mine, mine.contains("肇庆市 鼎湖区 永安镇 砚洲村|") && mine.contains("4000-5000元/月|招工人数|5人|"));
        CardActivity positions = open(hub, R.id.btn_recruitment_enquiries);
        String listed = rowOf(() -> list(positions), "果蔬采摘");
        assertTrue(listed, listed.contains("月薪|薪资|4000 - 5000元/月|发布时间|" + LocalDate.now()));
    }

    /** Taps the form's confirm button; the check it fails shows this toast. */
    static void refused(Activity form, String tip) {
        // Without the reset, an earlier toast with the same text would pass the assertion even if
        // this tap showed nothing.
        ShadowToast.reset();
        tap(form, R.id.btn_confirm);
        assertEquals(tip, toast());
    }

    /** Confirm's 返回修改 goes back to the form, which keeps what was typed: a change shows in the next confirm. */
    static void backToEdit(CardActivity form, CardActivity confirm, int id, String value, String shown) {
        // 返回修改 only finishes the confirm screen. The form stays alive underneath with its fields
        // as typed.
        tap(confirm, R.id.btn_back);
        assertTrue(confirm.isFinishing());
        type(form, id, value);
        // A new confirm screen reads the form again, so the changed field must show up in it.
        CardActivity again = open(form, R.id.btn_confirm);
        assertTrue(allText(again.findViewById(R.id.content)).contains(shown));
    }

    @Test
    public void jobSeekerFormChecksInOrder() {
        CardActivity form = open(hub(), R.id.btn_job_registration);
        refused(form, "请选择工种");
        // Group 1 child 1 as the job type; the form asks for the district next.
        pickJobTypes(form, R.id.tv_job_hunting, 1, 1);
        // The town is never picked, yet the final confirm opens, so this form does not require a
        // town.
        refused(form, "请选择所在区县");
        pickLoaded(form, R.id.tv_district, 2);
        refused(form, "请选择结算方式");
        // 面议 fills and locks both salary fields, and passes the salary checks
        tap(form, R.id.tv_wage_way);
        // Option 0 is 面议. It warns in a dialog, writes 面议 into both salary fields, locks them and
        // hides the maximum.
        pickPopup(0);
        assertTrue(latestDialog().contains("注意：薪资不需要填写"));
        EditText min = form.findViewById(R.id.edit_salary_min), max = form.findViewById(R.id.edit_salary_max);
        assertTrue("面议".equals(min.getText().toString()) && "面议".equals(max.getText().toString()));
        assertTrue(!min.isFocusable() && !max.isFocusable() && max.getVisibility() == View.INVISIBLE);
        // With 面议 the salary checks are skipped, and the next refusal is about available time.
        refused(form, "请选择您有空的时间");
        // another wage way empties and unlocks them
        tap(form, R.id.tv_wage_way);
        // Option 2 clears the 面议 text, unlocks both fields and shows the maximum again.
        pickPopup(2);
        assertTrue(min.getText().length() == 0 && min.isFocusable() && max.getVisibility() == View.VISIBLE);
        refused(form, "请填写薪资范围");
        // With only one bound filled, the range is still missing.
        type(form, R.id.edit_salary_min, "3000");
        refused(form, "请填写薪资范围");
        // A character other than a digit, such as 千 or the comma in 3,000 below, fails the number
        // check for either field.
        type(form, R.id.edit_salary_max, "4千");
        refused(form, "薪资必须为数字");
        type(form, R.id.edit_salary_min, "3,000");
        type(form, R.id.edit_salary_max, "4000");
        refused(form, "薪资必须为数字");
        // Decimals are accepted and compared as numbers: 4500.5 > 4000 is refused.
        type(form, R.id.edit_salary_min, "4500.5");
        refused(form, "最低薪资不能大于最高薪资");
        // 3500.5 ≤ 4000 passes, and the form moves on to the dates.
        type(form, R.id.edit_salary_min, "3500.5");
        refused(form, "请选择您有空的时间");
        // A begin date alone does not satisfy the available-time check; both dates are needed.
        pickDate(form, R.id.tv_begin_date, 0);
        refused(form, "请选择您有空的时间");
        // For a seeker, begin and end may fall on the same date.
        pickDate(form, R.id.tv_end_date, 0);
        refused(form, "请选择学历");
        tap(form, R.id.tv_education);
        pickPopup(0);
        refused(form, "请选择是否有工作经验");
        ((RadioButton) form.findViewById(R.id.btn_experience_no)).setChecked(true);
        refused(form, "请选择是否公开联系方式");
        RadioGroup flag = form.findViewById(R.id.rg_is_flag);
        flag.check(flag.getChildAt(0).getId());
        CardActivity confirm = open(form, R.id.btn_confirm);
        // The decimal is shown as typed, 3500.5, and wage way 2 shows as 元/月.
        assertTrue(allText(confirm.findViewById(R.id.content)).contains("3500.5 - 4000元/月|"));
        backToEdit(form, confirm, R.id.edit_salary_max, "4200", "3500.5 - 4200元/月|");
    }

    @Test
    public void hiringFormChecksAndDateOrder() {
        CardActivity form = open(hub(), R.id.btn_recruitment_registration);
        refused(form, "请选择工种");
        pickJobTypes(form, R.id.tv_job_type, 2, 0);
        refused(form, "请填写招工人数");
        // 3个 is not an integer, so it is refused; 3 passes.
        type(form, R.id.edit_job_per_num, "3个");
        refused(form, "招工人数必须为整数");
        type(form, R.id.edit_job_per_num, "3");
        refused(form, "请选择结算方式");
        tap(form, R.id.tv_wage_way);
        pickPopup(1);
        refused(form, "请填写薪资范围");
        // A lone "." fails the number check, as do 1百 and 150元 below.
        type(form, R.id.edit_salary_min, ".");
        type(form, R.id.edit_salary_max, "150");
        refused(form, "薪资必须为数字");
        type(form, R.id.edit_salary_min, "1百");
        type(form, R.id.edit_salary_max, "150");
        refused(form, "薪资必须为数字");
        // Min 180 > max 150 is not refused yet; that check comes only after welfare, as the
        // refusal further down shows.
        type(form, R.id.edit_salary_min, "180");
        type(form, R.id.edit_salary_max, "150元");
        refused(form, "薪资必须为数字");
        type(form, R.id.edit_salary_max, "150");
        refused(form, "请选择用工时间");
        // the dates: none before today; begin <= expiry <= end
        pickDate(form, R.id.tv_begin_date, -1);
        assertEquals("用工时间不能小于当天时间，请重新选择", toast());
        pickDate(form, R.id.tv_begin_date, 2);
        refused(form, "请选择用工时间");
        pickDate(form, R.id.tv_end_date, 0);
        assertEquals("用工结束时间不能小于开始时间，请重新选择", toast());
        pickDate(form, R.id.tv_end_date, 2);
        refused(form, "请选择有效期");
        String span = "信息有效期应大于或等于最小用工时间，且小于或等于最大用工时间，请重新选择";
        // Expiry must lie within [begin, end]. Each pick counts years from the date the picker
        // opens on, and these two both fall outside that span.
        pickDate(form, R.id.tv_expiry_date, 0);
        assertEquals(span, toast());
        pickDate(form, R.id.tv_expiry_date, 3);
        assertEquals(span, toast());
        // No toast is checked after this expiry pick, so it is accepted. Moving begin forward one
        // year then passes expiry, and one more year passes end.
        pickDate(form, R.id.tv_expiry_date, -2);
        pickDate(form, R.id.tv_begin_date, 1);
        assertEquals("用工开始时间不能大于信息有效期，请重新选择", toast());
        pickDate(form, R.id.tv_begin_date, 1);
        assertEquals("用工开始时间不能大于结束时间，请重新选择", toast());
        // Begin moves back, and pulling end back two years puts it before expiry, which is
        // refused; +2 restores it.
        pickDate(form, R.id.tv_begin_date, -3);
        pickDate(form, R.id.tv_end_date, -2);
        assertEquals("用工结束时间不能小于信息有效期，请重新选择", toast());
        pickDate(form, R.id.tv_end_date, 2);
        // The district comes after the dates; town and village are not needed to pass.
        refused(form, "请选择所在区县");
        pickLoaded(form, R.id.tv_district, 0);
        refused(form, "请选择福利待遇");
        tap(form, R.id.tv_welfare);
        pickPopup(3);
        // Only now is 180 > 150 refused; max 200 clears it.
        refused(form, "最低薪资不能大于最高薪资");
        type(form, R.id.edit_salary_max, "200");
        // Age is checked after salary, and 十八 is not an integer.
        type(form, R.id.edit_age_min, "十八");
        refused(form, "年龄必须为整数");
        // An empty minimum age passes, so the next refusal concerns the maximum, 60岁.
        type(form, R.id.edit_age_min, "");
        type(form, R.id.edit_age_max, "60岁");
        refused(form, "年龄必须为整数");
        // 101 passes the integer check but is over the limit of 100.
        type(form, R.id.edit_age_max, "101");
        refused(form, "最大年龄不能大于100岁");
        type(form, R.id.edit_age_max, "40");
        type(form, R.id.edit_age_min, "45");
        refused(form, "最小年龄不能大于最大年龄");
        // 18 is the lowest minimum accepted; 16 was refused in the previous test.
        type(form, R.id.edit_age_min, "18");
        refused(form, "请选择是否公开联系方式");
        RadioGroup flag = form.findViewById(R.id.rg_is_flag);
        flag.check(flag.getChildAt(1).getId());
        CardActivity confirm = open(form, R.id.btn_confirm);
        String shown = allText(confirm.findViewById(R.id.content));
        // Wage way 1 shows as 元/天, and the ages as 18岁 - 40岁.
        assertTrue(shown, shown.contains("3人|") && shown.contains("180 - 200元/天|") && shown.contains("18岁 - 40岁|"));
        backToEdit(form, confirm, R.id.edit_job_per_num, "4", "4人|");

        // the 31st, kept while the month turns to February, becomes February's last day
        CardActivity fresh = open(hub(), R.id.btn_recruitment_registration);
        // A new form's begin-date picker opens on today, which the wheel arithmetic below relies
        // on.
        fresh.findViewById(R.id.tv_begin_date).performClick();
        DatePickerPopup picker = (DatePickerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LocalDate today = LocalDate.now();
        // The month wheel wraps: in May it turns 8 steps, from 5 through 12 to 1.
        wheel(picker.monthPicker, 13 - today.getMonthValue());   // to January
        // January has 31 days, so today's day d plus 31 − d steps reaches the 31st.
        wheel(picker.dayPicker, 31 - today.getDayOfMonth());
        // Turning to February keeps 31 only as far as February allows; adding a year then gives
        // the 28th of next year's February, or the 29th in a leap year, which is the value
        // YearMonth.atEndOfMonth computes.
        wheel(picker.monthPicker, 1);
        wheel(picker.yearPicker, 1);
        picker.btnConfirm.performClick();
        idle();
        assertEquals(YearMonth.of(today.getYear() + 1, 2).atEndOfMonth().toString(), text(fresh, R.id.tv_begin_date));
    }

    /**
     * The shared id of the list on list screens and history screens.
     */
    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.base_recyclerview);
    }

    static void awaitRows(Activity screen, int rows) {
        // The adapter count includes two items besides the data rows, so 15 rows means a count of
        // 17.
        TestSupport.await(() -> list(screen).getAdapter().getItemCount() == rows + 2);
    }

    @Test
    public void jobSearchFiltersAndInvitesASeeker() {
        CardActivity search = open(hub(), R.id.btn_job_search);
        // A count above 2 means at least one data row has loaded before the filters are applied.
        TestSupport.await(() -> list(search).getAdapter().getItemCount() > 2);
        // Area option 2 leaves 2 rows. The time filter then leaves 1, so filters combine rather
        // than replace each other.
        tap(search, R.id.ll_area_btn);
        pickPopup(2);
        awaitRows(search, 2);
        tap(search, R.id.selector_time);
        pickPopup(0);
        awaitRows(search, 1);
        // Filtering by group 1 child 0 keeps the same single row, 果蔬采摘.
        pickJobTypes(search, R.id.btn_select_post, 1, 0);
        awaitRows(search, 1);
        assertEquals("果蔬采摘", texts(list(search), R.id.item_1).get(0));
        // Position 1 is the first data row; position 0 is not a data row.
        row(list(search), 1).performClick();
        CardActivity details = card(shadowOf(search).getNextStartedActivity());
        TestSupport.await(() -> allText(details.findViewById(R.id.content)).contains("果蔬采摘"));
        clickText(details.findViewById(R.id.content), "邀请做工");
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's phone field already holds a number; findEdit takes the first EditText in
        // the dialog.
        EditText mobile = findEdit(ask.getWindow().getDecorView());
        assertEquals("13800000001", mobile.getText().toString());
        // A seven-digit number is refused with a toast, and the dialog stays open for the second
        // press.
        mobile.setText("1380000");
        press(ask, "确定");
        assertEquals("请输入正确的手机号码", toast());
        mobile.setText("13800000001");
        press(ask, "确定");
        TestSupport.await(() -> latestDialog().contains("邀请已发送"));
        // After 邀请已发送, the details screen finishes 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(details.isFinishing());
    }

    @Test
    public void recruitmentEnquiriesFilterAndSignUp() {
        CardActivity enquiries = open(hub(), R.id.btn_recruitment_enquiries);
        TestSupport.await(() -> list(enquiries).getAdapter().getItemCount() > 2);
        // Checkout mode option 1 leaves 2 rows, and area option 2 narrows them to 1.
        tap(enquiries, R.id.selector_checkout_mode);
        pickPopup(1);
        awaitRows(enquiries, 2);
        tap(enquiries, R.id.ll_area_btn);
        pickPopup(2);
        awaitRows(enquiries, 1);
        assertEquals("果蔬采摘", texts(list(enquiries), R.id.item_1).get(0));
        row(list(enquiries), 1).performClick();
        CardActivity details = card(shadowOf(enquiries).getNextStartedActivity());
        // Details opened from the positions list carry flag 2019.
        assertEquals(2019, details.getIntent().getIntExtra("flag", 0));
        TestSupport.await(() -> allText(details.findViewById(R.id.content)).contains("包吃住"));
        clickText(details.findViewById(R.id.content), "我要报名");
        Dialog ask = ShadowDialog.getLatestDialog();
        // An empty number is refused just like a short one.
        findEdit(ask.getWindow().getDecorView()).setText("");
        press(ask, "确定");
        assertEquals("请输入正确的手机号码", toast());
        findEdit(ask.getWindow().getDecorView()).setText("13800000001");
        press(ask, "确定");
        TestSupport.await(() -> latestDialog().contains("报名成功"));
        // The details screen closes only after the 2 s delay following 报名成功.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(details.isFinishing());
    }

    @Test
    public void ruralListsPageToTheEnd() {
        // the seeker list (2004) and the positions list (2006) in 高要区: 16 seeded each, a page of 15, the last one, the end
        CardActivity hub = hub();
        // The same paging is checked on the seeker list and on the positions list.
        for (int button : new int[]{R.id.btn_job_search, R.id.btn_recruitment_enquiries}) {
            CardActivity screen = open(hub, button);
            // Before any filter, the first page fills 15 rows.
            awaitRows(screen, 15);
            tap(screen, R.id.ll_area_btn);
            pickPopup(3);
            // 15 rows plus 2 gives 17, and the newest seeded entry heads the list.
            TestSupport.await(() -> list(screen).getAdapter().getItemCount() == 17 && "2025-01-16".equals(texts(list(screen), R.id.item_4).get(0)));
            LoadMoreFooterView footer = (LoadMoreFooterView) ((XRecyclerView) list(screen)).getLoadMoreFooterView();
            // The footer stays hidden until a further page is asked for.
            assertEquals(View.GONE, footer.getVisibility());
            // The second page adds the 16th, oldest entry, at data index 15.
            loadMore(list(screen));
            awaitRows(screen, 16);
            assertEquals("2025-01-01", texts(list(screen), R.id.item_4).get(15));
            // A third request returns nothing: the footer shows 没有更多了 and the count stays at 16 +
            // 2.
            loadMore(list(screen));
            assertEquals("没有更多了", footer.getText().toString());
            assertEquals(16 + 2, list(screen).getAdapter().getItemCount());
        }
    }

    /** Scrolls to the end of the list, where the footer asks for the next page (after its 1 s delay). */
    static void loadMore(RecyclerView list) {
        // The last adapter position is the footer, and bringing it on screen triggers the request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // 1100 ms covers the footer's 1 s delay with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The list of the index-th page of a history screen's tabs. */
    static RecyclerView page(CardActivity history, int index) {
        // The history screen hosts one fragment in content, whose child fragments are the tabs, in
        // order. For the job-hunting history, page 0 holds registrations and page 1 holds
        // sign-ups.
        Fragment tabs = history.getSupportFragmentManager().findFragmentById(R.id.content);
        return tabs.getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.base_recyclerview);
    }

    /** Index of the row whose view id shows text. */
    static int rowWith(RecyclerView list, int id, String text) {
        // indexOf gives −1 when the text is missing, which becomes 0, and the +1 turns a data
        // index into the position row() expects.
        return texts(list, id).indexOf(text) + 1;
    }

    /** The same details screen opened offline: 修改 opens no form before the details have loaded. */
    static void editBeforeLoaded(CardActivity details) {
        // The current network info is kept so it can be put back. Setting it to null makes the new
        // screen see no connection and load nothing.
        ConnectivityManager network = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // A second details screen from the same Intent, opened while offline.
        CardActivity offline = card(details.getIntent());
        tap(offline, R.id.btn_agree);
        // 修改 starts nothing and only toasts 暂无数据, because no details were loaded.
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals("暂无数据", toast());
        // Putting the network back lets the first details screen's load, awaited by the caller, go
        // through.
        shadowOf(network).setActiveNetworkInfo(online);
    }

    @Test
    public void jobHuntingHistoryShowsEditsAndSignUps() {
        CardActivity history = open(hub(), R.id.btn_job_hunting_history);
        // Both tabs must have loaded, since rows are picked from each.
        TestSupport.await(() -> page(history, 0).getAdapter().getItemCount() > 2 && page(history, 1).getAdapter().getItemCount() > 2);
        // A sign-up row opens read-only details with flag 2014.
        row(page(history, 1), rowWith(page(history, 1), R.id.item_1, "护工")).performClick();
        CardActivity signed = card(shadowOf(history).getNextStartedActivity());
        assertEquals(2014, signed.getIntent().getIntExtra("flag", 0));
        String sign = allText(signed.findViewById(R.id.content));
        assertTrue(sign, sign.contains("已报名|") && sign.contains("4500 - 5500元/月|") && sign.contains("包住|"));

        row(page(history, 0), rowWith(page(history, 0), R.id.item_1, "普工、搬运工")).performClick();
        CardActivity details = card(shadowOf(history).getNextStartedActivity());
        // Registration details use flag 2013 and can be edited.
        assertEquals(2013, details.getIntent().getIntExtra("flag", 0));
        editBeforeLoaded(details);
        TestSupport.await(() -> allText(details.findViewById(R.id.content)).contains("4000 - 5000元/月"));
        // The edit form is the registration form opened with the string extra update, compared as
        // it stands, and prefilled from the details.
        CardActivity edit = open(details, R.id.btn_agree);
        assertEquals("ture", edit.getIntent().getStringExtra("update"));
        assertEquals("普工、搬运工", text(edit, R.id.tv_job_hunting));
        assertEquals("月薪", text(edit, R.id.tv_wage_way));
        type(edit, R.id.edit_salary_max, "5500");
        CardActivity confirm = open(edit, R.id.btn_confirm);
        tap(confirm, R.id.btn_confirm);
        TestSupport.await(() -> latestDialog().contains("发布成功"));
        // Opening the details again from the same Intent shows the saved range, which confirms the
        // edit reached the server.
        CardActivity again = card(details.getIntent());
        TestSupport.await(() -> allText(again.findViewById(R.id.content)).contains("4000 - 5500元/月"));
    }

    @Test
    public void recruitmentHistoryShowsAndEditsAHire() {
        CardActivity history = open(hub(), R.id.btn_recruitment_history);
        TestSupport.await(() -> list(history).getAdapter().getItemCount() > 2);
        row(list(history), rowWith(list(history), R.id.item_1, "油漆工")).performClick();
        CardActivity details = card(shadowOf(history).getNextStartedActivity());
        // Hire details use flag 2012.
        assertEquals(2012, details.getIntent().getIntExtra("flag", 0));
        editBeforeLoaded(details);
        TestSupport.await(() -> allText(details.findViewById(R.id.content)).contains("3人|"));
        CardActivity edit = open(details, R.id.btn_agree);
        assertEquals("油漆工", text(edit, R.id.tv_job_type));
        assertEquals("包吃", text(edit, R.id.tv_welfare));
        // The prefilled begin date is kept, so an end date picked on the shown date falls before
        // it and is refused; a year later is accepted.
        pickDate(edit, R.id.tv_end_date, 0);
        assertEquals("用工结束时间不能小于开始时间，请重新选择", toast());
        pickDate(edit, R.id.tv_end_date, 1);
        type(edit, R.id.edit_job_per_num, "4");
        tap(edit, R.id.btn_confirm);
        // The confirm screen is built through a controller so it can be destroyed before its 2 s
        // delay runs out.
        ActivityController<CardActivity> confirm = Robolectric.buildActivity(CardActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        assertEquals(2009, confirm.get().getIntent().getIntExtra("flag", 0));
        tap(confirm.get(), R.id.btn_confirm);
        TestSupport.await(() -> latestDialog().contains("发布成功"));
        // left within the 2 s before the hub would open
        confirm.pause().stop().destroy();
        // The clock passes the 2 s after the screen is gone; what this test asserts is that the
        // edit was saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CardActivity again = card(details.getIntent());
        TestSupport.await(() -> allText(again.findViewById(R.id.content)).contains("4人|"));
    }

    /** The names returned under "TYPE" by a job-type screen that has finished. */
    @SuppressWarnings("unchecked")
    static String returnedTypes(Activity types) {
        // A picker that has not confirmed returns no result, so RESULT_OK is checked before the
        // extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        StringBuilder b = new StringBuilder();
        // The extra is cast to List<TypeBean> without a check, and the names are joined with one
        // space in list order.
        for (TypeBean t : (List<TypeBean>) shadowOf(types).getResultIntent().getSerializableExtra("TYPE")) {
            b.append(t.getName()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void jobTypePickersKeepOnePerGroupWithinTheLimit() {
        // JobTypeActivity2 from the job-seeker form (at most 3): a second pick in a group replaces the first,
        // a fourth group is refused
        CardActivity form = open(hub(), R.id.btn_job_registration);
        // The seeker form opens the picker with its limit of 3.
        tap(form, R.id.tv_job_hunting);
        Intent sent = shadowOf(form).getNextStartedActivityForResult().intent;
        JobTypeActivity2 types = Robolectric.buildActivity(JobTypeActivity2.class, sent).setup().get();
        ListView groups = types.findViewById(R.id.list_job_type);
        TestSupport.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4);
        // Trace: {0,1} replaces {0,0} within group 0, and {1,1} and {2,0} make three groups. {3,0}
        // would be a fourth group and is refused with a toast, leaving 木工 水产养殖 保洁.
        int[][] picks = {{0, 0}, {0, 1}, {1, 1}, {2, 0}, {3, 0}};
        for (int[] p : picks) {
            GridView grid = item(groups, p[0]).findViewById(R.id.grid_item_job_type);
            item(grid, p[1]).findViewById(R.id.item_grid_checkbox).performClick();
        }
        assertEquals("最多只能选3个工种", toast());
        tap(types, R.id.btn_confirm);
        assertEquals("木工 水产养殖 保洁", returnedTypes(types));

        // JobTypeActivity, which no screen opens, started by an Intent: one grade per group
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobTypeActivity.class)
                .putExtra("title", "选择工种").putExtra("count", 3);
        // Extras title and count 3 are passed the way a form would pass them.
        JobTypeActivity grades = Robolectric.buildActivity(JobTypeActivity.class, intent).setup().get();
        ListView list = grades.findViewById(R.id.list_job_type);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Each group holds a row of grade views. {0,2} replaces {0,0} within group 0, and {3,1}
        // adds a second group, giving 油漆工 搬运工.
        int[][] checks = {{0, 0}, {0, 2}, {3, 1}};
        for (int[] c : checks) {
            ViewGroup group = item(list, c[0]).findViewById(R.id.xrg_grade);
            group.getChildAt(c[1]).performClick();
        }
        tap(grades, R.id.btn_confirm);
        assertEquals("油漆工 搬运工", returnedTypes(grades));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none. The loop condition stops at once on a view that is not a ViewGroup.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
