/*
 * Shows a seller's submitted qualification details read-only, fetched by one QualificationInfoTask
 * request. initViews starts the request through loadQualificationInfo. The response handler looks
 * up each label by id and fills it from the returned entity, hides the rows of optional codes that
 * came back empty, and finally binds the qualification list. Each list row is a
 * QualificationAdapter item whose own nested RecyclerView uses PicAdapter to load that
 * qualification's certificate pictures. The shared loadingView shows progress while the request
 * runs and hides it when data arrives; on failure it shows an error state whose retry sends the
 * same request again.
 */
package com.mivaro.snaroundseller.login.settle;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.settle.task.QualificationInfoTask;
import com.mivaro.snaroundseller.login.settle.entity.qualification.QualificationBean;
import com.mivaro.snaroundseller.login.settle.entity.qualification.QualificationInfoEntity;
import com.mivaro.snaroundseller.login.settle.entity.qualification.QualificationInfoResult;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QualificationInfoActivity extends BaseSettleActivity {

    //=================================================类或接口====================================================================================
    private final class QualificationAdapter extends BaseListAdapter<QualificationBean> {

        /**
         * Each element becomes one row; the list is taken straight from the response entity's
         * qualification list and handed unchanged to BaseListAdapter.
         */
        QualificationAdapter(List<QualificationBean> dataList) {
            super(dataList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against a throwaway LinearLayout with attachToRoot false gives the row
            // view that root's layout params without adding it to the LinearLayout; RecyclerView
            // attaches the row itself.
            return new QualificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_qualification_info, new LinearLayout(parent.getContext()), false));
        }

        /**
         * Holds one qualification row: a title line and a picture list that is set up once here
         * and gets a new adapter on every bindData.
         */
        final class QualificationViewHolder extends BaseViewHolder<QualificationBean> {
            private final TextView titleView;
            private final RecyclerView picList;

            //------------------------------------------------------------------------------------------------------------------
            QualificationViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_qualification_title);
                picList = (RecyclerView) itemView.findViewById(R.id.rv_qualification_pic);

                // Each row builds its own vertical layout manager and decoration once, when the
                // holder is created, so rebinding only has to swap the adapter.
                picList.setLayoutManager(new LinearLayoutManager(QualificationInfoActivity.this));
                picList.setHasFixedSize(true);
                picList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Adds the converted 10dp gap below every picture, the last one included.
                        outRect.bottom = DensityUtils.dp2px(parent.getContext(), 10.0F);
                    }
                });
            }

            //------------------------------------------------------------------------------------------------------------------
            @Override
            public void bindData(QualificationBean bean) {
                // Three title forms: no end date gives the bare name; the fixed far-future end
                // date checked next uses the long-term format string, which takes only the name;
                // any other end date fills the second format slot after the name.
                if (!TextUtils.isEmpty(bean.getQualificationEndDate())) {// 有结束日期
                    if ("2099-12-31".equals(bean.getQualificationEndDate())) {//长期
                        titleView.setText(String.format(getString(R.string.login_qualification_title_long_time), bean.getQualificationName()));
                    } else {//短期
                        titleView.setText(String.format(getString(R.string.login_qualification_title), bean.getQualificationName(), bean.getQualificationEndDate()));
                    }
                } else {//无结束时间，只显示名称
                    titleView.setText(bean.getQualificationName());
                }

                // The link field holds picture URLs joined by commas, so "u1,u2" gives two
                // pictures. StringTokenizer drops empty pieces, so "u1,,u2" also gives two. An
                // empty field clears the picture adapter.
                if(!TextUtils.isEmpty(bean.getQualificationCertiHref())){
                    StringTokenizer st = new StringTokenizer(bean.getQualificationCertiHref(),",");
                    List<String> list = new ArrayList<>();
                    while (st.hasMoreElements()){
                        list.add((String) st.nextElement());
                    }
                    // A fresh PicAdapter is built on each bind because the holder is reused for
                    // other qualifications as the list scrolls.
                    picList.setAdapter(new PicAdapter(list));
                } else {
                    // Clearing is needed because a recycled holder would otherwise keep showing
                    // the pictures of the row it last bound.
                    picList.setAdapter(null);
                }

            }
        }
    }

    /**
     * Adapter of picture URLs for one qualification row; each string becomes one image item.
     */
    private final class PicAdapter extends BaseListAdapter<String> {

        PicAdapter(List<String> dataList) {
            super(dataList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_qualification_info_pic, new LinearLayout(parent.getContext()), false));
        }

        final class PicViewHolder extends BaseViewHolder<String>{
            private final ImageView picView;
            //------------------------------------------------------------------------------------------------------------------
            PicViewHolder(View itemView) {
                super(itemView);
                picView = (ImageView) itemView.findViewById(R.id.iv_qualification_pic);
            }
            //------------------------------------------------------------------------------------------------------------------
            @Override
            public void bindData(String url) {
                // Loads the URL into the image view through the project's Glide wrapper, with the
                // activity as context; the URL is one comma-separated piece of the row's link
                // field.
                GlideImageLoader.loadImage(QualificationInfoActivity.this, picView, url);
            }
        }
    }

    //===========================================================View和事件========================================================
    private OpenplatFormLoadingView loadingView;
    //=================================================================================================================================

    @Override
    protected void initData() {
        super.initData();
        // loadQualificationInfo and its callbacks all use loadingView, so it has to be found
        // before the first request is sent.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.fl_qualification);

        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Retry repeats the whole request; the response handler rewrites every field and
                // row visibility, so a second load leaves no stale values.
                loadQualificationInfo();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected void initViews() {
        // All of the page's data comes from this one request, started when the views are set up.
        loadQualificationInfo();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_qualification_info;
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_qualification_info;
    }

    //===========================================================public和private============================================================

    private void loadQualificationInfo() {
        // A new task and callback are built on every call, retries included.
        QualificationInfoTask task = new QualificationInfoTask();
        task.setCallback(new AjaxCallBackWrapper<QualificationInfoResult>(this) {
            @Override
            public void handleData(QualificationInfoResult result) {
                // The callback relies on this task always delivering a QualificationInfoResult.
                // Loading is hidden before the flag is checked, so a refused request leaves the
                // page behind the error message.
                loadingView.hideLoading();
                QualificationInfoEntity entity = result.getEntity();
                // Only a non-null entity whose return flag is "Y" fills the page; a null entity or
                // any other flag shows the result's error message instead.
                if (entity != null && "Y".equals(entity.getReturnFlag())) {
                    TextView companyType = (TextView) findViewById(R.id.tv_qualification_company_type);

                    // Type codes "0" and "1" pick the two company-type labels; any other code
                    // leaves the label text as the layout set it. The same "0" check later
                    // switches the person section to operator fields.
                    if ("0".equals(entity.getCoType())) {
                        companyType.setText(R.string.login_settle_self_employed);
                    } else if ("1".equals(entity.getCoType())) {
                        companyType.setText(R.string.login_settle_company);
                    }
                    ((TextView) findViewById(R.id.tv_qualification_company_name)).setText(entity.getCompanyName());

                    TextView licenseType = (TextView) findViewById(R.id.tv_qualification_license_type);
                    // License type codes "2", "3" and "1" map, in that order, to the first, second
                    // and third label strings; other codes leave the text untouched.
                    if ("2".equals(entity.getLicenseType())) {
                        licenseType.setText(R.string.login_settle_license_type_one);
                    } else if ("3".equals(entity.getLicenseType())) {
                        licenseType.setText(R.string.login_settle_license_type_two);
                    } else if ("1".equals(entity.getLicenseType())) {
                        licenseType.setText(R.string.login_settle_license_type_three);
                    }
//                            社会信用代码

                    TextView creditCode = (TextView) findViewById(R.id.tv_qualification_credit_code);
                    // An optional code hides its whole row (the value view's parent) when empty.
                    // Both branches set visibility, so a reload that changes the value never keeps
                    // a stale state; the same pattern repeats for the license, organisation, tax
                    // and food-permit codes.
                    if (TextUtils.isEmpty(entity.getSocialCreditCode())) {
                        ((ViewGroup) creditCode.getParent()).setVisibility(View.GONE);
                    } else {
                        ((ViewGroup) creditCode.getParent()).setVisibility(View.VISIBLE);
                    }
                    // The text is set even when the row is hidden, which clears a value left by an
                    // earlier load.
                    creditCode.setText(entity.getSocialCreditCode());

//                            营业执照号
                    TextView licenseNo = (TextView) findViewById(R.id.tv_qualification_license_no);
                    if (TextUtils.isEmpty(entity.getBizRegNo())) {
                        ((ViewGroup) licenseNo.getParent()).setVisibility(View.GONE);
                    } else {
                        ((ViewGroup) licenseNo.getParent()).setVisibility(View.VISIBLE);
                    }
                    licenseNo.setText(entity.getBizRegNo());
//                            住所
                    ((TextView) findViewById(R.id.tv_qualification_license_address)).setText(entity.getRegAddress());
//                            经营范围
                    ((TextView) findViewById(R.id.tv_qualification_business_scope)).setText(entity.getOpsCope());
//                            组织机构代码
                    TextView orgCode = (TextView) findViewById(R.id.tv_qualification_org_code);
                    if (TextUtils.isEmpty(entity.getOrgCode())) {
                        ((ViewGroup) orgCode.getParent()).setVisibility(View.GONE);
                    } else {
                        ((ViewGroup) orgCode.getParent()).setVisibility(View.VISIBLE);
                    }
                    orgCode.setText(entity.getOrgCode());
//                            税务登记证编号
                    TextView trCode = (TextView) findViewById(R.id.tv_qualification_tax_certificate_code);
                    if (TextUtils.isEmpty(entity.getTaxcertificateCode())) {
                        ((ViewGroup) trCode.getParent()).setVisibility(View.GONE);
                    } else {
                        ((ViewGroup) trCode.getParent()).setVisibility(View.VISIBLE);
                    }
                    trCode.setText(entity.getTaxcertificateCode());
//                            法人
                    ((TextView) findViewById(R.id.tv_qualification_legal_person)).setText(entity.getCorporation());
//                            运营负责人
                    if ("0".equals(entity.getCoType())) {
                        ((TextView) findViewById(R.id.tv_corporation_label_name)).setText(getString(R.string.login_qualification_operator_person));
                        ((TextView) findViewById(R.id.tv_qualification_operator_person_label)).setText(getString(R.string.login_qualification_operator_person_real));//实际运营人
                        // For coType "0" the operator row is shown and the certificate fields
                        // switch to the oper* values; an empty operator name or number is shown as
                        // blank text.
                        findViewById(R.id.layout_operator_person).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_qualification_operator_person)).setText(TextUtils.isEmpty(entity.getOperName()) ? "" : entity.getOperName());
                        ((TextView) findViewById(R.id.tv_qualification_type)).setText(getString(R.string.login_qualification_certificate_real_type));//实际运营人证件类型:
                        ((TextView) findViewById(R.id.tv_qualification_name)).setText(getCardTypeName(entity.getOperCertType()));//实际运营人证件类型:
                        String idCardName = getString(R.string.login_qualification_id_number_name_operator_real);//实际运营人身份证号码:
                        ((TextView) findViewById(R.id.tv_identity_card_label_name)).setText(idCardName);
                        ((TextView) findViewById(R.id.tv_identity_card_name)).setText(TextUtils.isEmpty(entity.getOperCertNo()) ? "" : entity.getOperCertNo());
                    } else {
                        // Every other coType, including "1" and unknown codes, hides the operator
                        // row and shows the card type and identity number under the default
                        // labels. A reload that changes the type therefore restores those labels.
                        findViewById(R.id.layout_operator_person).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_qualification_type)).setText(getString(R.string.login_qualification_certificate_type_o));//证件类型:
                        ((TextView) findViewById(R.id.tv_qualification_name)).setText(getCardTypeName(entity.getCardType()));//证件类型:
                        ((TextView) findViewById(R.id.tv_identity_card_label_name)).setText(getString(R.string.login_qualification_id_number_name));//身份证号码:
                        ((TextView) findViewById(R.id.tv_identity_card_name)).setText(TextUtils.isEmpty(entity.getIdentityCard()) ? "" : entity.getIdentityCard());//    身份证号码
                    }

//                            食品经营许可编码
                    TextView foodCode = (TextView) findViewById(R.id.tv_qualification_food_permit_no);

                    if (TextUtils.isEmpty(entity.getFoodLicenseCode())) {
                        ((ViewGroup) foodCode.getParent()).setVisibility(View.GONE);
                    } else {
                        ((ViewGroup) foodCode.getParent()).setVisibility(View.VISIBLE);
                    }
                    foodCode.setText(entity.getFoodLicenseCode());

//                            资质列表
                    RecyclerView qualification = (RecyclerView) findViewById(R.id.rv_qualification);

                    // The layout manager is rebuilt on every successful load. Auto-measure lets
                    // the list size itself to its rows, and turning off nested scrolling keeps it
                    // out of a parent's nested scroll.
                    LinearLayoutManager manager = new LinearLayoutManager(QualificationInfoActivity.this);
                    manager.setSmoothScrollbarEnabled(true);
                    manager.setAutoMeasureEnabled(true);
                    qualification.setLayoutManager(manager);
                    qualification.setHasFixedSize(true);
                    qualification.setNestedScrollingEnabled(false);
                    // Setting a new adapter replaces any list from an earlier load.
                    qualification.setAdapter(new QualificationAdapter(entity.getQualificationList()));

                } else {
                    showMessage(result.getErrorMsg());
                }
            }

            @Override
            public void handleError(int type) {
                // On failure the loading view switches to its error state, whose retry calls
                // loadQualificationInfo again.
                loadingView.showError();
                showTip(R.string.login_error_txt);
            }
        });
        task.execute();
        // showLoading is called after execute; handleData or handleError then hides or replaces
        // the loading state when the response arrives.
        loadingView.showLoading();
    }

    // Maps a certificate type code to its display name
    private String getCardTypeName(String type) {
        // Codes "00" to "03" map in order to the four card-type strings. Any other code gives an
        // empty string, so the value view shows blank; because equals is called on the literal, a
        // null code also falls through to the empty string.
        if ("00".equals(type)) {
            return getString(R.string.login_settle_card_type_one);
        } else if ("01".equals(type)) {
            return getString(R.string.login_settle_card_type_two);
        } else if ("02".equals(type)) {
            return getString(R.string.login_settle_card_type_three);
        } else if ("03".equals(type)) {
            return getString(R.string.login_settle_card_type_four);
        }
        return "";
    }

    @Override
    public void onClick(View v) {

    }
}
