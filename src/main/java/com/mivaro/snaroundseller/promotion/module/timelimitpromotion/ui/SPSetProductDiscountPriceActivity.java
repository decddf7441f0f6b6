/*
 * Shows one chosen product, lets the user type a discount, and submits the product with its
 * discounted price. initViews reads the product and the promotion request from the intent and
 * prefills discountBody. The text watcher adds the discount and the computed price to that body,
 * and onClick submits it. With operation type "1", onClick posts the body as a ValueHolder event
 * and closes the page. With type "2", it sends the request with only this product through
 * CreatePromotionPresenter, and on success posts events before closing.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.util.DecimalInputFilter;
import com.mivaro.snaroundseller.promotion.util.PromotionDialog;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.CreatePromotionPresenter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder.ValueHolder;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SPSetProductDiscountPriceActivity extends BasePromotionActivity implements View.OnClickListener {
    public SpecifiedGoodsBody goodsInfo;
    /**
     * Filled in initViews with the product's code, picture, title and sell price. The watcher adds
     * the discount and discount price, and onClick submits it, so an empty discount price means
     * there is no valid entry yet.
     */
    public CreatePromotionProductDiscountBody discountBody;

    public TextView productCodeView;
    public ImageView productImage;
    public TextView productNameView;
    public TextView salePriceView;
    public TextView discountPriceView;
    public EditText discountInput;
    public RelativeLayout createLayout;

    private CreatePromotionPresenter promotionPresenter;
    /**
     * Promotion request passed in by the product list page. Its operation type picks the submit
     * path in onClick.
     */
    private CreatePromotionRequestBody requestBody;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_set_product_discount_price;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.sp_set_product_discount_price_activity_title);

        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        productCodeView = (TextView) findViewById(R.id.tv_product_code);
        productImage = (ImageView) findViewById(R.id.tv_good_promotion_pic);
        productNameView = (TextView) findViewById(R.id.tv_good_promotion_product_name);
        salePriceView = (TextView) findViewById(R.id.tv_sale_price);
        discountPriceView = (TextView) findViewById(R.id.tv_discount_price);
        discountInput = (EditText) findViewById(R.id.tv_discountCount);
        createLayout = (RelativeLayout) findViewById(R.id.rl_createPromotionGood);

        discountInput.addTextChangedListener(discountWatcher);
        createLayout.setOnClickListener(this);

        // Input goes through DecimalInputFilter and the numeric keyboard with a decimal point. The
        // watcher still parses inside a try block, so any text that fails to parse as a double
        // only clears the values.
        discountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        discountInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void initViews() {
        promotionPresenter = new CreatePromotionPresenter(this);
        discountBody = new CreatePromotionProductDiscountBody();

        // Both extras are set by the product list page under these keys, and this page expects
        // both to be present.
        goodsInfo = (SpecifiedGoodsBody) getIntent().getSerializableExtra("goodInfo");
        requestBody = (CreatePromotionRequestBody) getIntent().getSerializableExtra("requestBody");

        productCodeView.setText(String.format(getResources()
                        .getString(R.string.sp_goods_code),
                StringUtils.nullToEmpty(goodsInfo.getProductCode())));
        GlideImageLoader.loadImageWithPlaceholder(this, productImage, goodsInfo.getProductPic(), R.drawable.sp_default_small_pic);
        productNameView.setText(goodsInfo.getProductTitle());
        salePriceView.setText(String.format(getString(R.string.sp_goods_price), StringUtils.nullToEmpty(goodsInfo.getSellPrice())));

        // The body is prefilled here, so the watcher and onClick only deal with the discount and
        // the price.
        discountBody.setProductCode(goodsInfo.getProductCode());
        discountBody.setProductPic(goodsInfo.getProductPic());
        discountBody.setProductName(goodsInfo.getProductTitle());
        discountBody.setSalePrice(goodsInfo.getSellPrice());
        discountBody.setProductOperateType("1");
    }

    private TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The discount is in tenths: price = sell price × discount / 10, shown with two decimals.
        // For example, a sell price of 100 with a discount of 8.5 gives 85.00. Clearing the field
        // empties both values on the body, so onClick rejects the submission. If a parse fails,
        // both values on the body are emptied and the label shows the unset text.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String productDiscount = s.toString();
                String discountPrice = getString(R.string.sp_unset_discount_price);
                if (!TextUtils.isEmpty(productDiscount)) {
                    double discount = Double.parseDouble(s.toString());
                    double price = Double.parseDouble(goodsInfo.getSellPrice()) * discount / 10;
                    // Locale.US symbols keep a dot as the decimal separator on every device
                    // locale, so the stored price reads 85.00, never 85,00.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    discountPrice = decimalFormat.format(price);
                    discountBody.setDiscountPrice(discountPrice);
                    discountBody.setProductDiscount(productDiscount);
                } else {
                    discountBody.setDiscountPrice("");
                    discountBody.setProductDiscount("");
                }
                discountPriceView.setText(discountPrice);

            } catch (Exception e) {
                discountBody.setDiscountPrice("");
                discountBody.setProductDiscount("");
                discountPriceView.setText(getString(R.string.sp_unset_discount_price));
            }
        }
    };

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.rl_createPromotionGood) {
            // The discount price is set only by a successful parse in the watcher, so an empty or
            // unparseable entry stops here with a prompt.
            if (discountBody.getDiscountPrice() == null || TextUtils.isEmpty(discountBody.getDiscountPrice())) {
                showTip(R.string.sp_please_input_discount_price_message);
            } else {
                // After the check passes, any operation type other than "1" or "2" does nothing.
                if ("1".equals(requestBody.getOperationType())) {
                    // 创建流程中选择商品时，将此次选择的商品信息通过事件发出
                    showTip(getString(R.string.sp_operation_success));
                    EventBus.getDefault().post(new ValueHolder(discountBody));
                    finishActivity();
                } else if ("2".equals(requestBody.getOperationType())) {
                    // 修改流程中商品设置即时调用接口
                    showLoading();

                    // The request's product list is replaced by a one-element list that holds only
                    // this product before it goes to the presenter.
                    ArrayList<CreatePromotionProductDiscountBody> productList = new ArrayList<>();
                    productList.add(discountBody);
                    requestBody.setProductList(productList);

                    // The listener is set before createPromotion is called, so the success
                    // callback is in place. On success it posts the same ValueHolder as the create
                    // flow plus a PromotionDialog event, then closes the page; only success is
                    // handled here.
                    promotionPresenter.setListener(new CreatePromotionPresenter.OnCreatePromotionListener() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new ValueHolder(discountBody));
                            EventBus.getDefault().post(new PromotionDialog(2018));
                            finishActivity();
                        }
                    });
                    promotionPresenter.createPromotion(requestBody);
                }
            }
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
