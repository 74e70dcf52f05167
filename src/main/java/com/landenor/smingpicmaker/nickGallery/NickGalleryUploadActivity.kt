/*
 * Lets the user pick one image, enter up to four keywords and free text, and upload them as a nick
 * gallery item. The picker result arrives in onActivityResult, which stores the Uri in
 * selectedImage and shows a preview. The register button then runs save, which validates through
 * saveCheck, resolves the Uri to a local File, builds the item and passes both to
 * NickGalleryUploader. The activity itself is the InputFilter for the four keyword fields.
 * getFileFromUri sets isTmpFile before the upload starts, and the upload callback reads that flag
 * to decide whether to delete the file.
 */
package com.landenor.smingpicmaker.nickGallery

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.Spanned
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyPathUtil
import com.landenor.smingpicmaker.util.MyUUID

import kotlinx.android.synthetic.main.activity_nick_gallery_upload.*

import java.io.File
import java.util.regex.Pattern

/**
 * Implements InputFilter so the same filter method can be installed on every keyword field.
 */
class NickGalleryUploadActivity : AppCompatActivity(), InputFilter {

    /**
     * Null until a picker returns RESULT_OK; saveCheck blocks saving while it is still null.
     */
    private var selectedImage: Uri? = null
    /**
     * Written by getFileFromUri and read in the upload callback, so it describes the file from the
     * most recent save.
     */
    private var isTmpFile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_gallery_upload)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        layout_image_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var intent : Intent
                // API 19 and up uses the document picker with CATEGORY_OPENABLE so the returned
                // Uri can be opened as a stream; older devices fall back to the media store
                // picker.
                if (Build.VERSION.SDK_INT >= 19) {
                    intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/*"
                }
                else {
                    intent = Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                }

                try {
                    startActivityForResult(intent, REQ_SELECT_IMAGE)
                }
                catch (e: ActivityNotFoundException) {
                    C.AlertDlg(this@NickGalleryUploadActivity, R.string.msg_no_suitable_app_img)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })

        btn_register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Disabling the button for 1000 ms keeps a double tap from starting two uploads.
                btn_register.isEnabled = false
                btn_register.postDelayed(object : Runnable {
                    override fun run() {
                        btn_register.isEnabled = true
                    }
                }, 1000)

                save()
            }
        })

        // Setting filters replaces any filters already on the field with this activity's filter.
        edt_keyword1.filters = arrayOf(this)
        edt_keyword2.filters = arrayOf(this)
        edt_keyword3.filters = arrayOf(this)
        edt_keyword4.filters = arrayOf(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (requestCode == REQ_SELECT_IMAGE) {
            // A cancelled pick leaves the previous selection and preview unchanged.
            if (resultCode == Activity.RESULT_OK) {
                selectedImage = imageReturnedIntent!!.data

                switchAttImageView(selectedImage)
            }
        }
    }

    private fun switchAttImageView(imageUri: Uri?) {
        // A null Uri restores the "add image" placeholder and clears the old bitmap so no stale
        // preview remains.
        if (imageUri == null) {
            layout_add_image.visibility = View.VISIBLE
            img_sel_image.visibility = View.INVISIBLE

            img_sel_image.setImageResource(android.R.color.transparent)
        }
        else {
            layout_add_image.visibility = View.INVISIBLE
            img_sel_image.visibility = View.VISIBLE

            Glide.with(img_sel_image)
                .asBitmap()
                .load(imageUri)
                .into(img_sel_image)
        }

    }

    internal fun save() {
        if ( saveCheck() == false ) {
            return
        }

        val localImgFile = getFileFromUri(selectedImage!!)
        if (localImgFile == null) {
            C.AlertDlg(this, R.string.msg_invalid_event_image_file)
            // Re-enables the button at once, so the user need not wait for the 1000 ms timer
            // before retrying.
            btn_register.isEnabled = true
            return
        }

        val nickItem = gatheringInputData()

        val nickGalleryUploader = NickGalleryUploader(this)
        nickGalleryUploader.uploadNickGalleryItem(nickItem, localImgFile!!,
            object : NickGalleryUploader.RequestResultListener {
                override fun onRequestDone(isSuccess: Boolean, message: String) {
                    val resTitleAlert = if (isSuccess) R.string.msg_register_success else R.string.msg_register_fail
                    val alertTitle = getString(resTitleAlert)

                    // Only a file obtained through the fallback path is deleted; a file found at
                    // its original path is left in place.
                    if (isTmpFile && localImgFile.exists()) {
                        localImgFile.delete()
                    }

                    // The OK button closes the screen with RESULT_OK, whether the upload succeeded
                    // or failed.
                    MyAlert.Show(this@NickGalleryUploadActivity,
                        alertTitle, message,
                        MyAlert.ButtonAction(getString(android.R.string.ok),
                          DialogInterface.OnClickListener { dialog, which ->
                            setResult(RESULT_OK)
                            finish()
                        }),
                        null)

                }
            })
    }

    /**
     * Returns false at the first missing required item (image, then keyword 1); otherwise it
     * checks every keyword's length so all errors show together.
     */
    private fun saveCheck(): Boolean {
        // 이미지
        if (selectedImage == null) {
            MyAlert.Show(this, R.string.msg_error_essential_field, R.string.msg_select_nick_image)
            return false
        }

        // 필수 입력 체크
        if (edt_keyword1.text.length == 0) {
            til_keyword1.error = getString(R.string.msg_must_input_field)
            til_keyword1.isErrorEnabled = true

            til_keyword1?.let {
                til_keyword1.parent?.requestChildFocus(til_keyword1, til_keyword1)
            }
            return false
        }
        else {
            til_keyword1.error = null;
            til_keyword1.isErrorEnabled = false
        }

        // Holds the first failing layout, so focus goes to the topmost error.
        var focusView : View? = null
        var result = true

        // 키워드 글자수
        var smtIn = arrayOf<Pair<String, TextInputLayout>>(
            Pair(edt_keyword1.text.toString(), til_keyword1),
            Pair(edt_keyword2.text.toString(), til_keyword2),
            Pair(edt_keyword3.text.toString(), til_keyword3),
            Pair(edt_keyword4.text.toString(), til_keyword4))

        // Example: keywords "ab", "c", "", "d" mark the second and fourth layouts, focus the
        // second, and return false.
        for ((keyword, til) in smtIn) {
            val resultKeyword = checkKeywordLength(keyword, til)
            if (resultKeyword.first) {
                resultKeyword.second.error = null
                resultKeyword.second.isErrorEnabled = false
            }
            else {
                // Overwrites the message that checkKeywordLength set, so this string is the one
                // displayed.
                resultKeyword.second.error = getString(R.string.msg_error_keyword_min_length)
                resultKeyword.second.isErrorEnabled = true
                if (focusView == null) focusView = resultKeyword.second
                result = false
            }
        }

        if (result) {
            return true
        }
        else {
            focusView?.let {
                focusView.parent?.requestChildFocus(focusView, focusView)
            }

            return false
        }
    }

    /**
     * Empty keywords count as valid, because only keyword 1 is mandatory. A single character
     * fails, and two or more pass.
     */
    private fun checkKeywordLength(keyword: String, til: TextInputLayout): Pair<Boolean, TextInputLayout> {
        if (keyword.length == 0) {
            return Pair(true, til)
        }
        else {
            if (keyword.length < 2) {
                til.error = getString(R.string.msg_error_min_length2)
                til.isErrorEnabled = true
                return Pair(false, til)
            }
        }

        return Pair(true, til)
    }

    /**
     * Tries MyPathUtil.GetPath first. If it yields null, GetPathFailProof is used instead, and
     * isTmpFile is set so the upload callback deletes that file afterwards.
     */
    private fun getFileFromUri(attachedImgUri: Uri): File? {
        // 1. Get path from uri
        var path= MyPathUtil.GetPath(this, attachedImgUri)
        if (path == null) {
            path= MyPathUtil.GetPathFailProof(this, attachedImgUri)
            isTmpFile = true
        }
        else {
            isTmpFile = false
        }

        // Returns null when neither lookup yields a path; save then shows an invalid-image alert.
        val file : File? = if (path == null) null else File(path)
        return file
    }

    private fun gatheringInputData(): NickGalleryItem {
        val nickGalleryItem = NickGalleryItem()

        nickGalleryItem.content = edt_etc_content.text.toString()
        nickGalleryItem.keyword = getConcatKeyword()
        // Left empty here; the image travels as a separate multipart part.
        nickGalleryItem.imgFilename = ""
        nickGalleryItem.writerUUID = MyUUID(this).uuid

        return nickGalleryItem
    }

    /**
     * Joins non-empty keywords with "|". The filter blocks "|" in the input, so the separator
     * cannot appear inside a keyword. Example: "cat", "", "dog", "" gives "cat|dog".
     */
    private fun getConcatKeyword(): String {
        val keyword1 = edt_keyword1.text.toString()
        val keyword2 = if (edt_keyword2.text.length > 0) "|" + edt_keyword2.text else ""
        val keyword3 = if (edt_keyword3.text.length > 0) "|" + edt_keyword3.text else ""
        val keyword4 = if (edt_keyword4.text.length > 0) "|" + edt_keyword4.text else ""

        return keyword1 + keyword2 + keyword3 + keyword4
    }

    /**
     * Returning "" drops the whole inserted chunk, and returning null keeps it. Only Latin
     * letters, digits, Hangul consonants and Hangul syllables pass, so pasting "ab!" inserts
     * nothing. A deletion has an empty source, which does not match; the empty replacement keeps
     * the deletion.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val ps : Pattern = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣]+$")
        if (!ps.matcher(source).matches()) {
            return ""
        }
        return null
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the image picker's result.
         */
        private val REQ_SELECT_IMAGE = 1
    }
}
