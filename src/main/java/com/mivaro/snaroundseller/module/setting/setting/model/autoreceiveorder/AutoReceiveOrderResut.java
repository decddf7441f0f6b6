package com.mivaro.snaroundseller.module.setting.setting.model.autoreceiveorder;

import java.io.Serializable;

/**
 * queryAutoReceiveOrder part of the auto-take-order query reply; nothing reads a field of it.
 */
public class AutoReceiveOrderResut implements Serializable {
}
