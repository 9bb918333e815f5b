/*
 * Wraps one device's profile answer: code and message strings around a single DataBean of text
 * fields. The outer object and the DataBean both implement Serializable, so the whole object can
 * be written out, for example as an Intent extra. Every field is a plain String, so each one
 * serializes along with its holder. The getters and setters only store and return values. toString
 * concatenates the fields and prints data through DataBean.toString.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

import java.io.Serializable;

/**
 * A device's own data: code, nicknames, phone, avatar and watch type.
 */
public class DeviceDataObject implements Serializable {
    private String code;
    private String message;
    /**
     * This is a nested field, so writing the outer Serializable object only works while the
     * DataBean is Serializable too.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class has to implement Serializable: writing a DeviceDataObject whose data is non-null
     * would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String e_code;
        private String nickname;
        private String mem_nickname;
        private String mobile;
        private String headimgurl;
        private String watch_type;

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMem_nickname() {
            return mem_nickname;
        }

        public void setMem_nickname(String mem_nickname) {
            this.mem_nickname = mem_nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getWatch_type() {
            return watch_type;
        }

        public void setWatch_type(String watch_type) {
            this.watch_type = watch_type;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "e_code=" + e_code +
                    ", nickname=" + nickname +
                    ", mem_nickname=" + mem_nickname +
                    ", mobile=" + mobile +
                    ", headimgurl=" + headimgurl +
                    ", watch_type=" + watch_type +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DeviceDataObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
