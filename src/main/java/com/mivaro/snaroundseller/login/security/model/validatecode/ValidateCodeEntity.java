/*
 * Gson-mapped top level of the verify-code response. The JSON key sn_responseContent is bound to
 * the content field, and SecurityCheckActivity reads the error and body from it through
 * getValidateCodeContent.
 */
package com.mivaro.snaroundseller.login.security.model.validatecode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateCodeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The Java field name differs from the JSON key, so this annotation value must match the
     * server key. If the key is absent, the initializer leaves an empty content object in place.
     */
    @SerializedName("sn_responseContent")
    private ValidateCodeContent mValidateCodeContent = new ValidateCodeContent();

    public ValidateCodeContent getValidateCodeContent() {
        return this.mValidateCodeContent;
    }

    public void setValidateCodeContent(ValidateCodeContent validateCodeContent) {
        this.mValidateCodeContent = validateCodeContent;
    }

    @Override
    public String toString() {
        return "ValidateCodeEntity{" +
                "mValidateCodeContent=" + mValidateCodeContent +
                '}';
    }
}
