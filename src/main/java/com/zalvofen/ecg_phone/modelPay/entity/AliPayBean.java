/*
 * Carries the server's Alipay order data as one string, read through getData.
 */
package com.zalvofen.ecg_phone.modelPay.entity;

/**
 * 支付宝支付数据: data 为订单信息
 */
public class AliPayBean {
    private String data;

    public String getData() { return data; }
}
