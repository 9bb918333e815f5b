/*
 * Models a paged record answer in three levels. The outer data is a DataBeanXX, its own data is
 * the list of records, and each record is a DataBeanX with a created_at time and a DataBean of
 * readings. Reaching one reading takes getData().getData().get(i).getData(), and any step on that
 * path can return null. All classes expose getters only, and every leaf value is a String.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

import java.util.List;

/**
 * A page of test records under data.data; each record holds its readings under data.
 */
public class TestRecordObject {
    private String code;
    private String message;
    private DataBeanXX data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {
        /**
         * The list of records, reached through two getData calls from the outer object. It is null
         * when unset.
         */
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX {
            private String created_at;
            /**
             * Holds this record's values, while created_at sits one level up on the record itself.
             */
            private DataBean data;

            public String getCreated_at() {
                return created_at;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * All six fields are kept as received text, and none is parsed here, so callers
                 * must convert numbers themselves.
                 */
                private String heart_rate;
                private String blood_height;
                private String blood_low;
                /**
                 * A String field also named data. Unlike the getData methods of the outer levels,
                 * it returns text, not an object.
                 */
                private String data;
                /**
                 * type and submit_type are text, so comparisons against them must use equals.
                 */
                private String type;
                private String submit_type;

                public String getHeart_rate() {
                    return heart_rate;
                }

                public String getBlood_height() {
                    return blood_height;
                }

                public String getBlood_low() {
                    return blood_low;
                }

                public String getData() {
                    return data;
                }

                public String getType() {
                    return type;
                }

                public String getSubmit_type() {
                    return submit_type;
                }

                /**
                 * Unset fields print as "null" through concatenation.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "heart_rate=" + heart_rate +
                            ", blood_height=" + blood_height +
                            ", blood_low=" + blood_low +
                            ", data=" + data +
                            ", type=" + type +
                            ", submit_type=" + submit_type +
                            '}';
                }
            }

            @Override
            public String toString() {
                return "DataBeanX{" +
                        "created_at=" + created_at +
                        ", data=" + data +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "DataBeanXX{" +
                    "data=" + data +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "TestRecordObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
