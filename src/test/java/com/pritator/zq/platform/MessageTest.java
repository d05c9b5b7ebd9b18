/*
 * Checks messages from end to end: unread ones pulled by MainActivity, ones pushed through
 * WebSocketService and AppResponseDispatcher, their storage in MessageDao, the badge and icon on
 * the main screen, and the NewsActivity lists where they are read and deleted.
 * AccountTest.newProcess runs before and after every test, so messages stored by one test never
 * reach the next. The main screen is built from the Intent that login started, while NewsActivity
 * screens are opened directly by Intent. The last test feeds raw JSON to the dispatcher and counts
 * SocketMsgEvent posts through on.
 */
package com.pritator.zq.platform;

import static com.pritator.zq.platform.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pritator.websocket.TextResponse;
import com.pritator.websocket.WebSocketService;
import com.pritator.zq.platform.activity.*;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.activity.personal.NewsActivity;
import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.bean.SocketMsgEvent;
import com.pritator.zq.platform.bean.VerifyStatusEvent;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.global.AppResponseDispatcher;
import com.pritator.zq.platform.util.EncryptUtil;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Messages: pulled by the main screen, pushed by the WebSocket, stored, badged, read and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Only messageStoreAndPushRules registers this instance on the bus, so in the other tests it
     * stays zero.
     */
    private int socketEvents;

    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    @Before
    @After
    public void freshProcess() throws Exception {
        // Also runs after each test, so whatever a test leaves behind is discarded.
        AccountTest.newProcess();
    }

    @Subscribe
    public void on(SocketMsgEvent event) {
        socketEvents++;
    }

    private static ActivityController<MainActivity> main(LoginActivity login) {
        // Needs the Intent login has just started; the activity is built but not yet taken through
        // its lifecycle.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** NewsActivity as an Intent opens it: no menu does. */
    private static ActivityController<NewsActivity> news(String msType, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("msType", msType).putExtra("title", title);
        ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        // The news list loads after about a second, so the looper is advanced that far before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(title, text(news.get(), R.id.toolbar_title));
        return news;
    }

    private static List<View> rowsOf(NewsActivity news) {
        return rows((RecyclerView) news.findViewById(R.id.base_recyclerview));
    }

    private static int newsIcon(MainActivity main) {
        // The resource the first compound drawable came from shows which icon is in place.
        return shadowOf(((TextView) main.findViewById(R.id.btn_person_news)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void pulledMessagesAreBadgedReadAndDeleted() {
        ActivityController<MainActivity> controller = main(TestSupport.login(TestSupport.USER, TestSupport.PASSWORD)).setup();
        MainActivity main = controller.get();
        // The badge appears once the pull made when the main screen resumes has answered.
        TestSupport.await(() -> main.findViewById(R.id.im_point).getVisibility() == View.VISIBLE);
        assertEquals(3, MessageDao.getInstance(main).countUnread());
        click(main, R.id.tv_person);
        // The icon variant with a dot is shown while unread messages exist.
        assertEquals(R.drawable.icon_person_news_1, newsIcon(main));

        // Type 21 is the system list; type 1, used below, the personal one.
        ActivityController<NewsActivity> systemScreen = news("21", "系统消息");
        NewsActivity system = systemScreen.get();
        List<View> rows = rowsOf(system);
        assertEquals(1, rows.size());
        assertEquals("系统通知：社保卡已可领取", text(rows.get(0), R.id.tv_title));   // type 21 carries its title in name
        assertEquals("2025-04-06 09:00", text(rows.get(0), R.id.tv_date));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_no_read_point).getVisibility());
        rows.get(0).performClick();
        // open takes the activity that the tap started.
        NewsDetailsActivity details = open(system, NewsDetailsActivity.class);
        assertEquals("系统通知：社保卡已可领取", text(details, R.id.tv_detail_title));
        assertEquals("您的社保卡已制卡完成，请携带身份证到中国工商银行肇庆分行领取。", text(details, R.id.tv_content));
        // Opening the detail marks the message read: 3 unread become 2.
        assertEquals(2, MessageDao.getInstance(main).countUnread());
        // The list is reloaded on resume, which is what clears the dot.
        systemScreen.pause().resume();
        assertEquals(View.GONE, rowsOf(system).get(0).findViewById(R.id.iv_no_read_point).getVisibility());
        rowsOf(system).get(0).findViewById(R.id.btn_delete).performClick();
        // dialogText joins the title, message and button labels, each followed by a bar.
        assertEquals("提示|确定删除这条消息吗？|取消|确定|", dialogText(dialog()));
        press(dialog(), "确定");
        assertEquals(View.VISIBLE, system.findViewById(R.id.ll_empty).getVisibility());

        NewsActivity mine = news("1", "个人消息").get();
        rows = rowsOf(mine);
        assertEquals("招聘会邀请", text(rows.get(0), R.id.tv_title));   // newest first
        assertEquals("养老保险缴费提醒", text(rows.get(1), R.id.tv_title));
        // Enters edit mode, where taps tick rows instead of opening them.
        click(mine, R.id.tv_title_write);
        rowsOf(mine).get(0).performClick();   // in edit mode a tap ticks the row
        rowsOf(mine).get(1).performClick();
        assertEquals("删除(2)", text(mine, R.id.tv_delete));
        click(mine, R.id.tv_delete);
        press(dialog(), "确定");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_empty).getVisibility());
        // One system message was read and deleted and both personal ones deleted, so none of the
        // three remain unread.
        assertEquals(0, MessageDao.getInstance(main).countUnread());

        // Resuming pulls again; after the one-second wait the count stays 0, so read and deleted
        // messages are not restored from the server.
        controller.pause().resume();   // back on the main screen: pulled again, nothing read or deleted comes back
        long end = System.currentTimeMillis() + 1000;
        TestSupport.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, MessageDao.getInstance(main).countUnread());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.im_point).getVisibility());
        assertEquals(R.drawable.icon_person_news, newsIcon(main));

        // a news screen left within the first second of its refresh closes without loading
        Intent early = new Intent(main, NewsActivity.class).putExtra("msType", "1").putExtra("title", "个人消息");
        // The screen is created and destroyed at once; the idle that follows runs its pending
        // refresh, and the test passes only if that does not throw.
        Robolectric.buildActivity(NewsActivity.class, early).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pushedMessagesAreStoredAndBadged() {
        // The second account, whose messages arrive by push.
        LoginActivity login = TestSupport.login("13800000002", TestSupport.PASSWORD);
        // Taken before the main screen is built; login started the socket service, and its Intent
        // is replayed below.
        Intent socket = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only created, not resumed, so the resume-time pull has not run and any badge must come
        // from the push.
        ActivityController<MainActivity> controller = main(login).create();
        MainActivity main = controller.get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.im_point).getVisibility());
        // Robolectric does not run started services, so the service is built from that Intent and
        // started by hand.
        Robolectric.buildService(WebSocketService.class, socket).create().startCommand(0, 1);
        TestSupport.await(() -> main.findViewById(R.id.im_point).getVisibility() == View.VISIBLE);
        // Both pushed messages are stored unread.
        TestSupport.await(() -> MessageDao.getInstance(main).countUnread() == 2);
        controller.start().resume();
        click(main, R.id.tv_person);
        assertEquals(R.drawable.icon_person_news_1, newsIcon(main));
        assertEquals("系统通知：待遇资格认证", text(rowsOf(news("21", "系统消息").get()).get(0), R.id.tv_title));
        assertEquals("养老金发放通知", text(rowsOf(news("1", "个人消息").get()).get(0), R.id.tv_title));
    }

    @Test
    public void verificationStatusMessageUpdatesThePersonalTab() throws Exception {
        // A new account that has not been verified; its prompt is dismissed with 暂不认证.
        String phone = freshPhone();
        registerAccount(phone, "Abc12345");
        LoginActivity login = TestSupport.login(phone, "Abc12345");
        press(dialog(), "暂不认证");
        ActivityController<MainActivity> controller = main(login).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_person);
        assertEquals("尚未实名认证", text(main, R.id.tv_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_verify).getVisibility());

        // on another phone the same person fails the photo comparison three times (no photo on file for 赵敏's card)
        String answer = post("appUser/userLogin", "{\"userName\":\"" + phone + "\",\"password\":\"" + EncryptUtil.encrypt("Abc12345") + "\"}");
        String token = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("tokenId").getAsString();
        // Three failed comparisons, with an empty first photo, move the account to the refused
        // state.
        for (int i = 0; i < 3; i++) {
            post("appUser/comparePhoto?tokenId=" + token, "{\"name\":\"赵敏\",\"cardId\":\"441203199203080041\",\"photo1\":\"\",\"photo2\":\"x\"}");
        }
        // On resume the main screen pulls messages, and the status message updates the stored
        // login info to state 4.
        controller.pause().resume();
        TestSupport.await(() -> "4".equals(AppApplication.getLoginInfo().getIsCheck()));
        assertEquals("实名认证未通过，请到社保经办窗口办理", text(main, R.id.tv_status));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_verify).getVisibility());
        // The status message changes the tab but is not stored.
        assertEquals(0, MessageDao.getInstance(main).countUnread());   // a status message is not kept
    }

    @Test
    public void messageStoreAndPushRules() {
        TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
        EventBus.getDefault().register(this);
        AppResponseDispatcher dispatcher = new AppResponseDispatcher();
        MessageDao store = MessageDao.getInstance(RuntimeEnvironment.getApplication());
        // A heartbeat is neither stored nor posted as a SocketMsgEvent.
        dispatcher.onMessageResponse(new TextResponse("{\"id\":\"H\",\"wsMsgType\":\"-999\"}"), null);   // heartbeat
        // Type 2 carries a verification status: it is posted as a sticky VerifyStatusEvent holding
        // msg, is not stored, and is not counted as a SocketMsgEvent.
        dispatcher.onMessageResponse(new TextResponse("{\"id\":\"S\",\"wsMsgType\":\"2\",\"msg\":\"1\"}"), null);
        assertEquals(0, store.countUnread());
        assertEquals(0, socketEvents);
        assertEquals("1", EventBus.getDefault().getStickyEvent(VerifyStatusEvent.class).msgVerifyStatus);

        // Each string holds an id, a type and a day; A comes twice.
        for (String push : new String[]{"A 1 02", "A 1 02", "B 21 03", "C 1 04"}) {   // id, type, day
            String[] m = push.split(" ");
            dispatcher.onMessageResponse(new TextResponse("{\"id\":\"" + m[0] + "\",\"wsMsgType\":\"" + m[1]
                    + "\",\"msg\":\"m\",\"createTime\":\"2026-01-" + m[2] + " 08:00:00\"}"), null);
        }
        // Every push is posted, including the repeat, while the store keeps three.
        assertEquals(4, socketEvents);
        assertEquals(3, store.countUnread());   // the same id is kept once
        // Only B has type 21, so it alone is in the system list.
        assertEquals("B", store.getSystemMessages().get(0).id);
        List<MessageBean> others = store.getNonSystemMessages();
        assertEquals(2, others.size());
        // Newest first: C, from the later day, comes before A.
        assertEquals("C", others.get(0).id);
        store.markAsRead("A");
        assertEquals(2, store.countUnread());
        // deleteMessage returns a count, positive when a row was removed.
        assertTrue(store.deleteMessage("C") > 0);
        assertEquals(1, store.getNonSystemMessages().size());

        // Messages are stored per person, so after logging in as another account the earlier ones
        // are hidden.
        TestSupport.login("13800000002", TestSupport.PASSWORD);   // another person on this phone sees none of them
        // Waits until the login info holds the second account before reading the store.
        TestSupport.await(() -> "李梅".equals(AppApplication.getLoginInfo().getName()));
        assertEquals(0, store.countUnread());
        assertTrue(store.getSystemMessages().isEmpty());
    }
}
