package com.landenor.smingpicmaker.dialog

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.landenor.smingpicmaker.databinding.DialogNoticeBinding

/**
 * Built only from the arguments set by newInstance. A checked "don't show again" box stores true
 * in the default SharedPreferences under the given pref key.
 */
class NoticeDialog : DialogFragment() {
    fun interface NoticeDlgListener {
        fun onNoticeDlgPositiveClick(dialog: NoticeDialog, noMoreShow: Boolean)
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment the system recreates has no
     * listener until one is set again.
     */
    private var listener: NoticeDlgListener? = null
    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Save the context
        this.context = context
    }

    fun setNoticeDlgListener(listener: NoticeDlgListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        // Throws if the dialog has no arguments, so create it through newInstance.
        val bundle = requireArguments()
        val binding: DialogNoticeBinding =
            DialogNoticeBinding.inflate(layoutInflater)

        // Use the Builder class for convenient dialog construction
        binding.txtMessage.setText(bundle.getString(BUNDLE_KEY_MESSAGE))
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding.root)
        val title = bundle.getString(BUNDLE_KEY_TITLE)
        if (title != null) {
            builder.setTitle(title)
        }
        // The preference is written only when a pref key was given and the box is checked. It is
        // never set back to false here. The listener gets the box state either way.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            // "다시 안보기" 옵션 저장
            val prefKey = bundle.getString(BUNDLE_KEY_PREFKEY)
            if (prefKey != null) {
                if (binding.chkNoMoreShow.isChecked) {
                    val sharedPref: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(builder.context)
                    val ed = sharedPref.edit()
                    ed.putBoolean(prefKey, true)
                    ed.apply() // 별도의 스레드에서 데이터를 commit한다.
                }
            }

            // Listener 호출
            listener?.onNoticeDlgPositiveClick(
                this@NoticeDialog, binding.chkNoMoreShow.isChecked
            )
        }
        val negativeButtonText: String? = bundle.getString(BUNDLE_KEY_NEGA_BTN)
        if (negativeButtonText != null) {
            // A null click listener means the button only dismisses the dialog.
            builder.setNegativeButton(negativeButtonText, null)
        }

        // Create the AlertDialog object and return it
        return builder.create()
    }

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_MESSAGE = "message"
        private const val BUNDLE_KEY_PREFKEY = "pref_key"
        private const val BUNDLE_KEY_NEGA_BTN = "negative_btn"

        // 환경설정에서 "다시 안보기" 옵션값을 가져옴
        // @param context 컨텍스트
        // @param prefKey pref 키값
        // @return "다시 안보기" 설정되어 있으면 true, 그렇지 않으면 false
        fun wantDontShow(context: Context, prefKey: String?): Boolean {
            val sharedPref: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            // Returns false for a key that was never saved.
            return sharedPref.getBoolean(prefKey, false)
        }

        // 알림용 대화상자 객체를 생성한다.
        //
        // @param title     제목줄에 표시할 문자열, null 입력하면 생략
        // @param message   본문에 표시할 문자열
        // @param prefKey   SharedPreferences에 다시안보기 boolean 옵션값을 저장할때 사용하는 키값, null 입력하면 저장하지 않음
        // @param negaBtn   부정 버튼으로 노출시킬 문자열, null 입력하면 버튼 생략
        // @return 객체 반환
        fun newInstance(
            title: String?, message: String?,
            prefKey: String?, negaBtn: String?
        ): NoticeDialog {
            // Nulls are stored as they are. onCreateDialog reads them back as null and then skips
            // the title, the pref write or the negative button.
            val bundle = Bundle()
            // generating arguments
            bundle.putString(BUNDLE_KEY_TITLE, title)
            bundle.putString(BUNDLE_KEY_MESSAGE, message)
            bundle.putString(BUNDLE_KEY_PREFKEY, prefKey)
            bundle.putString(BUNDLE_KEY_NEGA_BTN, negaBtn)
            val dialog = NoticeDialog()
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
