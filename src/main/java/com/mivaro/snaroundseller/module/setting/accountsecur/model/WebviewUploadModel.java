package com.mivaro.snaroundseller.module.setting.accountsecur.model;

import com.mivaro.snaroundseller.webview.bean.PictureResult;

/**
 * Reply of the account-security image upload: the stored image's URL, or an error message, as the
 * H5 picture upload replies.
 */
public class WebviewUploadModel extends PictureResult {
}
