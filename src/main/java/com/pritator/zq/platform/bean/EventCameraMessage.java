/*
 * Carries one camera image result together with an int cameraPosition, in one of three forms: a
 * Bitmap, a string, or raw bytes. Each constructor fills cameraPosition and exactly one image
 * field, leaving the other two null, so a receiver must test which one is set.
 */
package com.pritator.zq.platform.bean;

import android.graphics.Bitmap;

public class EventCameraMessage {
    private Bitmap bitmap;
    private String bitmapUrl;
    private byte[] bitmapBytes;

    /**
     * No range check is made; any int is stored as given.
     */
    private int cameraPosition;

    public EventCameraMessage(int cameraPosition, String bitmapUrl) {
        this.cameraPosition = cameraPosition;
        this.bitmapUrl = bitmapUrl;
    }

    public EventCameraMessage(int cameraPosition, Bitmap bitmap) {
        this.cameraPosition = cameraPosition;
        this.bitmap = bitmap;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array change what
     * getBitmapBytes returns.
     */
    public EventCameraMessage(int cameraPosition, byte[] bitmapBytes) {
        this.cameraPosition = cameraPosition;
        this.bitmapBytes = bitmapBytes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getBitmapBytes() {
        return bitmapBytes;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Setters do not clear the other image fields, so after calling one, more than one form can be
     * non-null at once.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmapBytes(byte[] bitmapBytes) {
        this.bitmapBytes = bitmapBytes;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
