package com.landenor.smingpicmaker.util

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * 제목과 메시지, 확인 버튼이 있는 알림창. 제목 ID 0 또는 null 제목은 제목 없이 표시한다.
 */
object MyAlert {
    class ButtonAction(val text: String, val listener: DialogInterface.OnClickListener? = null)

    fun show(context: Context?, @StringRes msgResId: Int) {
        show(context, 0, msgResId)
    }

    fun show(context: Context?, @StringRes titleResId: Int, @StringRes msgResId: Int) {
        context ?: return
        show(context, titleResId, context.getString(msgResId))
    }

    fun show(context: Context?, @StringRes titleResId: Int, message: String?) {
        context ?: return
        show(context, if (titleResId == 0) null else context.getString(titleResId), message)
    }

    fun show(context: Context?, title: String?, message: String?) {
        show(context, title, message, null, null)
    }

    /**
     * Without a positive action the dialog has a plain OK button; the negative button appears only
     * when its action is given.
     */
    fun show(context: Context?, title: String?, message: String?, positive: ButtonAction?, negative: ButtonAction?) {
        context ?: return
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
        if (positive != null) {
            builder.setPositiveButton(positive.text, positive.listener)
        } else {
            builder.setPositiveButton(android.R.string.ok, null)
        }
        if (negative != null) {
            builder.setNegativeButton(negative.text, negative.listener)
        }
        builder.show()
    }
}
