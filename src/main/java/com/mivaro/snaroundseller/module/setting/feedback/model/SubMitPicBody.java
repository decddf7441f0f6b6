/*
 * Holds the feedback part of a submit-picture reply; the field starts as an empty SubMitPicData,
 * so the getter returns null only after setFeedback(null).
 */
package com.mivaro.snaroundseller.module.setting.feedback.model;

import java.io.Serializable;

public class SubMitPicBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private  SubMitPicData feedback =new SubMitPicData ();

	public SubMitPicData getFeedback() {
		return feedback;
	}

	public void setFeedback(SubMitPicData feedback) {
		this.feedback = feedback;
	}

	@Override
	public String toString() {
		return "SubMitPicBody [feedback=" + feedback + "]";
	}

}
