/*
 * Tests the goods creation screens in Robolectric against the BackendServer. They cover the
 * four-level category pick, the category tree's round trip through a Bundle parcel, and the
 * product H5 page in SelectCategoryWebViewActivity. The page's JavaScript interface, registered as
 * snaroundseller, is called directly to open brand search and image setting, and each native
 * screen is built by next() from the intent the previous one recorded. Results return to the page
 * as javascript: URLs loaded into the same WebView, which the tests read through its shadow.
 */
package com.mivaro.snaroundseller.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;

import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryResult;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FourNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.request.CategoryQuery;
import com.mivaro.snaroundseller.goods.module.create.ui.ProductJSInterfaceBridge;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgGoodsImageSettingActivity;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgSearchBrandActivity;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgSelectCategoryActivity;
import com.mivaro.snaroundseller.goods.module.create.ui.SelectCategoryWebViewActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * New goods and the product H5 page: category pick, the page's bridge, brand search and
 * image upload against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class GoodsCreateJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = PromoStandIn.reset();
    }

    /** The product page as the goods list opens it, and its web view. */
    private static WebView page(String url) {
        // Extras as the goods list sends them: the page title and the url to load.
        SelectCategoryWebViewActivity page = PromoStandIn.start(SelectCategoryWebViewActivity.class, "title", "商品详情", "url", url);
        return GoodsStandIn.find(page.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Asserts the latest started intent targets the given class, then builds and sets up that
     * activity with it, because Robolectric only records the start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pickingAFourthLevelCategoryOpensTheNewProductPage() {
        SasgSelectCategoryActivity pick = PromoStandIn.start(SasgSelectCategoryActivity.class);
        View root = pick.getWindow().getDecorView();
        for (String level : new String[]{"食品饮料", "饮料", "碳酸饮料", "可乐"}) {
            // Each level is tapped by its shown name in order, from 食品饮料 down to the fourth level
            // 可乐.
            GoodsStandIn.click(root, level);
        }
        GoodsStandIn.settle();
        // rigth_tv_title is the header's right text; tapping it confirms the pick and opens the
        // product page.
        pick.findViewById(R.id.rigth_tv_title).performClick();
        String url = shadowOf(pick).getNextStartedActivity().getStringExtra("url");
        // The url joins the four names with > and carries the fourth level's code R01010101.
        assertTrue(url, url.contains("o2oweb/msnas/product/newProduct.htm?categoryName=食品饮料>饮料>碳酸饮料>可乐&categoryCode=R01010101"));
    }

    @Test
    public void theCategoryTreeWithItsServiceBrandsGoesIntoABundle() {
        // A one-element array lets the callback hand the result out to the test.
        final SasgSelectCategoryResult[] tree = new SasgSelectCategoryResult[1];
        CategoryQuery.queryCategories(new AjaxCallBackWrapper<SasgSelectCategoryResult>(PromoStandIn.start(SasgSelectCategoryActivity.class)) {
            @Override
            public void handleData(SasgSelectCategoryResult result) {
                tree[0] = result;
            }

            @Override
            public void handleError(int errorNo) {
            }
        });
        GoodsStandIn.until(() -> tree[0] != null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", tree[0]);
        Parcel parcel = Parcel.obtain();
        // Writing leaves the parcel's position at its end, so it is set back to 0 before reading.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading with the test's class loader lets the Serializable tree classes resolve when the
        // bundle is unparceled.
        SasgSelectCategoryResult copy = (SasgSelectCategoryResult) parcel.readBundle(getClass().getClassLoader()).getSerializable("category");
        // The path is: first first-level node, its first second-level, its second third-level,
        // then that node's first fourth-level.
        FourNodeListBean juice = copy.getCategoryQuery().getFirstNodeList().get(0).getSecondNodeList().get(0).getThirdNodeList().get(1).getFourNodeList().get(0);
        assertEquals("门店自制", juice.getSpecialParamList().get(0).getSpecialParamDesc());
    }

    @Test
    public void theEditPageLoadsAndGetsTheBrandChosenInBrandSearch() {
        // The first four arguments fill productEditUrl's placeholders and the fifth fills the
        // appended productCode.
        String url = String.format(GoodsUrls.productEditUrl + "&productCode=%s", "R010101", "1", "ST0001", "d1", "P0001");
        WebView web = page(url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ((ProductJSInterfaceBridge) shadowOf(web).getJavascriptInterface("snaroundseller")).selectBrand("");
        // The WebView's context is the hosting activity, whose recorded intent next() reads.
        SasgSearchBrandActivity brands = next((Activity) web.getContext(), SasgSearchBrandActivity.class);
        EditText keyword = (EditText) brands.findViewById(R.id.ed_brand_search);
        keyword.setText("清");
        // The IME search action runs the query for 清, whose results include 清风.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsStandIn.click(brands.findViewById(R.id.sasg_rv_search_brand_listview), "清风");
        GoodsStandIn.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // The chosen brand comes back as the page's callback with its code BR002 and name.
        assertEquals("javascript:callbackSelectBrand('BR002','清风')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anUploadedImageGoesBackToThePage() throws Exception {
        WebView web = page(String.format(GoodsUrls.productDetailUrl, "R010101", "1", "ST0001", "d1"));
        ((ProductJSInterfaceBridge) shadowOf(web).getJavascriptInterface("snaroundseller")).getProductImage("{\"picture\":\"\"}");
        SasgGoodsImageSettingActivity images = next((Activity) web.getContext(), SasgGoodsImageSettingActivity.class);
        File photo = new File(images.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache dir serves as the photo the album returns.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GoodsStandIn.find(images.getWindow().getDecorView(), MoreImagePicker.class).openAlbum();
        // The album intent's result carries the photo's file uri, as the gallery would return it.
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The dialog shown during the upload closes once the server has answered.
        GoodsStandIn.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server must have received the upload with a non-empty img file part.
        assertTrue(server.calls("o2oweb/contract/upload/uploadImgCommodity").get(0).file("img").length > 0);
        images.findViewById(R.id.rigth_tv_title).performClick();
        GoodsStandIn.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // The callback lists one uploaded URL followed by four empty slots, five comma-separated
        // values in all.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("javascript:callbackSelectProductImage\\('http://127.0.0.1:\\d+/img/img\\d+\\.jpg,,,,'\\)"));
    }

    @Test
    public void afterDeletingTheFirstOfTwoImagesANewPickKeepsBoth() throws Exception {
        WebView web = page(String.format(GoodsUrls.productDetailUrl, "R010101", "1", "ST0001", "d1"));
        ((ProductJSInterfaceBridge) shadowOf(web).getJavascriptInterface("snaroundseller")).getProductImage("{\"picture\":\"\"}");
        SasgGoodsImageSettingActivity images = next((Activity) web.getContext(), SasgGoodsImageSettingActivity.class);
        MoreImagePicker picker = GoodsStandIn.find(images.getWindow().getDecorView(), MoreImagePicker.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pick 0 and pick 1 add two images; before pick 2 the first tile is deleted, so pick 2
        // must bring the count back to 2.
        for (int pick = 0; pick < 3; pick++) {
            if (pick == 2) {
                tile(picker, 0).findViewById(R.id.iv_picker_del).performClick();
            }
            // the add tile, then 相册 in the menu, then a photo from the album
            tile(picker, picker.getImageList().size()).findViewById(R.id.iv_picker_photo).performClick();
            // The latest popup is the photo menu; it is not laid out on screen, so it is measured
            // and laid out before its rows are read.
            RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo);
            menu.measure(0, 0);
            menu.layout(0, 0, 480, 800);
            // Row 0 of the menu is 相册, which starts the album intent answered below.
            menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick();
            File photo = new File(images.getCacheDir(), "photo" + pick + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            GoodsStandIn.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(2, picker.getImageList().size());
        images.findViewById(R.id.rigth_tv_title).performClick();
        GoodsStandIn.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        String sent = shadowOf(web).getLastLoadedUrl();
        // Both uploaded URLs must be sent in the first two slots, followed by three empty ones.
        assertTrue(sent, sent.matches("javascript:callbackSelectProductImage\\('http://[^,]+/img/img\\d+\\.jpg,http://[^,]+/img/img\\d+\\.jpg,,,'\\)"));
    }

    /** The picker's tile at that position, laid out as on screen. */
    private static View tile(MoreImagePicker picker, int position) {
        // Measuring and laying out first makes findViewHolderForAdapterPosition return the tile
        // rather than null.
        picker.measure(0, 0);
        picker.layout(0, 0, 480, 800);
        return picker.findViewHolderForAdapterPosition(position).itemView;
    }
}
