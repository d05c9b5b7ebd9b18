/*
 * Static helpers that turn resources, files and Base64 text into Bitmaps and back, and rotate or
 * scale them. loadBitmap decodes a file and, when asked, reads its EXIF orientation and passes the
 * image through rotateBitmap. The encoders write PNG for bytes and files and JPEG for Base64, and
 * toBitmap decodes the Base64 form. No state is kept between calls.
 */
package com.pritator.zq.platform.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：资源/文件/Base64 与 Bitmap 互转，旋转、缩放
 */
public class BitmapUtil {

    public static Bitmap getResourceBitmap(Resources res, int resId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as an
        // image.
        return BitmapFactory.decodeResource(res, resId);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 把资源图片存为应用目录下的 PNG 文件，返回其绝对路径（失败为null）
     */
    public static String saveResourceToFile(Activity activity, int resId, String fileName) {
        // The app-specific external directory is null when external storage is unavailable, so
        // internal storage is the fallback; an existing file with this name is overwritten.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            getResourceBitmap(activity.getResources(), resId).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure becomes a null path instead of an exception.
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps width and height in the returned bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取图片文件；adjustOrientation 为 true 时按 EXIF 方向旋转
     */
    public static Bitmap loadBitmap(String path, boolean adjustOrientation) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A failed decode returns null whether or not adjustment was requested.
        if (!adjustOrientation || bitmap == null) {
            return bitmap;
        }
        // Only the three plain rotation tags are mapped, so any other orientation value, including
        // mirrored ones, leaves the image unrotated.
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            return bitmap;
        }
        return degree == 0 ? bitmap : rotateBitmap(bitmap, degree);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The size is absolute, so the aspect ratio is kept only if the caller passes matching
        // dimensions.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any alpha channel; NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 字符串转 Bitmap，空串或无法解码时为null
     */
    public static Bitmap toBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below; bytes that
            // are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
