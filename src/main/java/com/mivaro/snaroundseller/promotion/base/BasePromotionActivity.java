/*
 * Empty abstract subclass of AbsSnaroundsellerActivity; it adds no members.
 */
package com.mivaro.snaroundseller.promotion.base;

import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

public abstract class BasePromotionActivity extends AbsSnaroundsellerActivity {
}
