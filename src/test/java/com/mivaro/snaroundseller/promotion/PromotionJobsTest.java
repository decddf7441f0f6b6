/*
 * Drives the time-limit promotion screens under Robolectric against BackendServer's flashSales
 * records of ST0001, which are reset before every test. Screens are started with string extras
 * through PromoStandIn, or built directly with a CreatePromotionRequestBody or SpecifiedGoodsBody
 * extra, and fragments are hosted by GoodsStandIn. Each test acts as a seller would, with taps,
 * typed text, dialog confirms and search actions sent through search. It then reads the stored
 * records through sale and product, or the text a screen shows. Server changes are awaited with
 * GoodsStandIn.until and asserted again afterwards.
 */
package com.mivaro.snaroundseller.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPCreatePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPParticipatePromotionGoodActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPPromotionDetailActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPSearchActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPSearchGoodsActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPSelectProductInGoodListActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPSetProductDiscountPriceActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPTimeLimitPromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.SubPromotionManagementFragment;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.SubPromotionListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Data;

/**
 * Time-limit promotion jobs from their screens against the stand-in's flash sales of ST0001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PromotionJobsTest {

    /**
     * Replaced in setUp for every test, so records changed by one test never leak into another.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // reset also clears the event-bus subscribers left by earlier tests' screens and saves
        // ST0001 as the signed-in store.
        server = PromoStandIn.reset();
    }

    /**
     * Gives the flash sale whose field equals value. It is null when none matches, which makes the
     * later calls on it throw.
     */
    private JsonObject sale(String field, String value) {
        return server.data.find("flashSales", field, value);
    }

    @Test
    public void promotionListEndsAPromotion() {
        View root = PromoStandIn.start(SPTimeLimitPromotionActivity.class).getWindow().getDecorView();
        // The list is loaded once this name appears, and only then are its row buttons present.
        PromoStandIn.waitText(root, "零食周末特惠");
        // The first end button found is clicked, and the test expects it to act on FS2001.
        PromoStandIn.waitText(root, "结束活动").performClick();
        PromoStandIn.confirm();
        // Ending is expected to set FS2001's activityStatus to "03".
        GoodsStandIn.until(() -> "03".equals(Data.text(sale("activityCode", "FS2001"), "activityStatus")));
        assertEquals("03", Data.text(sale("activityCode", "FS2001"), "activityStatus"));
    }

    @Test
    public void promotionGoodsRemovesAProduct() {
        // The management fragment is hosted with the status filter "01,03", the same value the
        // goods search below is opened with.
        View root = GoodsStandIn.host(SubPromotionManagementFragment.newInstance("01,03")).getView();
        PromoStandIn.waitText(root, "可乐 330ml");
        // Lets pending work finish so the rows are bound before a button is looked up in them.
        GoodsStandIn.settle();
        // row is given the cola's TextView and the exit button's id, and the view it returns is
        // clicked as that product's exit.
        View exit = SignUpJobsTest.row(PromoStandIn.texts(root, "可乐 330ml").get(0), R.id.tv_exit_button);
        // The crisps are not listed under this filter, so only the cola's row is acted on.
        assertTrue(PromoStandIn.texts(root, "薯片 原味").isEmpty());
        exit.performClick();
        PromoStandIn.confirm();
        // Waits for the cola's whole product record with salesStatus "02", so the other fields
        // must stay as seeded while only the status changes.
        GoodsStandIn.until(() -> sale("activityCode", "FS2001").toString().contains("\"productCode\":\"P0001\",\"productName\":\"可乐 330ml\",\"productPic\":\"\",\"productDiscount\":\"8\",\"discountPrice\":\"2.40\",\"oldPrice\":\"3.00\",\"salesStatus\":\"02\""));
        // Checks again only the status part that the wait above relied on.
        assertTrue(sale("activityCode", "FS2001").toString().contains("\"salesStatus\":\"02\""));
    }

    @Test
    public void searchPromotionsByName() {
        // An empty promotionStatus is passed as the filter.
        SPSearchActivity search = PromoStandIn.start(SPSearchActivity.class, "promotionStatus", "");
        search(search, search.findViewById(R.id.tv_key_word), "饮料");
        PromoStandIn.waitText(search.getWindow().getDecorView(), "饮料限时折扣");
        // texts matches exact text, so this empty result shows the other promotion was filtered
        // out.
        assertTrue(PromoStandIn.texts(search.getWindow().getDecorView(), "零食周末特惠").isEmpty());
    }

    @Test
    public void searchPromotionGoodsByName() {
        SPSearchGoodsActivity search = PromoStandIn.start(SPSearchGoodsActivity.class, "promotionStatus", "01,03");
        search(search, search.findViewById(R.id.tv_key_word), "橙汁");
        PromoStandIn.waitText(search.getWindow().getDecorView(), "橙汁 1L");
        // The cola is left out of the results, so the search filtered the goods by name.
        assertTrue(PromoStandIn.texts(search.getWindow().getDecorView(), "可乐 330ml").isEmpty());
    }

    @Test
    public void searchPromotionGoodsByANameWithReservedCharacters() {
        // The name gains # and /, which URLs treat as reserved, and the keyword below contains
        // both. The product is renamed before the screen loads.
        product("P0001").addProperty("productName", "可乐 330ml#2/24");
        SPSearchGoodsActivity search = PromoStandIn.start(SPSearchGoodsActivity.class, "promotionStatus", "01,03");
        search(search, search.findViewById(R.id.tv_key_word), "330ml#2/24");
        PromoStandIn.waitText(search.getWindow().getDecorView(), "可乐 330ml#2/24");
        // Only the renamed product matches, and the orange juice is not shown.
        assertTrue(PromoStandIn.texts(search.getWindow().getDecorView(), "橙汁 1L").isEmpty());
    }

    @Test
    public void detailShowsTheActivityAndItsGoods() {
        // The detail shows both FS2001's name and its goods once each has loaded.
        View root = PromoStandIn.start(SPPromotionDetailActivity.class, "activityCode", "FS2001").getWindow().getDecorView();
        PromoStandIn.waitText(root, "饮料限时折扣");
        PromoStandIn.waitText(root, "橙汁 1L");
    }

    @Test
    public void aPromotionCreatedForTwoGoodsShowsInTheList() {
        // The body carries what the create form collects: store, operation type "1", price type,
        // channels, the name and a one-week window in the future.
        CreatePromotionRequestBody body = new CreatePromotionRequestBody();
        body.setStoreCode("ST0001");
        body.setOperationType("1");
        body.setPriceType("3");
        body.setActivityChannel("32,36,1");
        body.setActivityName("周末双品特价");
        body.setStartTime("2030-01-01 00:00:00");
        body.setEndTime("2030-01-08 00:00:00");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SPParticipatePromotionGoodActivity.class).putExtra("requestBody", body);
        // The goods screen is opened first and kept, because its header action is what submits.
        SPParticipatePromotionGoodActivity goods = Robolectric.buildActivity(SPParticipatePromotionGoodActivity.class, open).setup().get();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SPSelectProductInGoodListActivity.class).putExtra("requestBody", body);
        // The product picker is built with the same body and waited on until its goods load, but
        // nothing is selected on it.
        PromoStandIn.waitText(Robolectric.buildActivity(SPSelectProductInGoodListActivity.class, pick).setup().get().getWindow().getDecorView(), "纸巾 10包");
        // Each call sets one product's discount on its own discount screen: the cola at 8 on 3.00,
        // the tissues at 9 on 12.00.
        discount(body, "P0001", "可乐 330ml", "3.00", "8");
        discount(body, "P0004", "纸巾 10包", "12.00", "9");
        // Submits from the goods screen, and finishing is taken as the sign that the save
        // returned.
        PromoStandIn.headerAction(goods);
        GoodsStandIn.until(goods::isFinishing);
        // productNum counts the two discounted products.
        assertEquals("2", Data.text(sale("activityName", "周末双品特价"), "productNum"));
        // The list fragment is hosted with an empty filter and has to show the new name.
        View list = GoodsStandIn.host(SubPromotionListFragment.newInstance("")).getView();
        PromoStandIn.waitText(list, "周末双品特价");
        // The code is assigned on the server, so it is read back to open the detail.
        String code = Data.text(sale("activityName", "周末双品特价"), "activityCode");
        View detail = PromoStandIn.start(SPPromotionDetailActivity.class, "activityCode", code).getWindow().getDecorView();
        PromoStandIn.waitText(detail, "纸巾 10包");
        PromoStandIn.waitText(detail, "可乐 330ml");
    }

    @Test
    public void aSeededPromotionIsModifiedAndSaved() {
        // type "2" with FS2001 opens the form on that seeded promotion.
        SPCreatePromotionActivity edit = PromoStandIn.start(SPCreatePromotionActivity.class, "type", "2", "activityCode", "FS2001");
        EditText name = (EditText) edit.findViewById(R.id.tv_promotion_name);
        // The form is filled from the server, so the name is changed only after the seeded name
        // has loaded.
        GoodsStandIn.until(() -> "饮料限时折扣".equals(name.getText().toString()));
        name.setText("饮料限时折扣 加长");
        // Saving finishes the screen, after which the new name has to be on the record.
        edit.findViewById(R.id.rl_saveEditEvent).performClick();
        GoodsStandIn.until(edit::isFinishing);
        assertEquals("饮料限时折扣 加长", Data.text(sale("activityCode", "FS2001"), "activityName"));
    }

    @Test
    public void editingASecondProductWithoutTypingKeepsItsDiscount() {
        CreatePromotionRequestBody body = new CreatePromotionRequestBody();
        // operationType "2" with FS2001 opens the goods screen on the seeded promotion.
        body.setOperationType("2");
        body.setActivityCode("FS2001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SPParticipatePromotionGoodActivity.class).putExtra("requestBody", body);
        View root = Robolectric.buildActivity(SPParticipatePromotionGoodActivity.class, open).setup().get().getWindow().getDecorView();
        PromoStandIn.waitText(root, "橙汁 1L");
        GoodsStandIn.settle();
        // Opens the cola's edit dialog, whose discount field is then set to 7.
        SignUpJobsTest.row(PromoStandIn.texts(root, "可乐 330ml").get(0), R.id.tv_edit_button).performClick();
        GoodsStandIn.settle();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_discount_size)).setText("7");
        // confirm clicks the right button of the latest dialog, here the one just edited.
        PromoStandIn.confirm();
        // The cola's dialog has to close before the list is used again.
        GoodsStandIn.until(() -> !edit.isShowing());
        PromoStandIn.waitText(root, "橙汁 1L");
        GoodsStandIn.settle();
        // The orange juice's dialog is opened and confirmed without anything typed.
        SignUpJobsTest.row(PromoStandIn.texts(root, "橙汁 1L").get(0), R.id.tv_edit_button).performClick();
        GoodsStandIn.settle();
        PromoStandIn.confirm();
        // One add call is expected per confirmed dialog, two in all.
        GoodsStandIn.until(() -> server.calls("o2oweb/gateway/coupon/flashSale/add").size() == 2);
        // The untouched product keeps discount "9" instead of taking the 7 typed for the cola.
        assertEquals("9", Data.text(product("P0002"), "productDiscount"));
    }

    @Test
    public void aDiscountPastedWithTwoDotsIsRefused() {
        // A product priced 3.00 and an empty request body are enough to open the discount screen.
        SpecifiedGoodsBody goods = new SpecifiedGoodsBody();
        goods.setProductCode("P0001");
        goods.setSellPrice("3.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPSetProductDiscountPriceActivity.class)
                .putExtra("goodInfo", goods).putExtra("requestBody", new CreatePromotionRequestBody());
        EditText input = (EditText) Robolectric.buildActivity(SPSetProductDiscountPriceActivity.class, intent).setup().get()
                .findViewById(R.id.tv_discountCount);
        // setText passes through whatever the screen attached to the field, so the text left is
        // what it accepts; with two dots the field ends up empty.
        input.setText("8.5.5");
        assertEquals("", input.getText().toString());
    }

    private JsonObject product(String code) {
        // Searches FS2001's productList by productCode and throws when the code is absent, so a
        // missing product fails the test at once.
        for (com.google.gson.JsonElement product : sale("activityCode", "FS2001").getAsJsonArray("productList")) {
            if (code.equals(Data.text(product.getAsJsonObject(), "productCode"))) {
                return product.getAsJsonObject();
            }
        }
        throw new AssertionError("no product " + code);
    }

    /** The discount screen for one product: types the discount and confirms, as the seller does. */
    private static void discount(CreatePromotionRequestBody body, String code, String name, String price, String discount) {
        // Builds the goods extra that the discount screen reads: code, title and sell price.
        SpecifiedGoodsBody goods = new SpecifiedGoodsBody();
        goods.setProductCode(code);
        goods.setProductTitle(name);
        goods.setSellPrice(price);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPSetProductDiscountPriceActivity.class)
                .putExtra("goodInfo", goods).putExtra("requestBody", body);
        SPSetProductDiscountPriceActivity set = Robolectric.buildActivity(SPSetProductDiscountPriceActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.tv_discountCount)).setText(discount);
        // The confirm button takes the typed discount, and settle lets its work finish before the
        // next product is set.
        set.findViewById(R.id.rl_createPromotionGood).performClick();
        GoodsStandIn.settle();
    }

    /**
     * Types the keyword, gives the field focus and sends the search action from the keyboard, as a
     * seller's tap would.
     */
    private static void search(android.app.Activity screen, View input, String keyword) {
        ((EditText) input).setText(keyword);
        org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(input);
        ((EditText) input).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
