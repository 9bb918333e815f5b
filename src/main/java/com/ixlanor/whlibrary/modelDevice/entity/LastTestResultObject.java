/*
 * Holds a latest-results answer read-only: every class has getters and no setters, so the values
 * come from filling the fields directly. The DataBean pairs four int counts, a total and an
 * abnormal count for blood pressure and for heart rate, with two lists of reading beans. The
 * counts are separate fields, and nothing here derives them from the list sizes, so the two may
 * differ. Each reading keeps an int status beside its values held as text. toString nests from the
 * outer object down to each reading.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

import java.util.List;

/**
 * The last measurement: counts of readings and abnormal readings, and the latest blood pressure and heart rate.
 */
public class LastTestResultObject {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The int counts default to 0 when unset, so a zero can't be told apart from a missing
         * value.
         */
        private int blood_count;
        private int abnormal_blood_count;
        private int heart_count;
        private int abnormal_heart_count;
        /**
         * The lists stay null when unset, unlike the counts, so check them before reading sizes or
         * elements.
         */
        private List<MembersbloodBean> membersblood;
        private List<MembersheartBean> membersheart;

        public int getBlood_count() {
            return blood_count;
        }

        public int getAbnormal_blood_count() {
            return abnormal_blood_count;
        }

        public int getHeart_count() {
            return heart_count;
        }

        public int getAbnormal_heart_count() {
            return abnormal_heart_count;
        }

        public List<MembersbloodBean> getMembersblood() {
            return membersblood;
        }

        public List<MembersheartBean> getMembersheart() {
            return membersheart;
        }

        public static class MembersbloodBean {
            private String blood_height;
            private String blood_low;
            /**
             * An int status kept beside the two text pressure values. It is 0 when unset.
             */
            private int between_state;

            public String getBlood_height() {
                return blood_height;
            }

            public String getBlood_low() {
                return blood_low;
            }

            public int getBetween_state() {
                return between_state;
            }

            @Override
            public String toString() {
                return "MembersbloodBean{" +
                        "blood_height=" + blood_height +
                        ", blood_low=" + blood_low +
                        ", between_state=" + between_state +
                        '}';
            }
        }

        public static class MembersheartBean {
            private String heart;
            /**
             * An int status beside the text heart value. It is 0 when unset, and nothing here
             * interprets it.
             */
            private int state;

            public String getHeart() {
                return heart;
            }

            public int getState() {
                return state;
            }

            @Override
            public String toString() {
                return "MembersheartBean{" +
                        "heart=" + heart +
                        ", state=" + state +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "blood_count=" + blood_count +
                    ", abnormal_blood_count=" + abnormal_blood_count +
                    ", heart_count=" + heart_count +
                    ", abnormal_heart_count=" + abnormal_heart_count +
                    ", membersblood=" + membersblood +
                    ", membersheart=" + membersheart +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LastTestResultObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
