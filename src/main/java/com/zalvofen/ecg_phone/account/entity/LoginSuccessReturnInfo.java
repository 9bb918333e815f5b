package com.zalvofen.ecg_phone.account.entity;

/**
 * The stored answer of a successful login: the user's token.
 */
public class LoginSuccessReturnInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;

        public String getToken() { return token; }
    }
}
