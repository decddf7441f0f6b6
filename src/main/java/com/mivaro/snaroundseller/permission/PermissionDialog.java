/*
 * Builds and shows the rationale dialog for a permission request. The dialog cannot be cancelled
 * and has two buttons. Its title and button labels come from string resources, and its message is
 * the request's rationale text. The calling code supplies the button listeners.
 */
package com.mivaro.snaroundseller.permission;

import android.view.View;

import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;

final class PermissionDialog {

    /**
     * agreeListener runs on the left agree button, disagreeListener on the right disagree button.
     */
    static void showRationaleDialog(PermissionRequest request, View.OnClickListener agreeListener, View.OnClickListener disagreeListener) {

        // A null request shows nothing and runs neither listener, so the caller's flow simply
        // stops.
        if (request == null) {
            return;
        }

        if (request.getActivity().isFinishing() || request.getActivity() == null) {
            return;
        }
        CustomDialogFragment dialog = new CustomDialogFragment.CustomDialogBuilder().
                setTitle(request.getActivity().getString(R.string.service_pub_prompt)).
                setMessage(request.getActivity().getString(request.getRationaleResId())).
                setLeftText(request.getActivity().getString(R.string.service_agree_prompt)).
                setLeftListener(agreeListener).
                setRightText(request.getActivity().getString(R.string.service_disagree_prompt)).
                setRightListener(disagreeListener).
                disableCancelable().build();
        // When the activity is embedded in a parent activity, the dialog attaches to the parent's
        // fragment manager instead.
        if(request.getActivity().getParent() != null)
            dialog.show(request.getActivity().getParent().getFragmentManager(), "CustomComponentDialog");
        else
        dialog.show(request.getActivity().getFragmentManager(), "CustomComponentDialog");
    }

}
