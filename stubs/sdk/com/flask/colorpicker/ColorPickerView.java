/* Stand-in for the colour picker library, which no registry here serves: a dialog of colour swatches. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/** A row of swatches: the initial colour, then hues around the colour wheel. A tap selects one. */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER }

    private final int[] colors;
    private int selected;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            // The library draws a colour wheel to pick from; this stub offers only density
            // swatches: the initial colour, then full-saturation hues spaced 360/(density−1)
            // degrees apart.
            colors[i] = i == 0 ? initialColor : Color.HSVToColor(new float[]{360f * (i - 1) / (density - 1), 1f, 1f});
            final int index = i;
            View swatch = new View(context);
            swatch.setOnClickListener(v -> {
                select(index);
                if (listener != null) {
                    listener.onColorSelected(colors[index]);
                }
            });
            addView(swatch, new LayoutParams(0, 96, 1f));
        }
        select(0);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < colors.length; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(colors[i]);
            swatch.setStroke(i == index ? 8 : 1, Color.BLACK);
            getChildAt(i).setBackground(swatch);
        }
    }

    public int getSelectedColor() {
        return colors[selected];
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
