/*
 * Holds a deduction-order result: a DeductionOrder with its sub-orders, two status flags kept as
 * Strings, and a list of VIP package offers. DeductionOrder and VipOrderBean are non-static inner
 * classes, and OrderListBean is nested inside DeductionOrder. Creating one in code therefore needs
 * an enclosing instance, e.g. outer.new DeductionOrder() and then order.new OrderListBean().
 * Nothing here computes or checks totals; each class only stores and prints what it is given.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class RecordDeductOrderBean {

    private DeductionOrder deductionOrder;
    /**
     * hasVip is text, not a boolean, so callers compare string values. It is null until set.
     */
    private String hasVip;
    /**
     * 是否存在待支付的抵扣订单
     */
    private String hasDeductionOrderNotPay;
    /**
     * The list is null until set, and the getter returns this same list object, so changes made
     * through it are visible here.
     */
    private List<VipOrderBean> vipList;

    public DeductionOrder getDeductionOrder() {
        return deductionOrder;
    }

    public String getHasDeductionOrderNotPay() {
        return hasDeductionOrderNotPay;
    }

    public String getHasVip() {
        return hasVip;
    }

    public List<VipOrderBean> getVipList() {
        return vipList;
    }

    public void setDeductionOrder(DeductionOrder deductionOrder) {
        this.deductionOrder = deductionOrder;
    }

    public void setHasDeductionOrderNotPay(String hasDeductionOrderNotPay) {
        this.hasDeductionOrderNotPay = hasDeductionOrderNotPay;
    }

    public void setHasVip(String hasVip) {
        this.hasVip = hasVip;
    }

    public void setVipList(List<VipOrderBean> vipList) {
        this.vipList = vipList;
    }

    /**
     * Prints deductionOrder and vipList through their own toString methods, plus hasVip.
     * hasDeductionOrderNotPay is not printed.
     */
    @Override
    public String toString() {
        return "RecordDeductOrderBean{" +
                "deductionOrder=" + deductionOrder +
                ", vipList=" + vipList +
                ", hasVip=" + hasVip +
                '}';
    }

    /**
     * 订单机构
     */
    public class DeductionOrder {

        /**
         * The order's total is a float, while each sub-order's total_fee below is a String. No
         * code here checks that the parts add up to this value.
         */
        private float total_fee;
        private List<OrderListBean> order_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public float getTotal_fee() {
            return total_fee;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public void setTotal_fee(float total_fee) {
            this.total_fee = total_fee;
        }

        @Override
        public String toString() {
            return "DeductionOrder{" +
                    "total_fee=" + total_fee +
                    ", order_list=" + order_list +
                    '}';
        }

        // 抵扣订单子订单
        public class OrderListBean {

            /**
             * The sub-order id and fee are both text, and nothing here validates them.
             */
            private String id;
            private String total_fee;

            public String getId() {
                return id;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            @Override
            public String toString() {
                return "OrderListBean{" +
                        "id='" + id + '\'' +
                        ", total_fee='" + total_fee + '\'' +
                        '}';
            }
        }
    }

    // VIP套餐
    public class VipOrderBean {
        private int id;
        private String name;
        private String alias;
        /**
         * price is an int and discount_price a String, so the two cannot be compared without
         * parsing. toString wraps price in quotes even though it is a number.
         */
        private int price;
        private String discount_price;
        /**
         * end_time is stored as text with no date parsing.
         */
        private String end_time;

        public String getAlias() {
            return alias;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        @Override
        public String toString() {
            return "VipOrderBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", alias='" + alias + '\'' +
                    ", price='" + price + '\'' +
                    ", discount_price='" + discount_price + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }
}
