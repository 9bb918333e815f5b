/*
 * Holds a code and message together with a list of entries. Each entry names a wearer and an
 * address and points to a member record with an id, an avatar link, battery text and an integer
 * online state. Every class in the tree implements Serializable because serializing the outer
 * object walks into the list and each nested bean, and any member that is not serializable would
 * make the write throw NotSerializableException. The toString methods nest: the outer one prints
 * the list, each element prints its member record, and so one call dumps the whole tree.
 */
package com.ixlanor.whlibrary.modelHome.page02.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A list of watches with their wearer, address and online state.
 */
public class WatchObject implements Serializable {
    private String code;
    private String message;
    /**
     * May be null when nothing has set it, so callers iterating getData must check first; the list
     * itself must be a serializable implementation for the object to serialize.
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
        private String nickname;
        private String address;
        private MembercodeBean membercode;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public MembercodeBean getMembercode() {
            return membercode;
        }

        public void setMembercode(MembercodeBean membercode) {
            this.membercode = membercode;
        }

        public static class MembercodeBean implements Serializable {
            private String id;
            private String headimgurl;
            private String electricity;
            /**
             * Kept as a primitive int, so a missing value reads as 0 rather than null, while
             * electricity stays text and is not parsed here.
             */
            private int online_state;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getElectricity() {
                return electricity;
            }

            public void setElectricity(String electricity) {
                this.electricity = electricity;
            }

            public int getOnline_state() {
                return online_state;
            }

            public void setOnline_state(int online_state) {
                this.online_state = online_state;
            }

            @Override
            public String toString() {
                return "MembercodeBean{" +
                        "id=" + id +
                        ", headimgurl=" + headimgurl +
                        ", electricity=" + electricity +
                        ", online_state=" + online_state +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "nickname=" + nickname +
                    ", address=" + address +
                    ", membercode=" + membercode +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and data uses the list's own toString, which calls
        // DataBean.toString for each element.
        return "WatchObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
