package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

/**
 * Body the server echoes under operateSideSNAF / saveStoreAging; the screens read only the
 * reply's returnFlag, so no field of it is read.
 */
public class ShipCostBody implements Serializable {
}
