/*
 * Dialog fragment whose dismissAllowingStateLoss does nothing while dismissAllowed is false; the
 * flag starts true, and dismiss() itself is not overridden here.
 */
package com.mivaro.snaroundseller.promotion.util;

import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;

public final class DismissGuardDialog extends CustomDialogFragment {
    private boolean dismissAllowed = true;

    public final void setDismissAllowed(boolean dismissAllowed) {
        this.dismissAllowed = dismissAllowed;
    }

    @Override
    public final void dismissAllowingStateLoss() {
        if (this.dismissAllowed) {
            super.dismissAllowingStateLoss();
        }
    }
}
