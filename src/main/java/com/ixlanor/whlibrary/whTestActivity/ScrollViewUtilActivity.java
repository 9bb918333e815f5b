/*
 * Activity that only inflates the activity_scroll_view_util layout when it is created and adds no
 * behaviour of its own.
 */
package com.ixlanor.whlibrary.whTestActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlanor.whlibrary.R;

public class ScrollViewUtilActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroll_view_util);
    }
}
