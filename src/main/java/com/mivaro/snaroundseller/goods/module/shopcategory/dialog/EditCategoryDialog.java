/*
 * Shows a frameless dialog with an edit box prefilled with a category name. The right button
 * rejects empty text and otherwise hands the text to a CategoryEditListener, together with the
 * code, level and type it was created with. The left button only dismisses. newInstance stores the
 * category values in the arguments Bundle, and onCreate reads them back. setPosition, setListener
 * and setContext must be called before the dialog is shown. onStart resizes the window each time
 * the dialog becomes visible.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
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
import android.widget.EditText;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

public final class EditCategoryDialog extends DialogFragment {

    private String categoryName;
    private String categoryCode;
    /**
     * Neither operType nor operCategory is interpreted here; both are passed unchanged to
     * onConfirm.
     */
    private int operType;
    private int operCategory;
    /**
     * Index echoed back to the listener so the caller can find the edited row; onSaveInstanceState
     * and onCreate carry it across recreation.
     */
    private int position;
    /**
     * Not saved with the fragment, so after recreation it is null and confirmation falls back to
     * the host activity.
     */
    private CategoryEditListener listener;
    /**
     * Used only to show the empty-name tip, and cast to AbsSnaroundsellerActivity, so it must be
     * such an activity when set.
     */
    private Context context;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(CategoryEditListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * These four values go in the arguments Bundle, so a recreated fragment still has them.
     * Position is kept in the saved state; listener and context fall back to the host activity.
     */
    public static EditCategoryDialog newInstance(String categoryName, String categoryCode, int operCategory, int operType) {
        EditCategoryDialog dialogFragment = new EditCategoryDialog();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", categoryName);
        bundle.putString("categoryCode", categoryCode);
        bundle.putInt("operCategory", operCategory);
        bundle.putInt("operType", operType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the Dialog is built, or the style and theme are not
        // applied.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
        if (savedInstanceState != null) {
            // Defaults to the current field, so a missing key keeps whatever setPosition stored.
            position = savedInstanceState.getInt("position", position);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryName = bundle.getString("categoryName");
            categoryCode = bundle.getString("categoryCode");
            operCategory = bundle.getInt("operCategory");
            operType = bundle.getInt("operType");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        // Window features must be requested before content is set, which DialogFragment does after
        // onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.sasg_dialog_modify_category, container, false);
        final EditText editText = (EditText) view.findViewById(R.id.ed_shop_category);
        Button btnLeft = (Button) view.findViewById(R.id.btn_left);
        Button buttonRight = (Button) view.findViewById(R.id.btn_right);

        //如果名字不为空，则显示名字，光标移动到末尾
        if (!TextUtils.isEmpty(categoryName)) {
            editText.setText(categoryName);
            editText.setSelection(categoryName.length());
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果分类名称为空给予提示
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ((AbsSnaroundsellerActivity) (context != null ? context : getActivity())).showTip("分类名称不能为空");
                    // Returning here leaves the dialog open so the user can type a name; the
                    // listener is not called.
                    return;
                }
                // An explicitly set listener wins; otherwise the host activity is used only if it
                // implements the interface, and with neither the confirm just dismisses.
                CategoryEditListener target = listener;
                if (null == target && getActivity() instanceof CategoryEditListener) {
                    target = (CategoryEditListener) getActivity();
                }
                if (null != target) {
                    target.onConfirm(position, editText.getText().toString(), categoryCode, operCategory, operType);
                }
                // Allows dismissal even after the activity has saved its state, where plain
                // dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });

        // The back key then closes the dialog the same way the left button does, without notifying
        // the listener.
        setCancelable(true);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //设置dialog的宽度和高度
        WindowManager windowManager = window.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        //宽度为屏幕的0.85
        window.getAttributes().width = (int) (size.x * 0.85F);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public interface CategoryEditListener {
        /**
         * 弹窗点击确定按钮后触发
         *
         * @param position     项的索引
         * @param categoryName 新的分类名称
         * @param categoryCode 当前分类的code
         * @param operCategory 分类等级
         * @param operType     操作类型
         */
        void onConfirm(int position, String categoryName, String categoryCode, int operCategory, int operType);
    }
}
