/*
 * Searches brands by the typed keyword and returns the tapped brand through the event bus.
 * initViews creates the adapter over brandList and runs searchBrand once; with an empty box that
 * only hides the loading view. Later searches come from the keyboard's search action or from the
 * loading view's reload and retry. A Y reply replaces both brandList and the adapter's data with
 * the returned list. Tapping a row marks it checked, then after 300 ms posts its code and name and
 * closes.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.create.adapter.BrandListAdapter;
import com.mivaro.snaroundseller.goods.module.create.request.BrandQuery;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSearchBrandResult;
import com.mivaro.snaroundseller.goods.module.create.model.brand.DataListBean;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌搜索页
 */

public class SasgSearchBrandActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    private BrandQuery brandPresenter;
    /**
     * Holds the text taken from the box at the start of each searchBrand call; it is read only
     * within that method.
     */
    private String keyword = "";
    private ListView brandListView;
    EditText searchEditText;
    BrandListAdapter brandAdapter;
    ImageView clearButton;
    private TextView cancelButton;
    /**
     * Must be the same list the adapter shows, because row positions index into it. It is replaced
     * rather than edited, and each replacement is handed to setBrands.
     */
    List<DataListBean> brandList = new ArrayList<DataListBean>();
    OpenplatFormLoadingView loadingView;


    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_search_brand;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected final void initData() {
        brandListView = (ListView) findViewById(R.id.sasg_rv_search_brand_listview);
        searchEditText = (EditText) findViewById(R.id.ed_brand_search);
        clearButton = (ImageView) findViewById(R.id.iv_brand_search_delete);
        cancelButton = (TextView) findViewById(R.id.tv_brand_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        // The no-data and error states show the same text.
        loadingView.setNoDataText(getString(R.string.sasg_search_brand_get_empty));
        loadingView.setErrorText(getString(R.string.sasg_search_brand_get_empty));
        // Reload and retry both search again with whatever is currently typed.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                searchBrand();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                searchBrand();
            }
        });
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DataListBean brand = brandList.get(position);
                // Clears every flag before setting the tapped one, so at most one brand is
                // checked.
                for (DataListBean data : brandList) {
                    data.setChecked(false);
                }
                brand.setChecked(true);
                brandAdapter.notifyDataSetChanged();
                // The 300 ms delay leaves the refreshed check mark on screen before the event is
                // posted and the page finishes.
                getWindow().getDecorView().postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               PictureEvent pictureEvent = new PictureEvent();
                                                               // The payload carries brandCode and brandName under
                                                               // event type 100001.
                                                               pictureEvent.type = 100001;
                                                               Bundle bundle = new Bundle();
                                                               bundle.putString("brandCode", brand.getBrandCode());
                                                               bundle.putString("brandName", brand.getBrandName());
                                                               pictureEvent.payload = bundle;
                                                               EventBus.getDefault().post(pictureEvent);
                                                               finish();
                                                           }
                                                       }
                        , 300);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the box and returns focus to it, so the user can type a new keyword
                // right away.
                searchEditText.setText("");
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                // A fresh empty list replaces brandList and is passed to the adapter, which keeps
                // both on the same object.
                brandList = new ArrayList<>();
                brandAdapter.setBrands(brandList);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not
                // shift as text appears.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // action unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    searchBrand();
                }
                return false;
            }
        });
    }


    @Override
    protected final void initViews() {
        // Relies on the list view bound in initData. Because brandList is empty here, the first
        // search normally has nothing to find.
        brandPresenter = new BrandQuery();
        brandAdapter = new BrandListAdapter(brandList, this);
        brandListView.setAdapter(brandAdapter);
        searchBrand();
    }

    void searchBrand() {
        keyword = searchEditText.getText().toString();
        // With an empty keyword no request is sent, the loading view is hidden and the current
        // results stay as they are.
        if (TextUtils.isEmpty(keyword)) {
            loadingView.hideLoading();
            return;
        }
        loadingView.showLoading();
        BrandQuery.queryBrand(keyword, new AjaxCallBackWrapper<SasgSearchBrandResult>(SasgSearchBrandActivity.this) {
            @Override
            public void handleData(SasgSearchBrandResult result) {
                // A case-sensitive Y swaps in the returned list. Any other flag shows the error
                // state and the server's message, while the adapter keeps the previous results.
                if (result.getReturnFlag().equals("Y")) {
                    loadingView.hideLoading();
                    brandList = result.getBrandQuery().getResultInfo().getDataList();
                    brandAdapter.setBrands(brandList);
                } else {
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(SasgSearchBrandActivity.this, result.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int errorNo) {
                // On a network failure the loading view switches to its error state, from which
                // retry calls searchBrand again.
                loadingView.showError();
                showTip(R.string.network_warn);
            }
        });
    }


}
