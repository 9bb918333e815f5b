// Replacement for the option picker library (com.bigkoo.pickerview, not served): called when the
// picker is confirmed, with the chosen index of each wheel.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
