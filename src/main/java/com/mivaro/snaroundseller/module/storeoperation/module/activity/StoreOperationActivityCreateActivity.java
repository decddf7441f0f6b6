/*
 * Builds the screen where a seller creates a store activity from a name, one uploaded picture and
 * a set of chosen goods, then sends them to the server. Picking an image starts an
 * ActivityImageUploadTask, and the returned URL is kept in imageSlots and imageUrls. Chosen goods
 * arrive in onSuningEvent as a Bundle, which fills chooseGoods and the goods list shown by the
 * adapter. The header's confirm action joins the image slots, checks the three inputs and calls
 * StoreActivityApi.addActivityPage. On success the page closes and posts a BaseActivityTask of
 * type 1011 on EventBus. The back icon and back key go through confirmExit, which asks before
 * discarding entered content.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter.ActivityGoodsAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.ActivityPictureResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityDetailGoodsBean;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.request.ActivityImageUploadTask;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.request.StoreActivityApi;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.task.BaseActivityTask;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>门店活动创建
 */

public class StoreOperationActivityCreateActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * Shows the chosen goods; it stays hidden until a non-empty goods list arrives.
     */
    private RecyclerView goodsRecyclerView;

    EditText nameEdit;
    private TextView modGoodsText;
    private LinearLayout addGoodsLayout;
    private StoreActivityApi api;
    private ActivityGoodsAdapter adapter;
    /**
     * The adapter is built with this list, and it is also handed to updateGoods each time it is
     * cleared and refilled in onSuningEvent.
     */
    private List<StoreActivityDetailGoodsBean> goodsList = new ArrayList<>();
    /**
     * Goods selection string taken from the "chooseGoods" Bundle key and sent unchanged to
     * addActivityPage; if it is empty, submission is blocked.
     */
    String chooseGoods;
    /**
     * Set to the last uploaded URL, cleared on removal and rebuilt by the join on confirm;
     * confirmExit reads it to decide whether anything was entered.
     */
    String imageUrls;
    /**
     * One entry per picker position, indexed by getCurrentIndex; its length of 1 matches
     * setMaxCount(1).
     */
    String[] imageSlots = new String[1];
    ImagePickerCompat imagePicker;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_operation_activity_create;
    }

    @Override
    protected final void initViews() {
        addGoodsLayout.setVisibility(View.VISIBLE);
        goodsRecyclerView.setVisibility(View.GONE);
        api = new StoreActivityApi();
        adapter = new ActivityGoodsAdapter(goodsList, this);
        goodsRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        startPage(StoreOperationActivityChooseGoodsActivity.class, null);
    }

    @Override
    protected final void initData() {
        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_upload_image);
        // Limits the picker to a single image in a single column.
        imagePicker.setMaxCount(1);
        imagePicker.setColumnCount(1);
        imagePicker.setItemHeight(115.0F);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setDefaultImage(R.drawable.icon_store_pic_default_big);
        imagePicker.setAddImage(R.drawable.app_ic_add_pic_long);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(final String localPathList) {
                // Uploads the picked local path under the given tag string.
                ActivityImageUploadTask task = new ActivityImageUploadTask(localPathList, "snas_upload_active");
                task.setCallback(new AjaxCallBackWrapper<ActivityPictureResult>(StoreOperationActivityCreateActivity.this) {
                    @Override
                    public void handleError(int errorNo) {
                        // The loading indicator is dismissed before a generic error tip is shown.
                        dismissLoading();
                        showTip(R.string.webview_error_txt);
                    }

                    @Override
                    public void handleData(ActivityPictureResult activityPictureResult) {
                        dismissLoading();
                        if (activityPictureResult == null) {
                            showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityCreateActivity.this, getString(R.string.webview_error_txt)));
                            return;
                        }
                        // A returnFlag of "Y" in any case counts as success; any other flag shows
                        // the server's error message instead.
                        if ("Y".equalsIgnoreCase(activityPictureResult.getReturnFlag())) {
                            String imgUrl = activityPictureResult.getImgUrl();
                            // With current index 0 and URL u, this gives imageSlots[0] = u and
                            // imageUrls = u, and the picker then displays u.
                            int curIndex = imagePicker.getCurrentIndex();
                            imageSlots[curIndex] = imgUrl;
                            imageUrls = imgUrl;
                            imagePicker.addImage(imgUrl);
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityCreateActivity.this, activityPictureResult.getErrorMsg()));
                        }
                    }
                });
                // The loading indicator is shown after the upload starts; both callback paths
                // dismiss it.
                task.execute();
                showCancelableLoading();
            }

            @Override
            public void onImageRemoved(int position) {
                // Setting the slot to "" makes the confirm join skip it, and clearing imageUrls
                // lets confirmExit treat the picture as absent.
                imageSlots[position] = "";
                imageUrls = "";
            }
        });
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        nameEdit = (EditText) findViewById(R.id.ed_activity_name);
        modGoodsText = (TextView) findViewById(R.id.tv_activity_mod_goods);
        addGoodsLayout = (LinearLayout) findViewById(R.id.lin_activity_add_goods);
        TextView addGoodsText = (TextView) findViewById(R.id.tv_activity_add_goods);
        addGoodsText.setOnClickListener(this);
        modGoodsText.setOnClickListener(this);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OpenplatFormLoadingView loadingLayout = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Hides the loading overlay so the form is usable at once.
        loadingLayout.hideLoading();
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle("门店活动");

        // The header back button finishes the page directly, without the unsaved-content check
        // that confirmExit does.
        headerBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        headerBar.addRightText(getString(R.string.app_confirm), getResources().getColor(R.color.app_color_0c8ee8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder builder = new StringBuilder();
                        // A comma is added only before a non-empty slot, and only once the builder
                        // already has text. For example, slots {"a", "", "b"} give "a,b", and the
                        // single slot here gives either its URL or "".
                        for (String slot : imageSlots) {
                            if (!builder.toString().isEmpty() && !TextUtils.isEmpty(slot))
                                builder.append(",");
                            if (!TextUtils.isEmpty(slot))
                                builder.append(slot);
                        }
                        imageUrls = builder.toString();
                        // Checks run in the order name, goods, image; the first one that fails
                        // shows its tip and stops the submission.
                        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                            showTip("请填写活动名称");
                            return;
                        }
                        if (TextUtils.isEmpty(chooseGoods)) {
                            showTip("请选择活动商品");
                            return;
                        }
                        if (TextUtils.isEmpty(imageUrls)) {
                            showTip("请上传活动图片");
                            return;
                        }
                        showCancelableLoading();
                        // Submits the name text, the joined image URLs and chooseGoods.
                        StoreActivityApi.addActivityPage(nameEdit.getText().toString(), imageUrls, chooseGoods, new NetCallback<StoreActivityResult>() {
                            @Override
                            public void onSuccess(StoreActivityResult result) {
                                super.onSuccess(result);
                                dismissLoading();
                                // Unlike the upload result check, this comparison with "Y" is
                                // case-sensitive.
                                if ("Y".equals(result.getReturnFlag())) {
                                    showTip("活动创建成功");
                                    finishActivity();
                                    // After finishing, posts a BaseActivityTask with type 1011 so
                                    // that EventBus subscribers can react to the new activity.
                                    BaseActivityTask task = new BaseActivityTask();
                                    task.type = 1011;
                                    EventBus.getDefault().post(task);
                                } else {
                                    showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityCreateActivity.this, result.getErrorMsg()));
                                }
                            }

                            @Override
                            public void onFailure(VolleyNetError error) {
                                super.onFailure(error);
                                dismissLoading();
                                showTip(getString(R.string.webview_error_txt));
                            }
                        });
                    }
                });
        // The layout's back icon also goes through confirmExit.
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the picker so that it can receive the images the user
        // picked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接受选择的商品
     *
     * @param event 事件
     */
    public void onSuningEvent(BaseEvent event) {
        // Only events of type 1003 are handled; the payload is cast to Bundle, so any other
        // payload type throws ClassCastException.
        if (event.type == 1003) {
            Bundle bundle = (Bundle) event.payload;
            String choose = bundle.getString("chooseGoods");
            List<SasgGoodsListBody> goodList = (List<SasgGoodsListBody>) bundle.getSerializable("goodsList");
            // An empty selection string leaves the earlier chooseGoods in place.
            if (!TextUtils.isEmpty(choose)) {
                chooseGoods = choose;
            }
            // A null list leaves the display unchanged, while an empty list switches back to the
            // add-goods prompt.
            if (goodList != null) {
                goodsList.clear();
                goodsList.addAll(convertDataToGoodsModel(goodList));
                adapter.updateGoods(goodsList);
                if (goodsList.size() > 0) {
                    modGoodsText.setVisibility(View.VISIBLE);
                    addGoodsLayout.setVisibility(View.GONE);
                    goodsRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    modGoodsText.setVisibility(View.GONE);
                    addGoodsLayout.setVisibility(View.VISIBLE);
                    goodsRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to confirmExit; other keys return false without
        // calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
            default:
                return false;
        }
    }

    final void confirmExit() {
        // Finishes at once only when the name, chooseGoods and imageUrls are all empty. Otherwise
        // it shows a dialog whose first listener does nothing and whose second listener finishes
        // the page.
        if (TextUtils.isEmpty(nameEdit.getText().toString()) && TextUtils.isEmpty(chooseGoods) && TextUtils.isEmpty(imageUrls)) {
            finishActivity();
        } else {
            showDialog("当前内容未提交，确认返回？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    /**
     * Maps each goods body to a detail bean, copying the product code and sell price as they are.
     */
    private List<StoreActivityDetailGoodsBean> convertDataToGoodsModel(List<SasgGoodsListBody> data) {
        List<StoreActivityDetailGoodsBean> goodsBeanListr = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SasgGoodsListBody sasgGoodModel = data.get(i);
            StoreActivityDetailGoodsBean detailGoodsBean = new StoreActivityDetailGoodsBean();
            detailGoodsBean.setProductCode(sasgGoodModel.getProductCode());
            String title = "";
            // The title uses cmTitle when it is non-empty, otherwise productName, otherwise "".
            // For example, cmTitle "" with productName "Tea" gives "Tea".
            if (!TextUtils.isEmpty(sasgGoodModel.getCmTitle())) {
                title = sasgGoodModel.getCmTitle();
            }
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(sasgGoodModel.getProductName())) {
                    title = sasgGoodModel.getProductName();
                }
            }
            detailGoodsBean.setProductTitle(title);
            detailGoodsBean.setSellPrice(sasgGoodModel.getSellPrice());
            goodsBeanListr.add(detailGoodsBean);
        }
        return goodsBeanListr;
    }

}
