/*
 * Holds a code and message plus a wrapper whose own list carries the message entries, so a reader
 * calls getData().getData() to reach them. Each entry keeps its type, text, creation time and
 * e_code as plain strings with no parsing or checking. Each entry also holds an EquipmentBean that
 * carries only the device nickname. Unlike WatchObject, nothing here implements Serializable, so
 * these objects cannot go through Java serialization.
 */
package com.ixlanor.whlibrary.modelHome.page03.entity;

import java.util.List;

/**
 * A page of device messages (alerts, battery, mail) under data.data.
 */
public class MessageObject {
    private String code;
    private String message;
    /**
     * Null until set; both this wrapper and its inner list must be checked for null before walking
     * to the entries.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * type is any string; nothing in this class maps it to a kind of message.
             */
            private String type;
            private String message;
            /**
             * created_at is kept as text, so sorting by time or showing a date means parsing it
             * outside this class.
             */
            private String created_at;
            private String e_code;
            private EquipmentBean equipment;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getE_code() {
                return e_code;
            }

            public void setE_code(String e_code) {
                this.e_code = e_code;
            }

            /**
             * equipment can be read but not set through this class, so it stays null unless the
             * private field is written directly, as by reflection.
             */
            public EquipmentBean getEquipment() {
                return equipment;
            }

        public static class EquipmentBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            @Override
            public String toString() {
                return "EquipmentBean{" +
                        "nickname=" + nickname +
                        '}';
            }
        }

            @Override
            public String toString() {
                // equipment prints through EquipmentBean.toString, or as null when absent.
                return "DataBean{" +
                        "type=" + type +
                        ", message=" + message +
                        ", created_at=" + created_at +
                        ", e_code=" + e_code +
                        ", equipment=" + equipment +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "data=" + data +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MessageObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
