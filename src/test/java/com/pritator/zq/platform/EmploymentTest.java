/*
 * Drives the employment screens reached from the home and human-resources tabs under Robolectric.
 * These cover job list filters and paging, job details with collect, delivery and sharing, the
 * resume form, job fairs, training classes and organisations, news, certificates and result
 * queries. Each test logs in only when needed and builds MainActivity. It then taps a grid item
 * and builds the next activity from the Intent the app recorded, since Robolectric does not launch
 * activities itself. Rows are read by creating and binding view holders from each adapter rather
 * than by layout. The XRecyclerView lists count one header and one footer row, hence the recurring
 * n + 2. Dialogs, toasts and popups are read through shadows.
 */
package com.pritator.zq.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.CivilAllowanceActivity;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.ResultQueryActivity;
import com.pritator.zq.platform.activity.ResumeActivity;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.databinding.ResumeEditBinding;
import com.pritator.zq.platform.global.AppApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** Enterprise jobs, resume, job fairs, training centre and the other vocational and talent items. */
@RunWith(RobolectricTestRunner.class)
public class EmploymentTest {

    /**
     * Runs once before any test of the class, so every request the tests make goes to the server
     * TestSupport selects.
     */
    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    /** Logs in, opens the human-resources tab and taps the grid item at pos; the Intent the app sends. */
    static Intent hrItem(String user, int pos) {
        // Login state lives in AppApplication, so a MainActivity built after this starts logged
        // in.
        logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the tab tap, an idle lets the grid bind before its row is read.
        main.findViewById(R.id.tv_like).performClick();
        idle();
        // The row comes bound from the adapter rather than from layout, and its items child is the
        // view clicked.
        row(main.findViewById(R.id.list), pos).findViewById(R.id.items).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Logs in as user unless the app is logged in as user already. */
    static void logIn(String user) {
        LoginInfo now = AppApplication.getLoginInfo();
        // Logs in again when the user differs or the token is null or empty. Otherwise the login
        // from an earlier test is reused, since this class never resets AppApplication.
        if (!user.equals(now.getUserName()) || now.getTokenId() == null || now.getTokenId().isEmpty()) {
            TestSupport.login(user, TestSupport.PASSWORD);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at adapter position pos, as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        // Makes a fresh holder of the type the adapter reports for pos and binds it, without
        // attaching it to the list. Its views reflect the adapter's current data, and clicks on it
        // run the adapter's listeners. Raw types are used since the holder type isn't known here.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The texts of view id in the rows of an XRecyclerView (its header and footer rows left out). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Starts at 1 and stops before getItemCount() - 1, skipping the header and the footer;
        // with 15 records the count is 17 and positions 1 to 15 are read.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts of a view and all within it, each followed by '|'. */
    static String allText(View v) {
        StringBuilder b = new StringBuilder();
        // Pre-order: a TextView's own text first, then its children's, so labels come out in tree
        // order.
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Clicks the dialog's button with this text. */
    static void press(Dialog d, String label) {
        // Searches the dialog's decor view; when no button matches, nothing is clicked and no
        // error is raised.
        clickText(d.getWindow().getDecorView(), label);
        idle();
    }

    static boolean clickText(View v, String label) {
        // Stops at the first match in pre-order and returns performClick's result, true only if a
        // listener ran; on false the search goes on in the siblings.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list at pos, as its adapter makes it. */
    static View item(AdapterView<?> list, int pos) {
        // With a null convertView the adapter makes a new row on each call; passed to
        // performItemClick, it still reaches the list's item click listener.
        return list.getAdapter().getView(pos, null, list);
    }

    /**
     * setChecked fires the group's change listener at once; the idle runs what that listener
     * posts.
     */
    static void radio(Activity screen, int id) {
        ((RadioButton) screen.findViewById(id)).setChecked(true);
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown, so contains checks simply fail until one appears.
        return d == null ? "" : allText(d.getWindow().getDecorView());
    }

    @Test
    public void jobListFiltersPagesAndOpensDetails() {
        Intent open = hrItem("13800000002", 1);
        assertEquals(JobListActivity.class.getName(), open.getComponent().getClassName());
        JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, open).setup().get();
        RecyclerView list = jobs.findViewById(R.id.base_recyclerview);
        // 15 jobs plus the header and footer rows.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 15 + 2);
        assertEquals("Java开发工程师", texts(list, R.id.tv_job_name).get(0));

        // area 端州区
        radio(jobs, R.id.rbtn_area);
        ListView areas = jobs.findViewById(R.id.list_base);
        // performItemClick takes a row view, its position and an id; the row from item is the
        // adapter's own view for area 1. The filter leaves 8 jobs and its name becomes the tab's
        // label.
        areas.performItemClick(item(areas, 1), 1, 1);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 8 + 2);
        assertEquals("端州区", text(jobs, R.id.rbtn_area));
        // category: 信息技术 > 软件与信息服务
        radio(jobs, R.id.rbtn_job);
        ListView industries = jobs.findViewById(R.id.lv_first1);
        // Industries load in the background; the await covers both the adapter appearing and its
        // four entries.
        TestSupport.await(() -> industries.getAdapter() != null && industries.getAdapter().getCount() == 4);
        View it = item(industries, 1);
        // The tapped title opens the second level inside the same row view, so the children list
        // is taken from that row, not from the activity.
        it.findViewById(R.id.tv_title).performClick();
        ListView children = it.findViewById(R.id.lv_second);
        TestSupport.await(() -> children.getAdapter().getCount() == 2);
        item(children, 0).findViewById(R.id.tv_title).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 + 2);
        assertEquals("[Java开发工程师, Android开发工程师, 行政专员]", texts(list, R.id.tv_job_name).toString());
        // other: 学历 本科
        radio(jobs, R.id.rbtn_other);
        RecyclerView options = jobs.findViewById(R.id.list);
        // Position 22 of the option list is chosen, and confirm applies it on top of the area and
        // category filters, leaving 2 jobs.
        row(options, 22).findViewById(R.id.item).performClick();
        jobs.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals("本科", text(jobs, R.id.rbtn_other));

        // details: collect, send my resume, share
        row(list, 1).performClick();
        Intent details = shadowOf(jobs).getNextStartedActivity();
        // The detail Intent carries flag 400, the same extra
        // deliveringWithoutAResumeLeadsToTheResumeChecks builds by hand.
        assertEquals(400, details.getIntExtra("flag", 0));
        CardActivity card = card(details);
        card.findViewById(R.id.title_btn_collection).performClick();
        // A successful collect is shown in a dialog, read through latestDialog.
        TestSupport.await(() -> latestDialog().contains("收藏成功"));
        Button deliver = card.findViewById(R.id.btn_invitation);
        deliver.performClick();
        idle();
        // The deliver button's text changes once the server accepts, after which the success
        // dialog is checked.
        TestSupport.await(() -> "已投递".equals(deliver.getText().toString()));
        assertTrue(latestDialog().contains("简历投递成功"));
        // Registers the package in the shadow PackageManager before sharing, so the app finds it
        // installed.
        shadowOf(card.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        card.findViewById(R.id.title_btn_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.btn_share_wx).performClick();
        // This share is started from the application context, so its Intent is taken from the
        // application's shadow, not the card's.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("招聘职位：Java开发工程师", wx.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(wx.getStringExtra("webpageUrl").endsWith("/h5/jobManagement/html/job-detail.html?id=J01"));
        shadowOf(card.getPackageManager()).installPackage(pkg("com.tencent.mobileqq"));
        card.findViewById(R.id.title_btn_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_share_qq).performClick();
        // The second share goes through startActivityForResult on the card; returning RESULT_OK to
        // the card makes it toast the success.
        ShadowActivity.IntentForResult qq = shadowOf(card).getNextStartedActivityForResult();
        assertEquals("招聘职位：Java开发工程师", qq.intent.getStringExtra("title"));
        shadowOf(card).receiveResult(qq.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", toast());
        // back in the list the job shows as delivered
        TestSupport.await(() -> row(list, 1).findViewById(R.id.tv_hand_in_status).getVisibility() == View.VISIBLE);
        // a collect answered after its screen is left shows nothing
        row(list, 2).performClick();
        // Opens the second job, sends a collect and destroys the screen before any reply is
        // handled.
        ActivityController<CardActivity> left = Robolectric.buildActivity(CardActivity.class, shadowOf(jobs).getNextStartedActivity()).setup();
        left.get().findViewById(R.id.title_btn_collection).performClick();
        left.pause().stop().destroy();
        // Waits until the OkHttpUtils client has no running calls, then idles so the late callback
        // runs against the destroyed screen; the test passes as long as that throws nothing.
        TestSupport.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Logs in and taps the home grid item at pos; the Intent the app sends. */
    static Intent homeItem(String user, int pos) {
        // Like hrItem, but on the home grid; the extra idle lets the grid bind first.
        logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main.findViewById(R.id.rcv_list), pos).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Picks the option at pos of the popup list the last tap opened. */
    static void pickPopup(int pos) {
        // The application shadow keeps the latest popup shown anywhere, so the caller must have
        // opened the intended popup just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.lv_list);
        options.performItemClick(item(options, pos), pos, pos);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resumeIsCreatedCheckedSavedShownAndEdited() {
        // Home position 4 opens ResumeActivity; this account has no resume, so a prompt dialog
        // appears and 确定 goes on to the form.
        Intent open = homeItem(TestSupport.USER, 4);
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, open).setup().get();
        TestSupport.await(() -> latestDialog().contains("您还没有填写简历"));
        press(ShadowDialog.getLatestDialog(), "确定");
        // The form fragment has tag 1 and the shown resume tag 0; the binding is found from the
        // form fragment's root view.
        ResumeEditBinding form = DataBindingUtil.findBinding(resume.getSupportFragmentManager().findFragmentByTag("1").getView());
        // The name field comes filled in for the logged-in account.
        assertEquals("张三", form.personNameView.getText().toString());
        form.confirmButton.performClick();
        idle();
        // Submitting with only the name set gives the sex check first.
        assertEquals("请选择性别", toast());
        form.sexButton.performClick();
        pickPopup(0);
        form.telView.setText("0758-2230001");
        form.emailView.setText("zhangsan@example");
        form.confirmButton.performClick();
        idle();
        // An email without a dot after the @ is refused.
        assertEquals("电子邮箱格式不正确", toast());
        form.emailView.setText("zhangsan@example.com");
        form.educationButton.performClick();
        idle();
        // Education option 4 and salary option 5 show as 本科 and 8000-10000元 in the saved resume.
        pickPopup(4);
        form.salaryButton.performClick();
        idle();
        pickPopup(5);
        form.workingExpView.setText("8年软件开发");
        form.skillView.setText("Java、Android");
        form.confirmButton.performClick();
        idle();
        // Saving toasts first; the display fragment then refreshes in the background, hence the
        // await on its text.
        TestSupport.await(() -> "保存成功".equals(toast()));
        View show = resume.getSupportFragmentManager().findFragmentByTag("0").getView();
        TestSupport.await(() -> allText(show).contains("8年软件开发"));
        String shown = allText(show);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertTrue(shown, shown.contains("男|") && shown.contains("zhangsan@example.com|") && shown.contains("本科|")
                && shown.contains("8000-10000元|"));
        // edit it: the saved resume is updated
        show.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The display's confirm goes back to the same form, still filled; changing one field and
        // saving updates the display.
        form.workingExpView.setText("9年软件开发");
        form.confirmButton.performClick();
        idle();
        TestSupport.await(() -> allText(show).contains("9年软件开发"));
    }

    static CardActivity card(Intent intent) {
        // CardActivity serves many screens in these tests (details, fairs, companies, positions,
        // record lists), each told apart by the Intent it is built from.
        return Robolectric.buildActivity(CardActivity.class, intent).setup().get();
    }

    /** Waits for the list's rows and taps the row at index i (0 = the first record). */
    static Intent tapRow(Activity screen, int rows, int i) {
        // rows is the record count; the wait adds 2 for header and footer, and the click uses
        // adapter position i + 1 to skip the header.
        RecyclerView list = screen.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == rows + 2);
        row(list, i + 1).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void jobFairCompaniesPositionsCollectAndShare() {
        // The HR tab's position 3 sends flag 3. The test then opens the fair list from home grid
        // position 3.
        assertEquals(3, hrItem(TestSupport.USER, 3).getIntExtra("flag", 0));
        CardActivity fairs = card(homeItem(TestSupport.USER, 3));
        RecyclerView list = fairs.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 + 2);
        String fair = allText(row(list, 1));
        // The first fair row's texts start with its title and include a status.
        assertTrue(fair, fair.startsWith("肇庆市春季大型综合招聘会|") && fair.contains("进行中|"));
        CardActivity companies = card(tapRow(fairs, 3, 0));
        assertEquals("肇庆市星湖科技有限公司", texts(companies.findViewById(R.id.base_recyclerview), R.id.item_job_fair_title).get(0));
        CardActivity positions = card(tapRow(companies, 3, 0));
        Intent open = tapRow(positions, 2, 0);
        // A position's details come with flag 2017.
        assertEquals(2017, open.getIntExtra("flag", 0));
        CardActivity position = card(open);
        shadowOf(position.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        position.findViewById(R.id.title_btn_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.btn_share_wx_moments).performClick();
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The moments share sends the company name as EXTRA_TEXT.
        assertEquals("肇庆市星湖科技有限公司", wx.getStringExtra(Intent.EXTRA_TEXT));
        position.findViewById(R.id.title_btn_collection).performClick();
        TestSupport.await(() -> latestDialog().contains("收藏成功"));
        // A second collect of the same position is refused with a toast, and two seconds later the
        // card finishes itself.
        position.findViewById(R.id.title_btn_collection).performClick();
        TestSupport.await(() -> "您已收藏过该职位".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(position.isFinishing());
    }

    /** Taps the item at pos of a menu screen (fragment_menu); the Intent the app sends. */
    static Intent menuItem(Activity screen, int pos) {
        // The menu ListView of the screen; the row from item drives its item click listener.
        ListView menu = screen.findViewById(R.id.lv_menu);
        menu.performItemClick(item(menu, pos), pos, pos);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void trainingCentreFindsClassesAndOrganisations() {
        CardActivity centre = card(hrItem(TestSupport.USER, 4));
        CardActivity classes = card(menuItem(centre, 0));
        RecyclerView list = classes.findViewById(R.id.base_recyclerview);
        RuralEmploymentTest.type(classes, R.id.edit_school_name, "技师学院");
        // The school-name filter and the query button narrow the classes to two.
        classes.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals("[电工四级, 焊工五级]", texts(list, R.id.item_2).toString());
        classes.findViewById(R.id.btn_select_open_time).performClick();
        // Open-time option 0 leaves one class and option 1 gives two, so the options select
        // different time windows.
        pickPopup(0);
        classes.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1 + 2);
        classes.findViewById(R.id.btn_select_open_time).performClick();
        pickPopup(1);   // 三个月内: starting in 10 and in 40 days
        classes.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 + 2);

        CardActivity organisations = card(menuItem(centre, 1));
        organisations.findViewById(R.id.btn_search).performClick();
        // Searching before an area is chosen is refused with a toast.
        assertEquals("选择区域", toast());
        organisations.findViewById(R.id.selector_area).performClick();
        pickPopup(1);
        organisations.findViewById(R.id.btn_search).performClick();
        RecyclerView orgs = organisations.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> orgs.getAdapter().getItemCount() == 2 + 2);
        assertEquals("[肇庆市技师学院, 肇庆市高级技工学校]", texts(orgs, R.id.tv_name).toString());
    }

    @Test
    public void appliedJobsLinksNewsAndCertificatesShowTheirRecords() {
        CardActivity applied = card(hrItem(TestSupport.USER, 5));
        RecyclerView jobs = applied.findViewById(R.id.base_recyclerview);
        // Waits for at least one record rather than a fixed count; the checks that follow look at
        // which jobs appear.
        TestSupport.await(() -> jobs.getAdapter().getItemCount() > 2);
        assertTrue(texts(jobs, R.id.tv_job_name).containsAll(Arrays.asList("电工", "客户经理")));
        assertTrue(!texts(jobs, R.id.tv_job_name).contains("厨师"));
        // tapRow is given the current record count, so its wait passes at once.
        Intent page = tapRow(applied, jobs.getAdapter().getItemCount() - 2, 0);
        assertTrue(page.getStringExtra("url").contains("/h5/jobManagement/html/job-detail.html?id=J"));

        Intent link = menuItem(card(hrItem(TestSupport.USER, 6)), 0);
        assertEquals(HtmlActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("/h5/jiandingsuo.html"));
        // Building the HtmlActivity from the Intent shows it sets up without error.
        Robolectric.buildActivity(HtmlActivity.class, link).setup();

        CardActivity news = card(hrItem(TestSupport.USER, 7));
        RecyclerView items = news.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> items.getAdapter().getItemCount() == 4 + 2);
        assertEquals("肇庆市春风行动招聘会圆满举行", texts(items, R.id.title).get(0));
        assertTrue(tapRow(news, 4, 0).getStringExtra("url").endsWith("/h5/jobManagement/html/information.html?id=I001"));

        CardActivity certs = card(hrItem(TestSupport.USER, 8));
        RecyclerView list = certs.findViewById(R.id.base_recyclerview);
        // Two certificate records with the same work type at different levels.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals("[电工, 电工]", texts(list, R.id.tv_work_type).toString());
        assertEquals("[四级/中级工, 三级/高级工]", texts(list, R.id.tv_level).toString());
    }

    @Test
    public void professionalLinkCourseAndResultQueries() {
        // The first menu item of HR item 12 opens HtmlActivity on an external URL.
        Intent link = menuItem(card(hrItem(TestSupport.USER, 12)), 0);
        assertEquals(HtmlActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").startsWith("http://www.gdhrss.gov.cn/"));

        CardActivity training = card(hrItem(TestSupport.USER, 13));
        // The training menu's first item opens CivilAllowanceActivity, built from that Intent and
        // used here for the course search.
        Activity courses = Robolectric.buildActivity(CivilAllowanceActivity.class, menuItem(training, 0)).setup().get();
        RuralEmploymentTest.type(courses, R.id.edit_course_name, "研修班");
        courses.findViewById(R.id.btn_query).performClick();
        RecyclerView list = courses.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 + 2);
        courses.findViewById(R.id.btn_select_class_time).performClick();
        pickPopup(0);
        courses.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("现代企业管理高级研修班", texts(list, R.id.item_1).get(0));
        courses.findViewById(R.id.btn_select_class_time).performClick();
        pickPopup(1);   // 三个月内: starting in 15 and in 45 days, not in 120
        courses.findViewById(R.id.btn_query).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 + 2);

        Activity results = Robolectric.buildActivity(CivilAllowanceActivity.class, menuItem(training, 1)).setup().get();
        // For each query tag, the two expected values of one column joined by '|' in row order;
        // ids gives that column's view.
        String[] fields = {"高级技师综合评审|技师综合评审", "电工（三级）|电工（四级）", "电气工程新技术|职业道德与法规"};
        int[] ids = {R.id.item_labor_6, R.id.item_labor_7, R.id.item_labor_4};
        for (int tag = 0; tag < 3; tag++) {
            // Each tag opens its own query screen; confirm with the fields as they start returns
            // two records.
            Activity query = Robolectric.buildActivity(ResultQueryActivity.class, menuItem(results, tag)).setup().get();
            idle();
            query.findViewById(R.id.btn_confirm).performClick();
            RecyclerView rows = query.findViewById(R.id.base_recyclerview);
            TestSupport.await(() -> rows.getAdapter().getItemCount() == 2 + 2);
            assertEquals(fields[tag], String.join("|", texts(rows, ids[tag])));
        }
    }

    @Test
    public void jobFiltersCombineAndResetAndTheLastPageEnds() {
        // Home position 2 opens the job list directly.
        JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, homeItem(TestSupport.USER, 2)).setup().get();
        RecyclerView list = jobs.findViewById(R.id.base_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 15 + 2);
        radio(jobs, R.id.rbtn_other);
        RecyclerView options = jobs.findViewById(R.id.list);
        row(options, 5).findViewById(R.id.item).performClick();
        // Options 5 and 21 together leave three jobs, and the tab label reads 多个要求.
        row(options, 21).findViewById(R.id.item).performClick();
        jobs.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 + 2);
        assertEquals("多个要求", text(jobs, R.id.rbtn_other));
        assertEquals("[柜员, 行政专员, 会计]", texts(list, R.id.tv_job_name).toString());
        radio(jobs, R.id.rbtn_other);
        // Reset restores the label; confirming with nothing chosen brings back all 15 jobs.
        jobs.findViewById(R.id.btn_reset).performClick();
        assertEquals("其他要求", text(jobs, R.id.rbtn_other));
        jobs.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 15 + 2);
        // function category, third level: 技术 > 软件开发 > Android开发 from the popup
        radio(jobs, R.id.rbtn_job);
        ListView industries = jobs.findViewById(R.id.lv_first1);
        TestSupport.await(() -> industries.getAdapter() != null);
        ((RadioButton) jobs.findViewById(R.id.rbtn2)).setChecked(true);
        // rbtn2 switches the category panel from industries to functions, whose list loads six
        // entries.
        ListView functions = jobs.findViewById(R.id.lv_first2);
        TestSupport.await(() -> functions.getAdapter() != null && functions.getAdapter().getCount() == 6);
        View technical = item(functions, 1);
        technical.findViewById(R.id.tv_title).performClick();
        ListView second = technical.findViewById(R.id.lv_second);
        TestSupport.await(() -> second.getAdapter().getCount() == 2);
        // Choosing a second-level function opens a popup with the third level, whose item 1 is
        // chosen.
        second.performItemClick(item(second, 0), 0, 0);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView third = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_job);
        third.performItemClick(item(third, 1), 1, 1);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("Android开发工程师", texts(list, R.id.tv_job_name).get(0));
        assertEquals("Android开发", text(jobs, R.id.rbtn_job));
        // back to 全部 functions: the next page is the last, and scrolling on ends the list
        radio(jobs, R.id.rbtn_job);
        // Item 0 of the functions list clears the function filter.
        item(functions, 0).findViewById(R.id.tv_title).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 15 + 2);
        // Each pass lays the list out at 480 by 800, scrolls far past the end so the next page
        // loads, and advances the clock a second. The first pass brings one more record, 16 plus
        // header and footer. On the second pass no more come and the count stays the same.
        for (int page = 0; page < 2; page++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.await(() -> list.getAdapter().getItemCount() == 16 + 2);
        }
        // Position 17 is the footer after 16 records, now showing the end-of-list text.
        assertEquals("没有更多了", ((TextView) row(list, 17)).getText().toString());
    }

    @Test
    public void deliveringWithoutAResumeLeadsToTheResumeChecks() {
        // This account has no resume; the detail screen is built by hand with the job extras it
        // reads.
        TestSupport.login("13800000003", TestSupport.PASSWORD);
        Intent details = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class).putExtra("flag", 400)
                .putExtra("title", "职位详情").putExtra("jobId", "J03").putExtra("jobName", "网络运维工程师")
                .putExtra("coName", "肇庆联通信息服务有限公司").putExtra("handIn", "0").putExtra("type", "2");
        CardActivity job = card(details);
        job.findViewById(R.id.btn_invitation).performClick();
        idle();
        TestSupport.await(() -> latestDialog().contains("您还没有填写简历"));
        press(ShadowDialog.getLatestDialog(), "确定");
        Intent open = shadowOf(job).getNextStartedActivity();
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, open).setup().get();
        TestSupport.await(() -> latestDialog().contains("您还没有填写简历"));
        press(ShadowDialog.getLatestDialog(), "确定");
        ResumeEditBinding form = DataBindingUtil.findBinding(resume.getSupportFragmentManager().findFragmentByTag("1").getView());
        // Each tip pairs with the change that clears that check, so every submit must show the
        // next tip and the order is the form's check order. The phone is first set to an invalid
        // value to reach the format tip. The last change is empty since the work history check
        // ends the run.
        String[] tips = {"请选择性别", "请填写联系电话", "联系电话格式不正确", "请填写电子邮箱", "请选择学历", "请选择期望薪资", "请填写工作经历"};
        Runnable[] fixes = {
            () -> { form.sexButton.performClick(); idle(); pickPopup(1); },
            () -> form.telView.setText("12345"),
            () -> form.telView.setText("13812345678"),
            () -> form.emailView.setText("wq@example.cn"),
            () -> { form.educationButton.performClick(); idle(); pickPopup(2); },
            () -> { form.salaryButton.performClick(); idle(); pickPopup(3); },
            () -> { },
        };
        for (int i = 0; i < tips.length; i++) {
            form.confirmButton.performClick();
            idle();
            assertEquals(tips[i], toast());
            fixes[i].run();
        }
    }

    @Test
    public void idCardCheckGuardsTheResultQueries() {
        CardActivity training = card(hrItem(TestSupport.USER, 13));
        Activity results = Robolectric.buildActivity(CivilAllowanceActivity.class, menuItem(training, 1)).setup().get();
        Activity query = Robolectric.buildActivity(ResultQueryActivity.class, menuItem(results, 1)).setup().get();
        EditText card = query.findViewById(R.id.et_card);
        EditText name = query.findViewById(R.id.et_name);
        RecyclerView rows = query.findViewById(R.id.base_recyclerview);
        // Empty, a wrong check digit, an impossible date and seventeen digits; each is refused
        // with a toast before any request.
        String[][] cases = {{"", "请输入身份证号码"}, {"441202198503150013", "身份证号码格式不正确"},
            {"441202198502300012", "身份证号码格式不正确"}, {"44120219850315001", "身份证号码格式不正确"}};
        for (String[] c : cases) {
            card.setText(c[0]);
            query.findViewById(R.id.btn_confirm).performClick();
            idle();
            assertEquals(c[0], c[1], toast());
        }
        // a valid 15-digit number is sent: nobody has records under it
        card.setText("441202850315001");
        query.findViewById(R.id.btn_confirm).performClick();
        // A valid fifteen-digit number with no records brings up the empty view.
        TestSupport.await(() -> query.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // another person's number and name
        card.setText("441284199011050030");
        name.setText("王强");
        query.findViewById(R.id.btn_confirm).performClick();
        // With another person's number and name, the list becomes visible with one record.
        TestSupport.await(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 1 + 2);
        assertEquals("焊工（五级）", texts(rows, R.id.item_labor_7).get(0));
    }

    /**
     * A PackageInfo with only its name set, which is what installPackage needs here.
     */
    static PackageInfo pkg(String name) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        return p;
    }
}
