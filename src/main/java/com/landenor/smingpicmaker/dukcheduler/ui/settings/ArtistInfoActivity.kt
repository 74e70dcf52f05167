/*
 * Lets the user replace the current artist's profile image. On creation it reads the artist id
 * from settings, fetches the artist's settings info, and shows the artist image plus the
 * modifier's profile image and name. Tapping the profile text opens the document picker, and the
 * picked image is kept in selImageUri and previewed. The change button resizes that image into a
 * temporary file and uploads it with the user's email, deleting the file once the response
 * arrives.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityArtistInfoBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukArtistService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistSettingsInfo
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyImageUtil
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

class ArtistInfoActivity : CommonInsetActivity() {
    private lateinit var binding: ActivityArtistInfoBinding

    /**
     * Stays null until an image is picked; the change button reads null as nothing changed.
     */
    private var selImageUri: Uri? = null

    private val requestProfileImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The picker returns the chosen URI as the result intent's data; a cancel or an empty
            // result keeps the previous choice.
            result.data?.data?.let {
                selImageUri = it

                Glide.with(this).load(selImageUri).circleCrop().into(binding.imgArtistProfile)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArtistInfoBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.adView.loadAd(MyAdManager.getAdRequest())

        val artistId = MySettings.getCurrentArtistId(this)

        binding.txtProfileImage.setOnClickListener {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE and an image type limits the picker to
            // images that can be opened as streams.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }

            try {
                requestProfileImageLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                MyAlert.show(this, R.string.msg_no_suitable_app_img)
                CommonUtil.writeException(e)
            }
        }

        binding.btnChange.setOnClickListener {
            // With no new image there is nothing to upload, so the screen just closes.
            if (selImageUri == null) {
                finish()    //이미지가 변경되지 않았으므로 종료합니다.
                return@setOnClickListener
            }

            // MyImageUtil gets the arguments 90 and 360 and the name tmp_file.jpg; the upload
            // starts only from its callback, which hands over the resulting file.
            MyImageUtil.resizeImage(this, selImageUri!!, "tmp_file.jpg", 90, 360) {
                updateArtistProfile(artistId, it)
            }
        }

        //아티스트 설정 정보를 조회합니다.
        getArtistSettingInfo(artistId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getArtistSettingInfo(artistId: Int) {
        val call = NetManager.createService(DukArtistService::class.java, DukchedulerUrl.baseUrl)
            .getArtistSettingsInfo(artistId)

        // On success with a null body nothing is shown; on failure an error dialog appears
        // instead.
        NetManager.call(this, call) { bSuccess, obj, _ ->
            if (bSuccess) {
                if (obj != null) {
                    val result = obj as ArtistSettingsInfo

                    // The returned names are appended to the image base URLs to form the addresses
                    // Glide loads.
                    Glide.with(this).load(DukchedulerUrl.artistImageBaseUrl + result.artistImg)
                        .circleCrop().into(binding.imgArtistProfile)

                    // Checks both null and empty; without a modifier image the view keeps whatever
                    // its layout shows.
                    if (result.profileImg?.isNotEmpty() == true) {
                        Glide.with(this).load(DukchedulerUrl.profileImageBaseUrl + result.profileImg)
                            .circleCrop().into(binding.imgModifierProfile)
                    }

                    binding.txtModifierName.text = result.modifierName
                }
            } else {
                MySweetAlert.showErr(this, R.string.error, R.string.fail_to_get_artist_settings_info)
            }
        }
    }

    private fun updateArtistProfile(artistId: Int, resizedImageFile: File) {
        // The image goes out as a form part named PROFILE_IMAGE, using the file's own name as the
        // filename.
        val profileImage = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), resizedImageFile)
        val profileImgPart = MultipartBody.Part.createFormData("PROFILE_IMAGE",
            resizedImageFile.name, profileImage)

        // The email of DukUserInfo is sent as a small JSON object, for example {"email":"..."}, in
        // its own request body.
        val emailJsonBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),
            JSONObject().put("email", DukUserInfo.email).toString())

        val call = NetManager.createService(DukArtistService::class.java, DukchedulerUrl.baseUrl)
            .changeArtistProfile(artistId, profileImgPart, emailJsonBody)

        NetManager.call(this, call) { bSuccess, obj, _ ->
            when (bSuccess) {
                true -> {
                    // The success dialog appears only when a body came back, and pressing OK in it
                    // finishes the screen.
                    obj?.let {
                        MySweetAlert.showOK(this, R.string.artist_info, R.string.changed_successfully,
                            getString(android.R.string.ok)) { _ -> finish() }
                    }
                }
                false -> {
                    MySweetAlert.showErr(this, R.string.error,
                        R.string.fail_to_update_artist_profile_image)
                }
            }

            // This runs after the when, so the temporary file is removed whether the upload
            // succeeded or failed.
            if (resizedImageFile.exists()) {
                resizedImageFile.delete()
            }
        }
    }
}
