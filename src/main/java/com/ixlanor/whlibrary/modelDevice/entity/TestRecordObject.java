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

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        public static class DataBeanX {
            private String created_at;
            private DataBean data;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public static class DataBean {
                private String heart_rate;
                private String blood_height;
                private String blood_low;
                private String data;
                private String type;
                private String submit_type;

                public String getHeart_rate() {
                    return heart_rate;
                }

                public void setHeart_rate(String heart_rate) {
                    this.heart_rate = heart_rate;
                }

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

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getSubmit_type() {
                    return submit_type;
                }

                public void setSubmit_type(String submit_type) {
                    this.submit_type = submit_type;
                }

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
