package com.ixlanor.whlibrary.whTestActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hidden test screen opened from the about screen; it shows nothing of its own.
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
