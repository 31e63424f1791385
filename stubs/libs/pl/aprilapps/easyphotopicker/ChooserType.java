// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): which sources a chooser offers.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
