// Stand-in for aprilapps' EasyImage (no registry serves it): picks an image from the gallery or
// the camera through a system chooser.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@link #openChooser} starts a chooser (gallery, plus the camera for CAMERA_AND_GALLERY) with
 * {@link #REQUEST_CODE}; {@link #handleActivityResult} turns the answer into a file in the app's
 * cache dir ("EasyImage/IMG_<time>.<ext>").
 */
public class EasyImage {
    public static final int REQUEST_CODE = 34961;

    private final ChooserType mChooserType;
    private final boolean mCopyToPublicGallery;
    private final String mFolderName;

    private EasyImage(Builder builder) {
        mChooserType = builder.mChooserType;
        mCopyToPublicGallery = builder.mCopyToPublicGallery;
        mFolderName = builder.mFolderName;
    }

    public static class Builder {
        private ChooserType mChooserType = ChooserType.GALLERY;
        private boolean mCopyToPublicGallery;
        private String mFolderName = "EasyImage";

        /**
         * This stub ignores the context.
         */
        public Builder(Context context) {
        }

        public Builder setChooserType(ChooserType chooserType) {
            mChooserType = chooserType;
            return this;
        }

        /** Also copy each picked image to the public Pictures/<folder name> folder. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            mCopyToPublicGallery = copy;
            return this;
        }

        public Builder setFolderName(String folderName) {
            mFolderName = folderName;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    public void openChooser(Fragment fragment) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, "選擇照片");
        if (mChooserType == ChooserType.CAMERA_AND_GALLERY) {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap in the
            // extras under "data", and that thumbnail is what gets saved, while EasyImage gives
            // the camera a file so the full-size photo is kept.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        fragment.startActivityForResult(chooser, REQUEST_CODE);
    }

    /**
     * For {@link #REQUEST_CODE} only: RESULT_OK gives one picked file, RESULT_CANCELED onCanceled,
     * a failure to read the answer onImagePickerError. The source is CAMERA_IMAGE for a camera
     * thumbnail (extras "data") and GALLERY otherwise.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Object thumbnail = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        MediaSource source = data != null && data.getData() == null && thumbnail instanceof Bitmap
                ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCanceled(source);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file;
        try {
            file = toCacheFile(activity, data, (Bitmap) (source == MediaSource.CAMERA_IMAGE ? thumbnail : null));
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source);
            return;
        }
        if (mCopyToPublicGallery) {
            copyToPublicGallery(activity, file);
        }
        callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(Uri.fromFile(file), file)}, source);
    }

    private static File toCacheFile(Activity activity, Intent data, Bitmap thumbnail) throws IOException {
        File dir = new File(activity.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (thumbnail != null) {
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            throw new IOException("no image in the result");
        }
        String type = activity.getContentResolver().getType(uri);
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "."
                + (extension == null || extension.isEmpty() ? "jpg" : extension));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        copy(in, file);
        return file;
    }

    /** Best effort: a failed copy (e.g. no storage access) is ignored. */
    private void copyToPublicGallery(Context context, File file) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolderName);
            File target = new File(dir, file.getName());
            if (dir.isDirectory() || dir.mkdirs()) {
                copy(new FileInputStream(file), target);
                MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
            }
        } catch (IOException | RuntimeException ignored) {
            // the picked file is still handed over
        }
    }

    private static void copy(InputStream source, File target) throws IOException {
        try (InputStream in = source; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
