package com.zalvofen.ecg_phone.modelHome.entity;

/**
 * The newest Android version on the server: its version name, state (1: no prompt, 2: suggested, 3: asked
 * every time) and download address.
 */
public class NewAndroidVersionObject {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String version;
        private int state;
        private String url;

        public String getVersion() { return version; }
        public int getState() { return state; }
        public String getUrl() { return url; }
    }
}
