/*
 * Full-screen photo capture built on the legacy android.hardware.Camera API. A SurfaceCallback
 * added to the SurfaceView opens the camera selected by the static cameraId when the surface is
 * created and configures it through setupPreview. Its surfaceChanged marks the preview ready.
 * takePhoto runs autofocus and then takePicture, and PictureCallback hands the JPEG bytes to
 * processPicture. processPicture rotates and saves the photo, posts an EventCameraMessage on
 * EventBus and finishes the screen. The camera is released in onStop, onDestroy and
 * surfaceDestroyed, and a fresh SurfaceCallback is attached in onRestart, onResume or takePhoto to
 * open it again.
 */
package com.pritator.zq.platform.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.EventCameraMessage;
import com.pritator.zq.platform.util.BitmapUtil;
import com.pritator.zq.platform.util.CameraUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraActivity extends BaseActivity {
    /**
     * Static, so the chosen lens carries over to the next time this screen opens; it is the index
     * passed to Camera.open.
     */
    public static int cameraId = 1; // 当前摄像头编号

    /**
     * Set by SurfaceCallback.surfaceChanged and cleared in onPause. takePhoto captures only while
     * it is true.
     */
    public boolean previewReady = false; // 预览是否准备完成

    /**
     * Guards against a second takePicture while one is in flight; PictureCallback resets it in its
     * finally block.
     */
    private boolean capturing; // 是否正在拍摄照片
    private Camera camera; // 相机对象
    private SurfaceHolder holder = null; // Surface容器
    private SurfaceView surfaceView; // Surface容器

    private Bitmap lastBitmap = null; // 上一次图像

    private SurfaceCallback callback; // Surface回调对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
          // initView must follow setContentView, because it looks up the toolbar and the switch
          // button in activity_camera.
          initView(); // 初始化标题栏
        surfaceView = (SurfaceView) findViewById(R.id.sv_camera); // 获取Surface容器
        holder = surfaceView.getHolder(); // 获得Surface容器的SurfaceHolder对象
        holder.setKeepScreenOn(true); // 保持设置屏幕常亮
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置Push方式显示SurfaceView中的内容
    }
    @Override
    public void initView() {
        super.initView();
        titleView.setText("拍照");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraActivity.this.finish();
            }
        });
        ImageButton ibtnChangeCamera = (ImageButton) findViewById(R.id.ibtn_change_camera);
        ibtnChangeCamera.setVisibility(View.VISIBLE);
        ibtnChangeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // 获取摄像头的信息
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo(); // 摄像头信息实例
        // Alternates between indices 1 and 0. With cameraId 1 the current camera is released,
        // camera 0 is opened and cameraId becomes 0; the next tap goes back to 1. A camera must
        // already be open, because it is stopped before the new one is opened.
        if (0 < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(0, cameraInfo);
            if (cameraId == 1) { // 当前为1号摄像头，切换到0号
                if (surfaceView != null && holder != null && callback != null) {
                    // The old callback is detached so its surfaceDestroyed can no longer release
                    // the newly opened camera. The surface is not recreated here, so setupPreview
                    // is called directly with the existing holder.
                    holder.removeCallback(callback);
                }
                // 停止预览
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
                camera = Camera.open(0);
                // 设置好参数之后再对其进行初始化
                if (holder != null) {
                    setupPreview(holder);
                }
                cameraId = 0;
            } else { // 切换到1号摄像头
                if (surfaceView != null && holder != null && callback != null) {
                    holder.removeCallback(callback);
                }
                // 停止预览
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
                camera = Camera.open(1);
                // 设置好参数之后再对其进行初始化
                if (holder != null) {
                    setupPreview(holder);
                }
                cameraId = 1;
            }
        }
    }

    // 释放相机后按当前cameraId重新打开
    public void reopenCamera() {
        // 获取摄像头的信息
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo(); // 摄像头信息实例
        // Does nothing while no camera is open; otherwise it releases the camera and opens the
        // same cameraId again with a fresh preview setup.
        if (camera != null) {
            if (surfaceView != null && holder != null && callback != null) {
                holder.removeCallback(callback);
            }
            // 停止预览
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;

            camera =  Camera.open(cameraId);

            // 设置好参数之后再对其进行初始化
            if (holder != null) {
                setupPreview(holder);
            }
        }
    }

    /**
     * 对SurfaceView相关配置
     *
     * @param holder 显示容器
     */
    private void setupPreview(SurfaceHolder holder) {
        // Any other exception is logged, the camera is released and the screen closes.
        try {
            // If anything in this outer block throws, the error is logged, the camera is released
            // and the activity finishes. Failures while choosing sizes, focus mode and frame rate
            // are only printed, and the parameters gathered so far are still applied.
            Camera.Parameters parameters = camera.getParameters();
            CameraUtils.setOrientation(parameters, camera);
            parameters.setPictureFormat(PixelFormat.JPEG);
            parameters.set("jpeg-quality", 100);
            // 设置最佳尺寸
            try {
                // 获取可供选择的所有预览尺寸
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                int resultWidth = 0; // 对比结果
                int resultHeight = 0; // 对比结果
                if (previewSizes.size() > 1) {
                    Iterator<Camera.Size> iterator = previewSizes.iterator();
                    Camera.Size cur;
                    double resultRatio = Double.MAX_VALUE; // 预览宽高比
                    // Camera sizes are landscape while the surface is portrait, so the surface
                    // height is compared with the size width. For a 1080x1920 surface the target
                    // ratio is 1920/1080 ≈ 1.78: 2560x1440 is skipped as larger on both axes,
                    // 1920x1080 matches exactly and stops the search, and otherwise 1280x720
                    // (difference 0) beats 640x480 (≈ 0.44).
                    double surfaceRatio = (double) holder.getSurfaceFrame().height()
                            / holder.getSurfaceFrame().width();

                    while (iterator.hasNext()) {
                        cur = iterator.next();
                        if (cur.width > holder.getSurfaceFrame().height()
                                && cur.height > holder.getSurfaceFrame().width()) { // 跳过宽高都大于Surface的尺寸
                            continue;
                        } else if (cur.width == holder.getSurfaceFrame().height()
                                && cur.height == holder.getSurfaceFrame().width()) { // 直接相等的情况
                            resultWidth = cur.width;
                            resultHeight = cur.height;
                            break;
                        } else {
                            double ratio = Math.abs((double) cur.width / cur.height - surfaceRatio);
                            if (ratio < resultRatio) {
                                resultWidth = cur.width;
                                resultHeight = cur.height;
                                resultRatio = ratio;
                            }
                        }
                    }
                } else {
                    // With a single supported size that size is used without comparison.
                    resultWidth = previewSizes.get(0).width;
                    resultHeight = previewSizes.get(0).height;
                }

                parameters.setPreviewSize(resultWidth, resultHeight);
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                // Takes the middle entry of the supported picture sizes, so with 7 sizes index 3
                // is used.
                Camera.Size os = pictureSizes.get(pictureSizes.size() / 2);
                parameters.setPictureSize(os.width, os.height);

                // 连续对焦
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                // 设置合适的帧率
                List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
                int index = 0; // 合适范围下标
                int temp = 0; // 临时范围值
                // Picks the range with the largest minimum, keeping the first one on ties; among
                // {15,15}, {7,30} and {30,30} (values as the API reports them) index 2 wins.
                for (int i = 0; i < fpsRanges.size(); i++) {
                    int[] range = fpsRanges.get(i);
                    if (range[0] > temp) {
                        temp = range[0];
                        index = i;
                    }
                }
                parameters.setPreviewFpsRange(fpsRanges.get(index)[0], fpsRanges.get(index)[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                camera.setPreviewDisplay(holder);
                // Stores the holder the surface was actually set on, which may come from a surface
                // callback rather than from onCreate.
                this.holder = holder;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Parameters are applied only after the display is attached, then preview starts.
            // Cancelling autofocus leaves focusing to the continuous mode chosen above until
            // focusAndCapture asks for it.
            camera.setParameters(parameters); // 重新设置Camera配置参数
            camera.startPreview(); // 开始预览
            camera.cancelAutoFocus(); // 取消自动对焦
        } catch (Exception e) {
            Log.e("tag",e.toString());
            if (camera != null) {
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
            finish();
        }

    }

    /**
     * 调整照片的方向
     *
     */
    private void processPicture(byte[] data) {
        // The photo is rotated 90 degrees and written to verify/<current millis>.jpg under the
        // app's external files directory. It is then reloaded through BitmapUtil.loadBitmap,
        // CameraUtils.clearExifOrientation is called on the file, and the reloaded bitmap is
        // written again to the same path.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        String parentPath = getExternalFilesDir(null) + File.separator
                + "verify";
        String fileName = System.currentTimeMillis() + ".jpg";


        String filePath = parentPath + File.separator + fileName;


        // 1、旋转后保存
        CameraActivity.this.saveBitmap(BitmapUtil.rotateBitmap(bitmap, 90), filePath);

        // 2、重新读取图片
        bitmap = BitmapUtil.loadBitmap(filePath, true);

        CameraUtils.clearExifOrientation(filePath);
        // 3、保存旋转过的图片
        CameraActivity.this.saveBitmap(bitmap, filePath);

        // Listeners receive the lens index and the file path; the screen then closes.
        EventBus.getDefault().post(new EventCameraMessage(cameraId,filePath));
        finish();
    }

    private void saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        BufferedOutputStream bos = null;

        // Creates the verify directory on first use. A write failure only shows a toast, and
        // callers are not told about it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 将图片以jpeg格式输出到文件中
            bos.flush();
            bos.close();
        } catch (Exception e) {
            ToastUtils.showToast("拍照失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 当前显示的图像对象
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
            lastBitmap = null;
        }

        // Final release in case onStop did not already free the camera.
        if (camera != null) {
            if (surfaceView != null && holder != null && callback != null) {
                holder.removeCallback(callback);
            }
            // 停止预览
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the surface is torn down. As a result surfaceDestroyed skips its release,
        // leaving the release to onStop, and takePhoto will not capture until surfaceChanged runs
        // again.
        previewReady = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 离开界面时释放相机，回到前台时由新的Surface回调重新打开
        if (camera != null) {
            if (holder != null && callback != null) {
                holder.removeCallback(callback);
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 如果已经释放了相机资源，重新开启
        if (camera == null && !previewReady) {
            callback = new SurfaceCallback();
            holder.addCallback(callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, and after a release, any previous callback is removed before a new
        // one is added, so a single callback opens the camera when the surface is created.
        if (camera == null) {
            holder.removeCallback(callback);
            callback = new SurfaceCallback();
            holder.addCallback(callback);
        } else if (!previewReady) { // 如果没有准备完成，继续预览
            camera.startPreview();
        }
    }

    public void takePhoto(View view) {
        // 判断预览是否准备完成
        if (!previewReady) {
            callback = new SurfaceCallback();
            holder.addCallback(callback);
        } else {
            // 调用对焦，并在对焦完成后完成拍摄
            focusAndCapture();
        }
    }

    /**
     * 聚焦并拍摄照片
     */
    private void focusAndCapture() {
        if (camera != null) {
            // The photo is taken whether or not focusing succeeded. previewReady and capturing are
            // checked inside the callback because the state may change while focusing runs.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (previewReady && !capturing) {
                        capturing = true;
                        // The Handler binds to the looper of the thread delivering onAutoFocus, so
                        // takePicture runs after this callback has returned.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CameraActivity.this.camera.takePicture(null, null, new
                                        PictureCallback());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 实现SurfaceHolder.Callback接口
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The first surfaceChanged after creation is what allows takePhoto to capture.
            previewReady = true;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Opens the lens stored in cameraId. If opening or setup throws, any opened camera
                // is released and the screen finishes.
                camera = Camera.open(cameraId);
                setupPreview(holder);
            } catch (Exception e) {
                e.printStackTrace();
                // 停止预览
                if (camera != null) {
                    camera.stopPreview();
                    camera.lock();
                    camera.release();
                    camera = null;
                }
                CameraActivity.this.finish();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases only while previewReady is true. When onPause has already cleared it, the
            // release is left to onStop.
            if (previewReady && camera != null) {
                holder.removeCallback(this);
                // 停止预览
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * 实现Camera.PictureCallback接口
     */
    private final class PictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                processPicture(data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // On API 24 and above the camera is released and reopened after each shot, which
                // restarts the preview. capturing is reset even when processing failed, so another
                // photo can be taken.
                if (Build.VERSION.SDK_INT >= 24) {
                    reopenCamera();
                }
                capturing = false;
            }
        }
    }

}
