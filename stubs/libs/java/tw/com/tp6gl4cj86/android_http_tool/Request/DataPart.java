// Stand-in for tw.com.tp6gl4cj86's android_http_tool (no registry serves it): a file part of a multipart POST.
package tw.com.tp6gl4cj86.android_http_tool.Request;

public class DataPart {
    private final String mFileName;
    private final byte[] mContent;
    private final String mType;

    public DataPart(String fileName, byte[] content, String mimeType) {
        mFileName = fileName;
        mContent = content;
        mType = mimeType;
    }

    public String getFileName() {
        return mFileName;
    }

    public byte[] getContent() {
        return mContent;
    }

    /** The MIME type sent as the part's Content-Type. */
    public String getType() {
        return mType;
    }
}
