/*
 * Dialog fragment in which dismissAllowingStateLoss does nothing while dismissEnabled is false, so
 * callers can block that kind of dismissal.
 */
package com.mivaro.snaroundseller.utils;

import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;

public final class SearchInputDialog extends CustomDialogFragment  {
    private boolean dismissEnabled = true;

    public final void setDismissEnabled(boolean dismissEnabled) {
        this.dismissEnabled = dismissEnabled;
    }
    @Override
	public final void dismissAllowingStateLoss() {
    	if(dismissEnabled){
    	super.dismissAllowingStateLoss();
    	}
    }
}
