// Stand-in for ArthurHub's Android Image Cropper (no registry serves it): starts
// CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * {@code CropImage.activity(uri)...start(context, fragment)} opens {@link CropImageActivity} for
 * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}; on RESULT_OK {@link #getActivityResult} gives the
 * cropped image's file:// Uri.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "cropper.source";
    static final String EXTRA_FIX_ASPECT_RATIO = "cropper.fix_aspect_ratio";
    static final String EXTRA_OVAL = "cropper.oval";
    static final String EXTRA_RESULT = "cropper.result";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result in the data of a RESULT_OK answer, or null without data. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Uri mSource;
        private boolean mFixAspectRatio;
        private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;

        ActivityBuilder(Uri source) {
            mSource = source;
        }

        /** True: the centred square is kept; false: the whole image. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mFixAspectRatio = fixAspectRatio;
            return this;
        }

        /** OVAL: the result is a PNG with transparent corners. */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mCropShape = cropShape;
            return this;
        }

        /** Accepted for the callers; this stand-in never offers flipping. */
        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, mSource)
                    .putExtra(EXTRA_FIX_ASPECT_RATIO, mFixAspectRatio)
                    .putExtra(EXTRA_OVAL, mCropShape == CropImageView.CropShape.OVAL);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
