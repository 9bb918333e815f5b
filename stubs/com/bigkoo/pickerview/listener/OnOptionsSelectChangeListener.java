// Replacement for the option picker library (com.bigkoo.pickerview, not served): called while a
// wheel is turned.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
