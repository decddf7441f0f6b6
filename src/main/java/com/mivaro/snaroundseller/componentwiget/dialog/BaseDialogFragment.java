package com.mivaro.snaroundseller.componentwiget.dialog;

import android.app.DialogFragment;

/**
 * Base dialog fragment that provides a tag for itself.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Subclasses return a fixed tag that names this dialog.
     */
    public abstract String getDialogTag();
}
