// Stand-in for the ImagePicker library's CropImageView: only the crop frame style this app names
// (the app never turns cropping on).
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
