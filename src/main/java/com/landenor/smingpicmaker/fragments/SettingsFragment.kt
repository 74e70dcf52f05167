/*
 * Shows a list of settings categories, and each tap opens a settings sub-screen built from a
 * preference resource in place of the list. A listener set on this fragment is handed to each
 * sub-screen as it is opened, so changes made there can be reported back.
 */
package com.landenor.smingpicmaker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentSettingsBinding

class SettingsFragment : Fragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding
        val binding = FragmentSettingsBinding.inflate(inflater, container, false).apply {
            layoutFlipSize.setOnClickListener(this@SettingsFragment)
            layoutImageMerge.setOnClickListener(this@SettingsFragment)
            layoutShowImages.setOnClickListener(this@SettingsFragment)
            layoutAutoCapture.setOnClickListener(this@SettingsFragment)
            layoutSshotAssistant.setOnClickListener(this@SettingsFragment)
        }
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_flip_size -> openSettingsSubFragment(R.xml.pref_manual_merge, "settings_flip_size")
            R.id.layout_image_merge -> openSettingsSubFragment(R.xml.pref_deco_smingpic, "settings_image_merge")
            R.id.layout_show_images -> openSettingsSubFragment(R.xml.pref_show_images, "settings_show_images")
            R.id.layout_auto_capture -> openSettingsSubFragment(R.xml.pref_auto_capture, "settings_auto_capture")
            R.id.layout_sshot_assistant -> openSettingsSubFragment(R.xml.pref_sshot_assistant, "settings_screenshot_assistant")
        }
    }

    /**
     * Replaces the contents of settings_container and adds the change to the back stack, so Back
     * returns to the category list; each category has its own tag.
     */
    private fun openSettingsSubFragment(preferenceResId: Int, tag: String) {
        SettingsSubFragment.newInstance(preferenceResId).let { subFragment ->
            // サブフラグメントを開く
            requireActivity().supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.settings_container, subFragment, tag)
                addToBackStack(null)
                commitAllowingStateLoss()
            }

            // 変更通知リスナーがあれば設定する
            settingsChangedListener?.let {
                subFragment.setSettingsChangedListener(it)
            }
        }
    }

    /**
     * Null until setSettingsChangedListener is called; while it is null, sub-screens are opened
     * without a listener.
     */
    private var settingsChangedListener: SettingsChangedListener? = null

    fun setSettingsChangedListener(listener: SettingsChangedListener) {
        settingsChangedListener = listener
    }
}
