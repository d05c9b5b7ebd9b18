/*
 * Reads a whole file into memory and Base64-encodes it into a single line of text. encodeFile
 * chains readFileBytes and encodeToString, which hands the bytes to the private Base64Encoder. A
 * missing or unreadable file yields an empty array, so encodeFile returns "" rather than throwing.
 */
package com.pritator.zq.platform.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public abstract class FileBase64 {
    /**
     * Used only to turn the encoded bytes back into a String.
     */
    private static final Charset charset = Charset.forName("UTF-8");
    private static final Encoder encoder = new Base64Encoder();

    private interface Encoder {
        byte[] encode(byte[] decoded);
    }

    private static class Base64Encoder implements Encoder {
        @Override
        public byte[] encode(byte[] decoded) {
            /*为空或长度为0时原样返回*/
            if (decoded == null || decoded.length == 0) {
                return decoded;
            }
            // NO_WRAP keeps the output on one line; without it the encoder would insert line
            // breaks at intervals.
            return Base64.encode(decoded, Base64.DEFAULT | Base64.NO_WRAP);
        }
    }

    /*转码的方式，通过文件的路径获取字符串*/
    public static String encodeFile(String filePath) {
        return encodeToString(readFileBytes(filePath));

    }

    /**
     * 对字节数组进行base64编码
     */
    public static String encodeToString(byte[] decoded) {
        // null input returns null and empty input returns "", so the encoder only ever sees
        // non-empty arrays from here.
        if (decoded == null) {
            return null;
        } else {
            if (decoded.length == 0) {
                return "";
            } else {
                try {
                    byte[] encoded = encoder.encode(decoded);
                    // Base64 output is plain ASCII, so decoding it as UTF-8 gives exactly the
                    // encoded characters; for example 1024 input bytes become 1368 characters.
                    return new String(encoded, charset.displayName());
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * 通过file路径读取file为bytes[]
     */
    public static byte[] readFileBytes(String path) {
        // Stays empty when the file is missing or a read fails, because data is only replaced
        // after the whole loop has finished.
        byte[] data = new byte[]{};
        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
                byte[] buf = new byte[BUFFER_SIZE];
                // read returns -1 at end of file; each pass copies only the n bytes actually read,
                // since the last chunk can be shorter than the buffer.
                for (int n; (n = fis.read(buf)) != -1; ) {
                    bos.write(buf, 0, n);
                    bos.flush();
                }
                bos.close();
                fis.close();
                data = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    /**
     * A compile-time constant, so its use in readFileBytes above this declaration is allowed.
     */
    private static final int BUFFER_SIZE = 1024;
}
