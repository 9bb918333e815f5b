package com.zalvofen.ecg_phone.account.entity;

/**
 * The stored answer of a successful login: the user's id and token.
 */
public class LoginSuccessReturnInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String token;

        public String getId() { return id; }
        public String getToken() { return token; }
    }
}
