/*
 * Wraps a device list answer: code and message strings plus a list of DataBean, one per bound
 * device. Each DataBean keeps the device's id, code and nickname beside five nested beans: device
 * details, last position, last blood pressure, last heart rate and last oxygen reading. Every
 * class implements Serializable, so a whole DataBean with its nested beans can be serialized, for
 * example into an Intent. All values are read-only Strings, so coordinates and readings need
 * parsing before use. toString chains down through each bean for logging.
 */
package com.ixlanor.whlibrary.modelHome.page01.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A device list answer: code, message and the bound devices (watches) with their latest readings.
 */
public class DeviceObject implements Serializable {
    private String code;
    private String message;
    /**
     * Stays null until filled, so check it before iterating. An empty list means the answer holds
     * no devices.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String code;
        private String nickname;
        /**
         * Each of these five nested beans stays null until set, so check it before calling its
         * getters.
         */
        private MembercodeBean membercode;
        private MembersGpsBean members_gps;
        private MembersBloodBean members_blood;
        private MembersHeartBean members_heart;
        private MembersOxygenBean members_oxygen;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getNickname() {
            return nickname;
        }

        public MembercodeBean getMembercode() {
            return membercode;
        }

        public MembersGpsBean getMembers_gps() {
            return members_gps;
        }

        public MembersBloodBean getMembers_blood() {
            return members_blood;
        }

        public MembersHeartBean getMembers_heart() {
            return members_heart;
        }

        public MembersOxygenBean getMembers_oxygen() {
            return members_oxygen;
        }

    /**
     * This class is indented like a member of DeviceObject but sits inside DataBean's braces, so
     * its full name is DeviceObject.DataBean.MembercodeBean. The same holds for the four beans
     * after it.
     */
    public static class MembercodeBean implements Serializable {
        private String id;
        private String e_code;
        private String mobile;
        private String headimgurl;
        /**
         * Kept as text like every other field here, so any numeric use needs parsing first.
         */
        private String electricity;
        private String watch_type;
        /**
         * The online state is text, so compare it with equals, not ==.
         */
        private String online_state;

        public String getId() {
            return id;
        }

        public String getE_code() {
            return e_code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getElectricity() {
            return electricity;
        }

        public String getWatch_type() {
            return watch_type;
        }

        public String getOnline_state() {
            return online_state;
        }

        @Override
        public String toString() {
            return "MembercodeBean{" +
                    "id=" + id +
                    ", e_code=" + e_code +
                    ", mobile=" + mobile +
                    ", headimgurl=" + headimgurl +
                    ", electricity=" + electricity +
                    ", watch_type=" + watch_type +
                    ", online_state=" + online_state +
                    '}';
        }
    }

    /**
     * Implements Serializable because it is a field of the Serializable DataBean. Writing a device
     * with this field set would otherwise throw NotSerializableException.
     */
    public static class MembersGpsBean implements Serializable {
        private String address;
        /**
         * Latitude and longitude arrive as text. Parse them with Double.parseDouble before
         * building a map point, which throws NumberFormatException on empty or malformed text and
         * NullPointerException when a value is unset.
         */
        private String lat;
        private String lng;

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        @Override
        public String toString() {
            return "MembersGpsBean{" +
                    "address=" + address +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    '}';
        }
    }

    public static class MembersBloodBean implements Serializable {
        /**
         * The blood reading keeps its created_at time, while the heart and oxygen beans keep only
         * their value.
         */
        private String blood_height;
        private String blood_low;
        private String created_at;

        public String getBlood_height() {
            return blood_height;
        }

        public String getBlood_low() {
            return blood_low;
        }

        public String getCreated_at() {
            return created_at;
        }

        @Override
        public String toString() {
            return "MembersBloodBean{" +
                    "blood_height=" + blood_height +
                    ", blood_low=" + blood_low +
                    ", created_at=" + created_at +
                    '}';
        }
    }

    public static class MembersHeartBean implements Serializable {
        /**
         * A single heart value as text with no time attached.
         */
        private String heart;

        public String getHeart() {
            return heart;
        }

        @Override
        public String toString() {
            return "MembersHeartBean{" +
                    "heart=" + heart +
                    '}';
        }
    }

    public static class MembersOxygenBean implements Serializable {
        /**
         * A single oxygen value as text, read only through its getter.
         */
        private String oxygen;

        public String getOxygen() {
            return oxygen;
        }

        @Override
        public String toString() {
            return "MembersOxygenBean{" +
                    "oxygen=" + oxygen +
                    '}';
        }
    }

        /**
         * The nested beans print through their own toString, and any unset one prints as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", code=" + code +
                    ", nickname=" + nickname +
                    ", membercode=" + membercode +
                    ", members_gps=" + members_gps +
                    ", members_blood=" + members_blood +
                    ", members_heart=" + members_heart +
                    ", members_oxygen=" + members_oxygen +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DeviceObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
