/*
 * Shows and edits the font family and text color of the selected text object or watermark.
 * setNickObject reads both values from the watermark or from the TextObject, shows the font's
 * display name in its own typeface and tints the color swatch. Tapping the font row opens a font
 * dialog and tapping the color row a color picker; each choice updates the panel at once and is
 * passed to the PropertyChangedListener.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dialog.FontSelectDlg;
import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.ImageObject;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.nick2.NickWatermark;
import com.landenor.smingpicmaker.nick2.TextObject;

public class FontPanel
        extends BasePanel
        implements View.OnClickListener {

    private TextView txtFont;
    private ImageView imgColor;
    /**
     * Current color, kept so the swatch, the picker's starting color and the reported value agree.
     */
    private int textColor;
    private FragmentManager fragmentManager;
    /**
     * The activity, used for strings, font lookups and building dialogs.
     */
    private Context context;

    public FontPanel(Activity activity,
                     PropertyChangedListener listener) {
        rootView = activity.findViewById(R.id.panel_font);
        LinearLayout layoutFont = rootView.findViewById(R.id.layout_font_family);
        LinearLayout layoutColor = rootView.findViewById(R.id.layout_color);
        txtFont = rootView.findViewById(R.id.txt_font_family);
        imgColor = rootView.findViewById(R.id.img_sel_color);

        layoutFont.setOnClickListener(this);
        layoutColor.setOnClickListener(this);

        this.propertyChangedListener = listener;
        this.context = activity;
        this.fragmentManager = activity.getFragmentManager();
    }

    //
    // View.OnClickListener
    //
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_font_family:
                onFontClick();
                break;
            case R.id.layout_color:
                onColorClick();
                break;
        }
    }

    //
    // public functions
    //
    public void setNickObject(NickObject nickObject,
                              NickWatermark nickWatermark) {
        // Image objects return before anything is bound or stored, so the panel keeps the
        // previously bound object and its display.
        if (nickObject instanceof ImageObject)
            return; // the object have no font option. 

        String fontFamily = null;
        if (nickObject.isWatermarkObject()) { // nick object is a watermark.
            fontFamily = nickWatermark.fontFamily;
            textColor = nickWatermark.textColor;
        } else if (nickObject instanceof TextObject) { // nick object is a text object
            fontFamily = ((TextObject)nickObject).fontFamily;
            textColor = ((TextObject)nickObject).textColor;
        }

        // Neither branch sets a font for an object that is neither a watermark nor a TextObject;
        // the label then keeps its old text, while the swatch is still tinted with the current
        // textColor.
        if (fontFamily != null)
            bindFontFamily(fontFamily);

        imgColor.setColorFilter(textColor);

        this.nickObject = nickObject; // keep it for modifying it when user selects a different font.
    }

    //
    // private functions
    //
    private void bindFontFamily(String fontFamily) {
        // Label text and typeface come from the same font name through C, so the label previews
        // the font it names.
        String displayName = C.GetFontDisplayName(context, fontFamily);
        Typeface typeface = C.GetTypefaceFromFontName(context, fontFamily);
        txtFont.setText(displayName);
        txtFont.setTypeface(typeface);
    }

    private void onFontClick() {
        // On selection the dialog is dismissed, the label rebound, then the listener given the
        // font file name, the same kind of value setNickObject passes to bindFontFamily from
        // fontFamily.
        FontSelectDlg.newInstance(context.getString(R.string.label_select_font))
                .setListener((dlg, displayName, fontFileName) -> {
                    dlg.dismiss();
                    bindFontFamily(fontFileName);
                    // call fontChanged event.
                    propertyChangedListener.onFontChanged((TextObject)nickObject, fontFileName);
                })
                .show(fragmentManager, "no_tag");
    }

    private void onColorClick() {
        // The picker opens on the current color with only a lightness slider, a circular wheel and
        // density 8; OK stores the choice, tints the swatch and reports it, while cancel changes
        // nothing.
        ColorPickerDialogBuilder
                .with(context)
                .initialColor(textColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok, (dialog, selectedColor, allColors) -> {
                    textColor = selectedColor;
                    imgColor.setColorFilter(textColor);
                    propertyChangedListener.onTextColorChanged((TextObject) nickObject, textColor);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show();
    }
}
