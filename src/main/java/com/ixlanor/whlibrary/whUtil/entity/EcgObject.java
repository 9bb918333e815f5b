/*
 * A plain holder for one row: a time string and ten floats kept as separate fields p1 to p10, each
 * with its own getter and setter.
 */
package com.ixlanor.whlibrary.whUtil.entity;

/**
 * One stored row of ECG samples: the time stamp and ten sample values.
 */
public class EcgObject {
    /**
     * id can be set but has no getter here, so this class only ever writes it.
     */
    private int id;
    private String t;
    /**
     * Samples that were never set read 0.0f, which cannot be told apart from a real zero sample.
     */
    private float p1, p2, p3, p4, p5, p6, p7, p8, p9, p10;

    public void setId(int id) { this.id = id; }
    public String getT() { return t; }
    public void setT(String t) { this.t = t; }
    public float getP1() { return p1; }
    public void setP1(float p1) { this.p1 = p1; }
    public float getP2() { return p2; }
    public void setP2(float p2) { this.p2 = p2; }
    public float getP3() { return p3; }
    public void setP3(float p3) { this.p3 = p3; }
    public float getP4() { return p4; }
    public void setP4(float p4) { this.p4 = p4; }
    public float getP5() { return p5; }
    public void setP5(float p5) { this.p5 = p5; }
    public float getP6() { return p6; }
    public void setP6(float p6) { this.p6 = p6; }
    public float getP7() { return p7; }
    public void setP7(float p7) { this.p7 = p7; }
    public float getP8() { return p8; }
    public void setP8(float p8) { this.p8 = p8; }
    public float getP9() { return p9; }
    public void setP9(float p9) { this.p9 = p9; }
    public float getP10() { return p10; }
    public void setP10(float p10) { this.p10 = p10; }
}
