package com.mivaro.snaroundseller.module.setting.feedback.model;

import java.io.Serializable;

/**
 * The feedback part of the older sn_body reply shape; nothing reads a field of it.
 */
public class SubMitPicData implements Serializable {
    private static final long serialVersionUID = 1L;
}
