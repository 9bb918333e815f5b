/*
 * Callback view that receives a Gson JsonArray on success, or an error message string on failure.
 */
package com.zalvofen.ecg_phone.whNet.view;

import com.google.gson.JsonArray;

public interface ViewJsonArray extends View {
    void onSuccess(JsonArray jsonArray);
    void onError(String string);
}
