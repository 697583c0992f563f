// Stand-in for ArthurHub's Android Image Cropper (no registry serves it): holds the crop shapes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private CropImageView() {
    }
}
