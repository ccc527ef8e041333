/*
 * Response model for a paged list of balance transactions. It extends BaseModelsData typed to
 * itself and adds a TransList holding pagination counters and the page's Trans records. TransList
 * and Trans are non-static inner classes whose fields are set and read through plain accessors. No
 * method derives one value from another, so page numbers, flags and counts agree only as far as
 * whatever sets them makes them agree.
 */
package com.fenranex.jnqd.net.models;

import com.fenranex.jnqd.net.models.base.BaseModelsData;

import java.util.List;

public class BalanceListModel extends BaseModelsData<BalanceListModel> {

    /**
     * Null until setList is called; the records sit one level deeper, at getList().getList().
     */
    private TransList list;

    public void setList(TransList list) {
        this.list = list;
    }

    public TransList getList() {
        return list;
    }

    /**
     * Page metadata and records in one object; as an inner class each instance is tied to an
     * enclosing BalanceListModel. It does not implement IPaging, whose getTotal returns a long
     * rather than this class's int.
     */
    public class TransList {

        /**
         * Row bounds of the current page as supplied; nothing here checks endRow against startRow
         * or size.
         */
        private int endRow;
        private int firstPage;
        /**
         * These four booleans are independent fields: setting hasNextPage does not change
         * isLastPage, nor the reverse.
         */
        private boolean hasNextPage;
        private boolean hasPreviousPage;
        /**
         * The is-prefixed fields get accessors named setIsFirstPage/isIsFirstPage and
         * setIsLastPage/isIsLastPage, with the prefix repeated.
         */
        private boolean isFirstPage;
        private boolean isLastPage;
        private int lastPage;
        /**
         * Records of this page; null until set, and getList returns the same reference.
         */
        private List<Trans> list;
        private int navigatePages;
        /**
         * Boxed Integer page numbers, unlike the int counters around them, so elements can be
         * null.
         */
        private List<Integer> navigatepageNums;
        private int nextPage;
        /**
         * The only String among the paging values; kept as text with no parsing.
         */
        private String orderBy;
        private int pageNum;
        private int pageSize;
        /**
         * pages is stored as given and is never computed from total and pageSize here.
         */
        private int pages;
        private int prePage;
        private int size;
        private int startRow;
        /**
         * Held as an int, so a count above Integer.MAX_VALUE cannot be stored.
         */
        private int total;

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setNavigatepageNums(List<Integer> navigatepageNums) {
            this.navigatepageNums = navigatepageNums;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }


        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public void setList(List<Trans> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public int getStartRow() {
            return startRow;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<Integer> getNavigatepageNums() {
            return navigatepageNums;
        }

        public int getPrePage() {
            return prePage;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public int getEndRow() {
            return endRow;
        }

        public List<Trans> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getFirstPage() {
            return firstPage;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public boolean isIsFirstPage() {
            return isFirstPage;
        }

        /**
         * One transaction record: the amount is a double while points is an int, and every date
         * and time is kept as an unparsed String.
         */
        public class Trans {

            private double amount;
            /**
             * applyId, payNo and planId are Strings, while the record's own id is an int.
             */
            private String applyId;
            private int points;
            /**
             * auditStatus, transStatus and transType are raw ints; statusName and transTypeName
             * carry text beside them, and neither is derived from the other here.
             */
            private int auditStatus;
            /**
             * createDate and createTime are separate strings, and no method here checks one
             * against the other.
             */
            private String createDate;
            private String createTime;
            /**
             * Named failReason here, while AccountInfoModel's balance uses fail_reason for its
             * field.
             */
            private String failReason;
            private int id;
            private String payNo;
            private String planId;
            private String remark;
            private String statusName;
            private int transStatus;
            private int transType;
            private String transTypeName;
            private String updateTime;
            private String userNo;

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            public String getFailReason() {
                return failReason;
            }

            public void setFailReason(String failReason) {
                this.failReason = failReason;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }


            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setApplyId(String applyId) {
                this.applyId = applyId;
            }

            public void setPayNo(String payNo) {
                this.payNo = payNo;
            }

            public void setTransType(int transType) {
                this.transType = transType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTransTypeName(String transTypeName) {
                this.transTypeName = transTypeName;
            }

            public void setTransStatus(int transStatus) {
                this.transStatus = transStatus;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public double getAmount() {
                return amount;
            }

            public String getUserNo() {
                return userNo;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getRemark() {
                return remark;
            }


            public String getApplyId() {
                return applyId;
            }

            public String getPayNo() {
                return payNo;
            }

            public int getTransType() {
                return transType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatusName() {
                return statusName;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public String getPlanId() {
                return planId;
            }

            public int getId() {
                return id;
            }

            public String getTransTypeName() {
                return transTypeName;
            }

            public int getTransStatus() {
                return transStatus;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }


}
