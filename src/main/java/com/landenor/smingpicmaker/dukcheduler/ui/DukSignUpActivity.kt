/*
 * Runs the sign-up screen: the user can pick an optional profile image with the system document
 * picker, then the join button validates the form and sends a join request. The picker callback
 * stores the chosen image URI in selImageUri, and the join button reads it: when it is set, the
 * image is first resized into a temporary JPEG and doMembershipJoin runs from the resize callback;
 * otherwise doMembershipJoin runs at once with null. doMembershipJoin sends a JSON body plus an
 * optional multipart image. On success it saves the returned account data into DukUserInfo and
 * opens DukchedulerActivity; on failure it reports which field is already taken. The temporary
 * image is deleted once the response callback has run.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityDukSignUpBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.JoinParam
import com.landenor.smingpicmaker.dukcheduler.data.JoinResultParam
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyImageUtil
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert
import com.landenor.smingpicmaker.util.isEmailAddress
import com.landenor.smingpicmaker.util.toSHAEncode
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DukSignUpActivity : CommonInsetActivity() {

    private lateinit var binding: ActivityDukSignUpBinding

    // 프로필 이미지
    private var selImageUri: Uri? = null

    /**
     * Registered as a field initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. A cancelled pick leaves any earlier selection and
     * preview unchanged.
     */
    private val requestOpenDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A result that carries no URI is ignored. Otherwise the URI replaces the previous
                // choice and is the one resized later when the user joins.
                result.data?.data?.let { treeUri ->
                    selImageUri = treeUri
                    // Only the on-screen preview is cropped to a circle. The file that is uploaded
                    // comes from the resize step, not from this view.
                    Glide.with(this).load(selImageUri).circleCrop().into(binding.viewProfileImage)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDukSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 액션바 홈 버튼 보여주기
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // 프로필이미지 레이아웃
        binding.layoutProfile.setOnClickListener {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only documents that can be opened
            // as streams, and the MIME type limits the picker to images.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"

            // launch throws ActivityNotFoundException when no installed app handles the intent. It
            // is caught here so the screen shows a message and logs the error instead of crashing.
            try {
                // 로컬 이미지 선택을 위해서 다른 앱을 실행
                requestOpenDocumentLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                MyAlert.show(this, R.string.msg_no_suitable_app_img)
                CommonUtil.writeException(e)
            }
        }

        // 가입하기 버튼 클릭
        binding.btnJoin.setOnClickListener {
            // checkInput stops at the first invalid field, so the user sees at most one new error
            // per tap.
            if (checkInput()) {
                // The join request waits for the resize callback, so the request is sent only
                // after the temporary file has been written.
                selImageUri?.let { treeUri ->
                    MyImageUtil.resizeImage(
                        this,
                        treeUri,
                        "tmp_file.jpg",
                        90,
                        192
                    ) { tmpFile ->
                        doMembershipJoin(tmpFile)
                    }
                } ?: doMembershipJoin(null)
            }
        }
    }

    /**
     * The toolbar up button goes through the back dispatcher, so it behaves like the system back
     * action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in a fixed order: nickname, email, password, then confirmation. A failing check
     * sets the error on its layout and returns false; a passing check clears that error. Fields
     * after the first failure keep their old error state. For example, a nickname of "  " trims to
     * empty, so only the nickname error appears.
     */
    private fun checkInput(): Boolean {
        // 닉네임
        if (binding.edtNickname.text.trim().isEmpty()) {
            binding.tilNickname.error = getString(R.string.input_nickname)
            binding.tilNickname.isErrorEnabled = true
            return false
        } else {
            binding.tilNickname.error = null
            binding.tilNickname.isErrorEnabled = false
        }

        // 이메일
        if(binding.edtEmail.text.trim().isEmpty()) {
            binding.tilEmail.error = getString(R.string.input_email)
            binding.tilEmail.isErrorEnabled = true
            return false
        } else {
            binding.tilEmail.error = null
            binding.tilEmail.isErrorEnabled = false
        }

        // This format check is reached only when the email is non-blank. It is given the untrimmed
        // text, while the emptiness check above uses the trimmed text.
        if(!binding.edtEmail.text.toString().isEmailAddress()) {
            binding.tilEmail.error = getString(R.string.input_correct_email)
            binding.tilEmail.isErrorEnabled = true
            return false
        } else {
            binding.tilEmail.error = null
            binding.tilEmail.isErrorEnabled = false
        }

        // 비밀번호
        if(binding.edtPassword.text.trim().isEmpty()) {
            binding.tilPassword.error = getString(R.string.input_password)
            binding.tilPassword.isErrorEnabled = true
            return false
        } else {
            binding.tilPassword.error = null
            binding.tilPassword.isErrorEnabled = false
        }

        // Length is counted after trimming, so "  abcdefg  " has 7 characters and is rejected.
        if(binding.edtPassword.text.trim().length < 8) {
            binding.tilPassword.error = getString(R.string.input_password_over_8char)
            binding.tilPassword.isErrorEnabled = true
            return false
        } else {
            binding.tilPassword.error = null
            binding.tilPassword.isErrorEnabled = false
        }

        // 비밀번호 확인
        if(binding.edtPasswordConfirm.text.trim().isEmpty()) {
            binding.tilPasswordConfirm.error = getString(R.string.input_password_confirm)
            binding.tilPasswordConfirm.isErrorEnabled = true
            return false
        } else {
            binding.tilPasswordConfirm.error = null
            binding.tilPasswordConfirm.isErrorEnabled = false
        }

        // The comparison uses the untrimmed text, so "password1 " and "password1" count as
        // different even though both pass the length check.
        if(binding.edtPassword.text.toString() != binding.edtPasswordConfirm.text.toString()) {
            binding.tilPasswordConfirm.error = getString(R.string.password_not_equal)
            binding.tilPasswordConfirm.isErrorEnabled = true
            return false
        } else {
            binding.tilPasswordConfirm.error = null
            binding.tilPasswordConfirm.isErrorEnabled = false
        }

        return true
    }

    /**
     * Sends the validated form. The password is trimmed and then hashed with toSHAEncode, so only
     * the hashed value reaches the JSON body and, after success, DukUserInfo.
     */
    private fun doMembershipJoin(profileImage: File?) {
        val nickname = binding.edtNickname.text.toString().trim()
        val email = binding.edtEmail.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim().toSHAEncode() // 보안을 위해 SHA 암호화 진행
        // The stored FCM token is read here and sent with the join parameters.
        val fcmToken = MySettings.getFCMTokenValue(this)

        // JOIN 요청 파라미터
        val sendJSON = JoinParam(nickname, email, password, fcmToken)

        // JOIN 요청 JSON
        val param = Gson().toJson(sendJSON)

        // JSON 객체를 RequestBody 객체로 변환
        val jsonBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), param)

        // 프로필 이미지 파일을 multipart form-data 형식으로 서버에 전송할 수 있도록 변환
        val imagePart = if(profileImage != null) {
            // The image file is sent in the form field "PROFILE_IMAGE" under the temporary file's
            // own name.
            val imageRequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), profileImage)
            MultipartBody.Part.createFormData("PROFILE_IMAGE", profileImage.name, imageRequestBody)
        } else {
            null
        }

        // 회원 가입
        val service = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
        val call = service.doMembershipJoin(imagePart, jsonBody)
        // Both the success and the error path end by deleting the temporary image below. A
        // successful call with a null response shows nothing.
        NetManager.call(this, call) { isSuccess, response, errCode ->
            if(isSuccess) {
                response?.let {
                    val result = it as JoinResultParam
                    when(result.isSuccess) {
                        true -> {
                            // 회원 가입 성공. 사용자 정보를 저장하고 두크슈러 화면으로 이동
                            DukUserInfo.email = sendJSON.email
                            DukUserInfo.nickname = sendJSON.nickname
                            DukUserInfo.password = sendJSON.password
                            DukUserInfo.profile = result.profileImage
                            DukUserInfo.userId = result.userId
                            DukUserInfo.schedulePushYn = result.schedulePushYn
                            DukUserInfo.linkPushYn = result.linkPushYn
                            DukUserInfo.commentPushYn = result.commentPushYn
                            DukUserInfo.reportCnt = 0
                            DukUserInfo.apply(this)

                            MySweetAlert.showOK(
                                this,
                                R.string.finish_to_join,
                                R.string.membership_join_done,
                                getString(android.R.string.ok)
                            ) {
                                val intent = Intent(this, DukchedulerActivity::class.java)
                                startActivity(intent)
                                // finish removes the sign-up screen, so going back from the
                                // scheduler screen does not return to this form.
                                finish()
                            }
                        }
                        false -> {
                            // 회원 가입 실패. 이메일 또는 닉네임 중복 체크
                            if (!result.isEmailOk) {
                                MySweetAlert.showErr(
                                    this,
                                    R.string.fail_to_join,
                                    R.string.already_used_email
                                ) {
                                    binding.edtEmail.requestFocus()
                                }
                            } else if (!result.isNicknameOk) {
                                MySweetAlert.showErr(
                                    this,
                                    R.string.fail_to_join,
                                    R.string.already_used_nickname
                                ) {
                                    binding.edtNickname.requestFocus()
                                }
                            }
                        }
                    }
                }
            } else {
                // 서버 에러
                MySweetAlert.showErr(this, R.string.error, R.string.fail_to_sign_up)
            }

            // 프로필 이미지 삭제
            if (profileImage != null && profileImage.exists()) {
                profileImage.delete()
            }
        }
    }
}
