/*
 * Declares no members, so it defines no request methods.
 */
package com.zalvofen.ecg_phone.whNet.service;

public interface RetrofitService {
}
