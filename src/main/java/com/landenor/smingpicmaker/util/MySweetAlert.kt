/*
 * Builds SweetAlertDialogs through overloads for the normal, success, error and warning types.
 * Overloads that take resource ids resolve their strings with context.getString and forward them
 * to string overloads. Every path ends in the private show, which builds and displays the dialog.
 * Every overload except the first passes closeWhenConfirm as true. A null confirm or cancel text
 * leaves that button's text and listener unset.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

object MySweetAlert {
  /**
   * @param closeWhenConfirm "확인" 클릭시 창을 닫아줍니다.
   * */
  fun show(
    context: Context, closeWhenConfirm: Boolean, titleId: Int, bodyId: Int,
    confirmTextId: Int, confirmClickListener: SweetAlertDialog.OnSweetClickListener?,
    cancelTextId: Int,
    cancelClickListener: SweetAlertDialog.OnSweetClickListener?
  ) {
    // This is the only overload where the caller decides whether confirm closes the dialog. All
    // four texts are resolved here, so both buttons are configured.
    show(
      context, SweetAlertDialog.NORMAL_TYPE, closeWhenConfirm,
      context.getString(titleId), context.getString(bodyId), context.getString(confirmTextId),
      confirmClickListener, context.getString(cancelTextId), cancelClickListener
    )
  }

  fun showOK(
    context: Context, titleId: Int, bodyId: Int,
    confirmText: String? = null,
    confirmClickListener: SweetAlertDialog.OnSweetClickListener? = null
  ) {
    // confirmText is passed as given, so with the default null the success dialog gets no confirm
    // text or listener from show.
    showOK(
      context, context.getString(titleId), context.getString(bodyId), confirmText,
      confirmClickListener
    )
  }

  fun showOK(
    context: Context, title: String, body: String,
    confirmText: String? = null,
    confirmClickListener: SweetAlertDialog.OnSweetClickListener? = null,
    cancelText: String? = null,
    cancelClickListener: SweetAlertDialog.OnSweetClickListener? = null
  ) {
    show(
      context, SweetAlertDialog.SUCCESS_TYPE, true, title, body,
      confirmText, confirmClickListener, cancelText, cancelClickListener
    )
  }

  fun showErr(context: Context, titleId: Int, bodyId: Int) {
    showErr(context, context.getString(titleId), context.getString(bodyId))
  }

  fun showErr(context: Context, title: String, body: String) {
    // With null for both texts, show sets neither button text nor any listener.
    show(
      context, SweetAlertDialog.ERROR_TYPE, true,
      title, body, null, null, null, null
    )
  }

  fun showErr(
    context: Context, titleId: Int, bodyId: Int,
    confirmClickListener: SweetAlertDialog.OnSweetClickListener?
  ) {
    // The platform OK string is passed as the confirm text because show only attaches the confirm
    // listener when a confirm text is present.
    show(
      context, SweetAlertDialog.ERROR_TYPE, true,
      context.getString(titleId), context.getString(bodyId),
      context.getString(android.R.string.ok), confirmClickListener, null, null
    )
  }

  fun showWarn(context: Context, titleId: Int, bodyId: Int) {
    showWarn(context, context.getString(titleId), context.getString(bodyId))
  }

  fun showWarn(
    context: Context, titleId: Int, bodyId: Int,
    confirmTextId: Int, confirmClickListener: SweetAlertDialog.OnSweetClickListener?,
    cancelTextId: Int, cancelClickListener: SweetAlertDialog.OnSweetClickListener?
  ) {
    show(
      context, SweetAlertDialog.WARNING_TYPE, true,
      context.getString(titleId), context.getString(bodyId),
      context.getString(confirmTextId), confirmClickListener,
      context.getString(cancelTextId), cancelClickListener
    )
  }

  fun showWarn(
    context: Context, title: String, body: String,
    confirmText: String? = null,
    confirmClickListener: SweetAlertDialog.OnSweetClickListener? = null,
    cancelText: String? = null,
    cancelClickListener: SweetAlertDialog.OnSweetClickListener? = null
  ) {
    show(
      context, SweetAlertDialog.WARNING_TYPE, true, title, body,
      confirmText, confirmClickListener, cancelText, cancelClickListener
    )
  }

  /**
   * 본문 끝에 줄바꿈을 하나 붙여서 표시합니다.
   * */
  private fun show(
    context: Context, alertType: Int,
    closeWhenConfirm: Boolean,
    title: String, body: String,
    confirmText: String?, confirmClickListener: SweetAlertDialog.OnSweetClickListener?,
    cancelText: String?, cancelClickListener: SweetAlertDialog.OnSweetClickListener?
  ) {
    val alertDialog = SweetAlertDialog(context, alertType)
    alertDialog.setTitleText(title)
    // trimIndent drops the leading and trailing blank lines of the template, so the content is the
    // body followed by one newline.
    alertDialog.setContentText("""
            $body

            """.trimIndent())
    if (confirmText != null) {
      alertDialog.setConfirmText(confirmText)
      // When closeWhenConfirm is set, the wrapper first dismisses the dialog. It then passes that
      // same dialog to the caller's listener.
      alertDialog.setConfirmClickListener {
        if (closeWhenConfirm) {
          it.dismissWithAnimation()
        }
        confirmClickListener?.onClick(it)
      }
    }
    if (cancelText != null) {
      // The cancel button is only revealed here. The cancel listener is installed as given, even
      // when it is null.
      alertDialog.showCancelButton(true)
      alertDialog.setCancelText(cancelText)
      alertDialog.setCancelClickListener(cancelClickListener)
    }
    alertDialog.show()
  }
}
