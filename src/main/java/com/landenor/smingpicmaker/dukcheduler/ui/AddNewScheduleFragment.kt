/*
 * Runs a form that creates a new schedule entry, or edits an existing one, depending on which
 * factory built the fragment. A date string plus an artist id opens create mode, and a serialized
 * ScheduleItem opens edit mode with the fields prefilled. When the register button is tapped, the
 * input is validated and any newly picked image is resized into a temp file. The data then goes
 * out as a multipart request (optional image part plus a JSON part) through postSchedule or
 * putSchedule. The click handlers share scheduleItem, selectedImage and selectHour/selectMinute as
 * mutable state.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.app.Activity
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentAddNewScheduleBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukScheduleService
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyDateType
import com.landenor.smingpicmaker.util.MyImageUtil
import com.landenor.smingpicmaker.util.MySweetAlert
import com.landenor.smingpicmaker.util.toDateString
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 아티스트 페이지 덕줄알림이 등록
 */

class AddNewScheduleFragment: Fragment() {

    companion object {

        private const val BUNDLE_KEY_SCHEDULE_DATE = "key_schedule_date"
        private const val BUNDLE_KEY_ARTIST_ID = "key_artist_id"
        private const val BUNDLE_KEY_SCHEDULE_ITEM = "key_schedule_item"

        /**
         * Create mode. scheduleDate is later split as yyyyMMdd and has the time appended, so it
         * must hold at least six characters (eight for a full date), or onCreateView throws on
         * substring.
         */
        fun newInstance(scheduleDate:String, artistId:Int):AddNewScheduleFragment{

            return AddNewScheduleFragment().apply {

                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_SCHEDULE_DATE, scheduleDate)
                    putInt(BUNDLE_KEY_ARTIST_ID, artistId)
                }
            }

        }

        /**
         * Edit mode. Only the item is stored, so artistId stays 0 and scheduleDate stays empty,
         * and putSchedule takes the date from the item's scheduleDtm instead.
         */
        fun newInstance(scheduleItem: ScheduleItem):AddNewScheduleFragment{

            return AddNewScheduleFragment().apply {

                arguments = Bundle().apply {
                    putSerializable(BUNDLE_KEY_SCHEDULE_ITEM, scheduleItem)
                }
            }
        }


    }

    /**
     * Assigned in onCreateView. Every listener and helper below reads it, so none may run before
     * the view is inflated.
     */
    private lateinit var dataBinding: FragmentAddNewScheduleBinding

    private var artistId = 0
    /**
     * Non-null means edit mode. putSchedule mutates this same instance and sends it.
     */
    private var scheduleItem:ScheduleItem? = null
    /**
     * Seeds the time picker. In create mode these start at 0, so the picker opens at 00:00.
     */
    private var selectHour = 0
    private var selectMinute = 0
    /**
     * A newly picked local image that still needs uploading. Null means nothing new to upload.
     */
    private var selectedImage: Uri? = null
    private var scheduleDate = ""

    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires. A cancelled pick or a missing data URI leaves the previous
     * selection unchanged.
     */
    private val requestOpenDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {

        if (it.resultCode == Activity.RESULT_OK){

            val imageUri = it.data?.data

            if (imageUri != null){

                selectedImage = imageUri
                switchAttImageView(imageUri)
            }

        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_new_schedule, container, false)

        // Bundle.getInt returns 0 when the key is absent, as it is in edit mode.
        artistId = arguments?.getInt(BUNDLE_KEY_ARTIST_ID) ?: 0
        scheduleDate = arguments?.getString(BUNDLE_KEY_SCHEDULE_DATE, "") ?: ""

        // The safe cast yields null when the key is missing, which selects create mode.
        @Suppress("DEPRECATION")
        scheduleItem = arguments?.getSerializable(BUNDLE_KEY_SCHEDULE_ITEM) as? ScheduleItem

        activity?.title = if (scheduleItem == null) getString(R.string.schedule_register) else getString(R.string.modify_schedule)

        // These listeners are attached before bindData runs, so setting isChecked there also
        // updates the visibility of the URL and address fields when the state changes.
        dataBinding.chkOnlineSchedule.setOnCheckedChangeListener { compoundButton, isChecked ->

            dataBinding.tilScheduleOnlineUrl.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        dataBinding.chkOfflineSchedule.setOnCheckedChangeListener { compoundButton, isChecked ->

            dataBinding.tilScheduleOfflineAddr.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        dataBinding.btnSelectTime.setOnClickListener {

            // The true argument selects 24-hour mode. The picker opens at the last chosen or bound
            // time.
            TimePickerDialog(requireContext(), {timePicker, hourOfDay, minute ->

                selectHour = hourOfDay
                selectMinute = minute

                // Zero-padding keeps the format fixed at HH:mm. For example, 9 and 5 become
                // "09:05". The save methods strip the colon to get four digits ("0905"), and
                // bindData parses the hour and minute back by position.
                val timeString = "${hourOfDay.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"

                dataBinding.edtScheduleTime.setText(timeString)

            }, selectHour, selectMinute, true).show()


        }

        dataBinding.layoutImageSelect.setOnClickListener {

            // The launch throws ActivityNotFoundException when no app handles an openable image
            // document. The catch shows an alert and reports the exception to Crashlytics.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"

            try{

                requestOpenDocumentLauncher.launch(intent)

            }catch (ex:ActivityNotFoundException){

                C.alertDlg(requireContext(), R.string.msg_no_suitable_app_img)

                FirebaseCrashlytics.getInstance().recordException(ex)
            }

        }

        dataBinding.btnRemoveImage.setOnClickListener {

            // Clearing scheduleImg on the edited item means the JSON sent by putSchedule no longer
            // carries the old image name.
            scheduleItem?.scheduleImg = null
            selectedImage = null
            switchAttImageView(null)
        }

        dataBinding.btnRegister.setOnClickListener {

            // The button is disabled for 1000 ms to absorb double taps. It is re-enabled on that
            // timer whatever validation or the request does.
            dataBinding.btnRegister.isEnabled = false
            dataBinding.btnRegister.postDelayed({
                dataBinding.btnRegister.isEnabled = true
            }, 1000)

            if (!saveInputCheck()) return@setOnClickListener

            // Edit path. Without a new image the item goes out as is, and its scheduleImg field
            // alone describes the existing image.
            if (scheduleItem != null){

                if (selectedImage == null){

                    putSchedule(null)
                    return@setOnClickListener
                }

                // Resizing is asynchronous, so the request is sent from the callback with the
                // resulting temp file.
                MyImageUtil.resizeImage(requireActivity(), requireActivity().supportFragmentManager,
                    selectedImage!!,"tmp_file.jpg",90, 1080){ tmpImgFile ->

                    putSchedule(tmpImgFile)
                }

                // Returning here keeps an edit from falling through into the create path.
                return@setOnClickListener
            }

            if (selectedImage == null){

                postSchedule(null)
                return@setOnClickListener
            }

            MyImageUtil.resizeImage(requireActivity(), requireActivity().supportFragmentManager,
                selectedImage!!,"tmp_file.jpg",90, 1080){ tmpImgFile ->

                postSchedule(tmpImgFile)

            }

        }

        if (scheduleItem != null){

            bindData(scheduleItem!!)
        }else{

            // Example: scheduleDate "yyyyMMdd" is split into year, month and day. Everything from
            // index 6 on is taken as the day.
            val year = scheduleDate.substring(0, 4)
            val month = scheduleDate.substring(4, 6)
            val day = scheduleDate.substring(6)

            val dateString = "${year}년 ${month}월 ${day}일"

            dataBinding.edtScheduleDate.setText(dateString)
        }

        return dataBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is tied to viewLifecycleOwner and only applies while RESUMED, so the hidden
        // items reappear once this fragment leaves the screen.
        requireActivity().addMenuProvider(object: MenuProvider{

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                menu.findItem(R.id.action_alarm_list)?.isVisible = false
                menu.findItem(R.id.action_settings)?.isVisible = false

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                // Returning false lets other menu providers or the activity handle every
                // selection.
                return false
            }


        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    /**
     * Prefills the form in edit mode. A stored image is shown from the remote base URL, but
     * selectedImage stays null, so nothing is re-uploaded unless the user picks a new file.
     */
    private fun bindData(scheduleItem: ScheduleItem) {

        dataBinding.edtScheduleTitle.setText(scheduleItem.scheduleTitle)
        dataBinding.edtScheduleDate.setText(scheduleItem.scheduleDtm.toDateString(MyDateType.DateKo))
        dataBinding.edtScheduleTime.setText(scheduleItem.scheduleTime)
        dataBinding.edtScheduleBody.setText(scheduleItem.scheduleBody)

        // The online and offline flags are stored as the characters '1' and '0'.
        dataBinding.chkOnlineSchedule.isChecked = scheduleItem.isOnline == '1'
        dataBinding.chkOfflineSchedule.isChecked = scheduleItem.isOffline == '1'
        dataBinding.edtScheduleOnlineUrl.setText(scheduleItem.onlineLink)
        dataBinding.edtScheduleOfflineAddr.setText(scheduleItem.offlineAddr)

        scheduleItem.scheduleImg?.also {

            switchAttImageView(Uri.parse("${DukchedulerUrl.scheduleImageBaseUrl}${it}"))
        }

        // scheduleTime must be in HH:mm form. For example, "14:30" gives hour 14 from characters
        // 0–1 and minute 30 from index 3 on. Other shapes throw on substring or toInt.
        selectHour = scheduleItem.scheduleTime.substring(0, 2).toInt()
        selectMinute = scheduleItem.scheduleTime.substring(3).toInt()

    }

    /**
     * Checks the title first, then the time, and stops at the first empty field. The error is
     * shown on that field and its parent is asked to bring it into view. The errors on fields that
     * pass are cleared. No other fields are checked.
     */
    private fun saveInputCheck():Boolean
    {

        if (dataBinding.edtScheduleTitle.text.isEmpty()){

            dataBinding.tilScheduleTitle.error = getString(R.string.msg_must_input_field)
            dataBinding.tilScheduleTitle.isErrorEnabled = true
            dataBinding.tilScheduleTitle.parent?.requestChildFocus(dataBinding.tilScheduleTitle, dataBinding.tilScheduleTitle)

            return false

        }else{

            dataBinding.tilScheduleTitle.error = null
            dataBinding.tilScheduleTitle.isErrorEnabled = false
        }

        if (dataBinding.edtScheduleTime.text.isEmpty()){

            dataBinding.tilScheduleTime.error = getString(R.string.msg_must_input_field)
            dataBinding.tilScheduleTime.isErrorEnabled = true
            dataBinding.tilScheduleTime.parent?.requestChildFocus(dataBinding.tilScheduleTime, dataBinding.tilScheduleTime)

            return false

        }else{

            dataBinding.tilScheduleTime.error = null
            dataBinding.tilScheduleTime.isErrorEnabled = false
        }

        return true


    }

    private fun postSchedule(imageFile:File?)
    {

        // With no image, both the body and the part stay null, and the service call receives a
        // null image part.
        val imgFileBody = imageFile?.let {
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
        }

        val imgFilePart = imgFileBody?.let {
            MultipartBody.Part.createFormData("ATTACH_IMAGE", imageFile?.name, it)
        }

        // Example: time "09:05" becomes "0905", so the value is scheduleDate followed by "090500".
        val scheduleDtm = "${scheduleDate}${dataBinding.edtScheduleTime.text.toString().replace(":", "")}00"//15시00분00초

        // Builds a fresh item with scheduleId 0 and no image name. The uploaded file, if any,
        // travels only as the ATTACH_IMAGE part.
        val item = ScheduleItem().apply {
            scheduleId = 0
            this.artistId = this@AddNewScheduleFragment.artistId
            this.scheduleDtm = scheduleDtm
            scheduleTitle = dataBinding.edtScheduleTitle.text.toString()
            scheduleBody = dataBinding.edtScheduleBody.text.toString()
            scheduleImg = null
            isOnline   = if (dataBinding.chkOnlineSchedule.isChecked) '1' else '0'
            isOffline   = if (dataBinding.chkOfflineSchedule.isChecked) '1' else '0'
            onlineLink = dataBinding.edtScheduleOnlineUrl.text.toString()
            offlineAddr = dataBinding.edtScheduleOfflineAddr.text.toString()
            writerId = DukUserInfo.userId
            writerNm = DukUserInfo.nickname
        }

        // Gson serializes the whole item into the JSON part that goes beside the optional image
        // part.
        val itemJsonRb = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(item))

        val call = NetManager.createService(DukScheduleService::class.java, DukchedulerUrl.baseUrl).postNewSchedule(imgFilePart, itemJsonRb)

        // On success, the OK dialog's button triggers a back press to leave the form. On failure,
        // an error dialog is shown and the form stays editable.
        val cb = NetCallbackListener { isSuccess, error, _ ->

            if (isSuccess){

                MySweetAlert.showOK(
                    requireContext(),
                    R.string.msg_register_success,
                    R.string.post_schedule_success,
                    getString(android.R.string.ok)
                    ){

                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            }else{

                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_post_schedule)
            }
        }

        NetManager.call(requireActivity(), call, cb)

    }

    /**
     * Sends the edited item. It keeps the original scheduleId, artistId and (unless removed)
     * scheduleImg, and overwrites only the fields the form edits.
     */
    private fun putSchedule(imageFile: File?)
    {


        val imgFileBody = imageFile?.let {
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
        }

        val imgFilePart = imgFileBody?.let {
            MultipartBody.Part.createFormData("ATTACH_IMAGE", imageFile?.name, it)
        }

        // The first eight characters of the existing scheduleDtm keep the original date, since
        // this form does not change it. Only the time part is replaced, with seconds fixed at
        // "00".
        val scheduleDtm = "${scheduleItem?.scheduleDtm?.substring(0, 8)}${dataBinding.edtScheduleTime.text.toString().replace(":", "")}00"//15시00분00초


        scheduleItem?.also {

            it.scheduleDtm = scheduleDtm
            it.scheduleTitle = dataBinding.edtScheduleTitle.text.toString()
            it.scheduleBody = dataBinding.edtScheduleBody.text.toString()
            it.isOnline   = if (dataBinding.chkOnlineSchedule.isChecked) '1' else '0'
            it.isOffline   = if (dataBinding.chkOfflineSchedule.isChecked) '1' else '0'
            it.onlineLink = dataBinding.edtScheduleOnlineUrl.text.toString()
            it.offlineAddr = dataBinding.edtScheduleOfflineAddr.text.toString()
            it.writerId = DukUserInfo.userId
            it.writerNm = DukUserInfo.nickname
        }


        // The mutated scheduleItem itself is serialized, so the image removal from btnRemoveImage
        // is included.
        val itemJsonRb = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(scheduleItem))

        val call = NetManager.createService(DukScheduleService::class.java, DukchedulerUrl.baseUrl).modifySchedule(imgFilePart, itemJsonRb)

        val cb = NetCallbackListener { isSuccess, error, _ ->

            if (isSuccess){

                // The same success title as registration is used, with the modify-specific
                // message.
                MySweetAlert.showOK(
                    requireContext(),
                    R.string.msg_register_success,
                    R.string.modify_schedule_success,
                    getString(android.R.string.ok)
                ){

                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            }else{

                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_modify_schedule)
            }
        }

        NetManager.call(requireActivity(), call, cb)

    }

    /**
     * A null URI shows the add-image placeholder and clears the preview. INVISIBLE keeps the
     * preview's layout space. A non-null URI can be either a picked content URI or a remote URL
     * from bindData, and Glide loads both as a bitmap.
     */
    private fun switchAttImageView(imageUri: Uri?)
    {

        if (imageUri == null) {

            dataBinding.layoutAddImage.visibility = View.VISIBLE
            dataBinding.imgSelImage.visibility = View.INVISIBLE
            dataBinding.imgSelImage.setImageResource(android.R.color.transparent)

        }else{

            dataBinding.layoutAddImage.visibility = View.INVISIBLE
            dataBinding.imgSelImage.visibility = View.VISIBLE

            Glide.with(requireContext())
                .asBitmap()
                .load(imageUri)
                .into(dataBinding.imgSelImage)
        }

    }


}
