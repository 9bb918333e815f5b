/*
 * Lets the user type a keyword and hands it back to the screen that started this one for a result.
 * onCreate inflates the layout and watches the text field's editor actions. Only the keyboard's
 * search action sets a result and finishes. returnClick finishes without calling setResult, so the
 * caller gets Android's default canceled result and no keyword.
 */
package com.ixlanor.whlibrary.gaode.inputTips;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.DeviceFenceSettingActivity;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseActivity;

/**
 * Place search for the fence setting screen: the typed keyword goes back under "KeyWord" with
 * RESULT_CODE_KEYWORDS when the keyboard's search key is pressed.
 */
public class InputTipsActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tips);

        final EditText input_edittext = findViewById(R.id.input_edittext);
        input_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other action ids return false, so the field handles them as usual. A search on
                // an empty field still sends back an empty string, not null.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent();
                    intent.putExtra("KeyWord", input_edittext.getText().toString());
                    // The result code comes from the fence setting screen, so that screen can tell
                    // this answer apart from its other results.
                    setResult(DeviceFenceSettingActivity.RESULT_CODE_KEYWORDS, intent);
                    finish();
                    // Returning true marks the action as consumed, so the keyboard does not also
                    // act on it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Closes without a result, so the caller receives no KeyWord extra.
     */
    public void returnClick(View view) {
        finish();
    }
}
