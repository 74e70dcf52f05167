/*
 * Shows the device's images as a grid, first grouped into folders and then, after a folder is
 * tapped, as that folder's images, so the user can check images and turn them into a sming pic.
 * Loading only starts from the read-permission callback, which queries MediaStore, builds the
 * folder list and then restores any saved folder and checks. In image view, ImageCheckManager
 * tracks the checked images, and the make button leads to a nick-choice fragment and then a
 * progress fragment, both added over the same container. The isFolderView, mLastFolderPosition and
 * mLastFolderName fields decide where back, refresh and restore return to.
 */
package com.landenor.smingpicmaker.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentGalleryBinding
import com.landenor.smingpicmaker.gallery.FolderListAdapter
import com.landenor.smingpicmaker.gallery.GalleryModel
import com.landenor.smingpicmaker.gallery.ImageCheckManager
import com.landenor.smingpicmaker.gallery.ImageListAdapter
import com.landenor.smingpicmaker.gallery.MyImage
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.type.ImagePathSetList
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

class GalleryFragment : Fragment(), AdapterView.OnItemClickListener {

    /**
     * True while the grid shows folders and false while it shows one folder's images;
     * loadImagesAndSetAdapter does not set it, so each caller sets it itself.
     */
    var isFolderView: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    private lateinit var mContext: Context
    private lateinit var binding: FragmentGalleryBinding

    /**
     * Every load of the gallery goes through this callback, including when the permission is
     * already held, because onCreateView launches the request in both cases.
     */
    private val readMediaPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            loadImagesAndSetAdapter()
            // Set before restoring, so the fragment starts from folder view when the bundle says
            // nothing else.
            isFolderView = true
            // The saved folder and checks can only be matched once the images are loaded.
            savedState?.let { restoreInstanceState(it) }
            // Cleared so a later grant doesn't apply the same saved folder and checks a second
            // time.
            savedState = null
        } else {
            // Without the permission the gallery cannot work, so the activity is closed.
            MySweetAlert.showErr(requireContext(), R.string.need_permission, R.string.msg_permission_deny) { dialog: SweetAlertDialog? ->
                activity?.finish()
            }
        }
    }
    /**
     * The nick list opens only on a grant; a denial does nothing and leaves the checks in place.
     */
    private val writeMediaPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            openNewNickListFragment()
        }
    }
    private var mListGallery = ArrayList<GalleryModel>()
    private lateinit var mImageCheckManager: ImageCheckManager

    private var mFolderListAdapter: FolderListAdapter? = null
    private var mImageListAdapter: ImageListAdapter? = null

    /**
     * Acts only in image view. With no image checked it shows an alert. When canMakeSmingPic is
     * false it does nothing, and the button's dimmed alpha signals that state.
     */
    private val makeBtnClickListener = View.OnClickListener {
        if (!isFolderView && mImageListAdapter != null) {
            if (mImageCheckManager.getItemCount()==0) {
                C.alertDlg(mContext, R.string.msg_check_imgs)
            } else if(mImageCheckManager.canMakeSmingPic()) {
                // Files can be deleted while the gallery is open, so the checked images are
                // checked again here, and a failure ends in a refresh.
                if (!mImageCheckManager.imagesValidationCheck()) {
                    C.alertDlg(mContext, R.string.msg_err_img_not_exist) { _, _ ->
                        refreshBtnClicked()
                    }
                    return@OnClickListener
                }

                // WRITE_EXTERNAL_STORAGE is requested only up to API 29 (Q); from API 30 the nick
                // list opens directly.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                    openNewNickListFragment()
                } else {
                    writeMediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    } //end makeBtnClickListener

    /**
     * This index is paired with mLastFolderName: after a reload, a folder index is trusted only if
     * the name at that index still matches, because new or deleted folders can shift the
     * positions.
     */
    private var mLastFolderPosition = 0
    private var mLastFolderName: String? = null
    private var columnCnt: Int = 0
    /**
     * Saved and restored with the instance state, and cleared by every load; backPressed reloads
     * instead of going back to folders while it is set.
     */
    private var mNeedReload = false
    /**
     * Holds the activity title of the current view, so it can be put back after the nick list
     * closes.
     */
    private var titleText: String = ""

    /**
     * Non-null while the nick-choice fragment is open; back, getTitle and flipSizeChanged all test
     * it.
     */
    private var nickListFragment: NickListFragment? = null
    /**
     * Kept until the read permission is granted, because the saved state can only be matched
     * against a loaded folder list.
     */
    private var savedState: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)

        mContext = requireContext()

        // The flip size sets both the check manager's rules and the grid's column count.
        val flipSize = MySettings.getFlipSize(mContext)
        mImageCheckManager = ImageCheckManager(mContext, flipSize)

        //Setup make button
        binding.fabInList.setOnClickListener(makeBtnClickListener)


        //Grid-view setup...
        columnCnt = getProperGridColumnCnt(flipSize)

        // The column count is fixed when the layout manager is created, so flipSizeChanged builds
        // a new one.
        binding.gridView.layoutManager = GridLayoutManager(mContext, columnCnt)
        binding.gridView.setHasFixedSize(true)

        binding.layoutSwipeRefresh.setOnRefreshListener {
            refreshBtnClicked()
        }
        binding.layoutSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark)


        // API 33 and above use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        val perm = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

        // Without the permission, an explanation is shown first and the request starts only from
        // its OK button.
        if (ContextCompat.checkSelfPermission(mContext, perm) != PackageManager.PERMISSION_GRANTED) {
            // API 34 and above get a different message resource.
            val msgResId = if (Build.VERSION.SDK_INT >= 34) R.string.please_allow_full_permission
            else R.string.please_allow_permission
            MyAlert.show(mContext, null, getString(msgResId),
                MyAlert.ButtonAction(getString(android.R.string.ok))  { _, _ ->
                    readMediaPermissionLauncher.launch(perm)
                }, null)
        } else {
            readMediaPermissionLauncher.launch(perm)
        }
        //End of permissions check

        savedState = savedInstanceState

        // Shown together with the no-images text, this opens the app's system settings page so the
        // user can change its permissions.
        binding.tvGotoSetting.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", mContext.packageName, null)
            intent.data = uri
            startActivity(intent)
        }

        return binding.root
    }


    /**
     * Saves the view mode, the last folder and the checked paths. The paths are saved by value
     * because the indexes may change after the images are loaded again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putBoolean(BD_NEED_RELOAD, mNeedReload)
            putInt(BD_LAST_FOLDER_POS, mLastFolderPosition)
            putString(BD_LAST_FOLDER_NAME, mLastFolderName)
            putBoolean(BD_IS_FOLDER_VIEW, isFolderView)

            mImageCheckManager.toArray().let {
                // An empty check list is not written, so restore reads null and skips restoring
                // checks.
                if (it.isNotEmpty())
                    putStringArrayList(BD_ARR_CHK_IMG_PATH, ArrayList(it.map { (it as ImageCheckManager.CheckedInfo).path }))
            }

            if (nickListFragment!=null)
                // The open nick list is stored as a fragment reference so restoreInstanceState can
                // find the same instance and attach the listener again.
                requireActivity().supportFragmentManager.putFragment(this, BD_NEW_NICK_LIST_FRAG, nickListFragment!!)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Runs only after the images have loaded, so mListGallery can be used to check the saved
     * folder.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle) {
        nickListFragment = requireActivity().supportFragmentManager.getFragment(savedInstanceState, BD_NEW_NICK_LIST_FRAG) as NickListFragment?
        nickListFragment?.setNickChoiceListener(newNickChoiceListener)

        mNeedReload = savedInstanceState.getBoolean(BD_NEED_RELOAD, false)
        // Defaults to true, so a bundle without the key leaves the grid on folders.
        isFolderView = savedInstanceState.getBoolean(BD_IS_FOLDER_VIEW, true)

        if (isFolderView) {
            binding.fabInList.hide()
            return
        }
        else {
            mLastFolderPosition = savedInstanceState.getInt(BD_LAST_FOLDER_POS, 0)
            mLastFolderName = savedInstanceState.getString(BD_LAST_FOLDER_NAME, "")

            // Example: saved position 2 with name "Camera" is restored only if mListGallery[2] is
            // still "Camera"; otherwise the checks are dropped.
            if (mLastFolderPosition<mListGallery.size && mListGallery[mLastFolderPosition].folderName== mLastFolderName) {
                changeToImageView(mLastFolderPosition)
                // The button's alpha is updated only when the checks were restored.
                if (restoreCheckedStatus( savedInstanceState.getStringArrayList(BD_ARR_CHK_IMG_PATH) ))
                    if(mImageCheckManager.canMakeSmingPic())
                        binding.fabInList.animate().alpha(1.0f)
                    else
                        binding.fabInList.animate().alpha(0.3f)
            }
        }
    }

    /** Check for stored status.
     *
     * @param arrChkImgPath ArrayList<String> of image path.
     * @return - a boolean of checking procedure result.
     */
    private fun restoreCheckedStatus(arrChkImgPath: ArrayList<String>?): Boolean {
        // Restoring is all or nothing: if any saved path is missing from the folder, no image is
        // checked. Then the saved paths are toggled in their saved order, since the order of
        // checks can matter to the check manager. Example: saved [b, a] with folder images [a, b,
        // c] gives toggleChecked(1) and then toggleChecked(0).
        if (arrChkImgPath==null) return false

        val arrImages = mListGallery[mLastFolderPosition].imagesUri

        if (!canRestoreCheckedStatus(arrChkImgPath, arrImages)) {
            return false //If inserted image is never loaded or deleted, nothing to restore
        }

        for(s in arrChkImgPath) {
            val cnt = arrImages.size
            for(i in 0 until cnt) {
                if (arrImages[i].mImagePath==s) {
                    try {
                        mImageCheckManager.toggleChecked(i)
                    } catch (e: RuntimeException) {
                        // A failed toggle only skips that path; the loop goes on with the next
                        // one, and the method still returns true.
                        break
                    }
                    break
                }
            }
        }

        return true
    } //end restoreCheckedStatus

    /** Check if the image set to check can be restored.
     * @param arrChkImgPath ArrayList<String> of image path.
     * @param arrImages ArrayList<MyImage> of image uri.
     * @return - a boolean of checking procedure result.
     */
    private fun canRestoreCheckedStatus(arrChkImgPath: ArrayList<String>, arrImages: ArrayList<MyImage>): Boolean {
        // A nested linear search over all paths and images; an empty path list counts as
        // restorable.
        for(s in arrChkImgPath) {
            var bFound = false
            for(o in arrImages) {
                if (o.mImagePath==s) {
                    bFound = true
                    break
                }
            }
            if (!bFound) return false
        }
        return true
    } //end canRestoreCheckedStatus


    /**
     * Load images from device & set adapter for grid view.
     */
    private fun loadImagesAndSetAdapter() {
        // Does nothing while the fragment isn't attached to an activity.
        activity?.let {
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN
            )


            //Get folder configurations.
            val arrange = MySettings.getImageSortBy(it)
            val thumbDspType = MySettings.getThumbDspType(it)
            val useExtFilter = MySettings.useExtFilter(it)

            // Sorting is by DATE_MODIFIED; a sort setting of 0 gives "date_modified DESC" (newest
            // first), and any other value gives ascending order.
            val nameTaken = MediaStore.Images.Media.DATE_MODIFIED
            val orderBy = nameTaken + if(arrange==0)
                " DESC" else " ASC"

            // The cursor may be null; it is handed to GalleryModel as is and closed at the end.
            val cursor: Cursor? = it.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy
            )

            mListGallery = GalleryModel.getAllDirectoriesWithImages(cursor, useExtFilter)

            if (mListGallery.isEmpty()) {
                binding.tvNoImages.visibility = View.VISIBLE
                binding.tvGotoSetting.visibility = View.VISIBLE
            } else {
                binding.tvNoImages.visibility = View.GONE
                binding.tvGotoSetting.visibility = View.GONE
            }
            //Set folder list view.
            mFolderListAdapter = FolderListAdapter(
                it, this, mListGallery, thumbDspType)
                .also { adapter->
                    adapter.setColumnCount(columnCnt)
                }

            // The folder adapter always replaces whatever the grid showed, and the recycled pool
            // is cleared so view holders from the image adapter are not reused.
            binding.gridView.adapter = mFolderListAdapter
            binding.gridView.recycledViewPool.clear()
            mFolderListAdapter?.notifyDataSetChanged()

            // The make button belongs only to image view.
            binding.fabInList.hide()

            mNeedReload = false

            titleText = getString(R.string.app_name)
            requireActivity().title = titleText
            cursor?.close()
        }
    } // end loadImagesAndSetAdapter


    /**
     * The index refers to a folder or an image, depending on the current mode.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        if ( isFolderView) {
            // The folder is recorded only after the switch, so the index and the name describe the
            // folder now shown.
            changeToImageView(i) //Change to image view from folder view

            mLastFolderPosition = i
            mLastFolderName = mListGallery[i].folderName
        } else {
            try {
                mImageCheckManager.toggleChecked(i)
            } catch (e : RuntimeException) {
                // A failed toggle is shown to the user as an alert with the exception's message.
                C.alertDlg(mContext, e.localizedMessage)
            }

            // The button stays visible in image view; its alpha shows whether the current checks
            // can make a sming pic.
            if(mImageCheckManager.canMakeSmingPic())
                binding.fabInList.animate().alpha(1.0f)
            else
                binding.fabInList.animate().alpha(0.3f)
        }
    } //end onItemClick
    /**
     * After a delete the whole list is loaded again and the same folder index is opened;
     * changeToImageView falls back to folders if the index is now out of range.
     */
    private val mImageDeletedListener = ImageListAdapter.ImageDeletedListener {
        loadImagesAndSetAdapter()
        if (!isFolderView)
            changeToImageView(mLastFolderPosition)
    }

    /**
     * Change the current grid view to image view from folder view.
     *
     * @param folderIndex Index of folder which changes.
     */
    private fun changeToImageView(folderIndex: Int) {
        // isFolderView is set to false first, so changeToFolderView's early return doesn't skip
        // the switch.
        if (folderIndex >= mListGallery.size) {
            isFolderView = false
            changeToFolderView()
            return
        }

        val thumbDspType = MySettings.getThumbDspType(mContext)

        // The make button stays hidden while the progress or nick-list fragment, found by its tag,
        // is on screen.
        if (requireActivity().supportFragmentManager.findFragmentByTag("make_sming_pic_progress")==null &&
            requireActivity().supportFragmentManager.findFragmentByTag("new_nick_list")==null)
            binding.fabInList.show()

        isFolderView = false

        mImageListAdapter = ImageListAdapter(
            mContext,
            this,
            mListGallery[folderIndex].imagesUri,
            thumbDspType)
            .also { imgAdapter ->
                imgAdapter.setColumnCount(columnCnt)
            }
        mImageListAdapter?.setImageDeletedListener(mImageDeletedListener)

        // The check manager works on the adapter now shown, so it is updated on every switch.
        mImageCheckManager.setAdapter(mImageListAdapter!!)

        binding.gridView.swapAdapter(mImageListAdapter, true)
        binding.gridView.recycledViewPool.clear()

        // Example: a folder "Camera" with 12 images gives the title "Camera (12)".
        titleText = mListGallery[folderIndex].folderName + " (" +
                mListGallery[folderIndex].imagesUri.size + ")"
        requireActivity().title = titleText
    } //end changeToImageView


    private fun changeToFolderView() {
        // Already showing folders, so there is nothing to swap.
        if (isFolderView) return

        binding.gridView.swapAdapter(mFolderListAdapter, true)
        binding.gridView.recycledViewPool.clear()

        binding.fabInList.hide()

        isFolderView = true
        titleText = mContext.getString(R.string.app_name)
        requireActivity().title = titleText
    }


    /**
     * Get proper grid column count by flip size and orientation.
     *
     * @param flipSize Selected flip size.
     * @return A number contains proper grid column count.
     */
    private fun getProperGridColumnCnt(flipSize: Int): Int {
        // Example: flip size 2 gives 4 columns in landscape and 2 in portrait; 3 and 4 give as
        // many columns; any other value gives 3.
        val isLand = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        when (flipSize) {
            2 -> return if (isLand) 4 else 2
            3 -> return 3
            4 -> return 4
            else -> return 3
        }
    } //end getProperGridColumnCnt


    /**
     * Back-pressed procedure.
     */
    fun backPressed() {
        // In folder view nothing happens here.
        if (isFolderView){
            //Do nothing
            return
        }

        // Each press undoes one step, in this order: close the nick list, clear the checks, reload
        // if needed, then go back to folders.
        if (nickListFragment != null) {
            closeNickListFragment(nickListFragment!!)
            nickListFragment = null
        } else if (mImageCheckManager.getItemCount()>0) {
            mImageCheckManager.uncheckAll()
        } else if (mNeedReload) {
            loadImagesAndSetAdapter()
            isFolderView = true
        } else
            changeToFolderView() //Change to folder view from image view.

    } //end backPressed



    /**
     * Refresh button is clicked or swiped right.
     */
    fun refreshBtnClicked() {
        // Guards against callbacks such as dialog buttons running after the fragment has been
        // detached.
        if (!isAdded) return

        // The load shows folders without changing isFolderView, so the check below still sees the
        // mode from before the refresh.
        loadImagesAndSetAdapter()
        if (mListGallery.isEmpty()) {
            Toast.makeText(activity, getString(R.string.msg_no_images), Toast.LENGTH_SHORT).show()
            isFolderView = true
            binding.layoutSwipeRefresh.isRefreshing = false
            return
        } else if (mListGallery.size <= mLastFolderPosition) {
            isFolderView = true
            binding.layoutSwipeRefresh.isRefreshing = false
            return
        }


        // Returns to the same folder only if its name still matches at the saved index; otherwise
        // the view stays on folders.
        val isVerified = (mListGallery[mLastFolderPosition].folderName == mLastFolderName)

        if (!isFolderView && isVerified) {
            changeToImageView(mLastFolderPosition)
        }
        else
            isFolderView = true

        // Every path stops the swipe indicator, including the early returns above.
        binding.layoutSwipeRefresh.isRefreshing = false
    } //end refreshBtnClicked

    fun getTitle(): String {
        // While the nick list is open its title takes precedence over the saved one.
        if (nickListFragment!=null) {
            return getString(R.string.title_activity_nick_list2)
        }

        return titleText
    }

    /** Open new nick list for the checked images.
     */
    private fun openNewNickListFragment() {
        // Saves the current title so closeNickListFragment can put it back.
        titleText = requireActivity().title.toString()

        binding.fabInList.hide()

        // The first checked set is sent to the nick list as sample images.
        val bkSamplePaths = mImageCheckManager.getFirstImageSet()

        nickListFragment = NickListFragment().also { it.setMode(C.MODE_NICK_CHOICE) }
        nickListFragment?.setBkSamplePaths(bkSamplePaths)
        nickListFragment?.setNickChoiceListener(newNickChoiceListener)


        // The tag "new_nick_list" is the one changeToImageView looks for before showing the make
        // button.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.slide_up, R.animator.slide_down)
            .add(R.id.container, nickListFragment!!, "new_nick_list")
            .commit()
    }

    /** Close new nick list
     */
    private fun closeNickListFragment(fragment: Fragment) {
        // Callers set nickListFragment to null after this; this method only removes the fragment
        // and restores the button and the title.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.slide_up, R.animator.slide_down)
            .remove(fragment)
            .commit()

        binding.fabInList.show()
        requireActivity().title = titleText
    }


    private val newNickChoiceListener : NickListFragment.NickChoiceListener
            = object: NickListFragment.NickChoiceListener {
        override fun onNickSelectDone(nick: MyNick) {
            if (nickListFragment!=null) {
                closeNickListFragment(nickListFragment!!)
                nickListFragment = null
            }

            // Checked again here because files may have changed while the user was choosing a
            // nick.
            if (!mImageCheckManager.imagesValidationCheck()) {
                C.alertDlg(mContext, R.string.msg_err_img_not_exist) { _, _ ->
                    refreshBtnClicked()
                }
                return
            }

            val imageSetCount = mImageCheckManager.getImageSetCount()
            val arrArrayBkSamplePath = ArrayList<ArrayList<String>>()
            // Sets for which getImageSetAt returns null are skipped, so the list may hold fewer
            // than imageSetCount sets.
            for(i in 0 until imageSetCount) {
                val arrBkSamplePaths = mImageCheckManager.getImageSetAt(i)
                arrBkSamplePaths?.let { arrArrayBkSamplePath.add(it) }
            }

            openProgressFragment(ImagePathSetList(arrArrayBkSamplePath.toList()), nick)
        }

        private fun openProgressFragment(imgSetList: ImagePathSetList, nick: MyNick) {
            val progressFragment = ProgressFragment.newInstance(imgSetList, nick)
                .also {
                    // When the progress finishes, the checks are cleared, the gallery is reloaded
                    // and new-image detection resumes.
                    it.setProgressFragmentListener {
                        //Reset the gallery when making sming pic is done
                        mImageCheckManager.uncheckAll()
                        refreshBtnClicked()
                        binding.fabInList.show()

                        (requireActivity() as MainActivity).startNewImageDetection()
                    }
                }

            (requireActivity() as MainActivity).stopNewImageDetection()

            // The tag "make_sming_pic_progress" keeps changeToImageView from showing the make
            // button during the run.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.container, progressFragment, "make_sming_pic_progress")
                .commit()

            binding.fabInList.hide()
        }
    } //end newNickChoiceListener

    /**
     * Recomputes the columns and the check rules for the new flip size. The refresh rebuilds the
     * adapters so they get the new column count, and an open nick list is closed.
     */
    fun flipSizeChanged() {
        val flipSize = MySettings.getFlipSize(mContext)
        columnCnt = getProperGridColumnCnt(flipSize)

        binding.gridView.layoutManager = GridLayoutManager(mContext, columnCnt)

        mImageCheckManager.setFlipSize(flipSize)

        refreshBtnClicked()

        if (nickListFragment!=null) {
            closeNickListFragment(nickListFragment!!)
            nickListFragment = null
        }
    }

    fun nickDataChanged() {
        // Forwards the change to the open nick list, if any.
        nickListFragment?.refreshData()
    }

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and restoreInstanceState.
         */
        private const val BD_NEW_NICK_LIST_FRAG = "bundle_new_nick_list_fragment"
        private const val BD_NEED_RELOAD = "bundle_need_reload"
        private const val BD_LAST_FOLDER_POS = "bundle_last_folder_position"
        private const val BD_LAST_FOLDER_NAME = "bundle_last_folder_name"
        private const val BD_IS_FOLDER_VIEW = "bundle_is_folder_view"
        private const val BD_ARR_CHK_IMG_PATH = "bundle_array_checked_image_path"
    }
}
