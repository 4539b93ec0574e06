// Stand-in for RxImagePicker 2.x (com.mlsdev.rximagepicker:library, not on Maven Central): where an image is taken from.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA,
    GALLERY
}
