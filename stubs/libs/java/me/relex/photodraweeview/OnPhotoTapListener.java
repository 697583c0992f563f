// Stand-in for relex's PhotoDraweeView (no registry serves it): the tap listener.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are the tap's position as fractions (0..1) of the view's width and height. */
    void onPhotoTap(View view, float x, float y);
}
