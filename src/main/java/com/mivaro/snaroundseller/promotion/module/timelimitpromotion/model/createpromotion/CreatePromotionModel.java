/*
 * Request model that is itself an operationBean and also nests a second operationBean in
 * flashSale. One object therefore carries the inherited fields alongside a separate nested set.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;

/**
 * 此类描述的是：活动创建模型
 */

public class CreatePromotionModel extends operationBean {
    /**
     * Null until setFlashSale is called.
     */
    private operationBean flashSale;

    public operationBean getFlashSale() {
        return flashSale;
    }

    public void setFlashSale(operationBean flashSale) {
        this.flashSale = flashSale;
    }
}
