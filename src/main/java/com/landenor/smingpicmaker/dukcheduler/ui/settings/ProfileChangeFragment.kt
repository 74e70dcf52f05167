/*
 * Lets the user pick a new profile image, clear the current one, or upload the choice to the
 * server. Picking goes through the document picker and the launcher callback, which keeps the
 * chosen Uri in selImageUri and shows a circular preview. Clearing sets isRemoveRequested. The
 * change button reads selImageUri, isRemoveRequested and the stored DukUserInfo.profile to choose
 * one of three paths: close the screen, delete the server image, or resize the pick and upload it.
 * Server calls update DukUserInfo only on success and close the screen after the user confirms the
 * dialog.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentDukProfileChangeBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyImageUtil
import com.landenor.smingpicmaker.util.MySweetAlert
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileChangeFragment : Fragment() {

    private lateinit var binding: FragmentDukProfileChangeBinding
    private var selImageUri: Uri? = null
    private var isRemoveRequested = false

    /**
     * The launcher is registered as a field so it exists before the fragment starts, which the
     * Activity Result API requires. A cancelled pick or a result with no Uri leaves both the
     * earlier selection and isRemoveRequested as they were.
     */
    private val requestSelectImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.data?.let { imageUri ->
                    selImageUri = imageUri
                    Glide.with(this)
                        .load(imageUri)
                        .circleCrop()
                        .into(binding.viewProfileImage)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDukProfileChangeBinding.inflate(inflater, container, false)

        binding.layoutProfile.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // launch throws ActivityNotFoundException when no installed app handles
            // ACTION_OPEN_DOCUMENT for images, so the user gets an alert.
            try {
                requestSelectImageLauncher.launch(intent)
            }
            catch (e: ActivityNotFoundException)
            {
                MyAlert.show(requireContext(), R.string.msg_no_suitable_app_img)
                CommonUtil.writeException(e)
            }
        }
        binding.btnRemoveImage.setOnClickListener {
            // This only clears the selection locally and marks the removal. The server image is
            // deleted later, when btnChange finds a stored profile, the removal and no selection.
            selImageUri = null
            // Picking an image after this leaves the flag true, but btnChange still uploads
            // because selImageUri is then non-null.
            isRemoveRequested = true
            Glide.with(this)
                .load(R.drawable.blank_profile)
                .into(binding.viewProfileImage)
        }
        binding.btnChange.setOnClickListener {
            // If nothing is picked and either nothing is stored (a null or empty profile) or no
            // removal was requested, there is nothing to send, so the screen just closes.
            if ((DukUserInfo.profile.isNullOrEmpty() || !isRemoveRequested) && selImageUri == null) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else {
                // Once the first test fails, a null selImageUri means the stored profile is
                // non-empty and a removal was requested, so this delete branch applies. Otherwise
                // selImageUri is non-null, which makes the !! below hold.
                if (DukUserInfo.profile != null && selImageUri == null) {
                    deleteProfileImage()
                }
                else {
                    // The resized copy is handed to updateProfileImage, which deletes the temp
                    // file after the call finishes either way.
                    MyImageUtil.resizeImage(requireActivity(), requireActivity().supportFragmentManager, selImageUri!!, "tmp_file.jpg", 90, 192) {
                        updateProfileImage(it)
                    }
                }
            }
        }
        // With a null or empty stored profile, the view keeps whatever image the layout sets.
        DukUserInfo.profile?.let {
            if (it.isNotEmpty()) {
                Glide.with(this)
                    .load(DukUserInfo.getProfileUrl())
                    .circleCrop()
                    .into(binding.viewProfileImage)
            }
        }

        return binding.root
    }

    /**
     * On success the local profile is cleared and saved only after the user confirms the dialog. A
     * success with a null response does nothing, and a failure shows an error and keeps the screen
     * open.
     */
    private fun deleteProfileImage() {
        val service = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
        val call = service.deleteProfileImage(DukUserInfo.userId)
        val listener = NetCallbackListener { isOk, response, _ ->
            when (isOk) {
                true -> {
                    response?.let {_ ->
                        MySweetAlert.showOK(requireContext(), R.string.delete_done, R.string.delete_profile_done, getString(android.R.string.ok)) {_ ->
                            DukUserInfo.profile = null
                            DukUserInfo.apply(requireContext())
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
                false -> {
                    MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_delete_profile)
                }
            }
        }
        NetManager.call(requireActivity(), call, listener)
    }

    /**
     * Sends the resized file as the multipart part "PROFILE_IMAGE" under its own file name.
     */
    private fun updateProfileImage(resizedImageFile: File) {
        val mediaType = "multipart/form-data".toMediaTypeOrNull()
        val requestFile = RequestBody.create(mediaType, resizedImageFile)
        val imagePart = MultipartBody.Part.createFormData("PROFILE_IMAGE", resizedImageFile.name, requestFile)
        val service = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
        val call = service.updateProfileImage(DukUserInfo.userId, imagePart)
        val listener = NetCallbackListener { isOk, response, _ ->
            when (isOk) {
                true -> {
                    response?.let {
                        // The response's string form becomes the new stored profile value, which
                        // getProfileUrl uses the next time the screen opens.
                        DukUserInfo.profile = it.toString()
                        DukUserInfo.apply(requireContext())
                        MySweetAlert.showOK(requireContext(), R.string.profile_image, R.string.profile_image_changed, getString(android.R.string.ok)) {_ ->
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
                false -> {
                    MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_change_profile)
                }
            }
            // This runs after both outcomes, so the temp file is not left behind when the upload
            // fails.
            if (resizedImageFile.exists()) {
                resizedImageFile.delete()
            }
        }
        NetManager.call(requireActivity(), call, listener)
    }
}
