/*
 * Models a response that adds an acceptCheck block to the base result. That block has a flag, an
 * error code and message, and a two-level list of entries. Each first-level entry holds a code, a
 * description and its own second-level list, and each second-level entry adds a maximum refund
 * amount. These classes only hold values, so any field stays null when its value is absent.
 */
package com.mivaro.snaroundseller.claim.model;

import com.mivaro.snaroundseller.claim.base.SaClaimBaseNetworkResult;

import java.util.List;

public class ClaimAcceptCheckResponseData extends SaClaimBaseNetworkResult{

    private AcceptCheckBean acceptCheck;

    public AcceptCheckBean getAcceptCheck() {
        return acceptCheck;
    }

    public void setAcceptCheck(AcceptCheckBean acceptCheck) {
        this.acceptCheck = acceptCheck;
    }

    public static class AcceptCheckBean {
        /**
         * returnFlag, errorCode and errorMsg are plain strings that this class neither interprets
         * nor links to each other.
         */
        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        /**
         * May be null, so code walking the tree has to check each level, including every
         * secondList.
         */
        private List<FirstlistBean> firstList;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public List<FirstlistBean> getFirstList() {
            return firstList;
        }

        public void setFirstList(List<FirstlistBean> firstList) {
            this.firstList = firstList;
        }

        /**
         * Static nested, so instances need no enclosing AcceptCheckBean.
         */
        public static class FirstlistBean {

            private String bizTypeCode;
            private String describe;
            private List<SecondlistBean> secondList;

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getBizTypeCode() {
                return bizTypeCode;
            }

            public void setBizTypeCode(String bizTypeCode) {
                this.bizTypeCode = bizTypeCode;
            }

            public List<SecondlistBean> getSecondList() {
                return secondList;
            }

            public void setSecondList(List<SecondlistBean> secondList) {
                this.secondList = secondList;
            }

            /**
             * Static nested like its parent, so it can be created on its own.
             */
            public static class SecondlistBean {

                private String describe;
                private String bizTypeCode;
                /**
                 * Kept as text exactly as received, so compare it with an entered amount only
                 * after parsing both. As strings, "9.5" sorts above "10".
                 */
                private String maxRefundAmount;

                public String getMaxRefundAmount() {
                    return maxRefundAmount;
                }

                public void setMaxRefundAmount(String maxRefundAmount) {
                    this.maxRefundAmount = maxRefundAmount;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public String getBizTypeCode() {
                    return bizTypeCode;
                }

                public void setBizTypeCode(String bizTypeCode) {
                    this.bizTypeCode = bizTypeCode;
                }
            }
        }
    }
}
