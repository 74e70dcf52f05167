/*
 * Lets the user pick an image through the system document picker and type a name, then submits
 * them as a new artist request. The picker result stores the chosen Uri in selectedImage and shows
 * a preview. The submit button checks both inputs, resizes the image into a temporary JPEG, and
 * passes it with an ArtistParam to NewArtistUploader. Success shows a dialog that goes back on
 * confirm; failure shows an error dialog. While the view is resumed, two of the host activity's
 * menu items are hidden.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.app.Activity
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentAddNewArtistBinding
import com.landenor.smingpicmaker.dukcheduler.NewArtistUploader
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyImageUtil
import com.landenor.smingpicmaker.util.MySweetAlert

class AddNewArtistFragment : Fragment() {

    private lateinit var binding: FragmentAddNewArtistBinding

    /**
     * Set only by the picker callback; checkInput requires it to be non-null before any upload
     * starts.
     */
    private var selectedImage: Uri? = null

    // ActivityResultLauncher 등록
    private val requestOpenDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file
                result.data?.data?.let { uri: Uri ->
                    selectedImage = uri
                    // Only reached with a non-null Uri, so the preview branch of
                    // switchAttImageView is taken. A cancelled pick leaves the previous image and
                    // preview unchanged.
                    switchAttImageView(uri)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        activity?.let {
            it.setTitle(getString(R.string.request_add_artist))
        }

        // The binding is assigned here, so the click listeners and helper methods below rely on
        // onCreateView having run first.
        binding = FragmentAddNewArtistBinding.inflate(inflater, container, false)

        binding.imgArtist.setOnClickListener {

            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                // Uri를 선택한 후 결과를 받기 위해 ActivityResultLauncher를 사용
                try {
                    // If no app can handle the intent, launch throws ActivityNotFoundException,
                    // which is caught so the user sees an alert instead of a crash.
                    requestOpenDocumentLauncher.launch(this)
                } catch (e: ActivityNotFoundException) {
                    //Device doesn't have suitable app for IMG.
                    C.alertDlg(requireContext(), R.string.msg_no_suitable_app_img)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        }

        binding.btnSubmit.setOnClickListener {

            binding.btnSubmit.isEnabled = false
            // Disabling the button and re-enabling it 1000 ms later ignores rapid repeat taps. The
            // button comes back on this timer whatever the outcome, even while resizing or
            // uploading is still running.
            binding.btnSubmit.postDelayed({ binding.btnSubmit.isEnabled = true }, 1000)

            // Stops before resizing when validation fails. Once checkInput returns true,
            // selectedImage is non-null, so the !! in the resize call holds. The image is resized
            // with a target length of 360 at JPEG quality 90 into tmp_file.jpg.
            if (!checkInput()) {
                return@setOnClickListener
            }

            //Extract Image to file.
            MyImageUtil.resizeImage(
                requireActivity(),
                requireActivity().supportFragmentManager,
                imageUri = selectedImage!!,
                tmpFilename = "tmp_file.jpg",
                quality = 90,
                targetLength = 360
            ) { tmpFile ->

                val artistName: String = binding.edtArtistName.text.toString()
                // Only the artist name and DukUserInfo.email come from the current state. Every
                // other argument is a fixed literal.
                val artistParam = ArtistParam(0, artistName, "", 0, '0', DukUserInfo.email, 0)

                // The callback's second argument is ignored, so the dialogs depend only on the
                // success flag.
                NewArtistUploader(requireActivity()).uploadNewArtistItem(
                    artistParam,
                    tmpFile
                ) { success: Boolean, _: String ->
                    if (success) {
                        MySweetAlert.showOK(
                            requireContext(),
                            R.string.msg_register_success,
                            R.string.msg_sming_event_register_notice,
                            getString(android.R.string.ok)
                        ) {
                            // Confirming the success dialog runs the normal back navigation, which
                            // leaves this screen.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    } else {
                        MySweetAlert.showErr(
                            requireContext(), R.string.msg_register_fail,
                            R.string.fail_to_request_artist
                        )
                    }
                }// end of uploadNewArtistItem(...)

            }// end of MyImageUtil.resizeImage(...)

        }// end of setOnClickListener


        return binding.root
    }// end of onCreateView(...)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // Registered against viewLifecycleOwner with the RESUMED state, so the provider
            // applies only while the view is resumed and is removed along with the view.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                val item1 = menu.findItem(R.id.action_alarm_list)
                item1?.isVisible = false

                val item2 = menu.findItem(R.id.action_settings)
                item2?.isVisible = false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false handles no item here, so menu selections go on to other
                // handlers.
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The image is checked first. With no image the alert appears and the name field is not
     * checked or cleared. Only an empty name fails, so spaces count as input.
     */
    private fun checkInput(): Boolean {
        if (selectedImage == null) {
            MyAlert.show(
                requireContext(), R.string.msg_error_essential_field,
                R.string.please_select_artist_image
            )
            return false
        }
        if (binding.edtArtistName.text?.isEmpty() == true) {
            binding.tilArtistName.error = getString(R.string.msg_must_input_field)
            binding.tilArtistName.isErrorEnabled = true
            // Asks the parent to treat the name layout as its focused child so that the field with
            // the error can be brought into view.
            binding.tilArtistName.parent?.requestChildFocus(binding.tilArtistName, binding.tilArtistName)
            return false
        }
        // Clears any error left from an earlier failed attempt once both checks pass.
        binding.tilArtistName.error = null
        binding.tilArtistName.isErrorEnabled = false

        return true
    }

    private fun switchAttImageView(imageUri: Uri?) {

        // With a null Uri, the "add image" placeholder is shown again and the image view is hidden
        // and cleared.
        if (imageUri == null) { //Select None.
            binding.layoutAddImage.visibility = View.VISIBLE
            binding.imgArtist.visibility = View.INVISIBLE
            binding.imgArtist.setImageResource(android.R.color.transparent)  //Delete image.
            return
        }

        //Select Img.
        binding.layoutAddImage.visibility = View.INVISIBLE
        binding.imgArtist.visibility = View.VISIBLE

        // Glide decodes the content Uri as a bitmap off the main thread and places it into
        // imgArtist.
        Glide.with(requireContext())
            .asBitmap()
            .load(imageUri)
            .into(binding.imgArtist)

    }

}// end of class AddNewArtistFragment
