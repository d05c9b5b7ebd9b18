/*
 * Captures a live photo of the user, uploads it with the card data's photo for comparison and
 * records the outcome in the local login table. onCreateView binds the views, takes the card data
 * from the fragment tagged "0", registers with EventBus and opens CameraActivity when permission
 * is granted. A captured image comes in through eventMessage or takeSuccess and is kept as Base64
 * in photoBase64. The upload button sends buildParams to the URL from buildUrl. The callback maps
 * the status code and isCheck value to a login-record save and a dialog on the host, which is
 * always cast to VerifyActivity.
 */
package com.pritator.zq.platform.fragment.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.bumptech.glide.Glide;
import com.takephoto.hq.activities.TakePhotoFragment;
import com.takephoto.hq.models.TResult;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CameraActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.CardBaseInfo;
import com.pritator.zq.platform.bean.EventCameraMessage;
import com.pritator.zq.platform.bean.VerifyBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.database.dao.LoginInfoDao;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.BitmapUtil;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.FileBase64;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.UserPrefs;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现功能：获取用户当前照片
 * 内容摘要：获取用户当前照片，只能通过本地摄像头来获取并上传照片
 */
public class VerifyPhotoFragment extends TakePhotoFragment implements View.OnClickListener {

    private ImageView photoView;

    private Button uploadButton;

    private Button takePhotoButton;

    /**
     * Card data from the ID-card step; it supplies the name, card number and photo for both the
     * request and the saved record, so it must be loaded before any upload.
     */
    private CardBaseInfo.DataBean cardInfo;

    /**
     * Base64 of the latest captured photo; an empty value means nothing has been taken yet, and
     * onClick then blocks the upload.
     */
    private String photoBase64 = "";

    private UserPrefs tokenStore = new UserPrefs(AppApplication.appContext);

    /**
     * Local login table: buildUrl reads the tokenId from it, and every upload result is saved to
     * it.
     */
    private LoginInfoDao dbHelper = new LoginInfoDao(AppApplication.appContext);

    VerifyActivity activity = (VerifyActivity) getActivity();

    public static VerifyPhotoFragment newInstance() {
        return new VerifyPhotoFragment();
    }

    private void uploadPhoto() {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        ((VerifyActivity) getActivity()).showLoadingDialog("\u6b63\u5728\u4e0a\u4f20\u7167\u7247...");
        // The user name is read once before the request, so the record is saved under the same
        // name that was submitted.
        final String userName = tokenStore.getUserName();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(buildParams())
                .url(buildUrl("%1$s/iface/appUser/comparePhoto?tokenId=%2$s"))
                .build()
                .execute(new JsonCallback<VerifyBean>() {
                    @Override
                    public void onResponse(VerifyBean bean, int id) {
                        // The fragment may be detached by the time the response arrives; with no
                        // activity, the dialogs cannot be shown, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        ((VerifyActivity) getActivity()).dismissLoadingDialog();
                        // A missing data object or status "999" ends here with the server message,
                        // before any record is saved.
                        if (bean.getData() == null || "999".equals(bean.getStatusCode())) {
                            ToastUtils.showToast(bean.getMessage());
                            return;
                        }
                        // On success, the user name is stored in preferences and the record is
                        // saved with the account fields and token from the response plus the card
                        // name, number and photo.
                        if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                            tokenStore.setUserName(userName);
                            VerifyBean.DataBean data = bean.getData();
                            if (data != null) {
                                dbHelper.saveLoginInfo(userName,
                                        data.getAppUserId(),
                                        data.getMobile(),
                                        cardInfo.getName(),
                                        cardInfo.getSfzh(),
                                        data.getPassword(),
                                        data.getIsCheck(),
                                        DateUtils.formatDateTime(System.currentTimeMillis()),
                                        cardInfo.getPhoto(),
                                        data.getTokenId());
                            } else {
                                dbHelper.saveLoginInfo(userName,
                                        null,
                                        null,
                                        cardInfo.getName(),
                                        cardInfo.getSfzh(),
                                        null,
                                        "1",
                                        DateUtils.formatDateTime(System.currentTimeMillis()),
                                        null,
                                        null);
                            }
                            ((VerifyActivity) getActivity()).showSuccessDialog();
                        } else if (bean.getData() != null) {
                            // For any other status, the isCheck value decides the outcome: "3"
                            // saves the card name and number, "4" and "2" save only the status and
                            // time, and any other value just shows the message.
                            String isCheck = bean.getData().getIsCheck();
                            //3 截止日期已过，不能再次对照
                            if ("3".equalsIgnoreCase(isCheck)) {
                                dbHelper.saveLoginInfo(userName,
                                        null,
                                        null,
                                        cardInfo.getName(),
                                        cardInfo.getSfzh(),
                                        null,
                                        isCheck,
                                        DateUtils.formatDateTime(System.currentTimeMillis()),
                                        null,
                                        null);
                                String message = AppApplication.appContext.getString(R.string.dialog_verify_result_deadline);
                                ((VerifyActivity) getActivity()).showMessageDialog(message);
                            } else if ("4".equalsIgnoreCase(isCheck)) {
                                String message = AppApplication.appContext.getString(R.string.dialog_verify_result_not_pass);
                                ((VerifyActivity) getActivity()).showMessageDialog(message);
                                dbHelper.saveLoginInfo(userName,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        isCheck,
                                        DateUtils.formatDateTime(System.currentTimeMillis()),
                                        null,
                                        null);
                            } else if ("2".equalsIgnoreCase(isCheck)) {

                                // The failure text is a format string filled with the check count
                                // from the response.
                                String message = String.format(AppApplication.appContext.getString(R.string.dialog_verify_result_failure), bean.getData().getCheckTimes());
                                ((VerifyActivity) getActivity()).showFailureDialog(message);
                                dbHelper.saveLoginInfo(userName,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        isCheck,
                                        DateUtils.formatDateTime(System.currentTimeMillis()),
                                        null,
                                        null);
                            } else {
                                ToastUtils.showToast(bean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The timeout toast is shown even when the fragment is detached; only
                        // dismissing the dialog needs the activity.
                        ToastUtils.showToast(R.string.tip_network_timeout);
                        if (getActivity() == null) {
                            return;
                        }
                        ((VerifyActivity) getActivity()).dismissLoadingDialog();
                    }
                });
    }

    public String buildUrl(String url) {

        url = String.format(url, "http://" + AppApplication.getServer() + "/sisp", dbHelper.queryColumn("userName", tokenStore.getUserName(), "tokenId"));
        return url;
    }

    public void initViews(View view) {
        uploadButton = (Button) view.findViewById(R.id.btn_upload);
        takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
        photoView = (ImageView) view.findViewById(R.id.img_photo);
        // Card data is loaded before the listeners are set, so a click can only happen once
        // cardInfo is in place.
        loadCardInfo();
        uploadButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    public void openCamera() {
        // This only starts the camera screen; this fragment receives photos through eventMessage
        // and takeSuccess, not through an activity result.
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }

    /**
     * 加载从上一个界面中传进来的用户信息，获取用户的正面照片，
     * 用作核验时使用
     */
    public void loadCardInfo() {
        // Fetched only once; it relies on the ID-card step being attached under tag "0" and being
        // a VerifyIdCardFragment.
        if (cardInfo == null) {
            cardInfo = ((VerifyIdCardFragment) getFragmentManager().findFragmentByTag("0")).getCardInfo();
        }
    }

    public String buildParams() {
        // photo1 carries the photo from the card data and photo2 the captured Base64 photo.
        JsonBuilder builder = new JsonBuilder()
                .put("name", cardInfo.getName())
                .put("cardId", cardInfo.getSfzh())
                .put("userName", tokenStore.getUserName())
                .put("photo1", cardInfo.getPhoto())
                .put("photo2", photoBase64)
                .put("channelcode", "App");
        // The JSON is built twice, once for the log and once for the return value.
        Logger.json(builder.toJson());
        return builder.toJson();
    }

    /**
     * Delivered on the main thread because the handler updates photoView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(EventCameraMessage message) {
        if (message != null) {
            String bitmapUrl = message.getBitmapUrl();
            Matrix m = new Matrix();
            // 1 为前置摄像头，照片需要旋转 180 度
            if (1 == message.getCameraPosition()) {
                m.setRotate(180);
            }
            Bitmap b = BitmapFactory.decodeFile(bitmapUrl);
            // Integer halving of each side, for example 1080x1920 to 540x960, quarters the pixel
            // count before encoding.
            b = BitmapUtil.scaleBitmap(b, b.getWidth() / 2, b.getHeight() / 2);
            // The matrix stays the identity unless camera position 1 set the 180-degree rotation,
            // so for other cameras this copy is unrotated.
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            // Replaces any earlier photo, so only the latest capture is uploaded.
            photoBase64 = BitmapUtil.bitmapToBase64(b);
            photoView.setImageBitmap(b);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                if (TextUtils.isEmpty(photoBase64)) {
                    ToastUtils.showToast(R.string.tip_take_photo);
                } else {
                    uploadPhoto();
                }
                break;
            case R.id.btn_take_photo:
                // Without the permission, the click does nothing; isGranted is inherited from the
                // base fragment.
                if (isGranted()) {
                    openCamera();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_verify_photo, null);
        initViews(view);
        // Registered here and unregistered in onDestroy, so camera events reach the fragment until
        // it is destroyed.
        EventBus.getDefault().register(this);
        // When permission is already granted, the camera opens as soon as the view is created.
        if (isGranted()) {
            openCamera();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard means unregister is called only for a fragment that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // On the base class's TakePhoto path, the photo is encoded from the compressed file into
        // the same photoBase64 field that eventMessage fills.
        photoBase64 = FileBase64.encodeFile(result.getImage().getCompressPath());
        // Logs the Base64 length and the file size in KB by integer division; for example, 150000
        // characters gives 146KB.
        Logger.d(photoBase64.length() / 1024 + "KB" + new File(result.getImage().getCompressPath()).length() / 1024 + "KB");
        Glide.with(this).load(new File(result.getImage().getCompressPath())).into(photoView);
    }
}
