// Stand-in for aprilapps' EasyImage (no registry serves it): a picked image, copied into the app's cache.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {
    private final Uri mUri;
    private final File mFile;

    public MediaFile(Uri uri, File file) {
        mUri = uri;
        mFile = file;
    }

    /** The file:// Uri of {@link #getFile()}. */
    public Uri getUri() {
        return mUri;
    }

    public File getFile() {
        return mFile;
    }
}
