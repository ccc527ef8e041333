/*
 * Holds one paged listing as plain nested values: the outer object carries a code and a message
 * beside a DataEntity, which wraps a DataEntity1 page, whose list holds OrderData records. Every
 * member only stores or returns a field, so nothing here parses, validates or derives a value;
 * whatever fills the setters, or a mapper writing the fields, decides what a caller later reads.
 * Callers walk the chain getData(), then getData1(), then getList(). Any link can be null when it
 * was never set, so each step needs its own null check before the next call.
 */
package com.fenranex.jnqd.net.models;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the envelope. code is kept as a String, so checks against a status value need
 * equals rather than ==, and an unset code reads as null.
 */
public class HomeListModel {

    /**
     * Stays null until setCode runs or a mapper fills it; no default value is supplied.
     */
    private String code;
    /**
     * The only route to the page data. When it is null, chaining getData().getData1() throws
     * NullPointerException.
     */
    private DataEntity data;
    /**
     * Free text kept beside the code; nothing in this class reads or interprets it.
     */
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
     * Non-static inner class, so each instance keeps a hidden reference to the HomeListModel that
     * created it. Plain Java code can only build one through an outer instance, as in model.new
     * DataEntity().
     */
    public class DataEntity {

        /**
         * The field is named data but its accessors are setData1 and getData1. Tools that bind by
         * field name see a key called data, while tools that go through JavaBeans accessors see a
         * property called data1, so renaming either side changes which key maps here.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) {
            this.data = data;
        }

        /**
         * Returns the stored page reference directly; null until it has been set.
         */
        public DataEntity1 getData1() {
            return data;
        }

        /**
         * One page of results with its paging bookkeeping. Like DataEntity it is an inner class,
         * so creating one in code needs an enclosing DataEntity instance.
         */
        public class DataEntity1 {

            /**
             * The page fields are independent ints with no cross-checks. For example, pageNum 3
             * with pages 2 is stored as given, and hasNextPage is never computed from pageNum and
             * pages.
             */
            private int pageNum;
            private int pageSize;
            private int size;
            private String orderBy;
            private int startRow;
            private int endRow;
            /**
             * Primitive int, so a payload that omits it leaves 0 rather than null, and a caller
             * can't tell "no rows" from "not sent".
             */
            private int total;
            private int pages;
            /**
             * The records on this page. It is null if never set, and getList returns this same
             * reference, so changes made through it show in the model.
             */
            private List<OrderData> list;
            private int firstPage;
            /**
             * Boolean flags default to false when never set, so a missing hasNextPage reads the
             * same as being on the last page.
             */
            private boolean hasPreviousPage;
            private boolean hasNextPage;
            private int navigatePages;
            /**
             * The field name starts with "is", which is why its accessors are isIsFirstPage and
             * setIsFirstPage. JavaBeans introspection of those names yields a property called
             * isFirstPage, which matches the field.
             */
            private boolean isFirstPage;
            private int lastPage;
            private boolean isLastPage;

            public void setStartRow(int startRow) {
                this.startRow = startRow;
            }

            public int getLastPage() {
                return this.lastPage;
            }

            /**
             * Returns the stored flag only; it is not checked against pageNum, pages or lastPage.
             */
            public boolean isIsLastPage() {
                return this.isLastPage;
            }

            /**
             * Page numbers kept in the order they were set; nothing here fills, sorts or bounds
             * them.
             */
            private List<Integer> navigatepageNums;

            /**
             * Returns the same list object that was set, so edits by a caller change this page's
             * stored numbers.
             */
            public List<Integer> getNavigatepageNums() {
                return navigatepageNums;
            }

            public void setNavigatepageNums(List<Integer> navigatepageNums) {
                this.navigatepageNums = navigatepageNums;
            }

            public void setLastPage(int lastPage) {
                this.lastPage = lastPage;
            }

            /**
             * prePage and nextPage are stored ints that read 0 when unset; nothing here bounds
             * them by firstPage or lastPage.
             */
            private int prePage;
            private int nextPage;

            public int getPrePage() {
                return prePage;
            }

            public void setPrePage(int prePage) {
                this.prePage = prePage;
            }

            public void setIsLastPage(boolean isLastPage) {
                this.isLastPage = isLastPage;
            }

            public void setHasPreviousPage(boolean hasPreviousPage) {
                this.hasPreviousPage = hasPreviousPage;
            }

            /**
             * Reads the stored flag. A caller deciding whether to request another page depends
             * entirely on what was passed to setHasNextPage.
             */
            public boolean isHasNextPage() {
                return hasNextPage;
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

            /**
             * Stores the caller's list reference without copying; later changes to that list show
             * through getList.
             */
            public void setList(List<OrderData> list) {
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

            public void setIsFirstPage(boolean isFirstPage) {
                this.isFirstPage = isFirstPage;
            }

            public int getStartRow() {
                return startRow;
            }

            public int getNextPage() {
                return this.nextPage;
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

            /**
             * Returns the list field itself. A null result means it was never set, while an empty
             * list means it was set with no records.
             */
            public List<OrderData> getList() {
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

            /**
             * Accessor for hasPreviousPage. It returns false both when the flag was set false and
             * when it was never set.
             */
            public boolean isHasPreviousPage() {
                return this.hasPreviousPage;
            }

            /**
             * Accessor for isFirstPage; like the other page flags it returns only what was set,
             * and false by default.
             */
            public boolean isIsFirstPage() {
                return this.isFirstPage;
            }

            /**
             * One order record in the page list. It implements Serializable and, like the other
             * nested types here, is a non-static inner class, so creating one in code needs an
             * enclosing DataEntity1.
             */
            public class OrderData implements Serializable {

                /**
                 * orderNo and userNo are plain strings. Nothing here enforces format or
                 * uniqueness, so two records with the same orderNo stay as separate list entries.
                 */
                private String orderNo;
                private String userNo;
                private String fullName;
                private String phoneNumber;
                private String zmNumber;
                private String credentials;
                private String province;
                private String city;
                /**
                 * gender is an int code whose meaning is not defined in this class. An unset value
                 * reads as 0, which cannot be told apart from a sent 0.
                 */
                private int gender;
                private String jobAddress;
                /**
                 * age is kept as a String, so numeric use needs parsing by the caller and may fail
                 * on non-numeric text.
                 */
                private String age;
                private String loanUsage;
                private String house;
                private String birthProvince;
                private String birthCity;
                private String job;
                private String monthlyIncome;
                /**
                 * Each has* field is an int kept next to a String detail field (insurance,
                 * socialInsurance, accumulationFund, car, house, wlLoan). The two are set
                 * separately and nothing keeps them consistent.
                 */
                private int hasInsurance;
                private String insurance;
                private String socialInsurance;
                private int hasSocialInsurance;
                private String accumulationFund;
                private int hasAccumulationFund;
                private String car;
                private int hasCar;
                /**
                 * Amounts, periods and income are Strings, so any sum or comparison needs the
                 * caller to parse them first. As text, "900" sorts after "1000" because '9'
                 * follows '1'.
                 */
                private String loanAmount;
                private String loanPeriod;
                private String education;
                private String workingYears;
                private int marriage;
                private String incomePattern;
                private String creditCardAmount;
                private String wlLoan;
                private String creditRecord;
                /**
                 * orderLevel and orderStatus are int codes with no mapping in this class; both
                 * read 0 when unset.
                 */
                private int orderLevel;
                private int orderStatus;
                private String source;
                /**
                 * Times are stored as text in whatever format was set; no parsing or time-zone
                 * handling happens here.
                 */
                private String createTime;
                private String updateTime;
                private String remark;
                private String snatchTime;
                /**
                 * version, id and points are plain ints with 0 as their unset value.
                 */
                private int version;
                private int id;
                private int points;
                /**
                 * selfSnatch is an int rather than a boolean, so any int value can be stored, not
                 * only 0 and 1.
                 */
                private int selfSnatch;
                private int hasHouse;
                private int hasWlLoan;

                /**
                 * The selfSnatch accessors sit apart from the other fields' accessors but behave
                 * the same way: they store and return the int unchanged.
                 */
                public int getSelfSnatch() {
                    return selfSnatch;
                }

                public void setSelfSnatch(int selfSnatch) {
                    this.selfSnatch = selfSnatch;
                }

                public void setIncomePattern(String incomePattern) {
                    this.incomePattern = incomePattern;
                }

                public void setInsurance(String insurance) {
                    this.insurance = insurance;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public void setAccumulationFund(String accumulationFund) {
                    this.accumulationFund = accumulationFund;
                }

                public void setWlLoan(String wlLoan) {
                    this.wlLoan = wlLoan;
                }

                /**
                 * Setters store the argument as given, including null for String fields; no
                 * trimming, range check or copy is made.
                 */
                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCredentials(String credentials) {
                    this.credentials = credentials;
                }

                public void setLoanUsage(String loanUsage) {
                    this.loanUsage = loanUsage;
                }

                public void setUserNo(String userNo) {
                    this.userNo = userNo;
                }

                public void setWorkingYears(String workingYears) {
                    this.workingYears = workingYears;
                }

                public void setZmNumber(String zmNumber) {
                    this.zmNumber = zmNumber;
                }

                public void setHasWlLoan(int hasWlLoan) {
                    this.hasWlLoan = hasWlLoan;
                }

                public void setOrderStatus(int orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setHouse(String house) {
                    this.house = house;
                }

                public void setPoints(int points) {
                    this.points = points;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setCar(String car) {
                    this.car = car;
                }

                public void setOrderLevel(int orderLevel) {
                    this.orderLevel = orderLevel;
                }

                public void setMarriage(int marriage) {
                    this.marriage = marriage;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setHasSocialInsurance(int hasSocialInsurance) {
                    this.hasSocialInsurance = hasSocialInsurance;
                }

                public void setSocialInsurance(String socialInsurance) {
                    this.socialInsurance = socialInsurance;
                }

                public void setHasCar(int hasCar) {
                    this.hasCar = hasCar;
                }

                public void setHasAccumulationFund(int hasAccumulationFund) {
                    this.hasAccumulationFund = hasAccumulationFund;
                }

                public void setMonthlyIncome(String monthlyIncome) {
                    this.monthlyIncome = monthlyIncome;
                }

                public void setBirthProvince(String birthProvince) {
                    this.birthProvince = birthProvince;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setCreditCardAmount(String creditCardAmount) {
                    this.creditCardAmount = creditCardAmount;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
                }

                public void setBirthCity(String birthCity) {
                    this.birthCity = birthCity;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setLoanAmount(String loanAmount) {
                    this.loanAmount = loanAmount;
                }

                public void setJobAddress(String jobAddress) {
                    this.jobAddress = jobAddress;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public void setCreditRecord(String creditRecord) {
                    this.creditRecord = creditRecord;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setHasHouse(int hasHouse) {
                    this.hasHouse = hasHouse;
                }

                public void setSnatchTime(String snatchTime) {
                    this.snatchTime = snatchTime;
                }

                public void setJob(String job) {
                    this.job = job;
                }

                public void setHasInsurance(int hasInsurance) {
                    this.hasInsurance = hasInsurance;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public void setLoanPeriod(String loanPeriod) {
                    this.loanPeriod = loanPeriod;
                }

                /**
                 * Getters return the stored field unchanged, and String getters return null for
                 * any field that was never set.
                 */
                public String getIncomePattern() {
                    return incomePattern;
                }

                public String getInsurance() {
                    return insurance;
                }

                public String getEducation() {
                    return education;
                }

                public String getAccumulationFund() {
                    return accumulationFund;
                }

                public String getWlLoan() {
                    return wlLoan;
                }

                public int getGender() {
                    return gender;
                }

                public String getCity() {
                    return city;
                }

                public String getCredentials() {
                    return credentials;
                }

                public String getLoanUsage() {
                    return loanUsage;
                }

                public String getUserNo() {
                    return userNo;
                }

                public String getWorkingYears() {
                    return workingYears;
                }

                public String getZmNumber() {
                    return zmNumber;
                }

                public int getHasWlLoan() {
                    return hasWlLoan;
                }

                public int getOrderStatus() {
                    return orderStatus;
                }

                public String getRemark() {
                    return remark;
                }

                public String getSource() {
                    return source;
                }

                public String getHouse() {
                    return house;
                }

                /**
                 * Returns the stored points value; nothing here adds to it, caps it or checks it.
                 */
                public int getPoints() {
                    return points;
                }

                public String getProvince() {
                    return province;
                }

                public String getCar() {
                    return car;
                }

                public int getOrderLevel() {
                    return orderLevel;
                }

                public int getMarriage() {
                    return marriage;
                }

                /**
                 * Returns the stored id, or 0 when the record never had one set.
                 */
                public int getId() {
                    return id;
                }

                public int getHasSocialInsurance() {
                    return hasSocialInsurance;
                }

                public String getSocialInsurance() {
                    return socialInsurance;
                }

                public int getHasCar() {
                    return hasCar;
                }

                public int getHasAccumulationFund() {
                    return hasAccumulationFund;
                }

                public String getMonthlyIncome() {
                    return monthlyIncome;
                }

                public String getBirthProvince() {
                    return birthProvince;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public String getCreditCardAmount() {
                    return creditCardAmount;
                }

                public String getFullName() {
                    return fullName;
                }

                public String getBirthCity() {
                    return birthCity;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public int getVersion() {
                    return version;
                }

                public String getLoanAmount() {
                    return loanAmount;
                }

                public String getJobAddress() {
                    return jobAddress;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public String getCreditRecord() {
                    return creditRecord;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getHasHouse() {
                    return hasHouse;
                }

                public String getSnatchTime() {
                    return snatchTime;
                }

                public String getJob() {
                    return job;
                }

                public int getHasInsurance() {
                    return hasInsurance;
                }

                public String getAge() {
                    return age;
                }

                /**
                 * Returns the loan period text exactly as stored, or null when unset; any unit or
                 * format is left to the caller.
                 */
                public String getLoanPeriod() {
                    return loanPeriod;
                }
            }
        }
    }
}
