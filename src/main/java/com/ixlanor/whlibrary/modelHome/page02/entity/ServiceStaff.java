/*
 * Wraps one answer that names a single staff member: code and message strings plus a DataBean with
 * an id and a realname. Unlike RemoteObject in the same package, neither level implements
 * Serializable, so it can't be put into an Intent as a Serializable extra. The getters and setters
 * only store and return values.
 */
package com.ixlanor.whlibrary.modelHome.page02.entity;

/**
 * The free service staff member answered for a call: code, message and the staff id and name.
 */
public class ServiceStaff {
    private String code;
    private String message;
    /**
     * Stays null until set, so a caller reading getData().getId() must check it first.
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
     * Carries only id and realname, both as text, with no image field as in RemoteObject's
     * entries.
     */
    public static class DataBean {
        private String id;
        private String realname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        /**
         * Unset fields print as "null" through concatenation.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", realname=" + realname +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ServiceStaff{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
