/*
 * Holds a read receipt: the ids of the messages the other side has read.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

import java.util.List;

/**
 * 对方已读回执：已读消息的ID列表
 */
public class AlreadyReadEntity {
    private List<String> message_id_list;

    public List<String> getMessage_id_list() {
        return message_id_list;
    }
}
