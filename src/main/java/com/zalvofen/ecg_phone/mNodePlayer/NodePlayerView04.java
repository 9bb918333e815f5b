/*
 * Subclasses NodePlayerView and offers all four standard View constructors, each handing its
 * arguments unchanged to the parent, so the view can be created in code or inflated from a layout.
 */
package com.zalvofen.ecg_phone.mNodePlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.nodemedia.NodePlayerView;

public class NodePlayerView04 extends NodePlayerView {
    public NodePlayerView04(Context context) {
        super(context);
    }

    /**
     * Android layout inflation calls this two-argument form, passing the XML attributes.
     */
    public NodePlayerView04(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NodePlayerView04(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NodePlayerView04(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
