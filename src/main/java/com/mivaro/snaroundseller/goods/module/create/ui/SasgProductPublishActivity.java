/*
 * Shows the outcome of a product publish, as described by the resultJson extra, and closes on
 * either header button. initViews reads returnFlag: Y marks success and keeps the layout's default
 * views, while any other value switches to the error layout with the formatted errorMsg. One
 * shared listener, used for both the back arrow and the right text, posts two events only after
 * success and then finishes.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import org.json.JSONObject;

/**
 * 商品编辑完成页
 */

public class SasgProductPublishActivity extends AbsSnaroundsellerActivity {
    private TextView rightTitleText;
    private LinearLayout successLayout;
    private LinearLayout errorLayout;
    private TextView errorMessageText;
    /**
     * Stays false unless a parsed returnFlag equals Y. A missing extra or bad JSON leaves it
     * false, so closing then posts nothing.
     */
    private boolean publishSuccess;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        successLayout = (LinearLayout) findViewById(R.id.layout_sasg_goods_publish_success);
        errorLayout = (LinearLayout) findViewById(R.id.layout_sasg_goods_publish_error);
        errorMessageText = (TextView) findViewById(R.id.tv_sasg_goods_publish_error);

        HeaderBar header = new HeaderBar(this);
        header.setTitle(getString(R.string.sasg_goods_save_title));
        // The back arrow and the right text share one listener, so both close the page the same
        // way.
        header.setBackListener(rightClickListener);
        header.addEmptyRightText();
        rightTitleText = (TextView) header.headerView.findViewById(R.id.rigth_tv_title);
        rightTitleText.setText(getString(R.string.sasg_shop_category_select_right_title));
        rightTitleText.setTextColor(getResources().getColor(R.color.sasg_color_0C8EE8));
        rightTitleText.setOnClickListener(rightClickListener);
    }

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After success it posts a PictureEvent of type 100006 and a GoodsService of type
            // 2011; a failed publish only closes.
            if (publishSuccess) {
                PictureEvent pictureEvent = new PictureEvent();
                pictureEvent.type = 100006;
                EventBus.getDefault().post(pictureEvent);

                GoodsService goodsService = new GoodsService();
                goodsService.type = 2011;
                EventBus.getDefault().post(goodsService);
            }
            finish();
        }
    };

    @Override
    protected final void initViews() {
        String promptJson = getIntent().getStringExtra("resultJson");
        if (!TextUtils.isEmpty(promptJson)) {
            try {
                JSONObject object = new JSONObject(promptJson);
                // getString throws when returnFlag is absent. The catch below swallows that,
                // leaving publishSuccess false and the layouts as inflated. The comparison with Y
                // is case-sensitive.
                String returnCode = object.getString("returnFlag");
                if (returnCode.equals("Y")) {
                    publishSuccess = true;
                } else {
                    publishSuccess = false;
                    successLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    String errorMessage = object.getString("errorMsg");
                    String prefix = getString(R.string.sasg_goods_publish_error_sub);
                    // prefix is a format string, and errorMsg fills its placeholder.
                    String message = String.format(prefix, errorMessage);
                    errorMessageText.setText(message);
                }

            } catch (Exception ex) {
            }

        }
    }


    protected final int getLayoutId() {
        return R.layout.sasg_activity_product_publish;
    }


}
