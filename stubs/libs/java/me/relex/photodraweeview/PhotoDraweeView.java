// Stand-in for relex's PhotoDraweeView (no registry serves it): a Fresco view showing a photo
// fitted inside it, reporting single taps.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private final GestureDetector mTapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mTapListener == null) {
                return false;
            }
            mTapListener.onPhotoTap(PhotoDraweeView.this,
                    e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
            return true;
        }
    });
    private OnPhotoTapListener mTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the photo, scaled to fit inside the view. */
    public void setPhotoUri(Uri uri) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setImageURI(uri);
    }

    /** Called on a single tap (at the finger's lift). */
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mTapDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || (mTapListener != null && handled);
    }
}
