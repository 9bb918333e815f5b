// Stand-in for the screen-adaptation library's base activity (com.zhy:autolayout, not served):
// a plain AppCompatActivity; layouts are shown at their own sizes.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
