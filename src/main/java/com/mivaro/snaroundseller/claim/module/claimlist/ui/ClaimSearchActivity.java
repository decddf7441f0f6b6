/*
 * Search screen for claim orders of one status. It reads the status from its intent, sets a
 * matching hint and places a search-type ClaimListFragment in its content area. The keyboard's
 * search action and the clear icon both pass the current text to the fragment's search. For
 * non-blank text this sends a fresh page-one query; for blank text it empties the list and shows
 * the error state. The clear icon is shown only while the box has text.
 */
package com.mivaro.snaroundseller.claim.module.claimlist.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * <p/>
 * 搜索订单页面
 * <p/>
 */
public class ClaimSearchActivity extends AbsSnaroundsellerActivity {

    private EditText etSearch;
    private ClaimListFragment resultFragment;
    /**
     * Must match the key ClaimManagerActivity writes; a missing extra yields null, which gets the
     * second hint.
     */
    public static String EXTRA_REQUEST_STATUS = "requestStatus";

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // 拿到未申请索赔还是已申请索赔tab的状态
        String status = getIntent().getStringExtra(EXTRA_REQUEST_STATUS);

        etSearch = (EditText) findViewById(R.id.ed_order_search);
        // 搜索框的hint
        if ("0".equals(status)) {
            etSearch.setHint("请输入未申请索赔订单号");
        } else {
            etSearch.setHint("请输入已申请索赔订单号");
        }

        // The fragment created here does not load on start because its host is not
        // ClaimManagerActivity; it waits for the first search.
        resultFragment = ClaimListFragment.newSearchInstance(status);
        getFragmentManager().beginTransaction().replace(R.id.fragment_content, resultFragment).commit();

        final ImageView deleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing and then searching with the now empty text makes the fragment drop its
                // results and show its error state.
                etSearch.setText("");
                // 切换软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput hides the keyboard if it is showing and shows it otherwise.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

                resultFragment.search(etSearch.getText().toString());
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space, so the layout does not shift when text appears
                // or goes.
                deleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 切换软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

                    // 搜索
                    resultFragment.search(etSearch.getText().toString());
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saclaim_activity_claim_search;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
