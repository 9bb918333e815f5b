/*
 * Subclasses NodePlayer unchanged, passing the Context straight to its constructor.
 */
package com.ixlanor.whlibrary.mNodePlayer;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class NodePlayer04 extends NodePlayer {
    public NodePlayer04(Context context) {
        super(context);
    }
}
