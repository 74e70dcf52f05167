/*
 * A settings screen that inflates a preference XML resource picked by the caller's argument, shows
 * each list, multi-select and switch value as its summary, and passes changes on to a listener, to
 * MessageSender or to dialogs. onCreate wires click listeners, then calls
 * bindPreferenceSummaryToValue for each key. That call installs the matching change listener and
 * runs it once with the stored value. gInitDone stays false during that pass, so the resize
 * notice, the overlay permission prompt and SettingsChangedListener callbacks are held back.
 * Picking effect "0" without overlay permission opens the system screen, and requestDrawOverlay
 * rechecks the permission on return.
 */
package com.landenor.smingpicmaker.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dialog.NoticeDialog
import com.landenor.smingpicmaker.dialog.datetime.DateTimeFormatDialog
import com.landenor.smingpicmaker.service.MessageSender
import com.landenor.smingpicmaker.widget.ColorPickPreference
import com.landenor.smingpicmaker.widget.DateTimePreference
import java.util.HashSet

class SettingsSubFragment : PreferenceFragmentCompat() {
    /**
     * Set through setSettingsChangedListener; while null, value changes still update summaries but
     * reach no outside listener.
     */
    private var settingsChangedListener:SettingsChangedListener? = null
    /**
     * Enabled or disabled by the switch with key pref_key_overwrite_statusbar_sshelper.
     */
    private var dateTimePreferenceSSHelper:DateTimePreference? = null
    /**
     * Enabled or disabled by the switch with key pref_key_overwrite_statusbar_autocap.
     */
    private var dateTimePreferenceAutoCap:DateTimePreference? = null
    /**
     * False while onCreate binds stored values, true afterwards; the change listeners check it to
     * tell startup binding from user edits.
     */
    private var gInitDone = false
    /**
     * Selection held while the overlay permission screen is open, so the result callback can write
     * it back.
     */
    private var capEffectValue:MutableSet<String>? = null

    /**
     * Overlay権限の確認
     */
    private val requestDrawOverlay = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs on return from the system overlay screen; the result code is ignored and the
        // permission is checked again instead.
        val multiSelectListPreference = findPreference<MultiSelectListPreference>(getString(R.string.pref_key_start_pic_cap_effect))
        if (multiSelectListPreference != null) {
            if (!canDrawOverlay())
                // Still not granted: "0" was already saved when the change listener returned true,
                // so this removes it before writing the values back.
                capEffectValue?.remove("0")
            multiSelectListPreference.values = capEffectValue
            capEffectValue?.let { bindMultiSelectListSummary(multiSelectListPreference, it) }
        }
    }

    /**
     * Shared by both date-time preferences; the cast assumes it is only attached to
     * DateTimePreference instances.
     */
    private val dateTimeFormatPrefClickListener = Preference.OnPreferenceClickListener { preference ->
        val dateTimePreference = preference as DateTimePreference
        val dialog = DateTimeFormatDialog.newInstance(DateTimeFormatDialog.TYPE_DATE_TIME, dateTimePreference.formatText)
        dialog.setDateTimeFormatSelectionListener { format ->
            if (format.trim().isEmpty()) return@setDateTimeFormatSelectionListener
            dateTimePreference.formatText = format
        }
        dialog.show(requireActivity().supportFragmentManager, "no_tag")

        true
    }

    /**
     * 値の変化の通知
     */
    private val switchPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
        val key = preference.key
        // newValue is a Boolean both on user changes and during binding; toBoolean yields true
        // only for "true", so anything else counts as off.
        val swchOn = newValue.toString().toBoolean()

        when (key) {
            // During binding this sets the initial enabled state of the matching format preference
            // from the stored switch value.
            getString(R.string.pref_key_overwrite_statusbar_sshelper) -> dateTimePreferenceSSHelper?.isEnabled = swchOn
            getString(R.string.pref_key_overwrite_statusbar_autocap) -> dateTimePreferenceAutoCap?.isEnabled = swchOn
        }

        settingsChangedListener?.let {
            if (gInitDone) {
                // Only the external filter switch is reported, and only after initialisation.
                if (key == preference.context.getString(R.string.pref_key_ext_filter))
                    it.imageFilteringChanged(swchOn)
            }
        }

        // Returning true lets the preference persist the new value.
        true
    }

    private val multiSelectListPreferenceChangeListener = object :Preference.OnPreferenceChangeListener{
        override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
            val multiSelectListPreference = preference as MultiSelectListPreference
            // The value is assumed to be a mutable set of strings.
            var prefValue = (value as MutableSet<String>)
            // Each string is an index into the preference's entries, and "0" is the overlay popup
            // effect.
            if (prefValue.contains("0")) { // popup over drawing is selected.
                if (!canDrawOverlay()) {
                    // Overlay権限がない場合は権限を要求する。初期化中は要求せず値から外す。
                    if (gInitDone) {
                        capEffectValue = prefValue
                        requestOverDrawPermission()
                        // Returns before the summary is updated; requestDrawOverlay sets the final
                        // values and summary once the user comes back.
                        return true
                    }

                    // During initial binding there is no permission prompt, so "0" is removed from
                    // the stored selection instead. This edits a copy of the passed set.
                    prefValue = HashSet(prefValue)
                    prefValue.remove("0")
                    // Stores the reduced set, so the saved selection no longer holds "0" while
                    // permission is missing.
                    multiSelectListPreference.values = prefValue
                }
            }
            bindMultiSelectListSummary(multiSelectListPreference, prefValue)

            return true
        }

    }
    /**
     * 値の変化の通知
     */
    private val listPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, value ->
        val context = preference.context
        val key = preference.key
        val strValue = value.toString()

        val listPreference = preference as ListPreference
        // Returns -1 when the stored value is not among the entry values, for example the ""
        // default when nothing is stored; the summary is then cleared.
        val index = listPreference.findIndexOfValue(strValue)
        // Set the summary to reflect the new value.
        listPreference.summary = if (index >= 0)
            listPreference.entries[index]
        else
            null

        when (key) {
            context.getString(R.string.pref_key_resize) -> {
                // The notice appears only for user edits and only until the user opts out through
                // the "don't show" key.
                if (gInitDone && !NoticeDialog.wantDontShow(context,DONT_SHOW_RESIZE_AGAIN_KEY)) {
                    val title = context.getString(R.string.msg_resize_ntc_title)
                    val message = context.getString(R.string.msg_resize_ntc_body)
                    val dialog = NoticeDialog.newInstance(title, message, DONT_SHOW_RESIZE_AGAIN_KEY, null)
                    dialog.show(requireActivity().supportFragmentManager, "resize_notice")
                }
            }
            // The stored value is a percentage, so "80" is sent as 0.8f; this also runs during
            // binding, which sends the current opacity at startup.
            getString(R.string.pref_key_cap_btn_opacity) -> { MessageSender.sendCapBtnOpacityChanged(context, strValue.toFloat() * 0.01f) }
        }

        settingsChangedListener?.let {
            if (gInitDone) {
                when (key) {
                    // These values are parsed as integers and forwarded only after initialisation.
                    context.getString(R.string.pref_key_pic_count) -> it.flipSizeChanged(Integer.parseInt(strValue))
                    context.getString(R.string.pref_key_img_sort) -> it.imageSortOrderChanged(Integer.parseInt(strValue))
                    context.getString(R.string.pref_key_img_dsp_type) -> it.thumbnailDspTypeChanged(Integer.parseInt(strValue))
                }
            }
        }

        true
    }

    // MultiSelectListPreferenceからの設定を要約アイテムへ張り付けます
    private fun bindMultiSelectListSummary(multiSelectListPreference: MultiSelectListPreference, strValue: Set<String>) {
        val sb = StringBuilder()
        if(strValue.isEmpty()) {
            multiSelectListPreference.summary = getString(R.string.delim_none)
            return
        }
        // Example: for {"2","0"}, entries[2] is written, then ", ", then entries[0]. The order
        // follows the set's iteration order, and each value must be a valid entry index.
        val lastIndex = strValue.size
        var loopCount = 1
        for (text in strValue) {
            val i = Integer.parseInt(text)
            sb.append(multiSelectListPreference.entries[i])
            // No separator follows the last item, because loopCount equals the set size there.
            if (lastIndex != loopCount++) {
                sb.append(", ")
            }
        }

        multiSelectListPreference.summary = sb.toString()
    }

    // Overlay権限がない時にその設定画面を開きます
    private fun requestOverDrawPermission() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.msg_request_draw_overlay)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    // Opens the system overlay permission page for this app's package.
                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri)
                    // Launching through the registered launcher makes the return trigger the
                    // requestDrawOverlay callback.
                    requestDrawOverlay.launch(intent)
                }.setCancelable(false)
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A fixed light background is painted over the default preference list view.
        view.setBackgroundColor(Color.parseColor("#FAFAFA"))
        return view
    }

    /**
     * The resource id comes from the fragment arguments, so loading happens in onCreate instead.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // プリファレンスはonCreateで読み込むため、ここでは何もしない
    }

    /**
     * プリファレンスのサマリーの設定を行います
     *
     */
    private fun bindPreferenceSummaryToValue(prefBase: Preference?) {
        if(prefBase == null)
            return
        val context = prefBase.context
        val keyStr = prefBase.key
        // Defaults used when nothing is stored: "" for lists, an empty set for multi-selects,
        // false for switches.
        var pref: Any? = null
        var prefChanged:Preference.OnPreferenceChangeListener? = null

        if (prefBase is ListPreference) {
            pref = PreferenceManager.getDefaultSharedPreferences(context).getString(keyStr, "")
            prefChanged = listPreferenceChangeListener
        }
        else if (prefBase is MultiSelectListPreference) {
            pref = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(keyStr, HashSet())
            prefChanged = multiSelectListPreferenceChangeListener
        }
        else if (prefBase is SwitchPreference) {
            pref = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keyStr, false)
            prefChanged = switchPreferenceChangeListener
        }
        // Any other preference type gets a null listener and no initial call.
        prefBase.onPreferenceChangeListener = prefChanged
        // Runs the listener once with the stored value to fill in the summary and dependent
        // states; its return value is ignored here.
        prefChanged?.onPreferenceChange(prefBase, pref)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Without arguments no resource is loaded; findPreference then returns null and each
            // bind call returns early.
            addPreferencesFromResource(it.getInt(BUNDLE_KEY_PREF_ID))
        }

        gInitDone = false // 初期化作業中

        // Both date-time preferences are looked up before the switches are bound, so the switch
        // listener can set their enabled state.
        dateTimePreferenceSSHelper = findPreference(getString(R.string.pref_key_datetime_format_sshelper))
        dateTimePreferenceSSHelper?.onPreferenceClickListener = dateTimeFormatPrefClickListener
        dateTimePreferenceAutoCap = findPreference(getString(R.string.pref_key_datetime_format_autocap))
        dateTimePreferenceAutoCap?.onPreferenceClickListener = dateTimeFormatPrefClickListener

        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_pic_count)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_resize)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_img_sort)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_img_dsp_type)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_merge_order)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_cap_btn_opacity)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_divider_style)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_start_pic_cap_effect)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_ext_filter)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_overwrite_statusbar_autocap)))
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_key_overwrite_statusbar_sshelper)))

        // The color preference is not bound to a summary; taps open a color wheel that starts at
        // its current color.
        val colorPickPreference = findPreference<ColorPickPreference>(getString(R.string.pref_key_cap_btn_color))
        colorPickPreference?.setPreferenceClickListener {
            ColorPickerDialogBuilder
                    .with(requireContext())
                    .setTitle(R.string.pref_nm_cap_btn_color)
                    .initialColor(colorPickPreference.color)
                    .lightnessSliderOnly()
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(8)
                    .setPositiveButton(android.R.string.ok) { _, selectedColor, _ ->
                        colorPickPreference.color = selectedColor
                        // The chosen color is stored on the preference and sent on; cancel changes
                        // nothing.
                        MessageSender.sendCapBtnColorChanged(requireContext(), selectedColor)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .build()
                    .show()
        }

        // From here on, changes count as user edits and trigger dialogs, permission requests and
        // listener callbacks.
        gInitDone = true
    }

    /**
     * Callbacks fire only after onCreate has finished, so setting the listener before or after
     * creation behaves the same for user edits.
     */
    fun setSettingsChangedListener(listener:SettingsChangedListener) {
        settingsChangedListener = listener
    }

    /**
     * Overlay で描画可能かチェックする
     * @return     描画可能ならtrue
     */
    private fun canDrawOverlay(): Boolean {
        // Asks the platform whether this app may draw over other apps, using the hosting activity
        // as context.
        return Settings.canDrawOverlays(activity)
    }

    companion object {
        private const val BUNDLE_KEY_PREF_ID = "pref_id"
        private const val DONT_SHOW_RESIZE_AGAIN_KEY = "ds_resize"

        /**
         * prefId is the XML preference resource that onCreate inflates.
         */
        fun newInstance(prefId: Int) : SettingsSubFragment {
            val fragment = SettingsSubFragment()

            val args = Bundle()
            args.putInt(BUNDLE_KEY_PREF_ID, prefId)
            fragment.arguments = args

            return fragment
        }
    }
}
