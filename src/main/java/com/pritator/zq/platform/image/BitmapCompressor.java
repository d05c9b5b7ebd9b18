/*
 * Encodes a bitmap as PNG into a byte array, recycling the bitmap after encoding when asked.
 */
package com.pritator.zq.platform.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    public static byte[] toPngBytes(Bitmap bm,boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle) {
            bm.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
