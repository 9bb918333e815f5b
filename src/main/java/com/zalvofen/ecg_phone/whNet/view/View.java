/*
 * Empty marker type that presenters accept in attachView and cast to a concrete callback view.
 */
package com.zalvofen.ecg_phone.whNet.view;

public interface View {
}
