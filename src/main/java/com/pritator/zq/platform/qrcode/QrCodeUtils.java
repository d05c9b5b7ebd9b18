/*
 * Builds a square QR code bitmap from text, with a logo drawn over its centre. ZXing encodes the
 * text into a bit matrix, and each cell becomes an opaque black or white pixel. Pixels inside a
 * central square come from the scaled logo instead. The static logoSize is overwritten on each
 * call, so all callers share it. createQrCodeWithDefaultSize uses a 500-pixel side.
 */
package com.pritator.zq.platform.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    private static int logoSize = 50;

    /**
     * 生成二维码的方法
     * @param text  字符串
     * @param sizeWD 大小
     * @param bitmap logo
     */
    public static Bitmap createQrCode(String text, int sizeWD, Bitmap bitmap) {
        Bitmap qrCodeBitmap = null;
        try {
            // The logo's half-width is a tenth of the side; for example, 500 gives 50, so the logo
            // is scaled to a 100-pixel square.
            logoSize = sizeWD / 10;//默认大小
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error-correction level, which helps the code stay readable
            // while the logo covers its centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix mQrCode = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizeWD, sizeWD, hst);

            int qrCodeWidth = mQrCode.getWidth(); // 定义二维码位图的宽度
            int qrCodeHeight = mQrCode.getHeight(); // 定义二维码位图的高度

            int centerX = qrCodeWidth / 2;
            int centerY = qrCodeHeight / 2;

            // 将logo缩放到边长为 2 * logoSize
            Matrix matrix = new Matrix();
            matrix.setScale(logoSize * 2F / bitmap.getWidth(), logoSize * 2F / bitmap.getHeight());
            Bitmap logoBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

            int[] mQrCodePiexes = new int[sizeWD * sizeWD];
            for (int y = 0; y < sizeWD; y++) {
                for (int x = 0; x < sizeWD; x++) {
                    // The bounds are exclusive. For side 500, centre 250 and logoSize 50, x and y
                    // from 201 to 299 take logo pixels 1 to 99, and all other positions come from
                    // the matrix.
                    if ((x > centerX - logoSize && x < logoSize + centerX) && (y > centerY - logoSize && y < logoSize
                            + centerY))
                        mQrCodePiexes[y * qrCodeWidth + x] = logoBitmap.getPixel(x - centerX + logoSize, y
                                - centerY + logoSize);
                    else {
                        if (mQrCode.get(x, y)) { // 从2维码数据矩阵判断
                            mQrCodePiexes[y * sizeWD + x] = 0xff000000;
                        } else { // 无信息设置像素点为白色
                            mQrCodePiexes[y * sizeWD + x] = 0xffffffff;
                        }
                    }
                }
            }
            qrCodeBitmap = Bitmap.createBitmap(sizeWD, sizeWD, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(mQrCodePiexes, 0, sizeWD, 0, 0, sizeWD, sizeWD);

        } catch (WriterException e) {
            // If encoding fails, the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return qrCodeBitmap;
    }

    public static Bitmap createQrCodeWithDefaultSize(String text, Bitmap bitmap) {
        Bitmap qrCodeBitmap = createQrCode(text, 500, bitmap);
        return qrCodeBitmap;
    }
}
