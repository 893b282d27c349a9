package com.zalrotia.adcommon.login;

/**
 * Profile of an account signed in with WeChat.
 */
public class WxUserModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private int userLevel;
        /** Expiry as epoch milliseconds in text. */
        private String expireDate;

        public String getNickname() {
            return nickname;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
