/*
 * Outer layer of the submit-picture reply, holding the SubMitPicContent (which holds body and
 * error) under sn_responseContent; the field starts as an empty instance rather than null.
 */
package com.mivaro.snaroundseller.module.setting.feedback.model;

import java.io.Serializable;

public class SubMitPicEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private  SubMitPicContent sn_responseContent = new SubMitPicContent ();

	public SubMitPicContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(SubMitPicContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}
	
}
