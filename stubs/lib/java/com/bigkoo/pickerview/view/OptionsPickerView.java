// Stand-in for Android-PickerView's OptionsPickerView: one to three linked NumberPicker wheels in a bottom dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {

    private final OptionsPickerBuilder builder;
    private Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private final int[] selected = new int[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        dialog = null;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        for (int i = 0; i < 3 && wheels[i] != null; i++) {
            List<?> list = i == 0 ? items1 : level(i);
            fill(wheels[i], list, selected[i]);
        }
        dialog.show();
    }

    /**
     * The library by default shows the picker inside the activity's decor view with its own
     * WheelView wheels; this stub always uses a bottom Dialog of NumberPicker wheels.
     */
    private Dialog createDialog() {
        final Dialog d = new Dialog(builder.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button("取消", builder.cancelColor, "cancel");
        final TextView submit = button(builder.submitText, builder.submitColor, "submit");
        bar.addView(cancel);
        bar.addView(new View(builder.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheelRow = new LinearLayout(builder.context);
        wheelRow.setBackgroundColor(builder.bgColor);
        int count = items3 != null ? 3 : items2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            wheels[i] = i < count ? wheel(i) : null;
            if (wheels[i] != null) {
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheelRow);
        d.setContentView(root);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 3; i++) {
                    selected[i] = wheels[i] == null ? 0 : wheels[i].getValue();
                }
                d.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], submit);
                }
            }
        });
        return d;
    }

    private TextView button(String text, int color, String tag) {
        TextView b = new TextView(builder.context);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonTextSize);
        b.setTag(tag);
        return b;
    }

    private NumberPicker wheel(final int index) {
        NumberPicker p = new NumberPicker(builder.context) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                link(index);
            }
        };
        p.setTag("wheel" + (index + 1));
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(index);
            }
        });
        return p;
    }

    private void link(int index) {
        if (index < 2 && wheels[index + 1] != null) {
            fill(wheels[index + 1], level(index + 1), wheels[index + 1].getValue());
        }
    }

    private List<?> level(int index) {
        int v0 = wheels[0] == null ? 0 : wheels[0].getValue();
        if (index == 1 && items2 != null && v0 < items2.size()) {
            return items2.get(v0);
        }
        int v1 = wheels[1] == null ? 0 : wheels[1].getValue();
        if (index == 2 && items3 != null && v0 < items3.size() && v1 < items3.get(v0).size()) {
            return items3.get(v0).get(v1);
        }
        return Collections.emptyList();
    }

    private void fill(NumberPicker wheel, List<?> list, int value) {
        String[] texts = new String[Math.max(1, list == null ? 0 : list.size())];
        texts[0] = "";
        for (int i = 0; list != null && i < list.size(); i++) {
            texts[i] = text(list.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(value, texts.length - 1)));
    }

    /**
     * The library takes getPickerViewText only from items implementing IPickerViewData and uses
     * toString otherwise; this stub calls any public method of that name by reflection.
     */
    private static String text(Object item) {
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            return String.valueOf(m.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
