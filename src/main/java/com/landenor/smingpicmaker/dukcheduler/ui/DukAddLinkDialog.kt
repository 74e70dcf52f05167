/*
 * Shows a dialog where the user picks one of four link types by tapping a type label, then enters
 * a title and a URL, which are handed to the listener when confirmed. Taps on the type labels go
 * through onClick, which highlights the tapped label and stores the type in linkType. The OK
 * handler reads that stored type and checks the URL field before calling listener.onLinkAdded and
 * dismissing. Cancel dismisses without calling the listener.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.DialogDukAddLinkBinding
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkType
import com.landenor.smingpicmaker.util.MySweetAlert

// 링크 등록 팝업
class DukAddLinkDialog(context: Context, val listener: DukAddLinkListener) : Dialog(context), View.OnClickListener {
    /**
     * Assigned in onCreate; onClick and both button handlers use it, so it must not be touched
     * before the dialog is created.
     */
    lateinit var binding: DialogDukAddLinkBinding
    /**
     * Stays null until a type label is tapped, and the OK handler refuses to continue while it is
     * null.
     */
    private var linkType: DukLinkType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_duk_add_link, null, false)
        setContentView(binding.root)

        binding.txtTypeNews.setOnClickListener(this)
        binding.txtTypePhoto.setOnClickListener(this)
        binding.txtTypeMovie.setOnClickListener(this)
        binding.txtTypeEtc.setOnClickListener(this)

        // 등록 버튼 터치
        binding.btnOk.setOnClickListener {

            // The type is checked before the URL, so if both are missing only the type warning is
            // shown.
            if(linkType == null) {
                MySweetAlert.showWarn(context, R.string.msg_error_essential_field, R.string.select_link_type)
                return@setOnClickListener
            }

            // Trimming makes a URL of only spaces, such as "   ", count as empty.
            if(binding.edtLinkUrl.text!!.trim().isEmpty()) {
                binding.tilLinkUrl.error = context.getString(R.string.msg_must_input_field)
                binding.tilLinkUrl.isErrorEnabled = true

                (binding.tilLinkUrl.parent)?.requestChildFocus(binding.tilLinkUrl, binding.tilLinkUrl)
                return@setOnClickListener
            } else {
                // Clears an error left by an earlier failed attempt once the URL is filled in.
                binding.tilLinkUrl.error = null
                binding.tilLinkUrl.isErrorEnabled = false
            }

            // The title may be empty, since only the URL is required; the URL is passed as typed,
            // without the trim used for the check.
            listener.onLinkAdded(linkType!!, binding.edtLinkTitle.text.toString(), binding.edtLinkUrl.text.toString())

            dismiss()
        }

        // 취소 버튼 터치
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Clears all four backgrounds first so that at most one label is highlighted; a view whose id
     * matches none of them leaves every label unhighlighted but keeps the previous linkType.
     */
    override fun onClick(v: View?) {
        binding.txtTypeNews.background = null
        binding.txtTypePhoto.background = null
        binding.txtTypeMovie.background = null
        binding.txtTypeEtc.background = null

        when(v?.id) {
            binding.txtTypeNews.id -> {
                binding.txtTypeNews.setBackgroundColor(Color.parseColor("#99FF8800"))
                linkType = DukLinkType.News
            }
            binding.txtTypePhoto.id -> {
                binding.txtTypePhoto.setBackgroundColor(Color.parseColor("#99FF8800"))
                linkType = DukLinkType.Photo
            }
            binding.txtTypeMovie.id -> {
                binding.txtTypeMovie.setBackgroundColor(Color.parseColor("#99FF8800"))
                linkType = DukLinkType.Movie
            }
            binding.txtTypeEtc.id -> {
                binding.txtTypeEtc.setBackgroundColor(Color.parseColor("#99FF8800"))
                linkType = DukLinkType.Etc
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda as the listener.
     */
    fun interface DukAddLinkListener {
        fun onLinkAdded(linkType: DukLinkType, linkTitle: String, linkUrl: String)
    }
}
