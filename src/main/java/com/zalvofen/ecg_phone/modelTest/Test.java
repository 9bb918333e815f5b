/*
 * Holds a reply shaped as a status code, a message and a data object carrying heart-rate figures
 * for one record, with a nested object of scored conclusions. The types are plain fields with
 * getters and setters and no logic. The field names match the keys of the sample reply in the
 * Javadoc, and ResultValueBean sits inside DataBean. Each field's declared type decides what the
 * caller must convert. In the sample, e_code carries a JSON text that repeats the other data
 * values, and the bean keeps it as an unparsed string.
 */
package com.zalvofen.ecg_phone.modelTest;

public class Test {


    /**
     * code : 200
     * message : 获取结果值成功
     * data : {"id":13706,"e_code":"{\"ave_hr\":106,\"max_hr\":156,\"min_hr\":62,\"peak_sum\":11,\"heart_pace\":102,\"heart_slow_time\":14883,\"heart_fast_time\":7776,\"result_value\":{\"mentalStressScore_conclusion\":\"7.3\",\"alcoholRiskScore_conclusion_tips\":\"饮 酒 风 险 异 常 ， 建 议 联 系 医 生 。\",\"alcoholRiskScore_conclusion\":\"7.0\",\"mentalStressScore_app_colour\":\"#e17861\",\"mentalStressScore_conclusion_colour\":\"#e17861\",\"mentalStressScore_conclusion_tips\":\"精 神 压 力 异 常 ， 建 议 联 系 医 生 。\",\"alcoholRiskScore_app_colour\":\"#e17861\",\"alcoholRiskScore_conclusion_colour\":\"#e17861\"},\"cv\":7,\"sdnn\":174,\"hrv\":72}","ave_hr":106,"max_hr":"156","hrv":72,"min_hr":"62","peak_sum":11,"heart_pace":102,"heart_slow_time":14883,"heart_fast_time":7776,"result_value":{"mentalStressScore_conclusion":"7.3","alcoholRiskScore_conclusion_tips":"饮 酒 风 险 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_conclusion":"7.0","mentalStressScore_app_colour":"#e17861","mentalStressScore_conclusion_colour":"#e17861","mentalStressScore_conclusion_tips":"精 神 压 力 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_app_colour":"#e17861","alcoholRiskScore_conclusion_colour":"#e17861"},"cv":7,"sdnn":174}
     */

    private int code;
    private String message;
    /**
     * Null until set, since the field has no default object; check it before reading any heart
     * values.
     */
    private DataBean data;

    /**
     * Returns 0 when never set, the int default, which differs from the sample's 200.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * Figures for one record; the sample gives id 13706 with average 106, maximum 156 and minimum
     * 62.
     */
    public static class DataBean {
        /**
         * id : 13706
         * e_code : {"ave_hr":106,"max_hr":156,"min_hr":62,"peak_sum":11,"heart_pace":102,"heart_slow_time":14883,"heart_fast_time":7776,"result_value":{"mentalStressScore_conclusion":"7.3","alcoholRiskScore_conclusion_tips":"饮 酒 风 险 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_conclusion":"7.0","mentalStressScore_app_colour":"#e17861","mentalStressScore_conclusion_colour":"#e17861","mentalStressScore_conclusion_tips":"精 神 压 力 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_app_colour":"#e17861","alcoholRiskScore_conclusion_colour":"#e17861"},"cv":7,"sdnn":174,"hrv":72}
         * ave_hr : 106
         * max_hr : 156
         * hrv : 72
         * min_hr : 62
         * peak_sum : 11
         * heart_pace : 102
         * heart_slow_time : 14883
         * heart_fast_time : 7776
         * result_value : {"mentalStressScore_conclusion":"7.3","alcoholRiskScore_conclusion_tips":"饮 酒 风 险 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_conclusion":"7.0","mentalStressScore_app_colour":"#e17861","mentalStressScore_conclusion_colour":"#e17861","mentalStressScore_conclusion_tips":"精 神 压 力 异 常 ， 建 议 联 系 医 生 。","alcoholRiskScore_app_colour":"#e17861","alcoholRiskScore_conclusion_colour":"#e17861"}
         * cv : 7
         * sdnn : 174
         */

        private int id;
        /**
         * Raw JSON text, not parsed here. Its keys repeat ave_hr, max_hr, min_hr, hrv and the
         * rest, with result_value nested inside, so reading a value from it takes a separate parse
         * of this string.
         */
        private String e_code;
        private int ave_hr;
        /**
         * Unlike the int ave_hr, this is a String, matching the sample where it arrives quoted as
         * "156". Numeric comparison needs Integer.parseInt, which throws on null or non-digit
         * text.
         */
        private String max_hr;
        private int hrv;
        /**
         * In the sample, min_hr "62" is below ave_hr 106, which is below max_hr "156"; nothing
         * here checks that order.
         */
        private String min_hr;
        private int peak_sum;
        private int heart_pace;
        /**
         * Stored as received; the sample has 14883 for slow and 7776 for fast, and no unit
         * conversion happens here.
         */
        private int heart_slow_time;
        private int heart_fast_time;
        /**
         * Null when unset; the sample's result_value has no hrvScore keys, so those inner fields
         * get no value from it.
         */
        private ResultValueBean result_value;
        private int cv;
        private int sdnn;





        /**
         * Returns 0 when unset, so an id of 0 cannot be told apart from a missing one.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored text unchanged, or null if it was never set.
         */
        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }

        public int getAve_hr() {
            return ave_hr;
        }

        public void setAve_hr(int ave_hr) {
            this.ave_hr = ave_hr;
        }

        /**
         * Returns the quoted form, e.g. "156", not a number.
         */
        public String getMax_hr() {
            return max_hr;
        }

        public void setMax_hr(String max_hr) {
            this.max_hr = max_hr;
        }

        /**
         * The sample gives 72 both here and inside e_code, and the two copies are stored
         * separately.
         */
        public int getHrv() {
            return hrv;
        }

        public void setHrv(int hrv) {
            this.hrv = hrv;
        }

        public String getMin_hr() {
            return min_hr;
        }

        public void setMin_hr(String min_hr) {
            this.min_hr = min_hr;
        }

        public int getPeak_sum() {
            return peak_sum;
        }

        public void setPeak_sum(int peak_sum) {
            this.peak_sum = peak_sum;
        }

        public int getHeart_pace() {
            return heart_pace;
        }

        public void setHeart_pace(int heart_pace) {
            this.heart_pace = heart_pace;
        }

        public int getHeart_slow_time() {
            return heart_slow_time;
        }

        public void setHeart_slow_time(int heart_slow_time) {
            this.heart_slow_time = heart_slow_time;
        }

        public int getHeart_fast_time() {
            return heart_fast_time;
        }

        public void setHeart_fast_time(int heart_fast_time) {
            this.heart_fast_time = heart_fast_time;
        }

        /**
         * May return null, so check it before reading any score.
         */
        public ResultValueBean getResult_value() {
            return result_value;
        }

        public void setResult_value(ResultValueBean result_value) {
            this.result_value = result_value;
        }

        public int getCv() {
            return cv;
        }

        public void setCv(int cv) {
            this.cv = cv;
        }

        public int getSdnn() {
            return sdnn;
        }

        public void setSdnn(int sdnn) {
            this.sdnn = sdnn;
        }

        /**
         * All twelve fields are Strings, scores included. A score such as "7.3" must be parsed
         * before numeric use, and each colour is "#rrggbb" text for Color.parseColor.
         */
        public static class ResultValueBean {
            /**
             * mentalStressScore_conclusion : 7.3
             * alcoholRiskScore_conclusion_tips : 饮 酒 风 险 异 常 ， 建 议 联 系 医 生 。
             * alcoholRiskScore_conclusion : 7.0
             * mentalStressScore_app_colour : #e17861
             * mentalStressScore_conclusion_colour : #e17861
             * mentalStressScore_conclusion_tips : 精 神 压 力 异 常 ， 建 议 联 系 医 生 。
             * alcoholRiskScore_app_colour : #e17861
             * alcoholRiskScore_conclusion_colour : #e17861
             */

            private String mentalStressScore_conclusion; //精神压力——得分
            /**
             * The tip text is kept as received, including the spaces between characters seen in
             * the sample.
             */
            private String mentalStressScore_conclusion_tips;//精神压力——评价
            private String mentalStressScore_conclusion_colour;//精神压力——背景色
            /**
             * In the sample, both colour fields of a group hold "#e17861", but they are separate
             * fields and can be set independently.
             */
            private String mentalStressScore_app_colour;//精神压力——标题色

            private String alcoholRiskScore_conclusion; //醉酒指数——得分
            private String alcoholRiskScore_conclusion_tips;//醉酒指数——评价
            private String alcoholRiskScore_conclusion_colour;//醉酒指数——背景色
            private String alcoholRiskScore_app_colour;//醉酒指数——标题色

            /**
             * No hrvScore keys appear in the sample, so these stay null unless set and display
             * code must handle null.
             */
            private String hrvScore_conclusion; //自律指数——得分
            private String hrvScore_conclusion_tips;//自律指数——评价
            private String hrvScore_conclusion_colour;//自律指数——背景色
            private String hrvScore_app_colour;//自律指数——标题色




            /**
             * Returns null when the hrv group was never filled.
             */
            public String getHrvScore_conclusion() {
                return hrvScore_conclusion;
            }

            public void setHrvScore_conclusion(String hrvScore_conclusion) {
                this.hrvScore_conclusion = hrvScore_conclusion;
            }

            public String getHrvScore_conclusion_tips() {
                return hrvScore_conclusion_tips;
            }

            public void setHrvScore_conclusion_tips(String hrvScore_conclusion_tips) {
                this.hrvScore_conclusion_tips = hrvScore_conclusion_tips;
            }

            public String getHrvScore_conclusion_colour() {
                return hrvScore_conclusion_colour;
            }

            public void setHrvScore_conclusion_colour(String hrvScore_conclusion_colour) {
                this.hrvScore_conclusion_colour = hrvScore_conclusion_colour;
            }

            public String getHrvScore_app_colour() {
                return hrvScore_app_colour;
            }

            public void setHrvScore_app_colour(String hrvScore_app_colour) {
                this.hrvScore_app_colour = hrvScore_app_colour;
            }





            /**
             * Returns the score text, "7.0" in the sample, with the trailing zero kept because it
             * is never converted.
             */
            public String getAlcoholRiskScore_conclusion() {
                return alcoholRiskScore_conclusion;
            }

            public void setAlcoholRiskScore_conclusion(String alcoholRiskScore_conclusion) {
                this.alcoholRiskScore_conclusion = alcoholRiskScore_conclusion;
            }

            public String getAlcoholRiskScore_conclusion_tips() {
                return alcoholRiskScore_conclusion_tips;
            }

            public void setAlcoholRiskScore_conclusion_tips(String alcoholRiskScore_conclusion_tips) {
                this.alcoholRiskScore_conclusion_tips = alcoholRiskScore_conclusion_tips;
            }

            /**
             * Returns the colour text as stored; Color.parseColor rejects text that is not in a
             * colour form it knows.
             */
            public String getAlcoholRiskScore_conclusion_colour() {
                return alcoholRiskScore_conclusion_colour;
            }

            public void setAlcoholRiskScore_conclusion_colour(String alcoholRiskScore_conclusion_colour) {
                this.alcoholRiskScore_conclusion_colour = alcoholRiskScore_conclusion_colour;
            }

            public String getAlcoholRiskScore_app_colour() {
                return alcoholRiskScore_app_colour;
            }

            public void setAlcoholRiskScore_app_colour(String alcoholRiskScore_app_colour) {
                this.alcoholRiskScore_app_colour = alcoholRiskScore_app_colour;
            }





            /**
             * Returns "7.3" in the sample; compare scores only after parsing, since as text "10.0"
             * sorts before "7.3".
             */
            public String getMentalStressScore_conclusion() {
                return mentalStressScore_conclusion;
            }

            public void setMentalStressScore_conclusion(String mentalStressScore_conclusion) {
                this.mentalStressScore_conclusion = mentalStressScore_conclusion;
            }

            public String getMentalStressScore_conclusion_tips() {
                return mentalStressScore_conclusion_tips;
            }

            public void setMentalStressScore_conclusion_tips(String mentalStressScore_conclusion_tips) {
                this.mentalStressScore_conclusion_tips = mentalStressScore_conclusion_tips;
            }

            public String getMentalStressScore_conclusion_colour() {
                return mentalStressScore_conclusion_colour;
            }

            public void setMentalStressScore_conclusion_colour(String mentalStressScore_conclusion_colour) {
                this.mentalStressScore_conclusion_colour = mentalStressScore_conclusion_colour;
            }

            public String getMentalStressScore_app_colour() {
                return mentalStressScore_app_colour;
            }

            /**
             * Stores the value without checking that it is a colour; any String, null included, is
             * accepted.
             */
            public void setMentalStressScore_app_colour(String mentalStressScore_app_colour) {
                this.mentalStressScore_app_colour = mentalStressScore_app_colour;
            }


        }
    }
}
