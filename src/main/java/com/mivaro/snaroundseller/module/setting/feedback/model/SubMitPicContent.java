/*
 * Middle layer of the submit-picture reply, pairing the body (SubMitPicBody) with an ErrorEntity
 * under the names sn_body and sn_error. Both fields start as fresh empty objects, so the getters
 * return null only after a setter is given null.
 */
package com.mivaro.snaroundseller.module.setting.feedback.model;

import com.mivaro.snaroundseller.module.setting.setting.model.updataver.ErrorEntity;

import java.io.Serializable;

public class SubMitPicContent implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private  SubMitPicBody sn_body =new SubMitPicBody ();
	
	private  ErrorEntity sn_error =new ErrorEntity ();

	public SubMitPicBody getSn_body() {
		return sn_body;
	}

	public void setSn_body(SubMitPicBody sn_body) {
		this.sn_body = sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "EditmenuyContent [sn_body=" + sn_body + ", sn_error="
				+ sn_error + "]";
	}
	
}
