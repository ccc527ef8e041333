package com.fenranex.jnqd.net.models;

import java.util.List;

/**
 * code is a String, so checks against a status value need equals rather than ==. Both code and
 * message stay null until set.
 */
public class OrderTrackDetailsModel {

    private String code;
    /**
     * The only route to the order record. When it is null, chaining getData().getData1() throws
     * NullPointerException.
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

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing
     * OrderTrackDetailsModel. Code can only create one through an outer instance, as in model.new
     * DataEntity().
     */
    public class DataEntity {

        /**
         * The field is named data but its accessors are setData1 and getData1. Field-based binding
         * therefore uses the key data, while accessor-based JavaBeans binding uses data1.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) {
            this.data = data;
        }

        public DataEntity1 getData1() {
            return data;
        }

        /**
         * One order record with no paging fields, unlike the paged list model. It is also an inner
         * class, so creating one in code needs an enclosing DataEntity.
         */
        public class DataEntity1 {

            private String orderNo;
            private String userNo;
            private String fullName;
            private String phoneNumber;
            private String zmNumber;
            private String credentials;
            private String province;
            private String city;
            /**
             * Int codes such as gender, marriage, orderLevel and orderStatus read 0 when never
             * set, which cannot be told apart from a sent 0. Their meanings are not defined here.
             */
            private int gender;
            private String jobAddress;
            private String house;
            private String car;
            /**
             * Amount, period and income values are Strings, so callers must parse them before
             * arithmetic. Compared as text, "900" sorts after "1000".
             */
            private String loanAmount;
            private String loanPeriod;
            private String workingYears;
            private int points;
            private String age;
            private String loanUsage;
            private String birthProvince;
            private String birthCity;
            private String job;
            private String monthlyIncome;
            /**
             * Each has* int sits beside a String detail field. They are set independently, and
             * nothing stops a has* value of 0 from coexisting with a non-null detail.
             */
            private int hasInsurance;
            private String insurance;
            private String socialInsurance;
            private int hasSocialInsurance;
            private String accumulationFund;
            private int hasAccumulationFund;
            private String education;
            private int marriage;
            private String incomePattern;
            private String creditCardAmount;
            private String wlLoan;
            private int hasWlLoan;
            private String creditRecord;
            private int orderLevel;
            private int orderStatus;
            private String source;
            /**
             * Timestamps are text in whatever format was set; no parsing or ordering by time
             * happens here.
             */
            private String createTime;
            private String updateTime;
            private String remark;
            private String snatchTime;
            private int version;
            private int id;
            private int hasHouse;
            private int hasCar;
            /**
             * Both lists hold OrderTrace entries. Each is null until its setter runs, and an empty
             * list means it was set but holds no entries.
             */
            private List<OrderTrace> orderGiveBackList;

            private List<OrderTrace> orderTrackList;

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
             * Setters store the argument unchanged, null included; no trimming, range check or
             * copy is made.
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

            /**
             * Returns the stored list reference itself, so edits by the caller change the record's
             * list.
             */
            public List<OrderTrace> getOrderGiveBackList() {
                return orderGiveBackList;
            }

            /**
             * Keeps the caller's list without copying; later changes to it show through
             * getOrderGiveBackList.
             */
            public void setOrderGiveBackList(List<OrderTrace> orderGiveBackList) {
                this.orderGiveBackList = orderGiveBackList;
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

            /**
             * Keeps the caller's list reference. Entries stay in the order they were placed in it,
             * since nothing here sorts them by time.
             */
            public void setOrderTrackList(List<OrderTrace> orderTrackList) {
                this.orderTrackList = orderTrackList;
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
             * Getters return the stored value unchanged; String getters return null and int
             * getters return 0 for fields never set.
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

            /**
             * Returns the same reference that was set, or null when setOrderTrackList never ran.
             */
            public List<OrderTrace> getOrderTrackList() {
                return orderTrackList;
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

            public String getLoanPeriod() {
                return loanPeriod;
            }

            /**
             * One entry in either list. It is an inner class, so each instance holds a reference
             * to the enclosing DataEntity1 record.
             */
            public class OrderTrace {
                /**
                 * orderNo and userNo are stored per entry; nothing here checks that they match the
                 * enclosing record's own values.
                 */
                private String orderNo;
                private String userNo;
                /**
                 * trackStatus and auditStatus are int codes that read 0 when unset; their meanings
                 * are not defined in this class.
                 */
                private int trackStatus;
                private String remark;
                private int id;
                /**
                 * createTime and time are separate text fields; nothing here links them or fills
                 * one from the other.
                 */
                private String createTime;
                /**
                 * imgUrl is stored as given and stays null when an entry has no image set.
                 */
                private String imgUrl;
                private int auditStatus;
                private String time;

                /**
                 * Returns the time text unchanged, or null when it was never set.
                 */
                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getAuditStatus() {
                    return auditStatus;
                }

                public void setAuditStatus(int auditStatus) {
                    this.auditStatus = auditStatus;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setUserNo(String userNo) {
                    this.userNo = userNo;
                }

                public void setTrackStatus(int trackStatus) {
                    this.trackStatus = trackStatus;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getUserNo() {
                    return userNo;
                }

                public int getTrackStatus() {
                    return trackStatus;
                }

                public String getRemark() {
                    return remark;
                }

                /**
                 * Returns the stored id, or 0 when unset; ids are not checked for uniqueness
                 * across entries.
                 */
                public int getId() {
                    return id;
                }
            }
        }
    }
}
