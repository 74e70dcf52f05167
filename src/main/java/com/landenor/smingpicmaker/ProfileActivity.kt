package com.landenor.smingpicmaker

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.landenor.smingpicmaker.databinding.ActivityProfileBinding
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.ProfileImageManager
import java.io.IOException

/**
 * 프로필 입력 화면
 */
class ProfileActivity : CommonInsetActivity() {

    private lateinit var binding: ActivityProfileBinding
    /**
     * Set only for an image picked in this session. Nothing is written to storage until OK is
     * pressed.
     */
    private var profileImageUri: Uri? = null
    private var profileImageFilename: String? = null
    private var profileImageSaveFailed = false

    private val requestOpenDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled picker or an empty result leaves the previous preview and URI as they
            // are.
            result.data?.data?.let { returnUri ->
                profileImageUri = returnUri

                Glide.with(this)
                    .load(profileImageUri)
                    .into(binding.profileImage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 기존 프로필 이미지 파일명 가져옴
        profileImageFilename = MySettings.getProfileImageFilename(this)
        profileImageFilename?.let {
            // 프로필 이미지 파일 객체 생성
            val imgFile = ProfileImageManager.getProfileImageFile(this)
            imgFile?.let {
                // 글라이드에서 사용할 시그니처. 수정일을 기반으로 함.
                val signature: Key = ObjectKey(imgFile.lastModified())

                // 프로필 이미지를 화면에 표시함
                Glide.with(this)
                    .load(imgFile)
                    .signature(signature)   // 글라이드 캐시에서 프로필 이미지 갱신이 되도록
                    .into(binding.profileImage)
            }
        }

        // 닉네임
        MySettings.getProfileText(this)?.let {
            binding.txtNickname.setText(it)
        }

        binding.profileImage.setOnClickListener { v: View -> onProfileImgClick(v) }
        binding.btnClearText.setOnClickListener { v: View -> onBtnClearTextClick(v) }
        binding.btnCancel.setOnClickListener { v: View -> onBtnCancelClick(v) }
        binding.btnOk.setOnClickListener { v: View -> onBtnOkClick(v) }
    }

    /**
     * 프로필 이미지 클릭 시
     */
    private fun onProfileImgClick(view: View) {
        // If neither a picked URI nor a stored filename exists, there is nothing to clear, so the
        // picker opens without the choice dialog.
        if (profileImageUri == null && profileImageFilename == null) {
            startImagePickerActivity()
            return
        }

        // 기존에 지정된 프로필 이미지가 있는 경우 작업을 선택할 수 있는 선택창을 보여줌
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.label_profile_image))
            .setItems(R.array.arr_profile_img_action) { dlg, which ->
                when (which) {
                    // Indexes follow the order of entries in R.array.arr_profile_img_action.
                    // Reordering that array changes which action runs.
                    0 -> {
                        // 새 프로필 이미지 선택
                        startImagePickerActivity()
                    }
                    1 -> {
                        // 프로필 이미지 지움
                        clearCurrentProfileImage()
                    }
                }
                // Any other index only dismisses the dialog.
                dlg.dismiss()
            }
            .show()
    }

    /**
     * 시스템 사진앱 실행
     */
    private fun startImagePickerActivity() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        try {
            requestOpenDocumentLauncher.launch(intent)
        }
        catch (e: ActivityNotFoundException) {
            // No installed app handles ACTION_OPEN_DOCUMENT for images.
            C.alertDlg(this@ProfileActivity, R.string.msg_no_suitable_app_img)
            CommonUtil.writeException(e)
        }
    }

    /**
     * 현재 프로필 이미지 지움
     */
    private fun clearCurrentProfileImage() {
        // Only the in-memory state is cleared here. The file and the stored filename stay until OK
        // is pressed, so Cancel keeps the old image.
        profileImageFilename = null
        profileImageUri = null

        // 이미지가 지정안됨으로 표시
        Glide.with(this)
            .load(R.drawable.empty_profile)
            .into(binding.profileImage)
    }

    /**
     * 취소 버튼 클릭 시
     */
    private fun onBtnCancelClick(view: View) {
        finish()
    }

    /**
     * 확인 버튼 클릭 시
     */
    private fun onBtnOkClick(view: View) {
        // 닉네임 설정
        val nickname = binding.txtNickname.text.toString().trim()
        // A blank or whitespace-only nickname is stored as null rather than as an empty string.
        if (nickname.isEmpty()) {
            MySettings.setProfileText(this@ProfileActivity, null)
        }
        else {
            MySettings.setProfileText(this@ProfileActivity, nickname)
        }

        // 우선 이미지 Uri가 지정되었는지를 살핌
        profileImageUri?.let {
            // 기존 프로필 이미지 삭제하고 새 이미지를 저장하고 참조명을 저장함
            saveProfileImage(profileImageUri!!)
            // Stay on this screen so the error dialog can be read and OK tried again.
            if (profileImageSaveFailed) return
        } ?: run {
            // No new URI and a null filename means the user cleared the image. A non-null filename
            // means the existing image was kept, so nothing is written. deleteProfileImage reads
            // the filename from MySettings, not from this field, so it still finds the old file
            // after clearing.
            if (profileImageFilename == null) {
                // 기존 이미지가 지워짐
                deleteProfileImage()

                // 참조명 삭제
                MySettings.setProfileImageFilename(this@ProfileActivity, null)
            }
        }

        // The toast and RESULT_OK follow on every path except a failed image save.
        Toast.makeText(this@ProfileActivity, R.string.msg_saved, Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 프로필 이미지 저장
     */
    private fun saveProfileImage(profileImageUri: Uri) {
        // 기존 이미지 삭제
        deleteProfileImage()

        // The old file is deleted first because deleteProfileImage looks it up by the stored
        // filename. Storing the new name first would make it delete the new file.
        profileImageSaveFailed = false
        try {
            // 파일로 저장
            val savedFilename = ProfileImageManager.saveProfileImage(this@ProfileActivity,
                profileImageUri)

            // 설정 파일에 이미지 파일명을 저장함
            MySettings.setProfileImageFilename(this@ProfileActivity, savedFilename)
        }
        catch (e: IOException) {
            // The old file is already gone, so its stored name is dropped too.
            MySettings.setProfileImageFilename(this@ProfileActivity, null)
            profileImageFilename = null
            profileImageSaveFailed = true
            C.alertDlg(this, e.localizedMessage)
            CommonUtil.writeException(e)
        }
    }

    /**
     * 프로필 이미지 파일 삭제
     */
    private fun deleteProfileImage() {
        // 프로필 이미지의 파일명을 가져옴
        MySettings.getProfileImageFilename(this)?.let { imgFilename ->
            // 파일을 삭제함
            ProfileImageManager.deleteProfileImage(this, imgFilename)
        }
    }

    /**
     * 텍스트 삭제 버튼 클릭 시
     */
    private fun onBtnClearTextClick(view: View) {
        binding.txtNickname.setText("")
    }
}
