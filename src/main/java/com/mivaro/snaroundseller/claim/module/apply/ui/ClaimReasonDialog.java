/*
 * Bottom sheet that lets the user pick a claim reason in two levels and reports the choice through
 * the event bus. The activity fills acceptCheck from its accept check result. onStart builds one
 * styled radio button per first-level reason, and checking one rebuilds the second group from that
 * reason's own list. Checking a second-level item records its code, description and limit in the
 * public selected fields. The finish text dismisses the dialog and posts those three values as a
 * ReasonSelectedEvent, while onStart also stretches the window to full size and anchors it to the
 * bottom.
 */
package com.mivaro.snaroundseller.claim.module.apply.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.model.ClaimAcceptCheckResponseData;
import com.mivaro.snaroundseller.claim.module.apply.ui.event.ReasonSelectedEvent;

import java.util.List;

/**
 * 索赔原因选择的dialog
 */
public final class ClaimReasonDialog extends DialogFragment {

    /**
     * 选中的索赔原因的值
     */
    public String selectedBizTypeCode;
    /**
     * 选中的索赔原因的描述
     */
    public String selectedDescribe;
    /**
     * 选中的索赔原因的最大索赔金额
     */
    public String selectedMaxRefundAmount;
    /**
     * 可选的索赔原因
     */
    ClaimAcceptCheckResponseData.AcceptCheckBean acceptCheck;
    /**
     * 索赔原因的容器view
     */
    private View contentView;
    /**
     * Finish text; its click handler is the only place the selection leaves the dialog.
     */
    private TextView finishText;

    /**
     * Converts dp to pixels, rounding half up for positive values: 76 dp at density 2.0 gives
     * (int)(152 + 0.5) = 152, and 30 dp at density 1.5 gives (int)(45 + 0.5) = 45.
     */
    static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the fullscreen dialog style; onStart's match-parent window settings go
        // with it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onStart looks up the two radio groups inside it.
        contentView = inflater.inflate(R.layout.layout_saclaim_reason, container);
        finishText = (TextView) contentView.findViewById(R.id.finish_tv);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only while the dialog is showing, so a tap after dismissal sends nothing.
                // The event carries whatever was selected last, which is still null if no
                // second-level item was ever checked; the activity's submit check then rejects the
                // missing reason.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismiss();
                    ReasonSelectedEvent selectedEvent = new ReasonSelectedEvent();
                    selectedEvent.applyTag = selectedBizTypeCode;
                    selectedEvent.applyTitle = selectedDescribe;
                    selectedEvent.applyContent = selectedMaxRefundAmount;
                    EventBus.getDefault().post(selectedEvent);
                }
            }
        });
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Buttons need both the view and the reasons; if acceptCheck has not arrived yet, nothing
        // is built on this start, but a later start with data builds them.
        if (contentView != null && acceptCheck != null) {
            final RadioGroup firstRdGroup = (RadioGroup) contentView.findViewById(R.id.first_rg);
            final RadioGroup secondRdGroup = (RadioGroup) contentView.findViewById(R.id.second_rg);
            // The empty-group check means the buttons are built only once, so reopening the same
            // dialog instance keeps the earlier buttons and their checked state instead of adding
            // duplicates.
            if (acceptCheck.getFirstList() != null && firstRdGroup.getChildCount() == 0) {
                List<ClaimAcceptCheckResponseData.AcceptCheckBean.FirstlistBean> firstList =
                        acceptCheck.getFirstList();
                for (final ClaimAcceptCheckResponseData.AcceptCheckBean.FirstlistBean firstBean : firstList) {
                    // 创建一级按钮，并添加至RadioGroup
                    final RadioButton resonButton = new RadioButton(getActivity());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        resonButton.setBackground(getResources().getDrawable(R.drawable.cliam_reasion_selector));
                    } else {
                        resonButton.setBackgroundResource(R.drawable.cliam_reasion_selector);
                    }
                    resonButton.setText(firstBean.getDescribe()); // 设置文案
                    // A transparent drawable hides the radio circle, so the background selector
                    // and text colors alone show the state.
                    resonButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                    resonButton.setTextSize(14);
                    // Each chip is a fixed 76 by 30 dp with a 10 dp gap on its right, all
                    // converted through dpToPx.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            dpToPx(getActivity(), 76), dpToPx(getActivity(), 30));
                    params.setMargins(0, 0, dpToPx(getActivity(), 10), 0);
                    resonButton.setLayoutParams(params);
                    resonButton.setGravity(Gravity.CENTER);
                    firstRdGroup.addView(resonButton);
                    // The bean is stored as the tag so the listener and the first-item check below
                    // can read it back from the button.
                    resonButton.setTag(firstBean);
                    resonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                resonButton.setBackgroundResource(R.drawable.bg_shape_ring_button_bacground_0c8ee8);
                                resonButton.setTextColor(Color.parseColor("#ffffff"));
                                // The second group is cleared before it is refilled, so it only
                                // holds children of the currently checked first-level reason. The
                                // selected fields are not cleared, so they keep the last
                                // second-level choice until another one is checked.
                                secondRdGroup.removeAllViews();
                                // 将子项添加进去
                                List<ClaimAcceptCheckResponseData.AcceptCheckBean.FirstlistBean.SecondlistBean>
                                        secondlist = ((ClaimAcceptCheckResponseData.AcceptCheckBean.FirstlistBean) buttonView.getTag()).getSecondList();
                                // Each child is a full-width row 44 dp high; its own listener
                                // marks the checked row in blue with a trailing check icon and
                                // records its values.
                                for (final ClaimAcceptCheckResponseData.AcceptCheckBean.FirstlistBean.SecondlistBean secondBean : secondlist) {
                                    final RadioButton secondResonButton = new RadioButton(getActivity());
                                    secondResonButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                                    secondResonButton.setText(secondBean.getDescribe());
                                    secondResonButton.setTextSize(14);
                                    secondResonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                secondResonButton.setTextColor(Color.parseColor("#0C8EE8"));
                                                // On API 17 and newer, the relative-drawable call
                                                // places the icon at the end side; older versions
                                                // use the plain right-side call.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                    secondResonButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                                            null, null,
                                                            getResources().getDrawable(R.drawable.icon_ability_checked),
                                                            null);
                                                } else {
                                                    secondResonButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                            getResources().getDrawable(R.drawable.icon_ability_checked), null);
                                                }
                                                // These three fields are what the finish text sends
                                                // later.
                                                selectedBizTypeCode = secondBean.getBizTypeCode();
                                                selectedDescribe = secondBean.getDescribe();
                                                selectedMaxRefundAmount = secondBean.getMaxRefundAmount();
                                            } else {
                                                // Unchecking restores the grey text and removes the
                                                // icon.
                                                secondResonButton.setTextColor(Color.parseColor("#666666"));
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                    secondResonButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                                            null, null);
                                                } else {
                                                    secondResonButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                            null, null);
                                                }
                                            }
                                        }
                                    });
                                    LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(getActivity(), 44));
                                    secondResonButton.setLayoutParams(secondParams);
                                    secondRdGroup.setGravity(Gravity.CENTER_VERTICAL);
                                    secondRdGroup.addView(secondResonButton);
                                }
                            } else {
                                // An unchecked first-level chip goes back to the light background
                                // and grey text.
                                resonButton.setBackgroundResource(R.drawable.bg_shape_ring_button_bacground_f2f2f2);
                                resonButton.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                    });
                    // Comparing by reference with the first list item means only the first chip is
                    // checked here. Its listener is already set, so this also fills the second
                    // group when the dialog first opens.
                    if (firstList.get(0) == resonButton.getTag()) {
                        resonButton.setChecked(true);
                    }

                    firstRdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                        }
                    });
                }
            }
        }
        // Window setup runs on every start, whether or not reasons were built: bottom gravity, no
        // decor padding, and match-parent width and height.
        Window win = getDialog().getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
