/*
 * Wraps the response content for a verify-code check. Gson fills the single field from the JSON
 * key sn_responseContent. The field starts as an empty CheckVerifyCodeContent, so an absent key
 * leaves that empty instance in place, while an explicit JSON null replaces it with null.
 */
package com.mivaro.snaroundseller.login.security.model.checkverifycode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckVerifyCodeEntity implements Serializable {
    @SerializedName("sn_responseContent")
    private CheckVerifyCodeContent mVerifyCodeContent = new CheckVerifyCodeContent();

    public CheckVerifyCodeContent getVerifyCodeContent() {
        return mVerifyCodeContent;
    }

    public void setVerifyCodeContent(CheckVerifyCodeContent mVerifyCodeContent) {
        this.mVerifyCodeContent = mVerifyCodeContent;
    }

    @Override
    public String toString() {
        // Embeds the nested content's toString output, which prints null if the field was set to
        // null.
        return "CheckVerifyCodeEntity{" +
                "mVerifyCodeContent=" + mVerifyCodeContent +
                '}';
    }
}
