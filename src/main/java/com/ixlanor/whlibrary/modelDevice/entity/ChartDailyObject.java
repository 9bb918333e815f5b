/*
 * Holds one answer that carries a heart-rate series and a blood-pressure series. The outer object
 * keeps the code and message strings beside a DataBean, and the DataBean keeps two lists of
 * timestamped readings. Every reading and time stays a String, so chart code must parse the values
 * before plotting them. The toString methods nest: each level prints its own fields and leaves the
 * next level to its own toString through string concatenation, so the outer call dumps the whole
 * tree for logging.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

import java.util.List;

/**
 * Chart data of one period: the heart rate and blood pressure readings with their times.
 */
public class ChartDailyObject {
    private String code;
    private String message;
    /**
     * Stays null until set, and concatenation prints an unset field as "null".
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

    public static class DataBean {
        /**
         * Nothing here ties the two lists together. Their lengths and order are separate, so pair
         * a heart reading with a blood reading by created_at, not by position.
         */
        private List<HeartBean> heart;
        private List<BloodBean> blood;

        public List<HeartBean> getHeart() {
            return heart;
        }

        public void setHeart(List<HeartBean> heart) {
            this.heart = heart;
        }

        public List<BloodBean> getBlood() {
            return blood;
        }

        public static class HeartBean {
            /**
             * The heart rate is kept as the received text, and nothing here parses it.
             */
            private String heart;
            private String created_at;

            public String getHeart() {
                return heart;
            }

            public void setHeart(String heart) {
                this.heart = heart;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            @Override
            public String toString() {
                return "HeartBean{" +
                        "heart=" + heart +
                        ", created_at=" + created_at +
                        '}';
            }
        }

        public static class BloodBean {
            /**
             * Both pressure values of one reading are kept as text and carry the same created_at.
             */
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
                return "BloodBean{" +
                        "blood_height=" + blood_height +
                        ", blood_low=" + blood_low +
                        ", created_at=" + created_at +
                        '}';
            }
        }

        /**
         * Concatenation turns each list into its bracketed, comma-separated form, and each element
         * prints through its own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "heart=" + heart +
                    ", blood=" + blood +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ChartDailyObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
