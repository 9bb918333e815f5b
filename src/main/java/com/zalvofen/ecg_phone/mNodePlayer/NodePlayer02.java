/*
 * Subclasses the NodeMedia NodePlayer without adding behaviour, so a distinct player type can be
 * built from a Context.
 */
package com.zalvofen.ecg_phone.mNodePlayer;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class NodePlayer02 extends NodePlayer {
    /**
     * 构造NodePlayer对象
     *
     * @param context 上下文Context
     */
    public NodePlayer02(Context context) {
        super(context);
    }
}
