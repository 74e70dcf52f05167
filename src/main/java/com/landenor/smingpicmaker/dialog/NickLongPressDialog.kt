/*
 * Shows one MyNick in a titled alert dialog, with a preview image and action buttons, and reports
 * the tapped button to a listener. newInstance stores the mode and the nick in the arguments.
 * onCreateDialog reads them back, hides buttons by mode, and waits to draw the preview until the
 * image view is measured. All buttons share one click listener, which turns the view's tag into an
 * action number and passes it along with the nick.
 */
package com.landenor.smingpicmaker.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.databinding.DialogNickLongPressBinding
import com.landenor.smingpicmaker.nick.MyNick
import kotlin.math.max

class NickLongPressDialog : DialogFragment() {
    // 이 클래스의 클라이언트는 이 인터페이스를 구현해야 함
    interface NewNickSelectDlgListener {
        /**
         * action is the integer parsed from the tapped button's tag.
         */
        fun onDialogItemClick(
            dialog: NickLongPressDialog,
            action: Int,
            nick: MyNick)
    }

    private var mListener: NewNickSelectDlgListener? = null

    fun setListener(listener: NewNickSelectDlgListener?) {
        mListener = listener
    }

    private lateinit var binding: DialogNickLongPressBinding
    private lateinit var nick: MyNick

    companion object {
        private const val BUNDLE_KEY_MODE = "mode"
        private const val BUNDLE_NICK_DATA = "nick_data"

        const val ACTION_CHOICE = 0
        const val ACTION_PREVIEW = 1
        const val ACTION_EDIT = 2
        const val ACTION_DELETE = 3

        fun newInstance(mode: Int, nick: MyNick): NickLongPressDialog {
            val args = Bundle()
            args.putInt(BUNDLE_KEY_MODE, mode)
            // MyNick must be Serializable for this call; the dialog uses the object read back in
            // onCreateDialog.
            args.putSerializable(BUNDLE_NICK_DATA, nick)
            val fragment = NickLongPressDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val mode = requireArguments().getInt(BUNDLE_KEY_MODE)
        nick = requireArguments().getSerializable(BUNDLE_NICK_DATA) as MyNick
        binding = DialogNickLongPressBinding.inflate(layoutInflater)
        initializeDialog(mode)
        // The view has no size yet while the dialog is built. Drawing therefore waits for the
        // first pre-draw pass, when measuredWidth and measuredHeight are set.
        binding.imgViewNick.viewTreeObserver.addOnPreDrawListener(object:
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                try {
                    val height = binding.imgViewNick.measuredHeight
                    val width = binding.imgViewNick.measuredWidth
                    drawNick(binding.imgViewNick, nick, width, height)
                } finally {
                    // Removing the listener in finally limits drawing to one pass even if drawNick
                    // throws. Returning true lets that frame draw.
                    binding.imgViewNick.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(nick.title)
            .create()
    }

    private fun initializeDialog(mode: Int) {
        // mode 5: only the choice button is offered instead of edit/delete
        if (mode == C.MODE_NICK_CHOICE) {
            binding.btnEdit.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
        } else {
            binding.btnChoice.visibility = View.GONE
        }
        binding.btnChoice.setOnClickListener(mBtnClickListener)
        binding.btnPreview.setOnClickListener(mBtnClickListener)
        binding.btnEdit.setOnClickListener(mBtnClickListener)
        binding.btnDelete.setOnClickListener(mBtnClickListener)
    }

    private fun drawNick(imgView: ImageView, nick: MyNick, width: Int, height: Int) {
        // If either measured dimension is zero, the else branch tries the laid-out width and
        // height instead. If those are zero too, nothing is drawn.
        val bmpWidth = max(width, imgView.measuredWidth)
        val bmpHeight = max(height, imgView.measuredHeight)
        // 그림을 그릴 비트맵 생성
        if (bmpWidth > 0 && bmpHeight > 0) {
            val mBitmap =
                Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
            val myCanvas = Canvas(mBitmap)
            // 콘텐츠를 그림
            activity?.let { nick.draw(it, myCanvas) }
            //이미지 뷰에 그림그린 비트맵 연결
            imgView.setImageBitmap(mBitmap)
        } else if (imgView.width > 0 && imgView.height > 0) {
            val mBitmap =
                Bitmap.createBitmap(imgView.width, imgView.height, Bitmap.Config.ARGB_8888)
            val myCanvas = Canvas(mBitmap)
            // 콘텐츠를 그림
            activity?.let { nick.draw(it, myCanvas) }
            //이미지 뷰에 그림그린 비트맵 연결
            imgView.setImageBitmap(mBitmap)
        }
    }

    private val mBtnClickListener = View.OnClickListener {
        // Views with no tag are ignored. A tag whose text is not an integer makes toInt throw
        // NumberFormatException, and with no listener set the tap does nothing.
        if (it.tag != null) {
            val selection = it.tag.toString().toInt()
            mListener.let { lsnr ->
                if (lsnr != null) {
                    lsnr.onDialogItemClick(this, selection, nick)
                }
            }
        }
    }
}
