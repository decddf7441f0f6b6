/*
 * Shows one after-sales claim and its arbitration ruling for viewing only. getLayoutId takes the
 * RequestDataListBody passed under the "orderdetail" extra, initData builds the header bar and
 * looks up every view, and initViews fills those views from that object, so initViews depends on
 * fields set by both earlier methods. Text values are trimmed and placed into string resource
 * formats, and the two amounts get a colored currency tail. Comma-separated URL strings feed two
 * image pickers set up for display, and the whole ruling section is hidden when there is no
 * arbitration result.
 */
package com.mivaro.snaroundseller.claim.module.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.model.RequestDataListBody;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class Note：售后 仲裁判决
 *
 */

public class ClaimDetailActivity extends AbsSnaroundsellerActivity {

    private HeaderBar photoPopup;
    private TextView orderNoText;//投诉编号
    private TextView causeText;//索赔字段
    private TextView instructionsText;//业务说明
    private TextView contactText;//联系电话
    private TextView arbitrationResultText;//仲裁结果
    private TextView arbitrationResultTitle;//仲裁结果标题
    private TextView arbitrationInstructionsText;//仲裁说明
    private TextView claimAmountText;//申请索赔金额
    private TextView compensationText;//赔偿金额
    private ImagePickerCompat claimImagePicker;//客户索赔截图
    private ImagePickerCompat judgeImagePicker;//判决截图
    /**
     * Stays null when the intent lacks the extra, and initViews then leaves every view as
     * inflated.
     */
    private RequestDataListBody orderDetail;
    private TextView claimImageTitle;
    private TextView judgeImageTitle;


    @Override
    protected int getLayoutId() {
        // The extra is read here, and the field is only assigned when the key is present.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("orderdetail")) {
                orderDetail = (RequestDataListBody) intent.getSerializableExtra("orderdetail");
            }
        }
        return R.layout.saclaim_activity_claim_detail;
    }

    @Override
    public String getPageTitle() {
        // No page title is supplied here; the visible title is set on the HeaderBar built in
        // initData.
        return null;
    }

    @Override
    protected void initData() {
        // The header bar is built in code for this activity, and its back button ends the screen
        // through finishActivity.
        photoPopup = new HeaderBar(this);
        photoPopup.setTitle(getString(R.string.saclaim_detail));
        photoPopup.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        orderNoText = (TextView) findViewById(R.id.complaint_orderNo);
        causeText = (TextView) findViewById(R.id.cause_for_claim);
        claimAmountText = (TextView) findViewById(R.id.claim_amount);
        instructionsText = (TextView) findViewById(R.id.claim_instructions);
        contactText = (TextView) findViewById(R.id.contact);
        arbitrationResultText = (TextView) findViewById(R.id.arbitration_result);
        arbitrationResultTitle = (TextView) findViewById(R.id.arbitration_result_title);
        arbitrationInstructionsText = (TextView) findViewById(R.id.arbitration_instructions);
        compensationText = (TextView) findViewById(R.id.compensation_amount);
        claimImageTitle = (TextView) findViewById(R.id.claim_mip_uploadImage_tv);
        judgeImageTitle = (TextView) findViewById(R.id.judge_mip_uploadImage_tv);
        claimImagePicker = (ImagePickerCompat) findViewById(R.id.claim_mip_uploadImage);
        judgeImagePicker = (ImagePickerCompat) findViewById(R.id.judge_mip_uploadImage);
        // Both pickers get the same settings, applied before initViews loads any URLs into them.
        setupImagePicker(claimImagePicker);
        setupImagePicker(judgeImagePicker);
    }

    /**
     * 配置图片展示控件
     *
     * @param iPicker
     */
    private void setupImagePicker(ImagePickerCompat iPicker) {
        // Sets up a picker for display: a fixed item size, a cap of five, no delete button and a
        // default image.
        iPicker.setItemSize(60.0F);//图片背景设置，默认宽度
        iPicker.setMaxCount(5);//最大选择数
        iPicker.setMaxCount(5);//最大显示数
        iPicker.hideDeleteButton();//是否显示默认删除按钮
        iPicker.setDefaultImage(R.drawable.so_default_small_pic);//默认图
        iPicker.setActivity(this);
    }

    @Override
    protected void initViews() {

        // Every text below goes through trimOrEmpty, so a null getter shows as empty. trim()
        // runs before the blank check.
        if (orderDetail != null) {
            // Each value is placed into a resource format, so a missing value still prints the
            // label with nothing after it.
            orderNoText.setText(getString(R.string.order_no, trimOrEmpty(orderDetail.getComplainCode())));
            causeText.setText(getString(R.string.cause_for_claim, trimOrEmpty(orderDetail.getDescribe())));
            instructionsText.setText(getString(R.string.claim_instructions, trimOrEmpty(orderDetail.getComplainComment())));
            contactText.setText(getString(R.string.contact, trimOrEmpty(orderDetail.getMobphoneNum())));
            arbitrationResultText.setText(getString(R.string.arbitration_result, trimOrEmpty(orderDetail.getArbitrateResult())));
            arbitrationInstructionsText.setText(getString(R.string.arbitration_instructions, trimOrEmpty(orderDetail.getExplains())));
            String claimAmount = getString(R.string.claim_amount, trimOrEmpty(orderDetail.getApplyClaimAmount()));
            SpannableStringBuilder amountStyle = new SpannableStringBuilder(claimAmount);
            // The color span runs from the last ￥ in the formatted text to its end, so the symbol
            // and the amount after it are orange and the label keeps its own color.
            int index = claimAmount.lastIndexOf("￥");
            amountStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f00")), index, claimAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            claimAmountText.setText(amountStyle);
            // Same formatting and coloring as the claimed amount, applied to the compensation
            // figure.
            String compensationAmountString = getString(R.string.compensation_amount, trimOrEmpty(orderDetail.getCompAmount()));
            SpannableStringBuilder compensationStyle = new SpannableStringBuilder(compensationAmountString);
            int compensationIndex = compensationAmountString.lastIndexOf("￥");
            compensationStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f00")), compensationIndex, compensationAmountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            compensationText.setText(compensationStyle);
            ArrayList<String> judgeUrlList = new ArrayList<>();
            // ArbitrateUrl holds comma-separated URLs, so "a.jpg,b.jpg" gives two entries; a null
            // or empty value leaves the list empty.
            if (!TextUtils.isEmpty(orderDetail.getArbitrateUrl())) {
                String[] split = orderDetail.getArbitrateUrl().split(",");
                judgeUrlList = new ArrayList<>(Arrays.asList(split));
            } else {
                // With no ruling images the title is hidden, and a bottom margin goes on the
                // compensation line to keep the spacing below it. The cast needs that line to sit
                // in a LinearLayout.
                judgeImageTitle.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) compensationText.getLayoutParams();
                int marginPx = getMarginPx(getApplicationContext());
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginPx);
                compensationText.setLayoutParams(params);
            }
            // Called in both branches; with an empty list, showImages hides the picker.
            showImages(judgeUrlList, judgeImagePicker);


            ArrayList<String> claimUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(orderDetail.getClaimUrl())) {
                String[] split = orderDetail.getClaimUrl().split(",");
                claimUrlList = new ArrayList<>(Arrays.asList(split));
            } else {
                // Same handling for the claim screenshots, with the margin placed under the
                // contact line instead.
                claimImageTitle.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contactText.getLayoutParams();
                int marginPx = getMarginPx(getApplicationContext());
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginPx);
                contactText.setLayoutParams(params);
            }
            showImages(claimUrlList, claimImagePicker);


            // A blank arbitration result hides the result, the explanation, the compensation and
            // the ruling images with their titles. This overrides the visibility set by the image
            // code above, so only the claim part stays visible.
            if (StringUtils.isBlankOrNull(orderDetail.getArbitrateResult())) {
                arbitrationResultText.setVisibility(View.GONE);
                arbitrationInstructionsText.setVisibility(View.GONE);
                compensationText.setVisibility(View.GONE);
                judgeImagePicker.setVisibility(View.GONE);
                judgeImageTitle.setVisibility(View.GONE);
                arbitrationResultTitle.setVisibility(View.GONE);


            }
        }


    }

    /**
     * Converts 15dp to pixels, rounding to nearest. At density 2.0, 30 + 0.5 truncates to 30; at
     * density 1.5, 22.5 + 0.5 gives 23.
     */
    private static int getMarginPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (15 * metrics.density + 0.5f);
    }

    /**
     * Null maps to "", and so does text that trims to blank; otherwise the trimmed text is
     * returned, so " 138 " becomes "138".
     */
    private static String trimOrEmpty(String string) {//去除空格
        String value = string == null ? null : string.trim();
        return StringUtils.isBlankOrNull(value) ? "" : value;
    }


    /**
     * Keeps only non-null, non-empty entries and puts "https:" in front of any entry not starting
     * with "http". A scheme-relative value beginning with "//" becomes a full https URL, while
     * "http" and "https" values pass unchanged.
     */
    private static void showImages(ArrayList<String> imageUrlList, ImagePickerCompat iPicker) {//图片展示
        ArrayList<String> mDatas = new ArrayList<>();
        for (String url : imageUrlList) {
            if (url != null && !"".equals(url)) {
                if (!url.startsWith("http")) url = "https:" + url;
                //字符串拼接一下前面少的一串
                mDatas.add(url);
            }
        }
        if (imageUrlList.isEmpty()) {
            iPicker.setVisibility(View.GONE);
            return;
        }
        iPicker.setVisibility(View.VISIBLE);
        iPicker.clearImages();
        iPicker.setImageUrls(mDatas);
    }


}
