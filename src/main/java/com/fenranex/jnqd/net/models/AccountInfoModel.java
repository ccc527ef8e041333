/*
 * Plain data holder for an account-balance response: a top-level code and message wrap a
 * DataEntity, which holds one BalanceEntity. That entity carries points, payment and recharge
 * totals, a verification status and a list of recharge options. Unlike BalanceListModel it extends
 * nothing, and it keeps code as a String rather than the numeric codes the subscribers compare.
 * Every member is a bare field with accessors; nothing is validated or derived.
 */
package com.fenranex.jnqd.net.models;

import java.io.Serializable;
import java.util.List;

public class AccountInfoModel {

    /**
     * Held as text, so checks against it need equals rather than the numeric == used on getCode()
     * in the subscribers.
     */
    private String code;
    private DataEntity data;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AccountInfoModel; it only
     * wraps the balance.
     */
    public class DataEntity {

        private BalanceEntity balance;

        public void setBalance(BalanceEntity balance) {
            this.balance = balance;
        }

        public BalanceEntity getBalance() {
            return balance;
        }

        public class BalanceEntity {

            /**
             * Points and totals are ints while totalRecharge is a double, so only the recharge
             * total can carry a fractional amount.
             */
            private int curPoints;
            /**
             * Named with an underscore, and its accessors getFail_reason/setFail_reason keep that
             * form.
             */
            private String fail_reason;
            private int firstRecharge;
            private int id;
            /**
             * Null until setRechargePointList is called; the getter returns the stored reference
             * itself.
             */
            private List<RechargePoint> rechargePointList;
            private int totalPay;
            private int totalPoints;
            private double totalRecharge;
            private String userNo;
            /**
             * Stored as a raw int; no method here interprets its values.
             */
            private int verifyStatus;

            public int getFirstRecharge() {
                return firstRecharge;
            }

            public void setFirstRecharge(int firstRecharge) {
                this.firstRecharge = firstRecharge;
            }

            public void setRechargePointList(List<RechargePoint> rechargePointList) {
                this.rechargePointList = rechargePointList;
            }

            public List<RechargePoint> getRechargePointList() {
                return rechargePointList;
            }

            public String getFail_reason() {
                return fail_reason;
            }

            public void setFail_reason(String fail_reason) {
                this.fail_reason = fail_reason;
            }

            public void setTotalPay(int totalPay) {
                this.totalPay = totalPay;
            }

            public void setVerifyStatus(int verifyStatus) {
                this.verifyStatus = verifyStatus;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setTotalPoints(int totalPoints) {
                this.totalPoints = totalPoints;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCurPoints(int curPoints) {
                this.curPoints = curPoints;
            }

            public void setTotalRecharge(double totalRecharge) {
                this.totalRecharge = totalRecharge;
            }

            public int getTotalPay() {
                return totalPay;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }

            public String getUserNo() {
                return userNo;
            }

            public int getTotalPoints() {
                return totalPoints;
            }

            public int getId() {
                return id;
            }

            public int getCurPoints() {
                return curPoints;
            }

            public double getTotalRecharge() {
                return totalRecharge;
            }

            /**
             * The only type in this model that declares Serializable. price is a boxed Double, so
             * getPrice returns null when unset, while point defaults to 0.
             */
            public class RechargePoint implements Serializable {
                private int point;
                private Double price;

                public Double getPrice() {
                    return price;
                }

                public void setPrice(Double price) {
                    this.price = price;
                }

                public int getPoint() {
                    return point;
                }

                public void setPoint(int point) {
                    this.point = point;
                }
            }
        }
    }
}
