package com.zalvofen.ecg_phone.modelHome.entity;

/**
 * A new-message push of the signalling socket: its text and, in data, its type.
 */
public class NewMessageObject {
    private String message;
    private DataBean data;

    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String type;

        public String getType() { return type; }
    }
}
