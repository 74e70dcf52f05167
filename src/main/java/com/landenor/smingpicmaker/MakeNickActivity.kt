/*
 * Edits one MyNick, taken from the saved state or the launching intent. The user adds text, image,
 * watermark, date, profile and finger-paint objects, edits them in the side panels, then saves the
 * nick on a worker and returns it to the caller. nick.nickObjectList is the shared model:
 * NickObjectAdapter lists it, and each non-watermark object gets a NickObjectView in
 * layoutParentView, found again by its objId tag. Property and view callbacks write each change
 * into the object and then refresh only the matching view or list row. The watermark lives in
 * nick.watermark and is drawn as one bitmap, with a fake watermark object in the list standing in
 * for it. boundRect is computed in the first layout pass and must exist before any object view or
 * watermark bitmap is built; isSaving blocks edits while a save runs.
 */
package com.landenor.smingpicmaker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.landenor.smingpicmaker.databinding.ActivityMakeNickBinding
import com.landenor.smingpicmaker.dialog.NoticeDialog
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.dialog.datetime.DateTimeFormatDialog
import com.landenor.smingpicmaker.drawer2.WatermarkDrawer
import com.landenor.smingpicmaker.make_nick.LeftTabController
import com.landenor.smingpicmaker.make_nick.NickObjectAdapter
import com.landenor.smingpicmaker.make_nick.NickSaveWorker
import com.landenor.smingpicmaker.make_nick.ObjectViewChangedListener
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.make_nick.RightPanelController
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickObjectCreator
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.type.Point
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyAnimator
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.widget.NickBackgroundView
import com.landenor.smingpicmaker.widget.NickObjectView

/**
 * Implements both listener interfaces itself, so the right panel controller and every object view
 * report their changes straight back into this activity.
 */
class MakeNickActivity : CommonInsetActivity(), PropertyChangedListener,
    ObjectViewChangedListener {
    /**
     * Filenames of image objects removed in this session. They are handed to NickSaveWorker
     * together with the nick and survive recreation through BUNDLE_DEL_IMG_LIST.
     */
    private var deleteImageFilenames: ArrayList<String>? = ArrayList()
    private lateinit var binding: ActivityMakeNickBinding
    private lateinit var nick: MyNick
    private lateinit var nickObjectAdapter: NickObjectAdapter
    private lateinit var nickObjectCreator: NickObjectCreator
    /**
     * Last measured size of layoutParentView in pixels. It is zero until the first layout pass,
     * and createNickObjectView throws while either value is zero or below.
     */
    private var relativeWidth = 0
    private var relativeHeight = 0
    private lateinit var rightPanelController: RightPanelController
    private lateinit var leftTabController: LeftTabController
    /**
     * Adapter position of the selected object, or -1 when none. Kept in step by the adapter
     * callbacks and the z-order re-sort, and restored from the bundle.
     */
    private var selectedPos = -1
    /**
     * Centered edit frame inside layoutParentView with the screen's aspect ratio, the width scaled
     * by flip size. Null until the layout listener or onRestoreInstanceState sets it; every
     * `boundRect!!` below depends on that.
     */
    private var boundRect: Rect? = null
    /**
     * Set while the toggle button rotates, so a second tap during the animation is ignored.
     */
    private var isAnimating = false
    /**
     * True only between STATE_SAVING and STATE_SAVE_FAIL. While set, the menu, the add button and
     * delete requests do nothing.
     */
    private var isSaving = false
    /**
     * Becomes true once the profile screen returns OK and existing profile objects are rebuilt. It
     * is sent back to the caller in both the cancel result and the save result.
     */
    private var isProfileRegistered = false
    /**
     * Forces the first layout pass to run even when onRestoreInstanceState already put the same
     * width and height into the fields.
     */
    private var isFirstLayoutDone = false

    /**
     * The layout listener registered here does the size-dependent setup later, because the
     * container has no size during onCreate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMakeNickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.adView.loadAd(MyAdManager.getAdRequest())
        // Saved state wins over the intent so edits survive recreation. A missing value in either
        // place falls back to a new, empty MyNick.
        nick = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(BUNDLE_NICK_DATA) as MyNick? ?: MyNick()
        } else {
            intent.getSerializableExtra("nick_data") as MyNick? ?: MyNick()
        }

        nickObjectCreator = NickObjectCreator(nick)
        // These callbacks read leftTabController and rightPanelController, which are assigned a
        // few lines below. A callback that fired before those assignments would hit an
        // uninitialized lateinit property.
        nickObjectAdapter = NickObjectAdapter(this, object : NickObjectAdapter.ObjectListChangeListener {
            override fun onObjectSelectionChanged(selectedObject: NickObject, position: Int) {
                leftTabController.setCurrentNickObject(selectedObject)
                rightPanelController.setCurrentNickObject(selectedObject, nick.watermark)
                selectedPos = position
                binding.layoutMakeNick.objectRecycler.scrollToPosition(position)
            }

            override fun onObjectDeleteBtnClick(nickObject: NickObject, position: Int) {
                // Deletion is ignored during a save. Otherwise removeNickObject runs from the
                // callback passed along with msg_delete_confirm.
                if (isSaving) return

                C.alertDlg(this@MakeNickActivity, R.string.msg_delete_confirm, { _: DialogInterface?, _: Int ->
                    removeNickObject(nickObject, position)
                }, null)
            }

            // Called when the list becomes empty. It shows the information panel and clears the
            // selection index.
            override fun onObjectListIsEmpty() {
                updateUiByState(STATE_NO_OBJECT)
                selectedPos = -1
            }
        }, nick)

        binding.layoutMakeNick.objectRecycler.adapter = nickObjectAdapter

        // The activity is passed in as the listener. When the left tab changes, the tab position
        // is forwarded so the right panel switches its property page.
        rightPanelController = RightPanelController(binding.layoutMakeNick, this, this)
        leftTabController = LeftTabController(binding.layoutMakeNick) { position ->
            rightPanelController.onTabChanged(position)
        }

        // Runs on every layout pass of the container. Object views, the background and boundRect
        // all depend on the container's measured size.
        binding.layoutMakeNick.layoutParentView.viewTreeObserver.addOnGlobalLayoutListener {
            val relativeWidth = binding.layoutMakeNick.layoutParentView.width
            val relativeHeight = binding.layoutMakeNick.layoutParentView.height
            // The locals shadow the fields of the same name, so the comparison uses the qualified
            // fields from the previous pass.
            val isSizeUnchanged = this@MakeNickActivity.relativeWidth == relativeWidth && this@MakeNickActivity.relativeHeight == relativeHeight
            // Later passes with an unchanged size return early. Only the first pass, or a real
            // size change, rebuilds the frame and the views.
            if (isFirstLayoutDone && isSizeUnchanged) {
                return@addOnGlobalLayoutListener
            }
            isFirstLayoutDone = true

            this@MakeNickActivity.relativeWidth = relativeWidth
            this@MakeNickActivity.relativeHeight = relativeHeight
            // 화면 비율에 맞춰 편집 영역(boundRect)을 가운데 정렬로 계산한다.
            val flipSize = MySettings.getFlipSize(this@MakeNickActivity)
            val screenWidth = DeviceInfo.getScreenWidth(this@MakeNickActivity)
            val screenHeight = DeviceInfo.getScreenHeight(this@MakeNickActivity)
            val width = this@MakeNickActivity.relativeWidth.toFloat()
            // Example with flipSize 1, a 1080x1920 screen and a 1000x1500 container: flipWidth is
            // 1080, widthRatio is about 0.926 and heightRatio is 0.78125.
            val flipWidth = screenWidth * flipSize
            val widthRatio = width / flipWidth
            val height = this@MakeNickActivity.relativeHeight.toFloat()
            val heightRatio = height / screenHeight
            boundRect = Rect()
            // The smaller ratio decides the fit. Width-limited frames span the full width with
            // equal top and bottom margins; otherwise the frame spans the full height with equal
            // side margins.
            if (widthRatio < heightRatio) {
                boundRect!!.left = 0
                boundRect!!.right = this@MakeNickActivity.relativeWidth
                // For a 1000x2000 container, widthRatio is about 0.926, so top = (2000 -
                // 1920*0.926)/2 ≈ 111 and bottom ≈ 1888.
                val top = (height - screenHeight * widthRatio) / 2
                boundRect!!.top = top.toInt()
                boundRect!!.bottom = (height - top).toInt()
            } else {
                boundRect!!.top = 0
                boundRect!!.bottom = this@MakeNickActivity.relativeHeight
                // For the 1000x1500 example, left = (1000 - 1080*0.78125)/2 = 78.125, giving a
                // frame from 78 to 921 wide and 0 to 1500 high.
                val left = (width - flipWidth * heightRatio) / 2
                boundRect!!.left = left.toInt()
                boundRect!!.right = (width - left).toInt()
            }

            // Redrawn on each rebuild so the background frame follows the new boundRect.
            setupBkImageView(binding.layoutMakeNick.imgViewBackground)
            // Both branches bind, so binding happens when there is a watermark or at least one
            // object. savedInstanceState is the onCreate bundle captured by this lambda, so later
            // passes also take the restored path inside bindObjectData.
            if (nick.watermark != null) {
                bindObjectData(savedInstanceState)
            } else if (!nick.nickObjectList.isEmpty()) {
                bindObjectData(savedInstanceState)
            }

            // Checked after binding because bindObjectData may add the fake watermark object. That
            // way a nick with only a watermark still opens in the editing state.
            if (nick.nickObjectList.isEmpty()) {
                updateUiByState(STATE_NO_OBJECT)
            } else {
                updateUiByState(STATE_EDITING)
            }
        }

        binding.layoutMakeNick.btnAddNewObject.setOnClickListener { onBtnAddNewObjectClick() }
        binding.layoutMakeNick.btnToggleRecyclerVisibility.setOnClickListener { onBtnRecyclerHideClick(it) }
        // Registered last; it takes over the system back action and the toolbar home button alike.
        setupBackPressDispatcher()
    }

    /**
     * Runs after onCreate, so nick is already the restored copy, but before the first layout pass,
     * which later recomputes boundRect and the sizes. The selection is pushed to the adapter only
     * when the index is inside the list.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        boundRect = savedInstanceState.getParcelable(BUNDLE_BOUND_RECT)
        selectedPos = savedInstanceState.getInt(BUNDLE_SELECTED_POS)
        relativeWidth = savedInstanceState.getInt(BUNDLE_VIEW_WIDTH)
        relativeHeight = savedInstanceState.getInt(BUNDLE_VIEW_HEIGHT)
        deleteImageFilenames = savedInstanceState.getStringArrayList(BUNDLE_DEL_IMG_LIST)

        if (selectedPos >= 0 && selectedPos < nick.nickObjectList.size) {
            val selectedObject = nick.nickObjectList[selectedPos]
            nickObjectAdapter.setSelectedObj(selectedObject)
        }
    }

    /**
     * The size check sits outside the try, so its exception reaches the caller. Exceptions from
     * setting up the view are logged, and null is returned instead.
     */
    private fun createNickObjectView(nickObject: NickObject): NickObjectView? {
        if (relativeWidth <= 0 || relativeHeight <= 0) {
            throw RuntimeException("relativeWidth, relativeHeight value error. width: " +
                    "" + relativeWidth + ", height: " + relativeHeight +  "\n" + nickObject)
        }

        var nickObjectView: NickObjectView? = null
        try {
            nickObjectView = NickObjectView(this)
            nickObjectView.setMovableAreaSize(relativeWidth, relativeHeight)
            nickObjectView.setNickObject(boundRect!!, nickObject)
            nickObjectView.setObjectViewChangedListener(this)
            // The objId tag is the only link from a model object to its view; getViewByObjId
            // relies on each object having a distinct id.
            nickObjectView.tag = nickObject.objId
        } catch (e: RuntimeException) {
            CommonUtil.writeException(e)
        }

        return nickObjectView
    }

    /**
     * Walks the model list, resizing views that already exist from an earlier pass and creating
     * the missing ones. It then keeps the fake watermark object in place, draws the watermark
     * layer, and picks the initial selection.
     */
    private fun bindObjectData(savedInstanceState: Bundle?) {
        for (nickObject in nick.nickObjectList) {
            // Watermark objects are shown through the watermark bitmap layer, never as their own
            // view.
            if (nickObject.isWatermarkObject) {
                continue
            }

            // 프로필이 등록되지 않았으면 프로필 객체의 뷰는 만들지 않는다.
            if (nickObject.isProfileObject && MySettings.getProfileText(this) == null) {
                continue
            }

            // Finding a view here means an earlier layout pass already built it. It is fitted to
            // the new frame instead of being added a second time.
            val nickObjectView = getViewByObjId(nickObject.objId)
            if (nickObjectView != null) {
                nickObjectView.setMovableAreaSize(relativeWidth, relativeHeight)
                nickObjectView.setBoundRect(boundRect!!)
                nickObjectView.updateViewSize()
            } else {
                val view = createNickObjectView(nickObject)
                if (view != null) {
                    binding.layoutMakeNick.layoutParentView.addView(view)
                }
            }
        }

        if (nick.watermark != null) {
            // 워터 마크의 경우에는 닉네임의 객체 리스트에 삽입하여 관리하도록 한다.
            if (savedInstanceState == null) {
                if (!nick.hasWatermarkObject()) {
                    val watermarkObject = nickObjectCreator.createFakeWatermarkObject()
                    nick.nickObjectList.add(watermarkObject)
                    nickObjectAdapter.notifyItemInserted(nick.nickObjectList.size - 1)
                }
            }
            // Redrawn on every bind so the bitmap matches the current boundRect size.
            drawWatermark(nick.watermark)
        }

        val position: Int
        // A fresh start selects the first item. A restore reselects the saved index, and -1 means
        // nothing was selected, so nothing is selected now.
        if (savedInstanceState == null) {
            position = 0
        } else {
            position = savedInstanceState.getInt(BUNDLE_SELECTED_POS)
        }
        if (position != -1) {
            // Skips selection when the index is past the end of the list, for example when the
            // list is empty.
            if (nick.nickObjectList.size > position) {
                nickObjectAdapter.selectObject(position, savedInstanceState != null)
            }
        }

        // Object views were just added to layoutParentView. Bringing layoutNickContainer to the
        // front and requesting layout keeps it above its siblings.
        binding.layoutMakeNick.layoutNickContainer.bringToFront()
        binding.layoutMakeNick.layoutNickContainer.requestLayout()
    }

    /**
     * Stores every field that onCreate and onRestoreInstanceState read back. The nick is
     * serialized including its fake watermark object.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BUNDLE_SELECTED_POS, selectedPos)
        outState.putSerializable(BUNDLE_NICK_DATA, nick)
        outState.putParcelable(BUNDLE_BOUND_RECT, boundRect)
        outState.putInt(BUNDLE_VIEW_WIDTH, relativeWidth)
        outState.putInt(BUNDLE_VIEW_HEIGHT, relativeHeight)
        outState.putStringArrayList(BUNDLE_DEL_IMG_LIST, deleteImageFilenames)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_make_nick, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // During a save every item goes to default handling, so home, title, font request and save
        // are all ignored.
        if (isSaving) {
            return super.onOptionsItemSelected(item)
        }

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_nick_title -> {
                val title = nick.title
                // The dialog is prefilled with the current title, and its input is written
                // straight into nick.title without saving.
                val dialog = TextInputDialog(this) { text -> nick.title = text }
                dialog.setEditText(title)
                dialog.setMessage(R.string.msg_input_nick_title)
                dialog.show()
                return true
            }
            R.id.action_request_add_font -> {
                // The notice is shown until the user opts out under "ds_font_license", the same
                // key buildFontRequestNoticeDialog registers. After that, the email opens
                // directly.
                if (NoticeDialog.wantDontShow(this, "ds_font_license")) {
                    sendFontRequestEmail()
                } else {
                    val fragment = buildFontRequestNoticeDialog()
                    fragment.show(supportFragmentManager, "no_tag")
                }
                return true
            }
            R.id.action_save -> {
                onSaveClick()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun sendFontRequestEmail() {
        val emailAddr = "font-request@mail.example"
        val recipients = arrayOf(emailAddr)

        // ACTION_SENDTO with a mailto: URI matches only email apps. With none installed,
        // startActivity throws and an alert is shown instead.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_font_req))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.font_req_email_body))

        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            MyAlert.show(this, R.string.msg_err_app_execute, R.string.no_email_app)
        }
    }

    private fun buildFontRequestNoticeDialog(): NoticeDialog {
        val title = getString(R.string.font_req_license_notice)
        val notice = getString(R.string.font_req_license_notice_body)
        val dontshowKey = "ds_font_license"
        val btnCloseTitle = getString(android.R.string.cancel)
        val fragment = NoticeDialog.newInstance(title, notice, dontshowKey, btnCloseTitle)
        // Confirming the notice sends the same email; both listener arguments are ignored.
        fragment.setNoticeDlgListener { _, _ -> sendFontRequestEmail() }
        return fragment
    }

    private fun setupBackPressDispatcher() {
        // Leaving without saving deletes the temporary finger-paint images and returns
        // RESULT_CANCELED. The profile flag is still included so the caller learns about a
        // registration.
        onBackPressedDispatcher.addCallback() {
            nick.deleteTempFingerImages()
            val data = Intent()
            data.putExtra("is_profile_registered", isProfileRegistered)
            setResult(RESULT_CANCELED, data)
            finish()
        }
    }

    private fun setupBkImageView(imageView: ImageView) {
        // The cast requires the layout to use NickBackgroundView for this ImageView. The method
        // needs boundRect, so it is only called from the layout listener.
        val bkView = imageView as NickBackgroundView
        val flipSize = MySettings.getFlipSize(this)
        bkView.setFrame(boundRect!!)
        bkView.drawSelf(this, flipSize)
    }

    /**
     * onBtnAddNewObjectClick maps the chosen label back to an action by comparing text, so these
     * labels must stay distinct. With a watermark present, the list has five entries instead of
     * six.
     */
    private fun getAddActionArray(): Array<String> {
        val requestItems = ArrayList<String>()
        requestItems.add(getString(R.string.label_text))
        requestItems.add(getString(R.string.label_image))

        // 닉네임엔 1개만 워터마크를 붙일 수 있게. 워터마크가 있는지 유무로 판단한다.
        if (nick.watermark == null) {
            requestItems.add(getString(R.string.label_watermark))
        }

        requestItems.add(getString(R.string.label_datetime))
        requestItems.add(getString(R.string.label_profile))
        requestItems.add(getString(R.string.label_finger_paint))
        val requestArr = requestItems.toTypedArray()
        return requestArr
    }

    private fun onAddTextObjectClick() {
        // The text object is built from the dialog input, which is assumed non-null here.
        TextInputDialog(this) { inputText -> addNickObject(nickObjectCreator.createTextObject(inputText!!)) }.show()
    }

    private fun onAddImageObjectClick() {
        // ACTION_OPEN_DOCUMENT returns a document URI whose read permission can be made persistent
        // in requestSelectImageLauncher, keeping the image readable later.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        try {
            requestSelectImageLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            C.alertDlg(this, R.string.msg_no_suitable_app_img)
            CommonUtil.writeException(e)
        }
    }

    private fun onAddDateObjectClick() {
        // Passed to the dialog as the initial format. A null or blank selection adds nothing.
        val dateFormat = "yyyyMMdd"
        val dlg = DateTimeFormatDialog.newInstance(DateTimeFormatDialog.TYPE_DATE_TIME, dateFormat)
        dlg.setDateTimeFormatSelectionListener { selectedFormat ->
            if (selectedFormat == null || selectedFormat.trim().isEmpty())
                return@setDateTimeFormatSelectionListener

            addNickObject(nickObjectCreator.createDateObject(selectedFormat))
        }
        dlg.show(supportFragmentManager, "no_tag")
    }

    private fun onAddProfileObjectClick() {
        val profile = MySettings.getProfileText(this)
        // With no profile text, the user is offered ProfileActivity instead and no object is
        // added. After registering, the user has to pick the profile item again.
        if (profile == null || profile.isEmpty()) {
            AlertDialog.Builder(this).setMessage(R.string.msg_profile_not_registered)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val intent = Intent(this, ProfileActivity::class.java)
                    requestSetProfileLauncher.launch(intent)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return
        }

        addNickObject(nickObjectCreator.createProfileObject())
    }

    private fun onAddWatermarkClick() {
        // Sets nick.watermark, adds the fake list object (which gets no view, as it is a watermark
        // object) and draws the layer. After that, getAddActionArray stops offering a watermark.
        TextInputDialog(this) { inputText ->
            val watermark = NickWatermark()
            watermark.body = inputText!!
            nick.watermark = watermark
            addNickObject(nickObjectCreator.createFakeWatermarkObject())
            drawWatermark(nick.watermark)
        }.show()
    }

    private fun onAddFingerPaintClick() {
        val intent = Intent(this, FingerPaintActivity::class.java)
        requestFingerPaintLauncher.launch(intent)
    }

    /**
     * Creates a fresh ARGB_8888 bitmap the size of boundRect on every call; an 843x1500 frame
     * takes 843*1500*4 = 5,058,000 bytes. A null watermark leaves the bitmap transparent, which
     * clears the layer.
     */
    private fun drawWatermark(watermark: NickWatermark?) {
        val width = boundRect!!.width()
        val bitmap = Bitmap.createBitmap(
            width,
            boundRect!!.height(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        if (watermark != null) {
            val wmDrawer = WatermarkDrawer(this)
            wmDrawer.draw(canvas, watermark)
        }

        val imageView = binding.layoutMakeNick.imgViewWatermark
        imageView.setImageBitmap(bitmap)
    }

    private fun addNickObject(nickObject: NickObject?) {
        // Checked before the add, so the first object switches the panels from the information
        // view to editing.
        if (nick.nickObjectList.isEmpty()) {
            updateUiByState(STATE_EDITING)
        }

        // The object is appended to the model first, then the adapter is notified, scrolled to the
        // new last row and told to select it.
        nick.nickObjectList.add(nickObject!!)
        nickObjectAdapter.notifyItemInserted(nick.nickObjectList.size - 1)
        binding.layoutMakeNick.objectRecycler.scrollToPosition(nickObjectAdapter.itemCount - 1)
        nickObjectAdapter.selectObject(nickObjectAdapter.itemCount - 1, false)
        // Watermark objects stop after the list update; everything else gets a view placed on the
        // canvas.
        if (!nickObject.isWatermarkObject) {
            val nickObjectView = createNickObjectView(nickObject)
            binding.layoutMakeNick.layoutParentView.addView(nickObjectView)

            binding.layoutMakeNick.layoutNickContainer.bringToFront()
            binding.layoutMakeNick.layoutNickContainer.requestLayout()
        }
    }

    /**
     * A watermark object clears nick.watermark and blanks the layer. An image object's file is
     * only queued here and is deleted by NickSaveWorker at save time. Then the view is removed by
     * tag, and the adapter's deleteObject handles the list entry at that position.
     */
    private fun removeNickObject(selectedObject: NickObject, position: Int) {
        // 워터마크 객체의 경우 닉네임의 워터마크도 삭제를 해야한다.
        if (selectedObject.isWatermarkObject) {
            nick.watermark = null
            drawWatermark(null)
        } else if (selectedObject.isImageTypeObject) {
            val imageObj = selectedObject as ImageObject
            if (imageObj.imageFilename != null) {
                deleteImageFilenames!!.add(imageObj.imageFilename!!)
            }
            // 이미지 파일은 삭제 리스트에 추가하고 저장시 같이 처리한다.
        }

        val objectView = getViewByObjId(selectedObject.objId)
        if (objectView != null) {
            binding.layoutMakeNick.layoutParentView.removeView(objectView)
        }

        nickObjectAdapter.deleteObject(position)
    }

    private fun onSaveClick() {
        // Nothing to save gives an alert. A missing or empty title is asked for first, and the
        // save starts from the dialog callback once a title is entered.
        if (nick.isEmpty()) {
            C.alertDlg(this, R.string.msg_no_data_to_save)
            return
        }

        val nickTitle = nick.title
        if (nickTitle == null || nickTitle.isEmpty()) {
            val dlg = TextInputDialog(this) { title ->
                nick.title = title
                C.hideVirtualKeyboard(this)
                // The keyboard is hidden before the saving panel replaces the editing panels.
                updateUiByState(STATE_SAVING)
                asyncSaveNick(nick)
            }
            if (nick.title != null) {
                dlg.setEditText(nick.title)
            }
            dlg.setMessage(R.string.msg_input_nick_title)
            dlg.show()
        } else {
            updateUiByState(STATE_SAVING)
            asyncSaveNick(nick)
        }
    }

    /**
     * The worker gets the nick and the pending deletions. On failure, an alert is shown and
     * STATE_SAVE_FAIL clears isSaving so editing can resume.
     */
    private fun asyncSaveNick(nick: MyNick) {
        val workerParam = NickSaveWorker.NickSaveWorkParam(nick, deleteImageFilenames) { isSuccess, myNick, msg ->
            if (isSuccess) {
                Toast.makeText(this, R.string.msg_saved, Toast.LENGTH_SHORT).show()

                // The nick returned by the worker replaces the local one and is the one sent back
                // to the caller.
                this.nick = myNick!!
                // Clears the selected flag on the returned copy, checking the index against that
                // copy's list, so the result carries no selection.
                if (selectedPos != -1 && selectedPos < myNick.nickObjectList.size)
                    myNick.nickObjectList[selectedPos].isSelected = false

                // 가짜 워터마크 객체는 결과로 넘기지 않는다.
                myNick.removeFakeWatermarkObject()

                val resultIntent = Intent()
                resultIntent.putExtra("nick_data", myNick)
                resultIntent.putExtra("is_profile_registered", this.isProfileRegistered)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                C.alertDlg(this, msg)
                updateUiByState(STATE_SAVE_FAIL)
            }
        }
        NickSaveWorker.run(applicationContext, this, workerParam)
    }

    /**
     * The literal cases match the STATE_ constants 1 to 4, and any other value changes nothing.
     * Saving and save-failed leave panelInformation untouched; no-object and editing leave
     * panelSaveProgress untouched.
     */
    private fun updateUiByState(nowState: Int) {
        when (nowState) {
            1 -> {
                binding.layoutMakeNick.panelLeftBackground.setVisibility(View.INVISIBLE)
                binding.layoutMakeNick.panelInformation.setVisibility(View.VISIBLE)
                binding.layoutMakeNick.panelProperty.setVisibility(View.INVISIBLE)
            }
            2 -> {
                binding.layoutMakeNick.panelLeftBackground.setVisibility(View.VISIBLE)
                binding.layoutMakeNick.panelInformation.setVisibility(View.INVISIBLE)
                binding.layoutMakeNick.panelProperty.setVisibility(View.VISIBLE)
            }
            3 -> {
                binding.layoutMakeNick.panelLeftBackground.setVisibility(View.INVISIBLE)
                binding.layoutMakeNick.panelProperty.setVisibility(View.INVISIBLE)
                binding.layoutMakeNick.panelSaveProgress.setVisibility(View.VISIBLE)
                isSaving = true
            }
            4 -> {
                binding.layoutMakeNick.panelLeftBackground.setVisibility(View.VISIBLE)
                binding.layoutMakeNick.panelProperty.setVisibility(View.VISIBLE)
                binding.layoutMakeNick.panelSaveProgress.setVisibility(View.INVISIBLE)
                isSaving = false
            }
            else -> {
            }
        }
    }

    /**
     * findViewWithTag compares tags with equals, so the boxed objId matches the tag set in
     * createNickObjectView. It returns null for objects without a view, such as watermark objects.
     */
    private fun getViewByObjId(objId: Int): NickObjectView? {
        return binding.layoutMakeNick.layoutParentView.findViewWithTag(objId)
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // interface: PropertyChangedListener
    ////////////////////////////////////////////////////////////////////////////////////
    override fun onTextChanged(nickObject: TextObject, newText: String) {
        // Type 99 objects route the edit to nick.watermark and redraw the layer. If no watermark
        // exists, the edit falls through to the object itself.
        if (nickObject.type == 99) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.body = newText
                drawWatermark(nick.watermark)
                return
            }
        }

        nickObject.body = newText
        // Only type 0 objects refresh their list row and view; other types just keep the new body.
        if (nickObject.type == 0) {
            nickObjectAdapter.notifyItemChanged(selectedPos)
            val nickObjectView = getViewByObjId(nickObject.objId)
            if (nickObjectView != null) {
                nickObjectView.updateViewSize()
                nickObjectView.redraw()
            }
        }
    }

    /**
     * Watermark-only settings change nick.watermark through the passed object and redraw just the
     * bitmap layer.
     */
    override fun onWmAddDateChanged(nickWatermark: NickWatermark, addDate: Boolean) {
        nickWatermark.addDate = addDate
        drawWatermark(nickWatermark)
    }

    /**
     * The date format is kept as the text object's body, and the row and view are refreshed for
     * any non-watermark object.
     */
    override fun onDateFormatChanged(nickObject: TextObject, newFormat: String) {
        if (nickObject.type == 99) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.dateFormat = newFormat
                drawWatermark(nick.watermark)
                return
            }
        }

        nickObject.body = newFormat
        nickObjectAdapter.notifyItemChanged(selectedPos)
        val nickObjectView = getViewByObjId(nickObject.objId)
        if (nickObjectView != null) {
            nickObjectView.updateViewSize()
            nickObjectView.redraw()
        }
    }

    override fun onSizeChanged(nickObject: NickObject, newSize: Int) {
        // Size and opacity detect the watermark with isWatermarkObject rather than by type.
        if (nickObject.isWatermarkObject) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.size = newSize
                drawWatermark(nick.watermark)
                return
            }
        }

        // A size change needs only updateViewSize, while opacity in the next method needs only
        // redraw.
        nickObject.size = newSize
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.updateViewSize()
    }

    override fun onOpacityChanged(nickObject: NickObject, newOpacity: Int) {
        if (nickObject.isWatermarkObject) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.alpha = newOpacity
                drawWatermark(nick.watermark)
                return
            }
        }

        nickObject.alpha = newOpacity
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onPositionXChanged(nickObject: NickObject, newX: Int) {
        // Panel edits to X and Y move the view to match. onViewPositionChanged handles the
        // opposite direction.
        nickObject.point.x = newX
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.updateViewPosition()
    }

    override fun onPositionYChanged(nickObject: NickObject, newY: Int) {
        nickObject.point.y = newY
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.updateViewPosition()
    }

    /**
     * Intentionally does nothing when a panel value hits its minimum.
     */
    override fun onMinimumValueLimited(minValue: Int) {
    }

    /**
     * Re-sorts the model ascending by zOrder; for example, zOrders 3, 1, 2 become 1, 2, 3.
     * selectedPos is then looked up again because the edited object may have moved.
     */
    override fun onZorderChanged(nickObject: NickObject, newOrder: Int) {
        nickObject.zOrder = newOrder

        // Update zoder
        nick.nickObjectList.sortWith { nickObject, t1 -> nickObject.zOrder - t1.zOrder }

        // update selected object position
        selectedPos = nick.nickObjectList.indexOf(nickObject)

        // The whole list is redrawn, since the sort can move any number of rows.
        nickObjectAdapter.notifyDataSetChanged()

        // z-order 순서대로 오브젝트 뷰를 다시 만들어서 붙여준다.
        recreateObjectViews()
    }

    /**
     * Removes every object view and adds them back in list order. Views added later are drawn
     * above earlier ones, so the canvas stacking follows zOrder.
     */
    private fun recreateObjectViews() {
        val containerView = binding.layoutMakeNick.layoutParentView
        deleteAllObjectViews(containerView)

        for (nickObject in nick.nickObjectList) {
            if (nickObject.isWatermarkObject)
                continue

            val view = createNickObjectView(nickObject)
            binding.layoutMakeNick.layoutParentView.addView(view)
        }

        binding.layoutMakeNick.layoutNickContainer.bringToFront()
        binding.layoutMakeNick.layoutNickContainer.requestLayout()
    }

    /**
     * Only NickObjectView children are removed; the container's other children stay.
     */
    private fun deleteAllObjectViews(parentView: RelativeLayout) {
        // Delete from the last child so that the remaining indexes don't shift.
        for (index in parentView.childCount - 1 downTo 0) {
            val child = parentView.getChildAt(index)
            if (child is NickObjectView) {
                parentView.removeView(child)
            }
        }
    }

    /**
     * A font change alters the text's measured size, so the view is resized as well as redrawn.
     */
    override fun onFontChanged(nickObject: TextObject, newFont: String) {
        if (nickObject.type == 99) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.fontFamily = newFont
                drawWatermark(nick.watermark)
                return
            }
        }

        nickObject.fontFamily = newFont
        val nickObjectView = getViewByObjId(nickObject.objId)
        if (nickObjectView != null) {
            nickObjectView.updateViewSize()
            nickObjectView.redraw()
        }
    }

    /**
     * Colour changes keep the size, so only a redraw is needed.
     */
    override fun onTextColorChanged(nickObject: TextObject, newColor: Int) {
        if (nickObject.type == 99) {
            val watermark = nick.watermark
            if (watermark != null) {
                watermark.textColor = newColor
                drawWatermark(nick.watermark)
                return
            }
        }

        nickObject.textColor = newColor
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    /**
     * Stroke settings have no watermark route and always apply to the object and redraw its view.
     */
    override fun onDrawStrokeChanged(nickObject: TextObject, isDraw: Boolean) {
        nickObject.drawStroke = isDraw
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onStrokeColorChanged(nickObject: TextObject, newColor: Int) {
        nickObject.strokeColor = newColor
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onStrokeThicknessChanged(nickObject: TextObject, newThickness: Int) {
        nickObject.strokeWidth = newThickness
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    /**
     * Shadow settings likewise write to the object and only redraw.
     */
    override fun onDrawShadowChanged(nickObject: NickObject, isDraw: Boolean) {
        nickObject.drawShadow = isDraw
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onShadowColorChanged(nickObject: NickObject, newColor: Int) {
        nickObject.shadowColor = newColor
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onShadowRadiusChanged(nickObject: NickObject, newRadius: Int) {
        nickObject.shadowRadius = newRadius
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onShadowDxChanged(nickObject: NickObject, newDx: Int) {
        nickObject.shadowDx = newDx
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    override fun onShadowDyChanged(nickObject: NickObject, newDy: Int) {
        nickObject.shadowDy = newDy
        val nickObjectView = getViewByObjId(nickObject.objId)
        nickObjectView?.redraw()
    }

    /**
     * Distance, twist and rotation exist only for the watermark, so they update the passed
     * watermark and redraw the layer.
     */
    override fun onWmDistanceXChanged(nickWatermark: NickWatermark, newXDist: Int) {
        nickWatermark.distance.x = newXDist
        drawWatermark(nickWatermark)
    }

    override fun onWmDistanceYChanged(nickWatermark: NickWatermark, newYDist: Int) {
        nickWatermark.distance.y = newYDist
        drawWatermark(nickWatermark)
    }

    override fun onWmTwistChanged(nickWatermark: NickWatermark, newTwist: Int) {
        nickWatermark.twist = newTwist
        drawWatermark(nickWatermark)
    }

    override fun onWmRotationChanged(nickWatermark: NickWatermark, newRotation: Int) {
        nickWatermark.rotation = newRotation
        drawWatermark(nickWatermark)
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Interface: ObjectViewChangedListener
    //////////////////////////////////////////////////////////////////////////////////////////
    override fun onViewPositionChanged(nickObject: NickObject, newPoint: Point) {
        // A drag on the canvas writes the new point into the model, then the right panel refreshes
        // its position fields.
        nickObject.point.x = newPoint.x
        nickObject.point.y = newPoint.y
        rightPanelController.updatePosition()
    }

    override fun onViewSizeChanged(nickObject: NickObject, newSize: Float) {
        // The view reports a float size that is truncated when stored; 23.8 becomes 23.
        nickObject.size = newSize.toInt()
        rightPanelController.updateSize()
    }

    override fun onViewSelected(nickObject: NickObject) {
        // Tapping a view selects its list row. The check skips reselecting a row that is already
        // selected.
        val pos = nickObjectAdapter.getPositionByNickObject(nickObject)
        if (selectedPos != pos) {
            nickObjectAdapter.selectObject(pos, false)
        }
    }

    ///////////////////////////////////////
    // 이벤트 핸들러 - 버튼 클릭
    ///////////////////////////////////////
    fun onBtnRecyclerHideClick(view: View?) {
        // Each tap adds 180 degrees to the arrow's rotation, so 0 becomes 180, then 360.
        // isAnimating is cleared only when that rotation ends.
        if (view == null) {
            return
        }
        if (isAnimating) return
        isAnimating = true

        val finalRotation = view.rotation + 180f
        view
            .animate()
            .rotation(finalRotation)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isAnimating = false
                }
            })
        // MyAnimator receives 11 while the list is shown and 12 otherwise.
        val ani =
            if (binding.layoutMakeNick.objectRecycler.isShown) 11 else 12
        MyAnimator(binding.layoutMakeNick.objectRecycler, ani).animate()
    }

    fun onBtnAddNewObjectClick() {
        // Ignored during a save. Otherwise the chosen label text is matched against the same
        // strings getAddActionArray used.
        if (isSaving) {
            return
        }

        val items = getAddActionArray()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.label_add)
            .setItems(items) { _, which ->
                val title = items[which]
                if (title == getString(R.string.label_text)) {
                    onAddTextObjectClick()
                } else if (title == getString(R.string.label_image)) {
                    onAddImageObjectClick()
                } else if (title == getString(R.string.label_watermark)) {
                    onAddWatermarkClick()
                } else if (title == getString(R.string.label_datetime)) {
                    onAddDateObjectClick()
                } else if (title == getString(R.string.label_profile)) {
                    onAddProfileObjectClick()
                } else if (title == getString(R.string.label_finger_paint)) {
                    onAddFingerPaintClick()
                }
            }
            .show()
    }

    /**
     * Proceeds only on RESULT_OK with a data URI. Persisting the read permission keeps the picked
     * image accessible later, and then the image object is added.
     */
    private val requestSelectImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }

            val intent = result.data ?: return@registerForActivityResult
            val uri = intent.data ?: return@registerForActivityResult
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val newObject = nickObjectCreator.createPlainImageObject(uri) as ImageObject
            addNickObject(newObject)
        }

    /**
     * Only when the nick already holds profile objects and the profile text now exists are the
     * list and views rebuilt so those objects appear. The flag records this for the caller.
     */
    private val requestSetProfileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                if (nick.hasProfileObject()) {
                    if (MySettings.getProfileText(this) != null) {
                        nickObjectAdapter.notifyDataSetChanged()
                        recreateObjectViews()
                        isProfileRegistered = true
                    }
                }
            }
        }

    /**
     * The painted image's path arrives in the "image_path" extra; a missing path adds nothing.
     */
    private val requestFingerPaintLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }

            val intent = result.data ?: return@registerForActivityResult
            val imgFilePath = intent.getStringExtra("image_path")
            if (imgFilePath != null) {
                val newObject = nickObjectCreator.createFingerImageObject(imgFilePath) as ImageObject
                addNickObject(newObject)
            }
        }

    /**
     * The STATE_ values must match the literal cases in updateUiByState. The BUNDLE_ keys are
     * shared by onSaveInstanceState, onRestoreInstanceState and onCreate.
     */
    companion object {
        private const val STATE_NO_OBJECT = 1
        private const val STATE_EDITING = 2
        private const val STATE_SAVING = 3
        private const val STATE_SAVE_FAIL = 4

        private const val BUNDLE_NICK_DATA = "bundle_nick_data"
        private const val BUNDLE_BOUND_RECT = "bundle_bound_rect"
        private const val BUNDLE_SELECTED_POS = "bundle_selected_pos"
        private const val BUNDLE_VIEW_WIDTH = "bundle_view_width"
        private const val BUNDLE_VIEW_HEIGHT = "bundle_view_height"
        private const val BUNDLE_DEL_IMG_LIST = "bundle_del_img_list"
    }
}
