/* Stand-in for the TakePhoto library, which no registry serves (see TakePhotoFragment). */
package com.takephoto.hq.models;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
