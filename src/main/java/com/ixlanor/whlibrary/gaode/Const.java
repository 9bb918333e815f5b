package com.ixlanor.whlibrary.gaode;

import android.graphics.Color;

/**
 * Colours of the fences drawn on the map: a purple outline with a light fill of the same colour.
 */
public class Const {
    public static final int STROKE_COLOR = Color.argb(180, 129, 71, 160);
    public static final int FILL_COLOR = Color.argb(40, 129, 71, 160);
}
