/*
 * Holds a contact list answer: code and message strings around a list of DataBean entries. Each
 * entry keeps an id, client_id, realname and headimgurl as text. Both levels implement
 * Serializable, so the whole object or a single entry can be passed on in one piece. toString
 * prints the chain down to each entry for logging.
 */
package com.ixlanor.whlibrary.modelHome.page02.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A list of remote contacts (doctors or staff) with their ids, names and avatars.
 */
public class RemoteObject implements Serializable {
    private String code;
    private String message;
    /**
     * Stays null until set. An empty list means the answer holds no contacts.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * Has a getter and no setter, so unlike the other three fields it can't be changed through
         * this class.
         */
        private String client_id;
        private String realname;
        /**
         * The image address is kept as plain text, and nothing here checks its form.
         */
        private String headimgurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        /**
         * Unset fields print as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", client_id=" + client_id +
                    ", realname=" + realname +
                    ", headimgurl=" + headimgurl +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RemoteObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
