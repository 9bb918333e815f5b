/*
 * Holds a code, a message and the WeChat payment parameters. All six parameters are Strings,
 * timestamp included, so they pass on as text without conversion.
 */
package com.zalvofen.ecg_phone.modelPay.entity;

/**
 * 微信支付数据: data 为调起支付所需参数
 */
public class WxPayBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    /**
     * Each field stays null when the reply lacks it, so check data and its fields before starting
     * a payment.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
    }
}
