/* Stand-in for the colour picker library, which no registry here serves: a dialog of colour swatches. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
