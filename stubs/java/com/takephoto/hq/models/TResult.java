/* Stand-in for the TakePhoto library, which no registry serves (see TakePhotoFragment). */
package com.takephoto.hq.models;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
