// Stand-in for the colour picker library's OK-button listener (see ColorPickerDialogBuilder.java).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** allColors holds the one colour picked. */
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
