/*
 * Shows a non-cancelable AlertDialog that counts down in whole seconds and tells the listener
 * whether the user pressed Cancel or the time ran out. setMessageFormat and setCount take effect
 * only if called before show: show reads count to build the timer, and each tick rebuilds the
 * message from msgFormat. The message set at construction always uses the defaults "%d" and 5.
 */
package com.landenor.smingpicmaker.dialog

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned

import androidx.appcompat.app.AlertDialog

class CountDownDialog (
    private val context: Context,
    private val listener: CountDownDlgListener?)
{
    private val dialog: AlertDialog
    private var msgFormat = "%d"
    private var timer: CountDownTimer? = null
    private var count = 5

    init {
        val builder = AlertDialog.Builder(context)
            .setMessage(getCountMessage(count.toLong()))
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                timer?.cancel()
                listener?.onCountDownCanceled()
            }
            .setCancelable(false)

        dialog = builder.create()
    }

    fun setMessageFormat(strResId: Int) {
        msgFormat = context.getString(strResId)
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun show() {
        dialog.show()

        // Ticks once per second for count seconds. The division truncates, so a remaining time
        // just under 5000 ms is shown as 4.
        timer = object : CountDownTimer(count * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val countMsg = getCountMessage(millisUntilFinished / 1000)
                dialog.setMessage(countMsg)
            }

            // The listener is told the countdown finished before the dialog closes.
            override fun onFinish() {
                listener?.onCountDownFinished()

                if(dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        timer!!.start()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun dismiss() {
        if(dialog.isShowing) {
            dialog.dismiss()
            timer?.cancel()
        }
    }

    /**
     * Wraps each %d in bold tags, fills in the seconds and parses the result as HTML. For example,
     * format "%d" with 3 gives "<b>3</b>", which shows as a bold 3. The FROM_HTML_MODE_COMPACT
     * overload needs Android N or later.
     */
    private fun getCountMessage(secLeft: Long): Spanned {
        val countMsg = msgFormat.replace("%d", "<b>%d</b>")
        val formattedMsg = String.format(countMsg, secLeft)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(formattedMsg, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(formattedMsg)
        }
    }

    interface CountDownDlgListener {
        fun onCountDownCanceled()
        fun onCountDownFinished()
    }
}
