/*
 * Maps a row index from PhotoPickerPopup to a photo source on the picker. Index 0 sets photoSource
 * to 1 and opens the album, index 1 sets it to 2 and opens the camera, and any other index is
 * ignored.
 */
package com.mivaro.snaroundseller.componentwiget;

/**
 * 图片来源选择回调
 */
final class MoreImagePickerSourceListener implements PhotoPickerPopup.PhotoSourceListener {
   final  MoreImagePicker picker;

    MoreImagePickerSourceListener(MoreImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onPhotoSourceSelected(int position) {
        switch (position) {//0是相册，1是拍照
            case 0:
                picker.photoSource = 1;
                picker.openAlbum();
                break;
            case 1:
                picker.photoSource = 2;
                picker.openCamera();
                break;
            default:
                break;
        }
    }
}
