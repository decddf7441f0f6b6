/*
 * Drives the receivable-data screen under Robolectric and checks what it shows and what it
 * refuses. One case sets an already-confirmed query range, picks the first type in the list and
 * confirms, then polls until the total reads 229.80 and the first date appears. The other confirms
 * a 91-day range in the date popup under a zone with a clock change and expects the query range to
 * stay empty.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;
import com.mivaro.snaroundseller.store.operation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/**
 * Receivable data of a confirmed date range and type, against the stand-in's daily amounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ReceivableDataJobTest {

    @Test
    public void receivablesOfTheRangeAndTypeShowTheDailyAmountsAndTheTotal() {
        PromoStandIn.reset();
        SasoReceivableDataActivity receivable = PromoStandIn.start(SasoReceivableDataActivity.class);
        // the range as confirmed in the date popup
        receivable.queryStartDate = "2024-04-29";
        receivable.queryEndDate = "2024-04-30";
        ListView types = (ListView) receivable.findViewById(R.id.rv_category);
        // Clicking the first row's view at position 0 selects the first type, the case the
        // expected amounts belong to.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        receivable.findViewById(R.id.tv_complete).performClick();
        TextView total = (TextView) receivable.findViewById(R.id.tv_totalAmount);
        // The amounts arrive asynchronously, so the total is polled before the assertion instead
        // of being read at once.
        GoodsStandIn.until(() -> "229.80".equals(total.getText().toString()));
        assertEquals("229.80", total.getText().toString());
        PromoStandIn.waitText(receivable.getWindow().getDecorView(), "2024-04-29");
    }

    @Test
    public void aRangeOfNinetyOneDaysOverASummerTimeChangeIsRefused() {
        TimeZone zone = TimeZone.getDefault();
        // In this zone 2024-03-10 has 23 hours, so the millisecond span from 03-01 to 05-31 is one
        // hour short of 91 whole days; dividing it by 86,400,000 gives 90.96, which a truncating
        // day count would turn into 90.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            PromoStandIn.reset();
            SasoReceivableDataActivity receivable = PromoStandIn.start(SasoReceivableDataActivity.class);
            receivable.findViewById(R.id.tv_date).performClick();
            // 91 days, over the 2024-03-10 change to summer time
            receivable.startDate = "2024-03-01";
            receivable.endDate = "2024-05-31";
            receivable.datePopupWindow.getContentView().findViewById(R.id.tv_dateSelectComfirm).performClick();
            // A query start date left empty shows that the confirm was rejected.
            assertEquals("", receivable.queryStartDate);
        } finally {
            // Restoring the default zone keeps the change from leaking into later tests in the
            // same JVM.
            TimeZone.setDefault(zone);
        }
    }
}
