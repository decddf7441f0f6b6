/*
 * Product row with public code, name, img and price strings and a list of SonGoodsBody children
 * that starts empty rather than null; a private checked flag is read and written through isChecked
 * and setChecked.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListBody implements Serializable {

    public String code ;
    public String name ;
    public String img ;
    public String price ;
    /**
     * Starts as an empty ArrayList, so reading it on a new object never yields null unless it is
     * set to null.
     */
    public List<SonGoodsBody> list = new ArrayList<>() ;
    private boolean isChecked ;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
