/*
 * Holds one decoded snatch-order list response as a tree of plain beans. The outer object carries
 * a code, a message and a DataEntity. That DataEntity wraps a DataEntity1 page, whose list holds
 * one ListEntity per order record. No method computes or checks anything: each setter stores its
 * argument and each getter returns the stored field, so values read back are exactly what was
 * written. Fields never set keep Java defaults (null, 0, false). The three nested types are
 * non-static inner classes, so every instance is bound to an instance of the class that encloses
 * it.
 */
package com.fenranex.jnqd.net.models;

import java.util.List;

//抢单列表
public class SnatchListModel {
    /**
     * The status code is kept as text, not a number, so any check against it must compare strings
     * with equals rather than ==.
     */
    private String code;
    /**
     * Stays null until setData is called, so a chain such as getData().getData1() on a model whose
     * data was never set throws NullPointerException.
     */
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

    /**
     * Returns the stored DataEntity itself, not a copy, so changes made through it alter this
     * model.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Being a non-static inner class, it can only be created with an enclosing instance, e.g.
     * model.new DataEntity(), and it keeps a hidden reference to that SnatchListModel.
     */
    public class DataEntity {
        /**
         * The field is named data but its accessors are setData1 and getData1, so a mapper that
         * works by field name sees "data" while one that works by JavaBeans accessors sees
         * "data1"; both reach this same field.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) {
            this.data = data;
        }

        public DataEntity1 getData1() {
            return data;
        }

        /**
         * One page of order records plus its paging figures, all stored exactly as supplied:
         * nothing ties size or total to the length of list, or pageNum to the page flags.
         */
        public class DataEntity1 {
            /**
             * Every paging int defaults to 0 when never set, so a 0 read back can mean either a
             * real zero or a missing value.
             */
            private int endRow;
            private int firstPage;
            /**
             * The booleans default to false, so isHasNextPage() returns false both when the flag
             * was set false and when it was never set.
             */
            private boolean hasNextPage;
            private boolean hasPreviousPage;
            /**
             * Under the JavaBeans naming rule both setIsFirstPage and the boolean getter
             * isIsFirstPage map to a property called isFirstPage, matching this field's name; the
             * same holds for isLastPage.
             */
            private boolean isFirstPage;
            private boolean isLastPage;
            private int lastPage;
            private int navigatePages;
            private int nextPage;
            /**
             * Plain text that may be null; nothing here parses or validates it.
             */
            private String orderBy;
            private int pageNum;
            private int pageSize;
            private int pages;
            private int prePage;
            private int size;
            private int startRow;
            private int total;
            /**
             * Elements are boxed Integers, so a null element throws NullPointerException if
             * unboxed into an int.
             */
            private List<Integer> navigatepageNums;
            /**
             * Each element is a ListEntity, an inner instance bound to a DataEntity1; the list is
             * null until setList is called.
             */
            private List<ListEntity> list;

            public void setEndRow(int endRow) {
                this.endRow = endRow;
            }

            public void setFirstPage(int firstPage) {
                this.firstPage = firstPage;
            }

            public void setHasNextPage(boolean hasNextPage) {
                this.hasNextPage = hasNextPage;
            }

            public void setHasPreviousPage(boolean hasPreviousPage) {
                this.hasPreviousPage = hasPreviousPage;
            }

            public void setIsFirstPage(boolean isFirstPage) {
                this.isFirstPage = isFirstPage;
            }

            public void setIsLastPage(boolean isLastPage) {
                this.isLastPage = isLastPage;
            }

            public void setLastPage(int lastPage) {
                this.lastPage = lastPage;
            }

            public void setNavigatePages(int navigatePages) {
                this.navigatePages = navigatePages;
            }

            public void setNextPage(int nextPage) {
                this.nextPage = nextPage;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public void setPrePage(int prePage) {
                this.prePage = prePage;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setStartRow(int startRow) {
                this.startRow = startRow;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Keeps the caller's list object rather than a copy, so later changes to that list
             * show through getNavigatepageNums.
             */
            public void setNavigatepageNums(List<Integer> navigatepageNums) {
                this.navigatepageNums = navigatepageNums;
            }

            /**
             * Same rule as navigatepageNums: the passed list is held by reference, so adding to it
             * after this call also changes what getList returns.
             */
            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public int getEndRow() {
                return endRow;
            }

            public int getFirstPage() {
                return firstPage;
            }

            /**
             * A boolean getter with the is prefix, which the JavaBeans rule reads as property
             * hasNextPage.
             */
            public boolean isHasNextPage() {
                return hasNextPage;
            }

            public boolean isHasPreviousPage() {
                return hasPreviousPage;
            }

            public boolean isIsFirstPage() {
                return isFirstPage;
            }

            public boolean isIsLastPage() {
                return isLastPage;
            }

            public int getLastPage() {
                return lastPage;
            }

            public int getNavigatePages() {
                return navigatePages;
            }

            public int getNextPage() {
                return nextPage;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public int getPageNum() {
                return pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getPages() {
                return pages;
            }

            public int getPrePage() {
                return prePage;
            }

            public int getSize() {
                return size;
            }

            public int getStartRow() {
                return startRow;
            }

            public int getTotal() {
                return total;
            }

            /**
             * May return null; callers iterating page numbers should check before looping.
             */
            public List<Integer> getNavigatepageNums() {
                return navigatepageNums;
            }

            /**
             * Returns the live list, possibly null when no records were set; iterate only after a
             * null check.
             */
            public List<ListEntity> getList() {
                return list;
            }

            /**
             * One order record, created as an inner instance of a DataEntity1 page. Descriptive
             * values, amounts and times are Strings, while flags, status codes, level, points, id
             * and version are ints that default to 0 when unset.
             */
            public class ListEntity {
                /**
                 * Amount-like fields such as this one, creditCardAmount, loanAmount and
                 * monthlyIncome are text, so arithmetic needs parsing first; Integer.parseInt on
                 * text such as "5k" throws NumberFormatException.
                 */
                private String accumulationFund;
                /**
                 * Age is text, not an int, so a value like "30" must be parsed before any numeric
                 * comparison.
                 */
                private String age;
                private String birthCity;
                private String birthProvince;
                private String car;
                private String city;
                /**
                 * This and the other time fields (snatchTime, trackTime, updateTime) are plain
                 * Strings with no enforced format, so sorting or comparing them as dates requires
                 * parsing them first.
                 */
                private String createTime;
                private String credentials;
                private String creditCardAmount;
                private String creditRecord;
                private String education;
                private String fullName;
                /**
                 * An int code with no mapping here; an unset value reads as 0, indistinguishable
                 * from an explicit 0.
                 */
                private int gender;
                private int giveBackStatus;
                /**
                 * Six has-flags are ints, each paired with a String field on the same subject:
                 * accumulationFund, car, house, insurance, socialInsurance and wlLoan. Nothing
                 * keeps the flag and the text of a pair consistent.
                 */
                private int hasAccumulationFund;
                private int hasCar;
                private int hasHouse;
                private int hasInsurance;
                private int hasSocialInsurance;
                private int hasWlLoan;
                private String house;
                /**
                 * Numeric record id; an unset id reads as 0.
                 */
                private int id;
                private String incomePattern;
                private String insurance;
                private String job;
                private String jobAddress;
                private String loanAmount;
                private String loanPeriod;
                private String loanUsage;
                private int marriage;
                private String monthlyIncome;
                private int orderLevel;
                /**
                 * Kept as text, so leading zeros in an order number survive where an int would
                 * drop them.
                 */
                private String orderNo;
                /**
                 * orderStatus, giveBackStatus and trackStatus are raw int codes with no meaning
                 * assigned in this class.
                 */
                private int orderStatus;
                /**
                 * Kept as text so that leading zeros or a leading plus sign are preserved.
                 */
                private String phoneNumber;
                private int points;
                private String province;
                private String remark;
                private String snatchTime;
                private String socialInsurance;
                private String source;
                private String trackRemark;
                private int trackStatus;
                private String trackTime;
                private String updateTime;
                private String userNo;
                private int version;
                private String wlLoan;
                private String workingYears;
                private String zmNumber;

                public void setAccumulationFund(String accumulationFund) {
                    this.accumulationFund = accumulationFund;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public void setBirthCity(String birthCity) {
                    this.birthCity = birthCity;
                }

                public void setBirthProvince(String birthProvince) {
                    this.birthProvince = birthProvince;
                }

                public void setCar(String car) {
                    this.car = car;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCredentials(String credentials) {
                    this.credentials = credentials;
                }

                public void setCreditCardAmount(String creditCardAmount) {
                    this.creditCardAmount = creditCardAmount;
                }

                public void setCreditRecord(String creditRecord) {
                    this.creditRecord = creditRecord;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setGiveBackStatus(int giveBackStatus) {
                    this.giveBackStatus = giveBackStatus;
                }

                public void setHasAccumulationFund(int hasAccumulationFund) {
                    this.hasAccumulationFund = hasAccumulationFund;
                }

                public void setHasCar(int hasCar) {
                    this.hasCar = hasCar;
                }

                public void setHasHouse(int hasHouse) {
                    this.hasHouse = hasHouse;
                }

                public void setHasInsurance(int hasInsurance) {
                    this.hasInsurance = hasInsurance;
                }

                public void setHasSocialInsurance(int hasSocialInsurance) {
                    this.hasSocialInsurance = hasSocialInsurance;
                }

                public void setHasWlLoan(int hasWlLoan) {
                    this.hasWlLoan = hasWlLoan;
                }

                public void setHouse(String house) {
                    this.house = house;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIncomePattern(String incomePattern) {
                    this.incomePattern = incomePattern;
                }

                public void setInsurance(String insurance) {
                    this.insurance = insurance;
                }

                public void setJob(String job) {
                    this.job = job;
                }

                public void setJobAddress(String jobAddress) {
                    this.jobAddress = jobAddress;
                }

                public void setLoanAmount(String loanAmount) {
                    this.loanAmount = loanAmount;
                }

                public void setLoanPeriod(String loanPeriod) {
                    this.loanPeriod = loanPeriod;
                }

                public void setLoanUsage(String loanUsage) {
                    this.loanUsage = loanUsage;
                }

                public void setMarriage(int marriage) {
                    this.marriage = marriage;
                }

                public void setMonthlyIncome(String monthlyIncome) {
                    this.monthlyIncome = monthlyIncome;
                }

                public void setOrderLevel(int orderLevel) {
                    this.orderLevel = orderLevel;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setOrderStatus(int orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public void setPoints(int points) {
                    this.points = points;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setSnatchTime(String snatchTime) {
                    this.snatchTime = snatchTime;
                }

                public void setSocialInsurance(String socialInsurance) {
                    this.socialInsurance = socialInsurance;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setTrackRemark(String trackRemark) {
                    this.trackRemark = trackRemark;
                }

                public void setTrackStatus(int trackStatus) {
                    this.trackStatus = trackStatus;
                }

                public void setTrackTime(String trackTime) {
                    this.trackTime = trackTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setUserNo(String userNo) {
                    this.userNo = userNo;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setWlLoan(String wlLoan) {
                    this.wlLoan = wlLoan;
                }

                public void setWorkingYears(String workingYears) {
                    this.workingYears = workingYears;
                }

                public void setZmNumber(String zmNumber) {
                    this.zmNumber = zmNumber;
                }

                public String getAccumulationFund() {
                    return accumulationFund;
                }

                public String getAge() {
                    return age;
                }

                public String getBirthCity() {
                    return birthCity;
                }

                public String getBirthProvince() {
                    return birthProvince;
                }

                public String getCar() {
                    return car;
                }

                public String getCity() {
                    return city;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCredentials() {
                    return credentials;
                }

                public String getCreditCardAmount() {
                    return creditCardAmount;
                }

                public String getCreditRecord() {
                    return creditRecord;
                }

                public String getEducation() {
                    return education;
                }

                public String getFullName() {
                    return fullName;
                }

                public int getGender() {
                    return gender;
                }

                public int getGiveBackStatus() {
                    return giveBackStatus;
                }

                public int getHasAccumulationFund() {
                    return hasAccumulationFund;
                }

                public int getHasCar() {
                    return hasCar;
                }

                public int getHasHouse() {
                    return hasHouse;
                }

                public int getHasInsurance() {
                    return hasInsurance;
                }

                public int getHasSocialInsurance() {
                    return hasSocialInsurance;
                }

                public int getHasWlLoan() {
                    return hasWlLoan;
                }

                public String getHouse() {
                    return house;
                }

                /**
                 * Returns 0 when no id was set, so 0 cannot be used to tell a missing record id
                 * from a real one.
                 */
                public int getId() {
                    return id;
                }

                public String getIncomePattern() {
                    return incomePattern;
                }

                public String getInsurance() {
                    return insurance;
                }

                public String getJob() {
                    return job;
                }

                public String getJobAddress() {
                    return jobAddress;
                }

                public String getLoanAmount() {
                    return loanAmount;
                }

                public String getLoanPeriod() {
                    return loanPeriod;
                }

                public String getLoanUsage() {
                    return loanUsage;
                }

                public int getMarriage() {
                    return marriage;
                }

                public String getMonthlyIncome() {
                    return monthlyIncome;
                }

                public int getOrderLevel() {
                    return orderLevel;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                /**
                 * Returns the raw status code; any mapping to a label happens outside this bean.
                 */
                public int getOrderStatus() {
                    return orderStatus;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public int getPoints() {
                    return points;
                }

                public String getProvince() {
                    return province;
                }

                public String getRemark() {
                    return remark;
                }

                public String getSnatchTime() {
                    return snatchTime;
                }

                public String getSocialInsurance() {
                    return socialInsurance;
                }

                public String getSource() {
                    return source;
                }

                public String getTrackRemark() {
                    return trackRemark;
                }

                public int getTrackStatus() {
                    return trackStatus;
                }

                public String getTrackTime() {
                    return trackTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public String getUserNo() {
                    return userNo;
                }

                public int getVersion() {
                    return version;
                }

                public String getWlLoan() {
                    return wlLoan;
                }

                public String getWorkingYears() {
                    return workingYears;
                }

                /**
                 * Returns the stored text unchanged, or null if setZmNumber was never called.
                 */
                public String getZmNumber() {
                    return zmNumber;
                }
            }
        }
    }
}
