// Replacement for the option picker library (com.bigkoo.pickerview, not served): collects the
// picker's settings and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public String title = "";
    public int option1;
    public int option2;
    public int textSize = 18;
    public int bgColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFFF7F7F7;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF0000FF;
    public int submitColor = 0xFF0000FF;
    public int outSideColor = 0x50000000;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) { this.title = title; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { this.textSize = size; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) { this.option1 = option1; this.option2 = option2; return this; }
    public OptionsPickerBuilder setBgColor(int color) { this.bgColor = color; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { this.titleBgColor = color; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { this.titleColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { this.cancelColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { this.submitColor = color; return this; }
    /**
     * setDividerColor and these four setters keep nothing in this stub, whereas the library uses
     * them for the divider and centre text colours, the restore flag and the wheel labels.
     */
    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }
    public OptionsPickerBuilder isCenterLabel(boolean center) { return this; }
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) { return this; }
    public OptionsPickerBuilder setOutSideColor(int color) { this.outSideColor = color; return this; }
    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) { this.changeListener = listener; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
