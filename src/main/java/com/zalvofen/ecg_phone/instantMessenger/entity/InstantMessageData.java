/*
 * Holds one page of chat messages under data.data, one DataBean per message. Unlike the other list
 * replies, DataBean has setters, so a message can also be built or changed in the app, for example
 * marked read by setting state to 2.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

import java.util.List;

/**
 * 即时通讯聊天记录（分页）：data.data 为本页的消息，新消息在前
 */
public class InstantMessageData {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Kept as a String, the same type as the ids in AlreadyReadEntity's list, so the two
             * compare with equals.
             */
            private String message_id;//消息ID
            private String from_id;//发送方ID
            private String from;//发送方临时ID
            private String message;//内容：文字，或图片/语音的路径
            private int message_type;//消息内容类型：1文字，2图片，3语音
            private String created_at;//发送时间
            /**
             * Only has a meaning when message_type is 3 (voice); as an int it stays 0 when nothing
             * sets it.
             */
            private int audiotime;//语音时长
            private int state;//1未读，2已读

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public String getFrom_id() {
                return from_id;
            }

            public void setFrom_id(String from_id) {
                this.from_id = from_id;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public int getMessage_type() {
                return message_type;
            }

            public void setMessage_type(int message_type) {
                this.message_type = message_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getAudiotime() {
                return audiotime;
            }

            public void setAudiotime(int audiotime) {
                this.audiotime = audiotime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
