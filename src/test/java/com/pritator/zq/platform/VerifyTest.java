package com.pritator.zq.platform;

import static com.pritator.zq.platform.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritator.zq.platform.activity.*;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.VerifyChecker;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** Identity verification in four steps, the camera, the results; VerifyChecker in front of the menus. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VerifyTest.PictureCamera.class)
public class VerifyTest {

    /** The host's camera stand-in (Robolectric's ShadowCamera), focusing at once and taking a 64x48 JPEG. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    @Before
    @After
    public void freshProcess() throws Exception {
        AccountTest.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static View step(VerifyActivity verify, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step = verify.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue("step " + tag, step != null && step.isVisible());
        return step.getView();
    }

    /** Steps 0 to 2 with this name and id card; returns the photo step. */
    private static View toPhotoStep(VerifyActivity verify, String name, String idCard) {
        enter(step(verify, "0"), name, idCard);
        TestSupport.await(() -> verify.getSupportFragmentManager().findFragmentByTag("1") != null);
        step(verify, "1").findViewById(R.id.btn_confirm).performClick();
        step(verify, "2").findViewById(R.id.btn_confirm).performClick();
        return step(verify, "3");
    }

    private static void enter(View idStep, String name, String idCard) {
        ((EditText) idStep.findViewById(R.id.et_name)).setText(name);
        ((EditText) idStep.findViewById(R.id.et_idcard)).setText(idCard);
        idStep.findViewById(R.id.btn_confirm).performClick();
    }

    /** On the camera screen the photo step opened: the preview surface appears, the user presses 拍照. */
    private static void takePicture(VerifyActivity verify) {
        CameraActivity camera = open(verify, CameraActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(camera.findViewById(R.id.sv_camera))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        surface.emitSurfaceChanged(PixelFormat.RGBX_8888, 1080, 1920);
        for (View v : views(camera.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof Button && "拍照".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        assertNotNull(((ImageView) step(verify, "3").findViewById(R.id.img_photo)).getDrawable());
    }

    private static void upload(View photoStep, String answer) {
        photoStep.findViewById(R.id.btn_upload).performClick();
        awaitDialog(answer);
    }

    private static void openHomeMenu(MainActivity main) {
        click(main, R.id.tv_home);
        rows((RecyclerView) main.findViewById(R.id.rcv_list)).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifyFromAMenuWithTheCamera() throws Exception {
        String phone = freshPhone();
        registerAccount(phone, "Abc12345");
        MainActivity main = logIn(phone, "Abc12345");
        openHomeMenu(main);
        assertEquals("您尚未进行实名认证，认证后才能使用此功能，是否立即认证？|暂不认证|去认证|", dialogText(dialog()));
        press(dialog(), "去认证");
        VerifyActivity verify = open(main, VerifyActivity.class);
        View photoStep = toPhotoStep(verify, "陈晓", "441204198806120024");
        View info = verify.getSupportFragmentManager().findFragmentByTag("1").getView();
        assertEquals("陈晓|女|汉族|1988-06-12|441204198806120024|正常", text(info, R.id.tv_name) + "|" + text(info, R.id.tv_sex) + "|"
                + text(info, R.id.tv_nation) + "|" + text(info, R.id.tv_birthday) + "|" + text(info, R.id.tv_idcard) + "|" + text(info, R.id.tv_state));
        assertNotNull(((ImageView) info.findViewById(R.id.img_photo)).getDrawable());

        takePicture(verify);   // the photo step opens the camera itself
        upload(photoStep, "恭喜您，实名认证成功！");
        press(dialog(), "返回首页");
        main = open(verify, MainActivity.class);
        assertEquals("1", AppApplication.getLoginInfo().getIsCheck());
        openHomeMenu(main);
        assertEquals(CardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_person);
        assertEquals("陈*", text(main, R.id.tv_name));
        assertEquals("441***********0024", text(main, R.id.tv_idcard));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_verify).getVisibility());
    }

    @Test
    public void idCardChecksFailedComparisonsThenNotPassed() throws Exception {
        String phone = freshPhone();
        registerAccount(phone, "Abc12345");
        MainActivity main = logIn(phone, "Abc12345");
        click(main, R.id.tv_person);
        click(main, R.id.btn_verify);
        VerifyActivity verify = open(main, VerifyActivity.class);
        String[][] cases = {{"王强", "441284199011050031", "身份证号码格式不正确"}, {"李四", "441203199203080041", "数据异常，请稍后重试"},
                {"王强", "44128419901105009X", "未查询到该身份证的社保卡信息"}};
        for (String[] c : cases) {
            enter(step(verify, "0"), c[0], c[1]);
            awaitToast(c[2]);
        }
        enter(step(verify, "0"), "张三", "441202198503150012");
        assertEquals("该身份证已被其他账号实名认证|确定|", awaitDialog("其他账号"));
        press(dialog(), "确定");
        open(verify, MainActivity.class);
        click(main, R.id.btn_verify);
        verify = open(main, VerifyActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        View photoStep = toPhotoStep(verify, "赵敏", "441203199203080041");   // no photo on file: the comparison fails
        Intent ask = shadowOf(verify).getNextStartedActivity();   // no camera yet: the photo picker asks for it
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        photoStep.findViewById(R.id.btn_upload).performClick();
        assertEquals("请先拍摄本人照片", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photoStep.findViewById(R.id.btn_take_photo).performClick();
        takePicture(verify);
        upload(photoStep, "剩余认证次数：2次");
        assertEquals("2", AppApplication.getLoginInfo().getIsCheck());
        press(dialog(), "返回主页");
        open(verify, MainActivity.class);

        LoginActivity login = TestSupport.login(phone, "Abc12345");
        assertEquals("您的实名认证未通过，是否重新认证？|暂不认证|去认证|", awaitDialog("未通过"));
        press(dialog(), "去认证");
        verify = open(login, VerifyActivity.class);
        photoStep = toPhotoStep(verify, "赵敏", "441203199203080041");
        takePicture(verify);
        upload(photoStep, "剩余认证次数：1次");
        press(dialog(), "重新认证");
        takePicture(verify);
        upload(photoStep, "实名认证未通过，请到社保经办窗口办理");
        assertEquals("4", AppApplication.getLoginInfo().getIsCheck());
        press(dialog(), "返回首页");
        main = open(verify, MainActivity.class);
        click(main, R.id.tv_person);
        assertEquals("实名认证未通过，请到社保经办窗口办理", text(main, R.id.tv_status));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_verify).getVisibility());
        openHomeMenu(main);
        assertEquals("实名认证未通过，请到社保经办窗口办理|确定|", dialogText(dialog()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void verifyCheckerAnswers() {
        MainActivity main = logIn(TestSupport.USER, TestSupport.PASSWORD);
        VerifyChecker checker = VerifyChecker.getInstance();
        android.app.Dialog before = dialog();
        assertTrue(checker.checkVerifyStatus("1", main));
        assertSame(before, dialog());
        String[][] cases = {{"2", "您的实名认证未通过，请重新认证后再使用此功能|暂不认证|去认证|"}, {"3", "实名认证资料已过期，请到社保经办窗口办理|确定|"}};
        for (String[] c : cases) {
            assertFalse(checker.checkVerifyStatus(c[0], main));
            assertEquals(c[1], dialogText(dialog()));
            press(dialog(), c[1].contains("去认证") ? "去认证" : "确定");
            Intent next = shadowOf(main).getNextStartedActivity();
            if (c[1].contains("去认证")) {
                assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
        }
        for (String status : new String[]{"", null, "5"}) {
            assertFalse(checker.checkVerifyStatus(status, main));
            assertEquals("认证状态异常", toast());
        }
    }
}
