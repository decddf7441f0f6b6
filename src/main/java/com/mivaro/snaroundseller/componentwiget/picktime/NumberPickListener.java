package com.mivaro.snaroundseller.componentwiget.picktime;

import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;

/**
 * Gets the option confirmed in NumberPickerDialog.
 */
public interface NumberPickListener {
    void onPick(PickOption option);
}
