package com.zalrotia.adcommon.login;

/**
 * Profile of an account signed in with user name and password.
 */
public class UserModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String mobile;
        private int userLevel;
        /** Expiry as epoch milliseconds in text. */
        private String expireDate;

        public String getUname() {
            return uname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
