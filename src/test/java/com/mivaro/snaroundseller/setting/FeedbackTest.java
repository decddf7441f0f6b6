package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.feedback.FeedbackActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Data;

/**
 * M23: feedback without text shows the page's own tip; with text it is stored by the back-end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class FeedbackTest {

    @Test
    public void m23_emptyTextIsRefusedAndAFilledFormIsStored() {
        BackendServer server = BackendServer.shared();
        server.reset();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.tv_ywzx).performClick();
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals(screen.getString(R.string.app_setting_feedback_not_content_text), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.expressionView)).setText("打印机偶尔断开");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("13900000001");
        screen.findViewById(R.id.submitBtn).performClick();
        final String ok = screen.getString(R.string.app_setting_feedback_ok_text);
        GoodsStandIn.until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印机偶尔断开", Data.text(server.data.rows("feedbacks").get(0), "content"));
    }
}
