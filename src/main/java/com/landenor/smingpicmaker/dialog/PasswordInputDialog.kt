/*
 * Builds and shows an AlertDialog holding one masked text field, and passes the typed text to the
 * listener when OK is pressed. Each show() call builds a new field and layout; Cancel only
 * dismisses.
 */
package com.landenor.smingpicmaker.dialog

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import androidx.appcompat.app.AlertDialog
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R

// 비밀번호 입력용 다이얼로그를 만들고 보여주는 클래스
class PasswordInputDialog(private val context: Context, private val listener: PasswordInputListener) {
    /**
     * Called only from the OK button, with the raw text, which may be empty and is not trimmed.
     */
    fun interface PasswordInputListener {
        fun onPasswordInputComplete(inputText: String)
    }

    // 입력창을 포함하는 다이얼로그 객체를 생성해서 보여줌
    fun show() {
        // Padding 으로 사용할 px 단위 길이 값을 구한다
        val padding = C.getPixelFromDp(context, 16).toInt()
        val mainLayout = FrameLayout(context)
        val mainParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // These margins take effect because the FrameLayout parent reads FrameLayout.LayoutParams.
        mainParams.leftMargin = padding
        mainParams.rightMargin = padding
        val editText = EditText(context)
        editText.layoutParams = mainParams
        editText.maxLines = 1
        // The password variation needs the text class alongside it to mask the typed characters.
        editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        mainLayout.addView(editText)
        AlertDialog.Builder(context)
            .setMessage(R.string.label_input_password)
            .setView(mainLayout)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                listener.onPasswordInputComplete(
                    editText.text.toString()
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
