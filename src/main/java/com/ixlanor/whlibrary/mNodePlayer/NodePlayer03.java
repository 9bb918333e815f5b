/*
 * Subclasses NodePlayer unchanged, passing the Context straight to its constructor.
 */
package com.ixlanor.whlibrary.mNodePlayer;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class NodePlayer03 extends NodePlayer {
    public NodePlayer03(Context context) {
        super(context);
    }
}
