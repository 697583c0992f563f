// Stand-in for tw.com.tp6gl4cj86's image_tool (no registry serves it): ImageTool on Fresco.
package tw.com.tp6gl4cj86.image_tool;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public final class ImageTool {
    private ImageTool() {
    }

    /** Initialises Fresco once (Java memory chunks, no native code, downsampling on). */
    public static void init(Context context) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config, null, false);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /** Rounds the image's corners by {@code radius} px. */
    public static void setCornersRadius(Context context, SimpleDraweeView view, float radius) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        hierarchy.setRoundingParams(params == null ? RoundingParams.fromCornersRadius(radius) : params.setCornersRadius(radius));
    }
}
