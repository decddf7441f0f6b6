/*
 * Carries an image upload reply on top of the common flag and error fields: the image domain, the
 * image id and a separate full address field.
 */
package com.mivaro.snaroundseller.goods.module.create.model;

import com.mivaro.snaroundseller.goods.base.SasgBaseNetworkResult;
import java.io.Serializable;

/**
 * 图片上传返回结果，图片地址为 domainName + imgId
 */
public class SasgGoodsImageResult extends SasgBaseNetworkResult implements Serializable {
    private String domainName;//图片域名
    private String imgId;//图片id
    private String imgUrl;//图片地址

    public String getDomainName() {
        return domainName;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
