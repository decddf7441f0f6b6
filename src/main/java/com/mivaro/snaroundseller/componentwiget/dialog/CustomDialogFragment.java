/*
 * Shows a centred confirmation-style dialog with a title, a message, up to two buttons and an
 * optional extra view, all given through setters or CustomDialogBuilder before the dialog is
 * shown. The setters only store values in fields. onCreateView reads those fields once to fill the
 * inflated layout and hides any part left empty. onStart then sizes and centres the window. Each
 * visible button runs the caller's listener, if there is one, and then dismisses the dialog; text
 * set after the view exists does not reach the layout, while listeners are read when a click
 * happens.
 */
package com.mivaro.snaroundseller.componentwiget.dialog;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.R;

public class CustomDialogFragment extends BaseDialogFragment {
    /**
     * Content settings filled in by the setters below; only onCreateView reads them, so they must
     * be set before the dialog is shown.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence leftButtonText;
    private CharSequence rightButtonText;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View otherView;
    private boolean cancelable;

    /**
     * View references found in onCreateView; they stay null until it runs.
     */
    private LinearLayout titlePanel;
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private ImageView verticalLine;
    private Button rightButton;
    private LinearLayout otherViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_FRAME drops the platform frame so the dialog_component theme and layout give
        // the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        View contentView = inflater.inflate(R.layout.dialog_custom_component, container, false);

        titlePanel = (LinearLayout) contentView.findViewById(R.id.topPanel);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        verticalLine = (ImageView) contentView.findViewById(R.id.tv_vertical_line);
        leftButton = (Button) contentView.findViewById(R.id.btn_left);
        rightButton = (Button) contentView.findViewById(R.id.btn_rigth);
        otherViewContainer = (LinearLayout) contentView.findViewById(R.id.fl_other_view);

        // A null or empty title hides the whole top panel, not only the text view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titlePanel.setVisibility(View.VISIBLE);
        } else {
            titlePanel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // The left button has three cases. With text set, it is shown with that text. With no text
        // and no listener, the button and the vertical divider are gone. With no text but a
        // listener, it is shown with the layout's own text and the divider is shown. In the first
        // case the divider keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            // A click runs the caller's listener first and then closes the dialog, so a listener
            // cannot keep it open; dismissAllowingStateLoss avoids an exception when the click
            // comes after state was saved.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        }

        // Same three cases as the left button, without a divider to toggle.
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            if (rightClickListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        }

        // A view that still has a parent cannot be added again, so it is detached first. Only
        // otherView is removed from that parent; its other children stay.
        if (otherView != null) {
            // Clearing the container first means a rebuilt view holds only the current otherView.
            otherViewContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) otherView.getParent();
            if (parent != null) {
                parent.removeView(otherView);
            }
            otherViewContainer.addView(otherView);
        }
        // With false, neither back-press nor an outside touch cancels the dialog.
        setCancelable(cancelable);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window exists by onStart. For example, a display 1080 pixels wide gives a
        // width of (int)(1080 × 0.8) = 864 pixels.
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // Set the width of the dialog to 80% of the screen width
        window.getAttributes().width = (int) (point.x * 0.8f);
        // Let the height wrap its content
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // set dialog gravity
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final String getDialogTag() {
        return "CustomComponentDialog";
    }

    /**
     * Each setter only stores its value; the value reaches the views in the next onCreateView.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
    }

    public final void setLeftButtonText(CharSequence leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public final void setRightButtonText(CharSequence rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public final void setLeftButtonListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public final void setRightButtonListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public final void setOtherView(View otherView) {
        this.otherView = otherView;
    }

    public final void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Collects the same settings and hands them to a new fragment in build; each setter returns
     * the builder for chaining.
     */
    public static final class CustomDialogBuilder {
        private CharSequence title;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private View otherView;
        private boolean cancelable;

        public CustomDialogBuilder() {}

        public final CustomDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public final CustomDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public final CustomDialogBuilder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        public final CustomDialogBuilder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }

        public final CustomDialogBuilder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public final CustomDialogBuilder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        /**
         * Drops any extra view, so build passes null and onCreateView leaves the extra container
         * as the layout has it.
         */
        public final CustomDialogBuilder clearOtherView() {
            this.otherView = null;
            return this;
        }

        public final CustomDialogBuilder disableCancelable() {
            this.cancelable = false;
            return this;
        }

        /**
         * Creates a new fragment on every call and passes all eight fields through its setters, so
         * one builder can produce several dialogs with the same content.
         */
        public final CustomDialogFragment build() {
            CustomDialogFragment fragment = new CustomDialogFragment();
            fragment.setTitle(this.title);
            fragment.setMessage(this.message);
            fragment.setLeftButtonText(this.leftText);
            fragment.setRightButtonText(this.rightText);
            fragment.setLeftButtonListener(this.leftListener);
            fragment.setRightButtonListener(this.rightListener);
            fragment.setOtherView(otherView);
            fragment.setCancelableFlag(cancelable);
            return fragment;
        }

    }

}
