/*
 * A notice dialog whose close button saves the "no more show" setting when its checkbox is ticked,
 * then closes.
 */
package com.landenor.smingpicmaker.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.landenor.smingpicmaker.databinding.DialogNaverTvAppNoticeBinding
import com.landenor.smingpicmaker.util.MySettings

class NaverTvAppNoticeDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogNaverTvAppNoticeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNaverTvAppNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnClose.setOnClickListener {
            // If the box is unticked, nothing is saved, but dismiss still runs.
            if (binding.chkNoMoreShow.isChecked) {
                MySettings.setNoMoreShowNaverTvAppNotice(context)
            }
            dismiss()
        }
    }
}
