/*
 * Claim-list reply: the base flag and error text plus a ClaimSelect holding the page's claim
 * entries and the total count.
 */
package com.mivaro.snaroundseller.claim.model;

import com.mivaro.snaroundseller.claim.base.SaClaimBaseNetworkResult;
import java.io.Serializable;
import java.util.List;

/**
 * 索赔列表响应
 */
public class RequestDataBody extends SaClaimBaseNetworkResult implements Serializable {
    /**
     * Has no setter and stays null when a reply lacks it, so readers check it before calling
     * getClaimList.
     */
    private ClaimSelect claimSelect;

    public ClaimSelect getClaimSelect() {
        return claimSelect;
    }

    public static class ClaimSelect implements Serializable {
        private List<RequestDataListBody> claimList;
        /**
         * Kept as a String; callers that need a number must parse it.
         */
        private String totalCount;

        public List<RequestDataListBody> getClaimList() {
            return claimList;
        }

        public void setClaimList(List<RequestDataListBody> claimList) {
            this.claimList = claimList;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
