/*
 * Subclasses NodePlayerView and adds no behavior of its own. Each of the four constructors
 * forwards its arguments unchanged to the matching superclass constructor, so the view can be
 * created in code or inflated from layout XML with style attributes.
 */
package com.ixlanor.whlibrary.mNodePlayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.nodemedia.NodePlayerView;

public class NodePlayerView03 extends NodePlayerView {
    public NodePlayerView03(Context context) {
        super(context);
    }

    public NodePlayerView03(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NodePlayerView03(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NodePlayerView03(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
