/*
 * Keeps a single progress dialog in static fields, so any screen can show or hide it without
 * holding a reference. show() skips creating a second dialog while one is visible, and dismiss()
 * clears both fields.
 */
package com.wh.view.util;

import android.app.Activity;
import android.util.Log;

import com.wh.view.R;
import com.wh.view.dialog.DialogSystemProgress;

public class DialogUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 =  "DialogUtil - ";
    static DialogSystemProgress mDialogSystemProgress;
    static Activity mActivity;
    public static void show(Activity activity){
        // The activity is recorded before the visibility check, so it is replaced even when the
        // call returns early.
        mActivity = activity;
        if(mDialogSystemProgress!=null && mDialogSystemProgress.isShowing()){
            Log.d(TAG, TAG2+"isShowing.return");
            return;
        }
        Log.d(TAG, TAG2+"show");
        mDialogSystemProgress =
            new DialogSystemProgress(mActivity, R.style.WhProgressDialog);
        mDialogSystemProgress.show();
    }

    /**
     * The dialog and activity references are cleared after dismissing, so the next
     * show() builds a new dialog.
     */
    public static void dismiss(){
        if(mDialogSystemProgress==null){
            return;
        }
        Log.d(TAG, TAG2+"dismiss");
        mDialogSystemProgress.dismiss();
        mDialogSystemProgress = null;
        mActivity = null;
    }
}
