package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;
import java.util.List;

/**
 * appQueryStoreList of the store-management list reply: one page of stores and the total count
 * as text.
 */
public class ChooseStoreInfo implements Serializable {
    private List<ChooseStoreItem> storeList;
    private String totalCount;

    public List<ChooseStoreItem> getStoreList() {
        return storeList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
