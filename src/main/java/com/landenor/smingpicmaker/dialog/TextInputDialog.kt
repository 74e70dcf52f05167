package com.landenor.smingpicmaker.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import java.util.regex.Pattern

// 입력창을 생성해주는 다이얼로그. 텍스트 입력완료 시 Callback 으로 입력된 문자열을 전달하는 방식으로 동작함
class TextInputDialog(private val context: Context, private val textInputListener: TextInputListener?) :
    InputFilter {
    // Padding 으로 사용할 px 단위 길이 값
    private val padding: Int = C.getPixelFromDp(context, 16).toInt()
    private var message: String = context.getString(R.string.msg_input_text) // 메시지 텍스트
    private var useFilter = false // 문자 필터 사용 여부
    private var defaultText = "" // EditText 에 미리 입력해둘 텍스트

    fun interface TextInputListener {
        fun onTextInputComplete(inputText: String)
    }

    // InputFilter 구현 메소드
    // 영문, 숫자, 한글만 입력 가능하도록
    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        // 문자필터가 설정되어있지 않으면 판단 없이 통과
        if (!useFilter) {
            // Returning null keeps the inserted text unchanged.
            return null
        }

        // 대소문자, 숫자, 한글 이외의 문자가 입력된 경우
        val ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣]+$")
        // check origin text
        if (!ps.matcher(source).matches()) {
            return "" // 입력 거부
        }
        return null
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setMessage(strResId: Int) {
        val message: String = context.getString(strResId)
        setMessage(message)
    }

    fun setEditText(text: String?) {
        // Null becomes an empty field.
        defaultText = text ?: ""
    }

    fun setUseFilter(useFilter: Boolean) {
        this.useFilter = useFilter
    }

    // 입력창을 포함하는 다이얼로그 객체를 생성해서 보여줌
    fun show() {
        val mainParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mainParams.leftMargin = padding
        mainParams.rightMargin = padding
        val editText = EditText(context)
        editText.layoutParams = mainParams
        editText.maxLines = 1
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setText(defaultText)
        // The filter is set after setText, so defaultText is never filtered.
        editText.filters = arrayOf(this)
        val mainLayout = FrameLayout(context)
        mainLayout.addView(editText)
        AlertDialog.Builder(context)
            .setMessage(message)
            .setView(mainLayout)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                // 입력 텍스트 가져옴
                val editText: String = editText.getText().toString().trim() // 좌우 빈칸 삭제
                // Blank input after trimming calls nothing, but the OK button still closes the
                // dialog.
                if (editText.length == 0) {
                    // 입력된 텍스트가 없으면 아무작업 안함
                    return@setPositiveButton
                }

                // Listener 호출
                if (textInputListener != null) {
                    textInputListener.onTextInputComplete(editText)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
