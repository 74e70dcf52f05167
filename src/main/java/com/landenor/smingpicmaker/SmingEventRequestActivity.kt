/*
 * Collects an event registration request from the form, checks it and uploads it with a chosen
 * promotional image through SmingEventUploader. Date and time pickers write formatted text into
 * four TextViews, and gatheringInputData later turns that text into 14-digit timestamps on a
 * SmingEventItem. The image URI comes back from the document picker into selectedImage, and
 * getFileFromUri later turns it into a File. That call also sets isTmpFile, which the upload
 * callback reads to decide whether to delete the file. Registration runs in order: gather the
 * input, validate it, resolve the file, upload, then show a dialog whose OK button finishes the
 * screen.
 */
package com.landenor.smingpicmaker

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.databinding.ActivitySmingEventRequestBinding
import com.landenor.smingpicmaker.sming_event.SmingEventItem
import com.landenor.smingpicmaker.sming_event.SmingEventUploader
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyPathUtil
import java.io.File
import java.util.Locale

// 홈페이지에 행사등록을 요청하는 화면의 Activity.
class SmingEventRequestActivity : CommonInsetActivity() {
    companion object {
        /**
         * Pattern used both to stamp the request time and to produce the current time that
         * checkInput compares end timestamps against.
         */
        private const val DATE_TIME_FORMAT = "yyyyMMddHHmmss"
    }

    private lateinit var binding: ActivitySmingEventRequestBinding

    /**
     * Set only by the image picker result, and read by checkInput and onBtnRegisterClick.
     */
    private var selectedImage: Uri? = null  // 개최사진 Uri.
    /**
     * Written by getFileFromUri and read in the upload callback, so it reflects the most recent
     * path resolution.
     */
    private var isTmpFile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySmingEventRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Both dates default to the same day, and the times default to 18:00–18:59, so the default
        // range starts before it ends.
        val currentStartDateTime = C.getFormattedCurrentDateTime("yyyy-MM-dd")
        binding.txtEvStartDate.text = currentStartDateTime
        binding.txtEvStartTime.text = "18:00"

        binding.txtEvEndDate.text = currentStartDateTime
        binding.txtEvEndTime.text = "18:59"

        // The start and end fields share two handlers, which use the clicked view itself to decide
        // which TextView to update.
        binding.txtEvStartDate.setOnClickListener(this::onEventDateClick)
        binding.txtEvStartTime.setOnClickListener(this::onEventTimeClick)
        binding.txtEvEndDate.setOnClickListener(this::onEventDateClick)
        binding.txtEvEndTime.setOnClickListener(this::onEventTimeClick)

        binding.layoutSelectImage.setOnClickListener(this::onImageChooseClick)
        binding.chkSameWithGalleryUrl.setOnClickListener(this::onSameWithGalleryUrlClick)
        binding.btnRegister.setOnClickListener(this::onBtnRegisterClick)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sming_event_register, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation goes through the back dispatcher, so any registered back callbacks
                // also run.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.action_help -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://help-blog.example/51")
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    C.alertDlg(this, e.localizedMessage)
                }
            }
        }
        // The help item also falls through to here after starting the viewer.
        return super.onOptionsItemSelected(item)
    }

    fun onBtnRegisterClick(view: View) {
        val inputData = gatheringInputData()
        // Disabled before validation to block double submission, and every early-return path below
        // re-enables it.
        binding.btnRegister.isEnabled = false

        // 입력값 체크.
        if (!checkInput(inputData)) {
            binding.btnRegister.isEnabled = true
            return
        }

        // After checkInput passes, selectedImage is known to be non-null, so this block always
        // runs at that point.
        selectedImage?.let { panImgUri ->
            val panImgFile = getFileFromUri(panImgUri)

            if (panImgFile == null) {
                C.alertDlg(this, R.string.msg_invalid_event_image_file)
                binding.btnRegister.isEnabled = true
                return
            }
            val evUploader = SmingEventUploader(this)
            evUploader.uploadSmingEventItem(inputData, panImgFile) { isSuccess, errMsg ->
                val returnMsgId = if (isSuccess) R.string.msg_register_success else R.string.msg_register_fail
                // A file produced by the fallback path (isTmpFile true) is deleted after the
                // upload finishes, whether it succeeded or failed.
                if(isTmpFile && panImgFile.exists()) {
                    panImgFile.delete()
                }
                MyAlert.show(this, getString(returnMsgId), errMsg,
                    MyAlert.ButtonAction(getString(android.R.string.ok)) { _, _ ->
                        finish() // 화면 종료.
                    }, null)
            }
        }
    }

    // 개최사진을 선택하면 화면에 표시한다.
    private fun switchAttImageView(imageUri: Uri?) {
        // A null URI restores the "add image" placeholder and clears the preview, while a non-null
        // one hides the placeholder and loads the image with Glide.
        if(imageUri == null) {
            binding.layoutAddPromoImg.visibility = View.VISIBLE
            binding.imgSelImage.visibility = View.INVISIBLE
            binding.imgSelImage.setImageResource(android.R.color.transparent)
        } else {
            binding.layoutAddPromoImg.visibility = View.INVISIBLE
            binding.imgSelImage.visibility = View.VISIBLE
            Glide.with(binding.imgSelImage)
                .asBitmap()
                .load(imageUri)
                .into(binding.imgSelImage)
        }
    }

    // 첨부파일 관련 : 이미지파일.--------------------------------------------------------------------
    // 이미지 Uri로부터 File 생성하기.
    private fun getFileFromUri(attachedImgUri: Uri): File? {
        // The first attempt resolves the URI to a path directly, and if it gives null the fallback
        // is tried and the result is treated as a temporary file.
        var imgFilePath: String? = MyPathUtil.getPath(this, attachedImgUri)  // 1차시도.
        if(imgFilePath == null) {
            // 2차시도.
            imgFilePath = MyPathUtil.getPathFailProof(this, attachedImgUri)
            isTmpFile = true
        } else {
            isTmpFile = false
        }
        // Returns null only when both attempts fail, and the caller then shows an invalid-file
        // message.
        return if(imgFilePath == null) null else File(imgFilePath)
    }

    // 입력값 체크.
    private fun checkInput(sei: SmingEventItem): Boolean {
        // Every text field is checked before returning, so each one's error state is refreshed in
        // a single pass, while focusView keeps only the first invalid field in order: title, apply
        // URL, email, detail URL, source URL.
        var cancel = false
        var focusView: View? = null

        val edtTitleVal = sei.evTitle
        if (edtTitleVal.isNullOrEmpty()) {
            binding.tilEventTitle.error = getString(R.string.msg_must_input_field)
            binding.tilEventTitle.isErrorEnabled = true
            focusView = binding.tilEventTitle
            cancel = true
        } else {
            binding.tilEventTitle.error = null
            binding.tilEventTitle.isErrorEnabled = false
        }

        // 참가신청또는홈페이지URL.
        if(!sei.evApplyUrl.isNullOrEmpty()) {
            if( ! (sei.evApplyUrl!!.startsWith("http://") || sei.evApplyUrl!!.startsWith("https://")) ) {
                binding.tilEventApplyUrl.error = getString(R.string.msg_url_must_start_with_http)
                binding.tilEventApplyUrl.isErrorEnabled = true
                if (focusView == null) focusView = binding.tilEventApplyUrl
                cancel = true
            } else {
                binding.tilEventApplyUrl.error = null
                binding.tilEventApplyUrl.isErrorEnabled = false
            }
        }

        // 회신이메일.
        if(!sei.rgReplyEmail.isNullOrEmpty()) {
            // The email check only requires an '@' and a '.' anywhere in the text.
            if( ! (sei.rgReplyEmail!!.contains("@") && sei.rgReplyEmail!!.contains(".")) ) {
                binding.tilRgReplayEmail.error = getString(R.string.msg_invalid_email_format)
                binding.tilRgReplayEmail.isErrorEnabled = true
                if (focusView == null) focusView = binding.tilRgReplayEmail
                cancel = true
            } else {
                binding.tilRgReplayEmail.error = null
                binding.tilRgReplayEmail.isErrorEnabled = false
            }
        }

        // 상세정보URL.
        if(!sei.evDetailUrl.isNullOrEmpty()) {
            if( ! (sei.evDetailUrl!!.startsWith("http://") || sei.evDetailUrl!!.startsWith("https://")) ) {
                binding.tilEventDetailUrl.error = getString(R.string.msg_url_must_start_with_http)
                binding.tilEventDetailUrl.isErrorEnabled = true
                if (focusView == null) focusView = binding.tilEventDetailUrl
                cancel = true
            } else {
                binding.tilEventDetailUrl.error = null
                binding.tilEventDetailUrl.isErrorEnabled = false
            }
        }

        // 홍보사진출처URL.
        if(!sei.evSourceUrl.isNullOrEmpty()) {
            if( ! (sei.evSourceUrl!!.startsWith("http://") || sei.evSourceUrl!!.startsWith("https://")) ) {
                binding.tilEventSourceUrl.error = getString(R.string.msg_url_must_start_with_http)
                binding.tilEventSourceUrl.isErrorEnabled = true
                if (focusView == null) focusView = binding.tilEventSourceUrl
                cancel = true
            } else {
                binding.tilEventSourceUrl.error = null
                binding.tilEventSourceUrl.isErrorEnabled = false
            }
        }

        if(cancel) {
            // 한 항목이라도 입력값이 유효하지 않으면 첫번째 항목으로 FOCUS 이동.
            requestFocus(focusView)
            return false
        }

        // 개최사진이 선택되지 않았으면 선택하라고 alert창 띄움.
        selectedImage ?: run {
            C.alertDlg(this, R.string.msg_event_promo_img_required)
            return false
        }

        // 시작일시가 종료일시보다 크거나 같으면 원인을 알리는 경고 메시지 띄운다.
        if(sei.evStartDt!! >= sei.evEndDt!!) {
            C.alertDlg(this, R.string.msg_event_dtm_invalid)
            return false
        }

        // 종료일시가 현재일시보다 과거이면 원인을 알리는 경고 메시지 띄운다.
        val curDtm = C.getFormattedCurrentDateTime(DATE_TIME_FORMAT)
        // An end time equal to the current time counts as already past.
        if(sei.evEndDt!! <= curDtm) {
            C.alertDlg(this, R.string.msg_event_end_time_error)
            return false
        }
        return true
    }

    // EditText에서 에러 발생한 View로 FOCUS 이동.
    private fun requestFocus(targetView: View?) {
        // A null target means no field was flagged, so nothing happens.
        if(targetView == null)
            return
        targetView.parent.requestChildFocus(targetView, targetView)
    }

    // 화면 입력값으로 SmingEventItem 생성.
    private fun gatheringInputData(): SmingEventItem {
        val seItem = SmingEventItem()
        seItem.evTitle = binding.edtEventTitle.text.toString()
        seItem.evSource = binding.edtEventSource.text.toString()
        seItem.evSourceUrl = binding.edtEventSourceUrl.text.toString()
        // The image file name and details are left empty because the form has no inputs for them.
        seItem.evImgFileNm = ""
        seItem.evDetails = ""
        seItem.evDetailUrl = binding.edtEventDetailUrl.text.toString()
        seItem.evApplyUrl = binding.edtEventApplyUrl.text.toString()
        seItem.rgReplyEmail = binding.edtRgReplayEmail.text.toString()
        seItem.rgRequestDt = C.getFormattedCurrentDateTime(DATE_TIME_FORMAT)
        // Dashes are removed from the date (8 digits) and the colon from the time (4 digits), then
        // "00" seconds is appended, e.g. time "18:00" contributes "1800" + "00", giving 14
        // characters that match DATE_TIME_FORMAT.
        seItem.evStartDt = binding.txtEvStartDate.text.toString().replace("-", "") + binding.txtEvStartTime.text.toString().replace(":", "") + "00"
        seItem.evEndDt = binding.txtEvEndDate.text.toString().replace("-", "") + binding.txtEvEndTime.text.toString().replace(":", "") + "00"
        return seItem
    }

    // 날짜 선택 picker.
    fun onEventDateClick(view: View) {
        val txtView = view as TextView
        val dateVal = txtView.text.toString()
        // Relies on the text being exactly yyyy-MM-dd: year is chars 0–3, month 5–6, day 8–9; the
        // month has 1 subtracted because the picker uses 0-based months, and 1 is added back when
        // formatting the result.
        val year = dateVal.substring(0, 4).toInt()
        val month = dateVal.substring(5, 7).toInt() - 1
        val dayOfMonth = dateVal.substring(8, 10).toInt()
        DatePickerDialog(this, { _: DatePicker, pYear: Int, pMonthOfYear: Int, pDayOfMonth: Int ->
            val strDate = String.format(Locale.getDefault(), "%04d-%02d-%02d",
                pYear, pMonthOfYear + 1, pDayOfMonth)
            txtView.text = strDate

            // 시작일자를 변경하면 종료일자도 동일하게 변경한다.
            if(view.id == R.id.txt_ev_start_date) {
                binding.txtEvEndDate.text = strDate
            }
        }, year, month, dayOfMonth).show()
    }

    // 시간 선택 picker.
    fun onEventTimeClick(view: View) {
        val txtView = view as TextView
        val timeVal = txtView.text.toString()
        // Expects HH:mm text, with hours at chars 0–1 and minutes at 3–4; the picker runs in
        // 24-hour mode, so its output keeps that same shape.
        val hourOfDay = timeVal.substring(0, 2).toInt()
        val minute = timeVal.substring(3, 5).toInt()
        TimePickerDialog(this, { _: TimePicker, pHour: Int, pMin: Int ->
            val strTime = String.format(Locale.getDefault(), "%02d:%02d", pHour, pMin)
            txtView.text = strTime
        }, hourOfDay, minute, true).show()
    }

    // 이벤트개최사진 선택.
    fun onImageChooseClick(view: View) {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the choice to openable image
        // documents.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        try {
            requestSelectImageLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            C.alertDlg(this, R.string.msg_no_suitable_app_img)
            CommonUtil.writeException(e)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; cancelled picks or results without data leave the
     * previous image in place.
     */
    private val requestSelectImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { fileUri: Uri ->
                selectedImage = fileUri
                switchAttImageView(fileUri)
            }
        }
    }

    // '홍보사진 출처URL주소와 동일하게' 체크박스 클릭 시 이벤트 핸들러.
    fun onSameWithGalleryUrlClick(view: View) {
        val chkBox = view as CheckBox
        // The apply URL is copied once when the box is checked, so later edits to the source URL
        // are not mirrored and unchecking does not clear it.
        if (!chkBox.isChecked) {
            return
        }
        binding.edtEventApplyUrl.setText(binding.edtEventSourceUrl.text.toString())
    }
}
