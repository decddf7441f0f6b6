/*
 * Loads a store's company and qualification details and renders them into this fragment. initData
 * reads storeCode from the host intent and calls StoreApi.queryCompanyInfo; reload and retry send
 * the same request. When the response flag is "Y", companyInfoCallback passes the CompanyInfoBody
 * to the static showCompanyInfo. That method fills the text fields, switches labels between an
 * individual shop (coType "0") and a company, and picks which certificate-code rows to show from
 * licenseType. getCardTypeName and setTextIfNotEmpty are the helpers it uses to turn codes into
 * labels and to fill only non-empty rows.
 */
package com.mivaro.snaroundseller.module.storemanage.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.module.storemanage.adapter.QualificationAdapter;
import com.mivaro.snaroundseller.module.storemanage.api.StoreApi;
import com.mivaro.snaroundseller.module.storemanage.model.CompanyInfoBody;
import com.mivaro.snaroundseller.module.storemanage.model.CompanyInfoResult;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class StoreBusinessInfoFragment extends AbsSnaroundsellerFragment {

    /**
     * Empty until initData stores the "storeCode" intent extra, which may be null; it is sent as
     * is in every queryCompanyInfo call.
     */
    private String storeCode = "";
    private OpenplatFormLoadingView loadingView;

    @Override
    protected void initViews() {
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.app_store_no_store_business_info));
        // Both buttons show the loading state and repeat the same company query with a fresh
        // callback.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                StoreApi.getInstance().queryCompanyInfo(storeCode, companyInfoCallback());
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                StoreApi.getInstance().queryCompanyInfo(storeCode, companyInfoCallback());
            }
        });

    }

    @Override
    protected void initData() {
        // 获取门店Id
        storeCode = hostActivity.getIntent().getStringExtra("storeCode");
        // 查询公司信息相关字段
        StoreApi.getInstance().queryCompanyInfo(storeCode, companyInfoCallback());
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent view, like the basic-info page.
        return inflater.inflate(R.layout.app_store_activity_business_infomation, null);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Maps only "00", "01", "02" and "03" to labels; null and any other code give "". Because
     * setTextIfNotEmpty skips "", an unknown code leaves the qualification-name row unchanged.
     */
    private String getCardTypeName(final String cardType) {
        if ("00".equals(cardType)) {
            return getString(R.string.login_settle_card_type_one);
        } else if ("01".equals(cardType)) {
            return getString(R.string.login_settle_card_type_two);
        } else if ("02".equals(cardType)) {
            return getString(R.string.login_settle_card_type_three);
        } else if ("03".equals(cardType)) {
            return getString(R.string.login_settle_card_type_four);
        }
        return "";
    }

    /**
     * Only acts on non-empty content: it makes the TextView's parent visible and sets the text.
     * Empty or null content neither clears the text nor hides the row, so the layout's default or
     * an earlier render's value stays.
     */
    private void setTextIfNotEmpty(int viewId, String content) {
        TextView textView = rootView.findViewById(viewId);
        if (!TextUtils.isEmpty(content)) {
            ((ViewGroup) textView.getParent()).setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * 渲染公司资料
     */
    static void showCompanyInfo(final StoreBusinessInfoFragment fragment, final CompanyInfoBody body) {
        // 企业类型
        TextView tvCompanyName = fragment.rootView.findViewById(R.id.tv_business_company_type);
        // Only "0" means individual shop; every other value, including null, is shown as a
        // company.
        if ("0".equals(body.getCoType())) {
            tvCompanyName.setText(fragment.getString(R.string.app_store_individual_shop));
        } else {
            tvCompanyName.setText(fragment.getString(R.string.app_store_compony));
        }

        // 公司名称
        TextView tvBusinessName = fragment.rootView.findViewById(R.id.tv_business_company_name);
        tvBusinessName.setText(body.getCompanyName());

        // 证件类型
        TextView tvBusinessType = fragment.rootView.findViewById(R.id.tv_business_license_type);
        String businessTypeStr = "";
        // A null licenseType makes this String switch throw NullPointerException. Codes other than
        // "1", "2" and "3" leave the license-type text empty.
        switch (body.getLicenseType()) {
            case "1":
                businessTypeStr = fragment.getString(R.string.app_store_three_lience_three_num);
                break;
            case "2":
                businessTypeStr = fragment.getString(R.string.app_store_one_lience_one_num);
                break;
            case "3":
                businessTypeStr = fragment.getString(R.string.app_store_two_lience_two_num);
                break;
            default:
                break;
        }
        tvBusinessType.setText(businessTypeStr);

        // 注册地址
        TextView tvRegAddress = fragment.rootView.findViewById(R.id.tv_business_license_address);
        // The region code, city code and street address are joined with no separator after
        // nullToEmpty, so "R", null and "S" give "RS".
        String registerAddress = StringUtils.nullToEmpty(body.getRegionCode()) +
                StringUtils.nullToEmpty(body.getCityCode()) +
                StringUtils.nullToEmpty(body.getRegAddress());
        tvRegAddress.setText(registerAddress);


        // 经营范围
        TextView tvBusinessScope = fragment.rootView.findViewById(R.id.tv_business_business_scope);
        tvBusinessScope.setText(body.getOpsCope());

        // 食品经营许可证
        if (!TextUtils.isEmpty(body.getFoodLicenseCode())) {
            ((TextView) fragment.rootView.findViewById(R.id.tv_business_food_license_number)).setText(body.getFoodLicenseCode());
        } else {
            ((View) fragment.rootView.findViewById(R.id.tv_business_food_license_number).getParent())
                    .setVisibility(View.GONE);
        }

        // 统一社会信用代码
        TextView tvCreditCode = fragment.rootView.findViewById(R.id.tv_business_credit_code);
        // These four code fields are always filled, but whether their rows are seen is decided
        // later by licenseType.
        tvCreditCode.setText(body.getSocialCreditCode());

        // 营业执照代码
        TextView tvLicenseCode = fragment.rootView.findViewById(R.id.tv_business_license_code);
        tvLicenseCode.setText(body.getBizRegNo());

        // 税务代码
        TextView tvTaxCode = fragment.rootView.findViewById(R.id.tv_business_tax_certificate_code);
        tvTaxCode.setText(body.getTaxcertificateCode());

        // 组织机构代码
        TextView tvOrgCode = fragment.rootView.findViewById(R.id.tv_business_org_code);
        tvOrgCode.setText(body.getOrgCode());

        // 法人代表
        fragment.setTextIfNotEmpty(R.id.tv_corporation_name, body.getCorporation());

        // 证件类型
        if ("0".equals(body.getCoType())) {
            // Individual shop: the labels switch to operator wording, the operator row is shown,
            // and the certificate type comes from operCertType instead of cardType.
            fragment.setTextIfNotEmpty(R.id.tv_corporation_label_name, fragment.getString(R.string.login_qualification_operator_person));
            fragment.setTextIfNotEmpty(R.id.tv_qualification_operator_person_label, fragment.getString(R.string.login_qualification_operator_person_real));
            (fragment.rootView.findViewById(R.id.layout_operator_person)).setVisibility(View.VISIBLE);
            // An empty or null name becomes "", which setTextIfNotEmpty then skips, so the row
            // keeps its previous content.
            fragment.setTextIfNotEmpty(R.id.tv_qualification_operator_person, TextUtils.isEmpty(body.getOperName()) ? "" : body.getOperName());
            fragment.setTextIfNotEmpty(R.id.tv_qualification_type, fragment.getString(R.string.login_qualification_certificate_real_type));
            fragment.setTextIfNotEmpty(R.id.tv_qualification_name, fragment.getCardTypeName(body.getOperCertType()));
            fragment.setTextIfNotEmpty(R.id.tv_identity_card_label_name, fragment.getString(R.string.login_qualification_id_number_name_operator_real));
            fragment.setTextIfNotEmpty(R.id.tv_identity_card_name, TextUtils.isEmpty(body.getOperCertNo()) ? "" : body.getOperCertNo());
        } else {
            // Company: the operator row is hidden, and the certificate type and number come from
            // cardType and identityCard.
            fragment.rootView.findViewById(R.id.layout_operator_person).setVisibility(View.GONE);
            fragment.setTextIfNotEmpty(R.id.tv_qualification_type, fragment.getString(R.string.login_qualification_certificate_type_o));
            fragment.setTextIfNotEmpty(R.id.tv_qualification_name, fragment.getCardTypeName(body.getCardType()));
            fragment.setTextIfNotEmpty(R.id.tv_identity_card_label_name, fragment.getString(R.string.login_qualification_id_number_name));
            fragment.setTextIfNotEmpty(R.id.tv_identity_card_name,
                    TextUtils.isEmpty(body.getIdentityCard()) ? "" : body.getIdentityCard());
        }

        // 是否显示证件号
        ((ViewGroup) tvCreditCode.getParent()).setVisibility(View.GONE);
        ((ViewGroup) tvLicenseCode.getParent()).setVisibility(View.GONE);
        ((ViewGroup) tvTaxCode.getParent()).setVisibility(View.GONE);
        ((ViewGroup) tvOrgCode.getParent()).setVisibility(View.GONE);
        // The four rows were hidden just above, so each case only turns on its own rows. "1" shows
        // license, organization and tax codes. "2" shows only the credit code. "3" shows license
        // and tax codes. Any other value leaves all four hidden.
        switch (body.getLicenseType()) {
            case "1":
                ((ViewGroup) tvLicenseCode.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) tvOrgCode.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) tvTaxCode.getParent()).setVisibility(View.VISIBLE);
                break;
            case "2":
                ((ViewGroup) tvCreditCode.getParent()).setVisibility(View.VISIBLE);
                break;
            case "3":
                ((ViewGroup) tvLicenseCode.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) tvTaxCode.getParent()).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // 资质图片
        final RecyclerView rvQualification = fragment.rootView.findViewById(R.id.rv_business_qualification);
        // Smooth scrolling and auto-measure are enabled, and nested scrolling is turned off below,
        // so the list measures its full height and does not take part in nested scrolling with its
        // parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.hostActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvQualification.setLayoutManager(linearLayoutManager);
        rvQualification.setHasFixedSize(true);
        rvQualification.setNestedScrollingEnabled(false);
        // A new adapter built from the body's qualification list replaces any earlier one on each
        // render.
        rvQualification.setAdapter(new QualificationAdapter(fragment.hostActivity, body.getQualificationList()));
    }

    /**
     * 查询公司信息
     */
    private AjaxCallBackWrapper<CompanyInfoResult> companyInfoCallback() { return
            new AjaxCallBackWrapper<CompanyInfoResult>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(CompanyInfoResult response) {
                    loadingView.hideLoading();
                    if (response == null) {
                        loadingView.showNoData();
                        return;
                    }

                    String returnFlag = response.getReturnFlag();
                    if (TextUtils.isEmpty(returnFlag)) {
                        loadingView.showNoData();
                        return;
                    }

                    // Only the flag is checked here. Unlike the basic-info callbacks, the body is
                    // passed on without its own null check.
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        CompanyInfoBody companyInfo = response.getQueryStoreFinInfo();
                        showCompanyInfo(StoreBusinessInfoFragment.this, companyInfo);
                    } else {
                        loadingView.showNoData();
                        showTip(ErrorMessageUtils.getErrorMessage(hostActivity, response
                                .getErrorMsg()));
                    }
                }

                @Override
                public void handleError(int errno) {
                    // On transport failure errno is ignored, and the no-data state appears with a
                    // fixed network-failure tip.
                    loadingView.showNoData();
                    showTip(getString(R.string.app_coupon_goods_internet_fail));
                }
            }; }


}
