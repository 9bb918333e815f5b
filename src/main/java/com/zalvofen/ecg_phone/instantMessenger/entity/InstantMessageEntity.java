/*
 * Holds one chat message of the instant consultation screen as eight strings: the sender flag, the
 * text, the image, video and voice addresses, and their times. The constructor sets every field in
 * a fixed parameter order, and each setter can replace its field later. No value is parsed or
 * checked, so the code that builds a message decides which fields stay empty for each message
 * kind.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

/**
 * 即时咨询聊天界面的已添加的消息实体对象
 */
public class InstantMessageEntity {
    private String bbs_check;//发送方  fromDoc:医生，fromUser:患者
    private String in_n;//消息内容
    private String in_img;//传来的图片地址
    private String recode;//传来的视频地址
    private String addtime;//发送/接收 时间
    private String recodetime;//录制视频时间
    private String in_sound;//语音地址
    private String audiotime;//语音持续的时间

    /**
     * Parameters follow the field order exactly. All eight are String, so swapping two arguments,
     * for example addtime and recodetime, still compiles. Check the order at each call site.
     */
    public InstantMessageEntity(String bbs_check, String in_n, String in_img, String recode, String addtime, String recodetime, String in_sound, String audiotime) {
        this.bbs_check = bbs_check;
        this.in_n = in_n;
        this.in_img = in_img;
        this.recode = recode;
        this.addtime = addtime;
        this.recodetime = recodetime;
        this.in_sound = in_sound;
        this.audiotime = audiotime;
    }

    public String getBbs_check() {
        return bbs_check;
    }

    public void setBbs_check(String bbs_check) {
        this.bbs_check = bbs_check;
    }

    public String getIn_n() {
        return in_n;
    }

    public void setIn_n(String in_n) {
        this.in_n = in_n;
    }

    public String getIn_img() {
        return in_img;
    }

    public void setIn_img(String in_img) {
        this.in_img = in_img;
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getRecodetime() {
        return recodetime;
    }

    public void setRecodetime(String recodetime) {
        this.recodetime = recodetime;
    }

    public String getIn_sound() {
        return in_sound;
    }

    public void setIn_sound(String in_sound) {
        this.in_sound = in_sound;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    @Override
    public String toString() {
        // The output is labelled Chat. audiotime is the only value printed without surrounding
        // quotes.
        return "Chat{" +
                "bbs_check='" + bbs_check + '\'' +
                ", in_n='" + in_n + '\'' +
                ", in_img='" + in_img + '\'' +
                ", recode='" + recode + '\'' +
                ", addtime='" + addtime + '\'' +
                ", recodetime='" + recodetime + '\'' +
                ", in_sound='" + in_sound + '\'' +
                ", audiotime=" + audiotime +
                '}';
    }
}
