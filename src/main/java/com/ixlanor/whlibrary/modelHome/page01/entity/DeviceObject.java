package com.ixlanor.whlibrary.modelHome.page01.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A device list answer: code, message and the bound devices (watches) with their latest readings.
 */
public class DeviceObject implements Serializable {
    private String code;
    private String message;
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
        private String code;
        private String nickname;
        private MembercodeBean membercode;
        private MembersGpsBean members_gps;
        private MembersBloodBean members_blood;
        private MembersHeartBean members_heart;
        private MembersOxygenBean members_oxygen;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public MembercodeBean getMembercode() {
            return membercode;
        }

        public void setMembercode(MembercodeBean membercode) {
            this.membercode = membercode;
        }

        public MembersGpsBean getMembers_gps() {
            return members_gps;
        }

        public void setMembers_gps(MembersGpsBean members_gps) {
            this.members_gps = members_gps;
        }

        public MembersBloodBean getMembers_blood() {
            return members_blood;
        }

        public void setMembers_blood(MembersBloodBean members_blood) {
            this.members_blood = members_blood;
        }

        public MembersHeartBean getMembers_heart() {
            return members_heart;
        }

        public void setMembers_heart(MembersHeartBean members_heart) {
            this.members_heart = members_heart;
        }

        public MembersOxygenBean getMembers_oxygen() {
            return members_oxygen;
        }

        public void setMembers_oxygen(MembersOxygenBean members_oxygen) {
            this.members_oxygen = members_oxygen;
        }

    public static class MembercodeBean implements Serializable {
        private String id;
        private String e_code;
        private String mobile;
        private String headimgurl;
        private String electricity;
        private String watch_type;
        private String online_state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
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

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getWatch_type() {
            return watch_type;
        }

        public void setWatch_type(String watch_type) {
            this.watch_type = watch_type;
        }

        public String getOnline_state() {
            return online_state;
        }

        public void setOnline_state(String online_state) {
            this.online_state = online_state;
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

    public static class MembersGpsBean implements Serializable {
        private String address;
        private String lat;
        private String lng;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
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
        private String blood_height;
        private String blood_low;
        private String created_at;

        public String getBlood_height() {
            return blood_height;
        }

        public void setBlood_height(String blood_height) {
            this.blood_height = blood_height;
        }

        public String getBlood_low() {
            return blood_low;
        }

        public void setBlood_low(String blood_low) {
            this.blood_low = blood_low;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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
        private String heart;

        public String getHeart() {
            return heart;
        }

        public void setHeart(String heart) {
            this.heart = heart;
        }

        @Override
        public String toString() {
            return "MembersHeartBean{" +
                    "heart=" + heart +
                    '}';
        }
    }

    public static class MembersOxygenBean implements Serializable {
        private String oxygen;

        public String getOxygen() {
            return oxygen;
        }

        public void setOxygen(String oxygen) {
            this.oxygen = oxygen;
        }

        @Override
        public String toString() {
            return "MembersOxygenBean{" +
                    "oxygen=" + oxygen +
                    '}';
        }
    }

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
