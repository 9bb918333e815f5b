/*
 * Holds the result of an ECG data upload: a numeric code, a message and a nested DataBean with the
 * computed measurements, scores, text conclusions and identifiers. Both classes are plain mutable
 * beans: each field has one getter and one setter, with no validation and no derived values. Field
 * names repeat the keys listed in the comments above character for character, including
 * underscores and capitals such as AF and LFHFRatio. Fields never set keep Java defaults: 0 for
 * ints, 0.0 for doubles and null for Strings and for data.
 */
package com.zalvofen.ecg_phone.modelEcg.entity;

/**
 * <pre>
 *     desc   : 心电数据上传结果
 * </pre>
 */


public class EcgDataUploadObject {

    /**
     * code : 0
     * message : message
     * data : {"callId":"callId","aveHR":0,"maxHR":0,"minHR":0,"peakSum":0,"heartPace":0,"modelResult":0,"heartSlowTime":0,"heartFastTime":0,"hrvScore":0,"hrvIndex":0,"alcoholRiskScore":0,"alcoholRiskIndex":0,"alcoholRiskDecrease":0,"mentalStressScore":0,"mentalStressIndex":0,"mentalStressDecrease":0,"sdnn":0,"rmssd":0,"tp":0,"fatigueScore":0,"vlf":0,"lf":0,"hf":0,"filePath":"filePath","AF":0,"PB":0,"LFnorm":0,"HFnorm":0,"LFHFRatio":0,"hrvScore_conclusion":"hrvScore_conclusion","hrvScore_conclusion_tips":"hrvScore_conclusion_tips","hrvScore_conclusion_colour":"hrvScore_conclusion_colour","alcoholRiskScore_conclusion":"alcoholRiskScore_conclusion","alcoholRiskScore_conclusion_tips":"alcoholRiskScore_conclusion_tips","alcoholRiskScore_conclusion_colour":"alcoholRiskScore_conclusion_colour","mentalStressScore_conclusion":"mentalStressScore_conclusion","mentalStressScore_conclusion_tips":"mentalStressScore_conclusion_tips","mentalStressScore_conclusion_colour":"mentalStressScore_conclusion_colour","fatigueScore_conclusion":"fatigueScore_conclusion","fatigueScore_conclusion_tips":"fatigueScore_conclusion_tips","fatigueScore_conclusion_colour":"fatigueScore_conclusion_colour","report_id":"report_id"}
     */

    private int code;
    /**
     * Stored as given, with no check against code; null until setMessage is called.
     */
    private String message;
    /**
     * Null until setData is called, so readers of getData must check it before reaching any
     * measurement, since all of them hang off this one reference.
     */
    private DataBean data;

    /**
     * The bean gives no code value a meaning and does not check it, so callers decide how code,
     * message and data relate.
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

    /**
     * Returns the stored reference itself, not a copy, so changes made through its setters are
     * seen by every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without an outer EcgDataUploadObject and attached
     * later with setData. Its 43 fields are 19 ints, 9 doubles and 15 Strings, matching the 43
     * keys listed above one to one.
     */
    public static class DataBean {
        /**
         * callId : callId
         * aveHR : 0
         * maxHR : 0
         * minHR : 0
         * peakSum : 0
         * heartPace : 0
         * modelResult : 0
         * heartSlowTime : 0
         * heartFastTime : 0
         * hrvScore : 0
         * hrvIndex : 0
         * alcoholRiskScore : 0
         * alcoholRiskIndex : 0
         * alcoholRiskDecrease : 0
         * mentalStressScore : 0
         * mentalStressIndex : 0
         * mentalStressDecrease : 0
         * sdnn : 0
         * rmssd : 0
         * tp : 0
         * fatigueScore : 0
         * vlf : 0
         * lf : 0
         * hf : 0
         * filePath : filePath
         * AF : 0
         * PB : 0
         * LFnorm : 0
         * HFnorm : 0
         * LFHFRatio : 0
         * hrvScore_conclusion : hrvScore_conclusion
         * hrvScore_conclusion_tips : hrvScore_conclusion_tips
         * hrvScore_conclusion_colour : hrvScore_conclusion_colour
         * alcoholRiskScore_conclusion : alcoholRiskScore_conclusion
         * alcoholRiskScore_conclusion_tips : alcoholRiskScore_conclusion_tips
         * alcoholRiskScore_conclusion_colour : alcoholRiskScore_conclusion_colour
         * mentalStressScore_conclusion : mentalStressScore_conclusion
         * mentalStressScore_conclusion_tips : mentalStressScore_conclusion_tips
         * mentalStressScore_conclusion_colour : mentalStressScore_conclusion_colour
         * fatigueScore_conclusion : fatigueScore_conclusion
         * fatigueScore_conclusion_tips : fatigueScore_conclusion_tips
         * fatigueScore_conclusion_colour : fatigueScore_conclusion_colour
         * report_id : report_id
         */

        private String callId;
        /**
         * aveHR, maxHR and minHR are ints, so they hold whole numbers only; nothing here enforces
         * minHR <= aveHR <= maxHR.
         */
        private int aveHR;
        private int maxHR;
        private int minHR;
        private int peakSum;
        /**
         * An int here, while DialogLongTest.setHeartPace takes a String and compares it with "1"
         * and "2". Passing this value there needs a conversion such as String.valueOf: 2 becomes
         * "2" and picks the second message.
         */
        private int heartPace;
        private int modelResult;
        /**
         * heartSlowTime and heartFastTime are whole-number ints, and the bean records no unit for
         * them.
         */
        private int heartSlowTime;
        private int heartFastTime;
        /**
         * hrvScore has a matching hrvIndex but no decrease field, unlike the alcohol-risk and
         * mental-stress groups below, each of which carries a score, an index and a decrease.
         */
        private int hrvScore;
        private int hrvIndex;
        private int alcoholRiskScore;
        private int alcoholRiskIndex;
        private int alcoholRiskDecrease;
        private int mentalStressScore;
        private int mentalStressIndex;
        private int mentalStressDecrease;
        /**
         * sdnn, rmssd and tp are the first double-typed fields and keep fractions, unlike the int
         * fields above.
         */
        private double sdnn;
        private double rmssd;
        private double tp;
        /**
         * fatigueScore is an int with no index or decrease field. Its text conclusions still
         * follow the same three-String pattern as the other scores.
         */
        private int fatigueScore;
        /**
         * vlf, lf and hf are doubles, as are LFnorm, HFnorm and LFHFRatio further down. No ratio
         * is computed here, so LFHFRatio is whatever was set and need not equal lf / hf.
         */
        private double vlf;
        private double lf;
        private double hf;
        /**
         * A path kept as a plain String; the bean neither checks nor opens it.
         */
        private String filePath;
        /**
         * AF and PB are ints like the score fields, so they carry whole numbers only.
         */
        private int AF;
        private int PB;
        private double LFnorm;
        private double HFnorm;
        private double LFHFRatio;
        /**
         * Each of the four scores has three Strings: a conclusion, its tips and a colour. The
         * colour is text, so any caller needing a color value must parse it itself.
         */
        private String hrvScore_conclusion;
        private String hrvScore_conclusion_tips;
        private String hrvScore_conclusion_colour;
        private String alcoholRiskScore_conclusion;
        private String alcoholRiskScore_conclusion_tips;
        private String alcoholRiskScore_conclusion_colour;
        private String mentalStressScore_conclusion;
        private String mentalStressScore_conclusion_tips;
        private String mentalStressScore_conclusion_colour;
        private String fatigueScore_conclusion;
        private String fatigueScore_conclusion_tips;
        private String fatigueScore_conclusion_colour;
        /**
         * Kept apart from callId; both are Strings with no format check, and both are null when
         * unset.
         */
        private String report_id;

        /**
         * Like every accessor in this class, it returns or stores the field directly, with no
         * copying, trimming or range check.
         */
        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public int getAveHR() {
            return aveHR;
        }

        public void setAveHR(int aveHR) {
            this.aveHR = aveHR;
        }

        public int getMaxHR() {
            return maxHR;
        }

        public void setMaxHR(int maxHR) {
            this.maxHR = maxHR;
        }

        public int getMinHR() {
            return minHR;
        }

        public void setMinHR(int minHR) {
            this.minHR = minHR;
        }

        public int getPeakSum() {
            return peakSum;
        }

        public void setPeakSum(int peakSum) {
            this.peakSum = peakSum;
        }

        public int getHeartPace() {
            return heartPace;
        }

        /**
         * Accepts any int, including negatives; nothing rejects values a reader does not expect.
         */
        public void setHeartPace(int heartPace) {
            this.heartPace = heartPace;
        }

        public int getModelResult() {
            return modelResult;
        }

        public void setModelResult(int modelResult) {
            this.modelResult = modelResult;
        }

        public int getHeartSlowTime() {
            return heartSlowTime;
        }

        public void setHeartSlowTime(int heartSlowTime) {
            this.heartSlowTime = heartSlowTime;
        }

        public int getHeartFastTime() {
            return heartFastTime;
        }

        public void setHeartFastTime(int heartFastTime) {
            this.heartFastTime = heartFastTime;
        }

        public int getHrvScore() {
            return hrvScore;
        }

        public void setHrvScore(int hrvScore) {
            this.hrvScore = hrvScore;
        }

        public int getHrvIndex() {
            return hrvIndex;
        }

        public void setHrvIndex(int hrvIndex) {
            this.hrvIndex = hrvIndex;
        }

        public int getAlcoholRiskScore() {
            return alcoholRiskScore;
        }

        public void setAlcoholRiskScore(int alcoholRiskScore) {
            this.alcoholRiskScore = alcoholRiskScore;
        }

        public int getAlcoholRiskIndex() {
            return alcoholRiskIndex;
        }

        public void setAlcoholRiskIndex(int alcoholRiskIndex) {
            this.alcoholRiskIndex = alcoholRiskIndex;
        }

        public int getAlcoholRiskDecrease() {
            return alcoholRiskDecrease;
        }

        public void setAlcoholRiskDecrease(int alcoholRiskDecrease) {
            this.alcoholRiskDecrease = alcoholRiskDecrease;
        }

        public int getMentalStressScore() {
            return mentalStressScore;
        }

        public void setMentalStressScore(int mentalStressScore) {
            this.mentalStressScore = mentalStressScore;
        }

        public int getMentalStressIndex() {
            return mentalStressIndex;
        }

        public void setMentalStressIndex(int mentalStressIndex) {
            this.mentalStressIndex = mentalStressIndex;
        }

        public int getMentalStressDecrease() {
            return mentalStressDecrease;
        }

        public void setMentalStressDecrease(int mentalStressDecrease) {
            this.mentalStressDecrease = mentalStressDecrease;
        }

        public double getSdnn() {
            return sdnn;
        }

        public void setSdnn(double sdnn) {
            this.sdnn = sdnn;
        }

        public double getRmssd() {
            return rmssd;
        }

        public void setRmssd(double rmssd) {
            this.rmssd = rmssd;
        }

        public double getTp() {
            return tp;
        }

        public void setTp(double tp) {
            this.tp = tp;
        }

        public int getFatigueScore() {
            return fatigueScore;
        }

        public void setFatigueScore(int fatigueScore) {
            this.fatigueScore = fatigueScore;
        }

        public double getVlf() {
            return vlf;
        }

        public void setVlf(double vlf) {
            this.vlf = vlf;
        }

        public double getLf() {
            return lf;
        }

        public void setLf(double lf) {
            this.lf = lf;
        }

        public double getHf() {
            return hf;
        }

        public void setHf(double hf) {
            this.hf = hf;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getAF() {
            return AF;
        }

        public void setAF(int AF) {
            this.AF = AF;
        }

        public int getPB() {
            return PB;
        }

        public void setPB(int PB) {
            this.PB = PB;
        }

        /**
         * Accessor names follow the field's case literally, so LFnorm gives getLFnorm and
         * setLFnorm, and AF gives getAF.
         */
        public double getLFnorm() {
            return LFnorm;
        }

        public void setLFnorm(double LFnorm) {
            this.LFnorm = LFnorm;
        }

        public double getHFnorm() {
            return HFnorm;
        }

        public void setHFnorm(double HFnorm) {
            this.HFnorm = HFnorm;
        }

        public double getLFHFRatio() {
            return LFHFRatio;
        }

        public void setLFHFRatio(double LFHFRatio) {
            this.LFHFRatio = LFHFRatio;
        }

        /**
         * Returns null until a conclusion is set, so display code should handle a missing String.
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

        /**
         * Returns the colour text exactly as stored, with no conversion to a color int.
         */
        public String getHrvScore_conclusion_colour() {
            return hrvScore_conclusion_colour;
        }

        public void setHrvScore_conclusion_colour(String hrvScore_conclusion_colour) {
            this.hrvScore_conclusion_colour = hrvScore_conclusion_colour;
        }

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

        public String getAlcoholRiskScore_conclusion_colour() {
            return alcoholRiskScore_conclusion_colour;
        }

        public void setAlcoholRiskScore_conclusion_colour(String alcoholRiskScore_conclusion_colour) {
            this.alcoholRiskScore_conclusion_colour = alcoholRiskScore_conclusion_colour;
        }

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

        public String getFatigueScore_conclusion() {
            return fatigueScore_conclusion;
        }

        public void setFatigueScore_conclusion(String fatigueScore_conclusion) {
            this.fatigueScore_conclusion = fatigueScore_conclusion;
        }

        public String getFatigueScore_conclusion_tips() {
            return fatigueScore_conclusion_tips;
        }

        public void setFatigueScore_conclusion_tips(String fatigueScore_conclusion_tips) {
            this.fatigueScore_conclusion_tips = fatigueScore_conclusion_tips;
        }

        public String getFatigueScore_conclusion_colour() {
            return fatigueScore_conclusion_colour;
        }

        public void setFatigueScore_conclusion_colour(String fatigueScore_conclusion_colour) {
            this.fatigueScore_conclusion_colour = fatigueScore_conclusion_colour;
        }

        /**
         * Underscores stay in accessor names, giving getReport_id and setReport_id; the twelve
         * conclusion accessors above follow the same pattern.
         */
        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }
    }

}
