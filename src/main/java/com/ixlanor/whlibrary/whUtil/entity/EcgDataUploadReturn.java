/*
 * Holds a returned result as plain mutable values: a top-level numeric code and message wrap one
 * nested DataBean, which carries integer and float measurements, a file path, a call id and, for
 * four scores, a conclusion, tip and colour string. Nothing in either class computes, validates or
 * converts; each private field is read and written only through its own getter and setter pair.
 * Both classes rely on the implicit no-argument constructor and are filled field by field. Callers
 * must therefore populate or null-check an instance before reading it, since unset values fall
 * back to Java defaults.
 */
package com.ixlanor.whlibrary.whUtil.entity;

/**
 * Has only the implicit no-argument constructor, so a fresh instance has code 0, message null and
 * data null until the setters run.
 */
public class EcgDataUploadReturn {
    /**
     * Stored as given with no range check; 0 is also the default, so a reader cannot tell an
     * explicit 0 from a code that was never set.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so chained reads such as getData().getAveHR() must check it
     * first to avoid a NullPointerException.
     */
    private DataBean data;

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
     * Returns the same DataBean reference that was stored, so changes made through it are visible
     * to every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without copying the bean; passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created on its own, with no enclosing instance, for example by
     * reflective construction or by new EcgDataUploadReturn.DataBean().
     */
    public static class DataBean {
        /**
         * The int fields from here to mentalStressDecrease default to 0 and accept any int,
         * including negatives; no setter clamps or rejects a value.
         */
        private int aveHR;
        private int maxHR;
        private int minHR;
        private int peakSum;
        private int heartPace;
        private int modelResult;
        private int heartSlowTime;
        private int heartFastTime;
        private int hrvScore;
        private int hrvIndex;
        private int alcoholRiskScore;
        private int alcoholRiskIndex;
        private int alcoholRiskDecrease;
        private int mentalStressScore;
        private int mentalStressIndex;
        private int mentalStressDecrease;
        /**
         * Float fields default to 0.0f, and their setters store the argument directly, so NaN and
         * infinities are kept as well.
         */
        private float sdnn;
        private float rmssd;
        private float tp;
        /**
         * Unlike hrvScore, alcoholRiskScore and mentalStressScore, which are int, this score is a
         * float. Code that handles the four scores alike must convert between the types, for
         * example rounding 72.6f to 73 or widening 72 to 72.0f.
         */
        private float fatigueScore;
        /**
         * AF and PB start with capitals. JavaBeans introspection leaves a name unchanged when its
         * first two letters are upper case, so getAF and getPB expose properties named AF and PB,
         * matching the field names.
         */
        private int AF;
        private int PB;
        private float vlf;
        private float lf;
        private float hf;
        /**
         * Same rule as AF: LFnorm, HFnorm and LFHFRatio begin with two capitals, so their getters
         * map back to properties with exactly these names, not lfnorm or lFnorm.
         */
        private float LFnorm;
        private float HFnorm;
        private float LFHFRatio;
        /**
         * String fields, from here to the end, default to null rather than to empty text, so
         * display code reading them before a value is set must handle null.
         */
        private String filePath;
        private String callId;
        /**
         * Conclusion, tips and colour come as a triple for each of hrvScore, alcoholRiskScore,
         * mentalStressScore and fatigueScore. The three strings are independent, so setting one
         * member of a triple leaves the other two unchanged.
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
         * callId's accessors come first although the field is declared late; accessor order has no
         * effect on behaviour.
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

        /**
         * Getters here return the stored primitive by value, so callers cannot change the bean
         * through the returned number.
         */
        public float getSdnn() {
            return sdnn;
        }

        public void setSdnn(float sdnn) {
            this.sdnn = sdnn;
        }

        public float getRmssd() {
            return rmssd;
        }

        public void setRmssd(float rmssd) {
            this.rmssd = rmssd;
        }

        public float getTp() {
            return tp;
        }

        public void setTp(float tp) {
            this.tp = tp;
        }

        public float getFatigueScore() {
            return fatigueScore;
        }

        public void setFatigueScore(float fatigueScore) {
            this.fatigueScore = fatigueScore;
        }

        public float getVlf() {
            return vlf;
        }

        public void setVlf(float vlf) {
            this.vlf = vlf;
        }

        public float getLf() {
            return lf;
        }

        public void setLf(float lf) {
            this.lf = lf;
        }

        public float getHf() {
            return hf;
        }

        public void setHf(float hf) {
            this.hf = hf;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Accessor name keeps the field's capitalisation; renaming it to getAf would change the
         * introspected property name to af.
         */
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

        public float getLFnorm() {
            return LFnorm;
        }

        public void setLFnorm(float LFnorm) {
            this.LFnorm = LFnorm;
        }

        public float getHFnorm() {
            return HFnorm;
        }

        public void setHFnorm(float HFnorm) {
            this.HFnorm = HFnorm;
        }

        /**
         * The name starts with two capitals, so the introspected property is LFHFRatio; any rename
         * of the getter or setter must keep both in step to stay a read-write property.
         */
        public float getLFHFRatio() {
            return LFHFRatio;
        }

        public void setLFHFRatio(float LFHFRatio) {
            this.LFHFRatio = LFHFRatio;
        }

        /**
         * Only the fatigue colour accessors sit here; the fatigue conclusion and tips accessors
         * come at the end, after the other three scores.
         */
        public String getFatigueScore_conclusion_colour() {
            return fatigueScore_conclusion_colour;
        }

        public void setFatigueScore_conclusion_colour(String fatigueScore_conclusion_colour) {
            this.fatigueScore_conclusion_colour = fatigueScore_conclusion_colour;
        }

        /**
         * Returns the stored string reference; a value never set comes back as null.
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

        public String getAlcoholRiskScore_conclusion() {
            return alcoholRiskScore_conclusion;
        }

        /**
         * Stores the argument as is, so an empty string and null remain distinct values to any
         * reader of the getter.
         */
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

        /**
         * Last accessor of the fatigue triple; as with the others, its setter stores the argument
         * unchanged, including null or empty text.
         */
        public String getFatigueScore_conclusion_tips() {
            return fatigueScore_conclusion_tips;
        }

        public void setFatigueScore_conclusion_tips(String fatigueScore_conclusion_tips) {
            this.fatigueScore_conclusion_tips = fatigueScore_conclusion_tips;
        }
    }
}
