/*
 * Subclasses NodePlayer unchanged, passing the Context straight to its constructor.
 */
package com.ixlanor.whlibrary.mNodePlayer;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class NodePlayer01 extends NodePlayer {
    public NodePlayer01(Context context) {
        super(context);
    }
}
