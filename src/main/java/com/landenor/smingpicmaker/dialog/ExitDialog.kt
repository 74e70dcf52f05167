/*
 * Asks whether to exit and loads a banner ad each time the dialog is created. Cancel only closes
 * the dialog, while Exit closes it and then calls the listener, which is left to do the actual
 * exit.
 */
package com.landenor.smingpicmaker.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdRequest
import com.landenor.smingpicmaker.databinding.DialogAppExitBinding

class ExitDialog(context: Context, private val listener: ExitDialogListener) : Dialog(context) {

    private lateinit var binding: DialogAppExitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogAppExitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loads a default AdMob request into the layout's adView.
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        binding.btnCancel.setOnClickListener { this.dismiss() }
        binding.btnExit.setOnClickListener {
            dismiss()
            listener.onExitBtnClick()
        }
    }

    interface ExitDialogListener {
        fun onExitBtnClick()
    }
}
