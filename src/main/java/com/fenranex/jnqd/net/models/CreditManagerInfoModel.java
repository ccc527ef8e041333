/*
 * Gson model of the credit manager profile reply: a string code and message around a data object
 * whose own data field holds the province, city, company details and a list of qualification
 * licences.
 */
package com.fenranex.jnqd.net.models;

import java.util.List;

public class CreditManagerInfoModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The JSON nests data inside data; getData1 exposes this inner object, so callers read
         * getData().getData1().
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            private String province;
            private String city;
            private String companyName;
            private String companyAddress;
            /**
             * Null, not empty, when the reply has no qualifications key, because Gson leaves
             * absent fields unset.
             */
            private List<QualificationsEntity> qualifications;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public List<QualificationsEntity> getQualifications() {
                return qualifications;
            }

            /**
             * One licence: integer number and type codes plus a full image url and a thumbnail
             * url.
             */
            public static class QualificationsEntity {

                private int licenseNo;
                private int licenseType;
                private String licenseUrl;
                private String licenseThumbnailUrl;

                public int getLicenseNo() {
                    return licenseNo;
                }

                public int getLicenseType() {
                    return licenseType;
                }

                public String getLicenseUrl() {
                    return licenseUrl;
                }

                public String getLicenseThumbnailUrl() {
                    return licenseThumbnailUrl;
                }
            }
        }
    }
}
