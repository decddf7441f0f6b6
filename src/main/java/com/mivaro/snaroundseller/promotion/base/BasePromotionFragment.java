/*
 * Empty abstract subclass of AbsSnaroundsellerFragment; it adds no members.
 */
package com.mivaro.snaroundseller.promotion.base;

import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;

public abstract class BasePromotionFragment extends AbsSnaroundsellerFragment {
}
