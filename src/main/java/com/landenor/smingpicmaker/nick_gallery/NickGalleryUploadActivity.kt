/*
 * Lets the user pick one image with the system document picker, enter up to four keywords and an
 * optional note, and upload them together as a gallery item. The picker result is kept in
 * selectedImage and previewed with Glide. The register button runs save(), which validates with
 * saveCheck(), turns the Uri into a File, builds a NickGalleryItem and passes both to
 * NickGalleryUploader. The activity is also the InputFilter for the four keyword fields. isTmpFile
 * is set in getFileFromUri and read later in the upload callback.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityNickGalleryUploadBinding
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyPathUtil
import com.landenor.smingpicmaker.util.MyUUID
import java.io.File
import java.util.regex.Pattern

class NickGalleryUploadActivity : CommonInsetActivity(), InputFilter {

    private lateinit var binding: ActivityNickGalleryUploadBinding

    private var selectedImage: Uri? = null

    /**
     * Set to true when the last getFileFromUri call had to fall back to getPathFailProof. In that
     * case the upload callback deletes the file once the request completes.
     */
    private var isTmpFile = false

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Only a RESULT_OK result with a non-null data Uri replaces the
     * selection, so cancelling the picker keeps the previous image.
     */
    private val requestImageSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let {
                selectedImage = it
                switchAttImageView(it)
            }
        }
    }

    //---------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNickGalleryUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        binding.layoutImageSelect.setOnClickListener {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to documents that can
            // be opened as a stream, and the type filters them to any image MIME type.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"

            try {
                requestImageSelectLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                // launch throws when no installed app handles the intent, so the user is alerted
                // and the exception is logged instead of the app crashing.
                C.alertDlg(this, R.string.msg_no_suitable_app_img)
                CommonUtil.writeException(e)
            }
        }

        binding.btnRegister.setOnClickListener {
            // Disabling the button for one second blocks double taps from starting two uploads.
            // The delayed re-enable fires after one second whether or not the upload has finished.
            binding.btnRegister.isEnabled = false

            binding.btnRegister.postDelayed({
                binding.btnRegister.isEnabled = true
            }, 1000)

            save()
        }

        // Each keyword field uses this activity's filter(), so any typed or pasted text containing
        // a character other than a Latin letter, a digit or Hangul is dropped.
        binding.edtKeyword1.filters = arrayOf(this)
        binding.edtKeyword2.filters = arrayOf(this)
        binding.edtKeyword3.filters = arrayOf(this)
        binding.edtKeyword4.filters = arrayOf(this)
    }

    //---------------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    //---------------------------------------------------------------------------
    private fun switchAttImageView(imageUri: Uri?) {
        // A null Uri shows the add-image placeholder and clears the preview. The picker callback
        // is the only caller, and it always passes a non-null Uri.
        if (imageUri == null) {
            binding.layoutAddImage.visibility = View.VISIBLE

            binding.imgSelImage.visibility = View.INVISIBLE
            // INVISIBLE rather than GONE keeps the preview's space in the layout.
            binding.imgSelImage.setImageResource(android.R.color.transparent)
        } else {
            binding.layoutAddImage.visibility = View.INVISIBLE
            binding.imgSelImage.visibility = View.VISIBLE

            Glide.with(this)
                .asBitmap()
                .load(imageUri)
                .into(binding.imgSelImage)
        }
    }

    //---------------------------------------------------------------------------
    private fun save() {
        if (!saveCheck())
            return
        else {
            // saveCheck() returns false when selectedImage is null, so the non-null assertion
            // holds here.
            val attImgFile = getFileFromUri(selectedImage!!)

            if (attImgFile == null) {
                //error 잘못된 행사 이미지
                C.alertDlg(this, R.string.msg_invalid_event_image_file)
                // Re-enables the button right away instead of waiting for the one-second delay.
                binding.btnRegister.isEnabled = true
            } else {
                val sendData = gatheringInputData()

                NickGalleryUploader(this).uploadNickGalleryItem(sendData, attImgFile) { success, message ->
                    val title = if (success) getString(R.string.msg_register_success)
                    else getString(R.string.msg_register_fail)

                    // The temporary file is deleted after both success and failure, before the
                    // dialog is shown.
                    if (isTmpFile && attImgFile.exists())
                        attImgFile.delete()

                    // The response can arrive after the user has left the screen, so no dialog is
                    // shown on a finishing activity. Pressing OK sets RESULT_OK and closes the
                    // screen for both success and failure.
                    if (!isFinishing) {
                        MyAlert.show(this, title, message, MyAlert.ButtonAction(getString(android.R.string.ok) ) { _, _ ->
                            setResult(RESULT_OK)
                            finish()
                        }, null)
                    }
                }
            }// else
        }// else
    }

    //---------------------------------------------------------------------------
    private fun saveCheck(): Boolean {
        // Checks run in order: the image first, then that keyword 1 is filled, then the length of
        // all four keywords.
        if (selectedImage == null) {
            MyAlert.show(this, R.string.msg_error_essential_field, R.string.msg_select_nick_image)
            return false
        }

        val content = binding.edtKeyword1.text

        if (content.isEmpty()) {
            binding.tilKeyword1.error = getString(R.string.msg_must_input_field)
            binding.tilKeyword1.isErrorEnabled = true

            //focus control
            binding.tilKeyword1.parent?.requestChildFocus(binding.tilKeyword1, binding.tilKeyword1)

            return false
        } else {
            binding.tilKeyword1.error = null
            binding.tilKeyword1.isErrorEnabled = false

            // Keyword 1 is known to be non-empty at this point, so only its length is checked.
            // Optional keywords that are empty pass.
            val checker = listOf(
                Pair(binding.edtKeyword1.text.toString(), binding.tilKeyword1),
                Pair(binding.edtKeyword2.text.toString(), binding.tilKeyword2),
                Pair(binding.edtKeyword3.text.toString(), binding.tilKeyword3),
                Pair(binding.edtKeyword4.text.toString(), binding.tilKeyword4),
            )

            var allCheckPassed = true
            var errorObject: View? = null

            for(pair in checker) {
                val result = checkKeywordLength(pair.first, pair.second)

                if (result.first) {
                    result.second.error = null
                    result.second.isErrorEnabled = false
                } else {
                    //error
                    allCheckPassed = false

                    // Replaces the message that checkKeywordLength has just set with
                    // msg_error_keyword_min_length.
                    result.second.error = getString(R.string.msg_error_keyword_min_length)
                    result.second.isErrorEnabled = true

                    // Keeps only the first failing field, so focus goes to the topmost error. For
                    // example, with keywords "a", "ok", "b", focus goes to field 1.
                    errorObject = errorObject ?: result.second
                }
            }

            if (!allCheckPassed) {
                errorObject?.let {
                    it.parent?.requestChildFocus(it, it)
                }
            }

            return allCheckPassed
        }
    }

    //---------------------------------------------------------------------------
    private fun checkKeywordLength(keyword: String, til: TextInputLayout): Pair<Boolean, TextInputLayout> {
        // Returns the given layout together with the result so the caller can update it. Empty
        // input passes; a single character such as "a" fails, and "ab" passes.
        if (keyword.isEmpty())
            return Pair(true, til)
        if (keyword.length < 2) {
            til.error = getString(R.string.msg_error_min_length2)
            til.isErrorEnabled = true

            return Pair(false, til)
        }

        return Pair(true, til)
    }

    //---------------------------------------------------------------------------
    private fun getFileFromUri(attachedImgUri: Uri): File? {
        var mPath: String? = MyPathUtil.getPath(this, attachedImgUri)
        if (mPath == null) {
            //getPath() 함수에 문제가 있을 경우에 대한 조치
            mPath = MyPathUtil.getPathFailProof(this, attachedImgUri)
            isTmpFile = true
        }
        else
            isTmpFile = false

        // Null only when both path lookups fail, and save() then shows the invalid image alert.
        return if (mPath == null)
            null
        else
            File(mPath)
    }

    //---------------------------------------------------------------------------
    private fun gatheringInputData(): NickGalleryItem {
        val item = NickGalleryItem()

        item.content = binding.edtEtcContent.text.toString()
        item.keyword = getConcatKeyword()
        // The image itself is sent by the uploader as a separate multipart part.
        item.imgFilename = ""

        item.writerUUID = MyUUID(this).getUuid()

        return item
    }

    //---------------------------------------------------------------------------
    private fun getConcatKeyword(): String {
        // Keyword 1 comes first, and each later keyword is added with a leading "|" only when it
        // is non-empty. For example, "cat", "", "dog", "" gives "cat|dog" with no empty slots.
        val keyword1 = binding.edtKeyword1.text.toString()
        val keyword2 = if (binding.edtKeyword2.text.isNotEmpty()) "|${binding.edtKeyword2.text}" else ""
        val keyword3 = if (binding.edtKeyword3.text.isNotEmpty()) "|${binding.edtKeyword3.text}" else ""
        val keyword4 = if (binding.edtKeyword4.text.isNotEmpty()) "|${binding.edtKeyword4.text}" else ""

        return "$keyword1$keyword2$keyword3$keyword4"
    }

    //---------------------------------------------------------------------------
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The whole inserted source must match, and returning null keeps the insertion while ""
        // drops all of it. For example, pasting "ab c" inserts nothing because of the space. A
        // deletion passes an empty source, which fails the "+" pattern, and the returned "" still
        // leaves the deletion in place.
        val ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣]+$")

        return if (source == null)
            ""
        else if (ps.matcher(source).matches())
            null  // accept original
        else
            ""
    }
}
