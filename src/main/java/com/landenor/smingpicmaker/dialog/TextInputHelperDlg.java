/*
 * Builds and shows a one-line text entry dialog, hands the trimmed text to a listener on OK, and
 * also acts as the input filter for its own field. The setters for message, starting text and
 * filtering must be called before show, which reads them when it builds the dialog. With filtering
 * on, any inserted chunk that holds a character other than a letter, digit or Hangul is dropped
 * whole.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.util.regex.Pattern;

public class TextInputHelperDlg implements InputFilter {

    private TextInputListener textInputListener;

    private Context context;
    private int padding;
    private String message;
    private String defaultText = "";
    private boolean useFilter = false;

    public interface TextInputListener {
        void onTextInputComplete(String text);
    }

    public TextInputHelperDlg(Context context, TextInputListener textInputListener) {
        this.context = context;
        this.textInputListener = textInputListener;

        // 16 dp converted to pixels, used as the left and right margins of the field.
        padding = (int)C.GetPixelFromDp(context, 16);
        message = context.getString(R.string.msg_input_text);
    }

    public void setMessage(String text) {
        this.message = text;
    }

    public void setMessage(int id) {
        this.message = context.getString(id);
    }

    public void setEditText(String text) {
        this.defaultText = text;
    }

    public void setUseFilter(boolean useFilter) {
        this.useFilter = useFilter;
    }

    public void show() {
        EditText editText = new EditText(context);
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        editText.setLayoutParams(params);
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(editText);

        // The filter is installed before setText, so the starting text also passes through it.
        // With filtering on, a default such as "a b" is dropped and the field starts empty.
        editText.setFilters(new InputFilter[] { this });
        editText.setText(defaultText);

        new AlertDialog.Builder(context)
                .setMessage(message).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String inputText = editText.getText().toString().trim();

                    // Blank or whitespace-only input closes the dialog without calling the
                    // listener.
                    if (inputText.isEmpty())
                        return;

                    if (textInputListener != null)
                        textInputListener.onTextInputComplete(inputText);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (useFilter == false)
            return null;

        // Checks only the inserted source text, not the whole resulting field, and tests all of
        // source regardless of start and end.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣]+$"); // 영문, 숫자, 한글만 사용 가능
        boolean result = pattern.matcher(source).matches();
        // Returning "" replaces the insertion with nothing, while returning null accepts it. An
        // empty source, as in a deletion, fails the + and yields "", which still deletes.
        if (!result)
            return "";
        return null;
    }
}
