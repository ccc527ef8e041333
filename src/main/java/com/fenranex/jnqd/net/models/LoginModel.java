/*
 * Login reply: a string code and message, with data.data holding the token data and the signed-in
 * user's id, user type and phone number.
 */
package com.fenranex.jnqd.net.models;

public class LoginModel {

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
         * The login fields sit one level deeper in the JSON, under data.data, and are reached by
         * getData().getData1().
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            /**
             * tokenData maps to TokenDataEntity, which carries the token, the refresh token and
             * the expiry.
             */
            private TokenDataEntity tokenData;
            private AppUser appUser;

            public TokenDataEntity getTokenData() {
                return tokenData;
            }

            public AppUser getAppUser() {
                return appUser;
            }

            public static class AppUser {

                private int id;
                private int userType;
                private String phoneNumber;

                public int getId() {
                    return id;
                }

                public int getUserType() {
                    return userType;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }
            }
        }
    }
}
