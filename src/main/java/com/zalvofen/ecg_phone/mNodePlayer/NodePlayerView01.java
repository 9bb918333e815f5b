/*
 * Subclasses NodePlayerView and offers all four standard View constructors, each handing its
 * arguments unchanged to the parent, so the view can be created in code or inflated from a layout.
 */
package com.zalvofen.ecg_phone.mNodePlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.nodemedia.NodePlayerView;

public class NodePlayerView01 extends NodePlayerView {
    public NodePlayerView01(Context context) {
        super(context);
    }

    /**
     * Android layout inflation calls this two-argument form, passing the XML attributes.
     */
    public NodePlayerView01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NodePlayerView01(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NodePlayerView01(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
