// Stand-in for aprilapps' EasyImage (no registry serves it): which sources the chooser offers.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY,
    GALLERY
}
