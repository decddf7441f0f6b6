/*
 * Serializable holder for a week name, a week code and a selection flag.
 */
package com.mivaro.snaroundseller.login.settle.entity.selectsaletime;

import java.io.Serializable;

public class WeekBody implements Serializable {
    public String weekName;
    public String weekCode;
    public boolean isSelected;
}
