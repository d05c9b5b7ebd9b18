/*
 * Helpers for a legacy android.hardware.Camera preview and for the photos it saves. setOrientation
 * rotates output by 90 degrees in one of two ways chosen by API level, and clearExifOrientation
 * resets the orientation tag of a saved JPEG so that viewers stop applying rotation.
 */
package com.pritator.zq.platform.util;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 拍照工具类
 */
public class CameraUtils {
    // 将摄像头旋转90度
    public static void setOrientation(Camera.Parameters parameters, Camera camera) {
        // 如果SDK小于8时，使用setRotation（）
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            // From API 8 the preview display itself is rotated; on older levels only the
            // Parameters object is changed, which takes effect only once the caller hands it to
            // camera.setParameters.
            CameraUtils.setCameraOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    // 通过反射调用setDisplayOrientation设置预览角度
    public static void setCameraOrientation(Camera mCamera, int iOrientation) {
        try {
            Class<?> mClassType = mCamera.getClass();
            // getMethod throws NoSuchMethodException instead of returning null, so a missing
            // method ends up in the catch and is logged.
            Method mPreProcessMethod = mClassType.getMethod("setDisplayOrientation", new Class[]{Integer.TYPE});
            if (mPreProcessMethod != null) {
                mPreProcessMethod.invoke(mCamera, new Object[]{Integer.valueOf(iOrientation)});
            }
        } catch (Exception e) {
            Log.e("Came_e", "图像出错");
        }
    }

    // 清除图片exif中的方向信息
    public static void clearExifOrientation(String filepath) {
        ExifInterface oldexif;
        try {
            // The tag is rewritten in the existing file and saved in place; an IOException is
            // printed and not passed to the caller.
            oldexif = new ExifInterface(filepath);
            oldexif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            // 保存
            oldexif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
