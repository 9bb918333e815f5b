/*
 * Callback view that receives a Gson JsonObject on success, or an error string on failure.
 */
package com.zalvofen.ecg_phone.whNet.view;

import com.google.gson.JsonObject;

public interface ViewJsonObject extends  View {
    void onSuccess(JsonObject jsonObject) ;
    void onError(String error) ;
}
