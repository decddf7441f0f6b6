/*
 * Holds only a nested enum of four animation styles. The outer final class has no members of its
 * own.
 */
package com.mivaro.mobile.components.base.toast;

public final class SuningToast {

    public enum Animations {
        FADE, FLYIN, SCALE, POPUP
    }

}
