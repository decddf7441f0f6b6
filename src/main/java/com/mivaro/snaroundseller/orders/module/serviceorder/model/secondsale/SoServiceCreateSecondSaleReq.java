/*
 * Models a nested request tied to an existing order item: a member number and asomOrderItemId at
 * the top, plus a list of order inputs. Each input holds one head, which carries oldOrderItemId
 * and the real-pay and total amounts. Each input also holds a list of lines, and every line is
 * split into pricing, product and shop parts. Every value is a String, and nothing here checks,
 * parses or derives one value from another, so the caller must fill the tree consistently. Every
 * class implements Serializable, so the whole tree goes through Java serialization together.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import java.io.Serializable;
import java.util.List;

/**
 * The serial version id is computed from the class structure, so adding or removing a field makes
 * copies serialized earlier unreadable.
 */
public class SoServiceCreateSecondSaleReq implements Serializable{

    private String asomOrderItemId;
    private String memberNum;

    /**
     * Serialization walks into this list, so it succeeds only when the List implementation and
     * every element are serializable; a null list serializes as null.
     */
    private List<CreateO2OCscOrderInputListBean> createO2OCscOrderInputList;

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public List<CreateO2OCscOrderInputListBean> getCreateO2OCscOrderInputList() {
        return createO2OCscOrderInputList;
    }

    public void setCreateO2OCscOrderInputList(List<CreateO2OCscOrderInputListBean> createO2OCscOrderInputList) {
        this.createO2OCscOrderInputList = createO2OCscOrderInputList;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing request and serializes on
     * its own.
     */
    public static class CreateO2OCscOrderInputListBean implements Serializable{

        /**
         * One head per input, alongside any number of lines in ordeLineList.
         */
        private OrderHeadBean orderHead;

        private List<OrdeLineListBean> ordeLineList;

        public OrderHeadBean getOrderHead() {
            return orderHead;
        }

        public void setOrderHead(OrderHeadBean orderHead) {
            this.orderHead = orderHead;
        }

        public List<OrdeLineListBean> getOrdeLineList() {
            return ordeLineList;
        }

        public void setOrdeLineList(List<OrdeLineListBean> ordeLineList) {
            this.ordeLineList = ordeLineList;
        }

        /**
         * Head for one input: old-order reference data and the amount body are separate beans,
         * each null until set.
         */
        public static class OrderHeadBean implements Serializable{

            private OrderHeadOldOrderInfoBean orderHeadOldOrderInfo;

            private OrderHeadBodyBean orderHeadBody;

            public OrderHeadOldOrderInfoBean getOrderHeadOldOrderInfo() {
                return orderHeadOldOrderInfo;
            }

            public void setOrderHeadOldOrderInfo(OrderHeadOldOrderInfoBean orderHeadOldOrderInfo) {
                this.orderHeadOldOrderInfo = orderHeadOldOrderInfo;
            }

            public OrderHeadBodyBean getOrderHeadBody() {
                return orderHeadBody;
            }

            public void setOrderHeadBody(OrderHeadBodyBean orderHeadBody) {
                this.orderHeadBody = orderHeadBody;
            }

            public static class OrderHeadOldOrderInfoBean implements Serializable{
                private String oldOrderItemId;

                public String getOldOrderItemId() {
                    return oldOrderItemId;
                }

                public void setOldOrderItemId(String oldOrderItemId) {
                    this.oldOrderItemId = oldOrderItemId;
                }
            }

            public static class OrderHeadBodyBean implements Serializable{
                /**
                 * Amounts are Strings, so format and precision are whatever the caller supplies;
                 * no arithmetic happens here, and realPayAmt is never compared with
                 * orderSaleTotalAmt.
                 */
                private String realPayAmt;
                private String orderSaleTotalAmt;

                public String getRealPayAmt() {
                    return realPayAmt;
                }

                public void setRealPayAmt(String realPayAmt) {
                    this.realPayAmt = realPayAmt;
                }

                public String getOrderSaleTotalAmt() {
                    return orderSaleTotalAmt;
                }

                public void setOrderSaleTotalAmt(String orderSaleTotalAmt) {
                    this.orderSaleTotalAmt = orderSaleTotalAmt;
                }
            }
        }

        /**
         * Each line groups three parts (pricing, product, shop), and any of them may stay null
         * because no constructor or check requires them.
         */
        public static class OrdeLineListBean implements Serializable{

            private OrderLineProtocolInfoBean orderLineProtocolInfo;

            private OrderLineProductInfoBean orderLineProductInfo;

            private OrderLineBusInfoBean orderLineBusInfo;

            public OrderLineProtocolInfoBean getOrderLineProtocolInfo() {
                return orderLineProtocolInfo;
            }

            public void setOrderLineProtocolInfo(OrderLineProtocolInfoBean orderLineProtocolInfo) {
                this.orderLineProtocolInfo = orderLineProtocolInfo;
            }

            public OrderLineProductInfoBean getOrderLineProductInfo() {
                return orderLineProductInfo;
            }

            public void setOrderLineProductInfo(OrderLineProductInfoBean orderLineProductInfo) {
                this.orderLineProductInfo = orderLineProductInfo;
            }

            public OrderLineBusInfoBean getOrderLineBusInfo() {
                return orderLineBusInfo;
            }

            public void setOrderLineBusInfo(OrderLineBusInfoBean orderLineBusInfo) {
                this.orderLineBusInfo = orderLineBusInfo;
            }

            public static class OrderLineProtocolInfoBean implements Serializable{
                private String price;
                private String saleQty;
                /**
                 * Set independently: nothing here computes it from price and saleQty, so a line
                 * priced 10 with saleQty 2 keeps whatever total the caller passes rather than 20.
                 */
                private String totalAmount;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getSaleQty() {
                    return saleQty;
                }

                public void setSaleQty(String saleQty) {
                    this.saleQty = saleQty;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }
            }

            public static class OrderLineProductInfoBean implements Serializable{
                private String cmmdtyCode;
                private String cmmdtyName;

                public String getCmmdtyCode() {
                    return cmmdtyCode;
                }

                public void setCmmdtyCode(String cmmdtyCode) {
                    this.cmmdtyCode = cmmdtyCode;
                }

                public String getCmmdtyName() {
                    return cmmdtyName;
                }

                public void setCmmdtyName(String cmmdtyName) {
                    this.cmmdtyName = cmmdtyName;
                }
            }

            /**
             * Like the other nested beans, this one must stay Serializable, or serializing the
             * whole request throws NotSerializableException once this part is set.
             */
            public static class OrderLineBusInfoBean implements Serializable {
                private String shopCode;
                private String shopName;

                public String getShopCode() {
                    return shopCode;
                }

                public void setShopCode(String shopCode) {
                    this.shopCode = shopCode;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }
            }
        }
    }
}
