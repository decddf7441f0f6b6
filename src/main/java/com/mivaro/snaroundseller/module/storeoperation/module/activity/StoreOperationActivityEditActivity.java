/*
 * Edits an existing store activity page, identified by the "pageId" intent extra: its name, one
 * picture and the goods in it. loadActivityDetail fetches the page and fills the name field, the
 * picker, goodsList and productCodes. Picked images are uploaded at once into pictureUrls, and a
 * type-1003 event from the goods chooser replaces the goods and codes. After the first successful
 * load, a confirm button in the title bar checks the fields and sends the update. Both back paths
 * go through confirmExit, which compares the current fields with the loaded pageDetail.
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
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter.ActivityGoodsAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.ActivityPictureResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityDetail;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityDetailBeanResult;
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
import java.util.Arrays;
import java.util.List;

/**
 * 门店活动编辑：活动名称、活动图片、活动商品
 */
public class StoreOperationActivityEditActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    private StoreActivityApi          activityApi;
    private ImagePickerCompat         imagePicker;
    private EditText                  nameEdit;
    private TextView                  modGoodsView;
    private LinearLayout              addGoodsLayout;
    private RecyclerView              goodsRecycler;
    private ActivityGoodsAdapter      goodsAdapter;
    /**
     * Comma-separated product codes sent with the update. They are rebuilt from the loaded goods,
     * or taken from the chooser event when it carries a non-empty code string.
     */
    private String                    productCodes;
    private OpenplatFormLoadingView   loadingView;
    private HeaderBar                 titleBar;
    /**
     * Page detail from the last successful load, used by confirmExit as the baseline for unsaved
     * changes. While it is null, leaving never prompts.
     */
    private StoreActivityDetailBeanResult pageDetail;
    /**
     * The adapter holds this same list instance, so updates clear and refill it in place rather
     * than replacing it.
     */
    private List<StoreActivityDetailGoodsBean> goodsList = new ArrayList<>();
    private String pageId;
    /**
     * Rebuilt from pictureUrls when confirm is pressed. It is set to empty when an image is
     * removed, which makes confirmExit prompt.
     */
    private String imageUrls;//图片地址集合
    /**
     * One slot per allowed image, matching setMaxCount(1).
     */
    private String[] pictureUrls = new String[1];

    @Override
    protected void initData() {
        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_upload_image);
        // Only one image is allowed, which is why pictureUrls has a single slot.
        imagePicker.setMaxCount(1);
        imagePicker.setColumnCount(1);
        imagePicker.setItemHeight(115.0F);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setDefaultImage(R.drawable.icon_store_pic_default_big);
        imagePicker.setAddImage(R.drawable.app_ic_add_pic_long);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImageRemoved(int index) {
                // Clearing both the slot and the joined string means a later confirm fails the
                // image check until a new upload succeeds.
                pictureUrls[index] = "";
                imageUrls = "";
            }

            @Override
            public void onImagePicked(String path) {
                // The picked local path is uploaded right away, and the picker shows the image
                // only after the server returns its URL.
                ActivityImageUploadTask request = new ActivityImageUploadTask(path, "snas_upload_active");
                request.setCallback(new AjaxCallBackWrapper<ActivityPictureResult>(StoreOperationActivityEditActivity.this) {
                    @Override
                    public void handleData(ActivityPictureResult response) {
                        dismissLoading();
                        if (response == null) {
                            showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityEditActivity.this, getString(R.string.webview_error_txt)));
                        } else {
                            // A return flag of "Y" (any case) counts as success; any other flag
                            // shows the server's error message.
                            if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                                String uploadUrl = response.getImgUrl();
                                // Image slot index comes from the picker; pictureUrls has one
                                // entry to match setMaxCount(1), so any index other than 0
                                // would throw ArrayIndexOutOfBoundsException.
                                int index = imagePicker.getCurrentIndex();
                                pictureUrls[index]=uploadUrl;
                                // The picker is given the remote URL, not the local path, so what
                                // is shown matches what will be submitted.
                                imagePicker.addImage(uploadUrl);
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityEditActivity.this, response.getErrorMsg()));
                            }
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        dismissLoading();
                        showTip(R.string.webview_error_txt);
                    }
                });
                request.execute();
                // The loading view opened here is dismissed in both handleData and handleError.
                showCancelableLoading();
            }
        });

        goodsRecycler = (RecyclerView) findViewById(R.id.rv_goods);
        nameEdit = (EditText) findViewById(R.id.ed_activity_name);
        modGoodsView = (TextView) findViewById(R.id.tv_activity_mod_goods);
        addGoodsLayout = (LinearLayout) findViewById(R.id.lin_activity_add_goods);
        ((TextView) findViewById(R.id.tv_activity_add_goods)).setOnClickListener(this);
        modGoodsView.setOnClickListener(this);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText("没有查到相关活动");
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        loadingView.setLoadingListener(new LoadingListener() {
            // Reload and retry both rerun the whole detail request, which also resets the name,
            // image and goods from the server.
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadActivityDetail();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadActivityDetail();
            }
        });

        titleBar = new HeaderBar(this);
        titleBar.setTitle("门店活动");
        // This header back listener finishes straight away without the unsaved-changes check,
        // unlike the iv_back listener below.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward every result to the picker; it uses the camera or gallery result to call
        // onImagePicked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        activityApi = new StoreActivityApi();
        // The detail request starts here. Its callback fills goodsList and calls goodsAdapter,
        // which is assigned just below.
        loadActivityDetail();

        goodsAdapter = new ActivityGoodsAdapter(goodsList, this);
        goodsRecycler.setAdapter(goodsAdapter);
    }

    /**
     * Handles the result of the goods chooser, posted as event type 1003 with a Bundle payload
     * holding "chooseGoods" (a code string) and a serialized "goodsList". Other event types are
     * ignored.
     */
    public void onSuningEvent(BaseEvent event) {
        if (event.type == 1003) {
            Bundle bundle = (Bundle) event.payload;
            String codes = bundle.getString("chooseGoods");
            List<SasgGoodsListBody> goodsList = (List<SasgGoodsListBody>) bundle.getSerializable("goodsList");
            // An empty code string keeps the earlier productCodes. If goodsList is still non-null,
            // the shown list is replaced anyway, so an empty selection empties the list but leaves
            // the old codes.
            if (!TextUtils.isEmpty(codes)) {
                productCodes = codes;
            }
            if (goodsList != null)
            {
                // The list is only cleared when the payload holds a goods list, so a missing list
                // leaves the current goods shown.
                this.goodsList.clear();
                List<StoreActivityDetailGoodsBean> chosenGoods = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    SasgGoodsListBody body = goodsList.get(i);
                    StoreActivityDetailGoodsBean bean = new StoreActivityDetailGoodsBean();
                    bean.setProductCode(body.getProductCode());
                    // 优先使用商品卖点标题，否则使用商品名称
                    String title = TextUtils.isEmpty(body.getCmTitle()) ? "" : body.getCmTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = TextUtils.isEmpty(body.getProductName()) ? "" : body.getProductName();
                    }
                    bean.setProductTitle(title);
                    // Each chosen item becomes a detail bean with only code, title and price set,
                    // the same shape the adapter gets from the server.
                    bean.setSellPrice(body.getSellPrice());
                    chosenGoods.add(bean);
                }
                this.goodsList.addAll(chosenGoods);
                goodsAdapter.updateGoods(this.goodsList);
                // A non-empty list shows the list and the modify link and hides the add layout; an
                // empty list does the reverse.
                if (this.goodsList.size() > 0) {
                    modGoodsView.setVisibility(View.VISIBLE);
                    addGoodsLayout.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                } else {
                    modGoodsView.setVisibility(View.GONE);
                    addGoodsLayout.setVisibility(View.VISIBLE);
                    goodsRecycler.setVisibility(View.GONE);
                }
            }
        }
    }

    // 确认按钮只添加一次
    private boolean detailLoaded;

    private void loadActivityDetail() {
        // Without a "pageId" extra no request is made, and the loading view goes straight to its
        // error state.
        if (getIntent().hasExtra("pageId")) {
            pageId = getIntent().getStringExtra("pageId");
            loadingView.showLoading();
            StoreActivityApi.queryPageDetail(pageId, new NetCallback<StoreActivityDetail>() {
                @Override
                public void onSuccess(StoreActivityDetail stuff) {
                    super.onSuccess(stuff);
                    loadingView.hideLoading();
                    StoreActivityDetail.StoreActivityDetailPage page= stuff.getStoreDetailService();
                    // A missing service page or a missing page body is treated as an error, and
                    // the form is left unfilled.
                    if (page == null) {
                        loadingView.showError();
                    } else {
                        if ("Y".equals(page.getReturnFlag())) {
                            final StoreActivityDetailBeanResult detail=page.getPage();
                            if (detail == null) {
                                loadingView.showError();
                            } else {
                                pageDetail = detail;
                                nameEdit.setText(detail.getPageName());

                                String images = detail.getImgUrl();
                                List<StoreActivityDetailGoodsBean> goods=detail.getProductList();//活动商品列表
                                if (!TextUtils.isEmpty(images)) {
                                    imageUrls = images;
                                    // The whole string goes into slot 0 while the picker gets it
                                    // split on commas. For "a,b", slot 0 holds "a,b" and the
                                    // picker shows two images.
                                    pictureUrls[0]=images;
                                    imagePicker.setImageUrls(Arrays.asList(images.split(",")));
                                }

                                // Retry and reload run this callback again, and this flag stops a
                                // second confirm button from being added.
                                if(!detailLoaded){
                                    detailLoaded=true;
                                    titleBar.addRightText(getString(R.string.app_confirm), getResources().getColor(R.color.app_color_0c8ee8), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Non-empty slots are joined with a comma placed only
                                            // between entries. Slots "a", "", "b" would give
                                            // "a,b", and all-empty slots give "".
                                            StringBuilder builder=new StringBuilder();
                                            for(String url:pictureUrls){
                                                if(!builder.toString().isEmpty()){
                                                    if(!TextUtils.isEmpty(url)) builder.append(",");
                                                }
                                                if(!TextUtils.isEmpty(url)) builder.append(url);
                                            }

                                            imageUrls = builder.toString();
                                            // Checks run in order (name, goods codes, image), and
                                            // only the first failing one shows a tip.
                                            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                                                showTip("请填写活动名称");
                                            } else if (TextUtils.isEmpty(productCodes)) {
                                                showTip("请选择活动商品");
                                            } else if (TextUtils.isEmpty(imageUrls)) {
                                                showTip("请上传活动图片");
                                            } else {
                                                showCancelableLoading();
                                                StoreActivityApi.updateActivityPage(pageId, nameEdit.getText().toString(), imageUrls, productCodes, new NetCallback<StoreActivityResult>() {
                                                    @Override
                                                    public void onSuccess(StoreActivityResult result) {
                                                        super.onSuccess(result);
                                                        dismissLoading();
                                                        // On success the screen finishes and a
                                                        // BaseActivityTask of type 1002 is posted on the
                                                        // default EventBus for other listeners.
                                                        if ("Y".equals(result.getReturnFlag())) {
                                                            showTip("活动修改成功");
                                                            finishActivity();
                                                            BaseActivityTask task = new BaseActivityTask();
                                                            task.type = 1002;
                                                            EventBus.getDefault().post(task);
                                                        } else {
                                                            // The screen stays open on a rejected update, so the
                                                            // user can correct the fields and press confirm
                                                            // again.
                                                            showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityEditActivity.this, result.getErrorMsg()));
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
                                        }
                                    });
                                }

                                // A null goods list leaves the current list and productCodes as
                                // they are. An empty one clears them and shows the add layout.
                                if(goods!=null){
                                    goodsList.clear();
                                    goodsList.addAll(goods);
                                    goodsAdapter.updateGoods(goodsList);
                                    // The codes are joined in list order with commas, e.g. goods A
                                    // and B give "A,B". This matches joinProductCodes, so
                                    // confirmExit sees no change right after loading.
                                    StringBuilder builder=new StringBuilder();
                                    for(int i=0;i<goodsList.size();i++){
                                        builder.append(goodsList.get(i).getProductCode());
                                        if(i!=goodsList.size()-1) builder.append(",");
                                    }
                                    productCodes = builder.toString();
                                    if (goodsList.size() > 0) {
                                        modGoodsView.setVisibility(View.VISIBLE);
                                        addGoodsLayout.setVisibility(View.GONE);
                                        goodsRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        modGoodsView.setVisibility(View.GONE);
                                        addGoodsLayout.setVisibility(View.VISIBLE);
                                        goodsRecycler.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }else{
                            loadingView.showError();
                            showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityEditActivity.this, page.getErrorMsg()));
                        }
                    }
                }

                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    // A network failure shows the error view, whose retry listener calls this
                    // method again.
                    loadingView.showError();
                }
            });
        } else {
            loadingView.showError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_store_operation_activity_create;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Both the add-goods text and the modify link open the chooser with no extras. Its selection
     * comes back through onSuningEvent.
     */
    @Override
    public void onClick(View v) {
        startPage(StoreOperationActivityChooseGoodsActivity.class, null);
    }

    /**
     * The back key is consumed and sent to confirmExit. Other keys return false without calling
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    /**
     * Prompts before leaving when the name is non-empty and differs from the loaded name, or
     * productCodes is non-empty and differs from the loaded codes joined. It also prompts when
     * imageUrls is non-empty and differs from the loaded URL, or when imageUrls is empty. Because
     * of that last case, a page loaded without an image always prompts.
     */
    private void confirmExit() {
        if (pageDetail != null) {
            if ((!TextUtils.isEmpty(nameEdit.getText().toString()) && !pageDetail.getPageName().equals(nameEdit.getText().toString())) ||
                    (!TextUtils.isEmpty(productCodes) && !productCodes.equals(joinProductCodes(pageDetail.getProductList()))) ||
                    (!TextUtils.isEmpty(imageUrls) && !imageUrls.equals(pageDetail.getImgUrl())) ||
                    TextUtils.isEmpty(imageUrls)) {
                // The first listener does nothing and the second one finishes the screen.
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
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Returns "" for a null or empty list, otherwise the codes joined by commas in list order. For
     * example, codes X, Y and Z give "X,Y,Z".
     */
    private static String joinProductCodes(List<StoreActivityDetailGoodsBean> datas) {
        if (datas == null || datas.size() <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < datas.size(); i++){
            builder.append(datas.get(i).getProductCode());
            if(i != datas.size() - 1){
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
