/*
 * Shows one schedule passed in through the fragment's arguments, with its image, writer, related
 * links and comments, and lets the user switch a local alarm for it on or off. onCreateView binds
 * the item, sizes the image view to the picture, starts the writer, link and comment queries, and
 * wires the buttons. Each query callback rebuilds its list adapter, and the adapter's long-click
 * callbacks open the ask dialogs, which send report, delete or block requests that reload the
 * affected list on success. isAlarmOn mirrors what the DAO holds for this schedule and picks the
 * floating button's icon; refreshData re-reads it along with the three queries.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.DukchedulerDAO
import com.landenor.smingpicmaker.databinding.FragmentScheduleDetailBinding
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.dukcheduler.DukAlarmManager
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.ScheduleCommentAdapter
import com.landenor.smingpicmaker.dukcheduler.ScheduleLinkAdapter
import com.landenor.smingpicmaker.dukcheduler.api.DukBlockService
import com.landenor.smingpicmaker.dukcheduler.api.DukCommentService
import com.landenor.smingpicmaker.dukcheduler.api.DukLinkService
import com.landenor.smingpicmaker.dukcheduler.api.DukReportService
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.CommentParam
import com.landenor.smingpicmaker.dukcheduler.data.CommentResult
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.ReportCommentParam
import com.landenor.smingpicmaker.dukcheduler.data.ReportLinkParam
import com.landenor.smingpicmaker.dukcheduler.data.ReportScheduleParam
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyBatteryUtil
import com.landenor.smingpicmaker.util.MyDateUtil
import com.landenor.smingpicmaker.util.MySweetAlert
import java.io.IOException
import java.net.URL

/**
 * Must be created through newInstance, because onCreateView reads the schedule only from the
 * arguments bundle. refreshData is the Refreshable entry point and repeats the loads that
 * onCreateView starts.
 */
class ScheduleDetailFragment : Fragment(), Refreshable {
    /**
     * Assigned in onCreateView. Every helper and network callback reads the schedule item and
     * views through it, so none of them may run before the view exists.
     */
    lateinit var databinding: FragmentScheduleDetailBinding
    /**
     * Set from the DAO when the view is created and on refresh. The fab flips it only after all of
     * its checks pass, and changeFab uses it to choose the icon.
     */
    private var isAlarmOn = false
    /**
     * Kept in a field so onDestroyView removes the same listener instance that onCreateView added.
     */
    private var refreshScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    companion object {
        private const val BUNDLE_KEY_SCHEDULE_ITEM = "key_schedule_item"

        /**
         * Stores the item as Serializable under the private key, which is the only place
         * onCreateView reads it from.
         */
        fun newInstance(scheduleItem: ScheduleItem): ScheduleDetailFragment {
            val fragment = ScheduleDetailFragment()
            val args = Bundle()
            args.putSerializable(BUNDLE_KEY_SCHEDULE_ITEM, scheduleItem)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered in a property initializer, so it exists before the fragment reaches STARTED, as
     * registerForActivityResult requires. A grant does nothing more: the fab click that asked has
     * already returned, so the user must tap again to add the alarm.
     */
    private val notiPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if(!isGranted){
            MySweetAlert.showErr(requireContext(), R.string.need_permission, R.string.msg_noti_permission_deny_duk_alarm)
        }
    }

    /**
     * Runs when the user comes back from the battery settings screen. The result code is ignored
     * and the setting is read again. If optimization is still on, a dialog that cannot be
     * cancelled says alarms can't be used. If it is off, nothing is shown, and the next fab tap
     * gets past the battery check.
     */
    private val requestBatterOptimizationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val context = requireContext()
            if (MyBatteryUtil.isEnableBatteryOptimization(context)) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.can_not_use_alarm)
                    .setMessage(R.string.can_not_use_alarm_desc)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        databinding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_detail, container, false);
        // The cast throws if the arguments have no item, so the fragment depends on newInstance.
        databinding.scheduleItem = arguments?.getSerializable(BUNDLE_KEY_SCHEDULE_ITEM) as ScheduleItem

        // A schedule whose time has already come gets an invisible fab. isAlarmOn stays false, and
        // changeFab is not called here.
        if(databinding.scheduleItem!!.scheduleDtm <= MyDateUtil.getCurrentTime()){
            databinding.fab.visibility = View.INVISIBLE
        }else{
            // For a future schedule, the first icon shows whether the DAO already holds this
            // schedule's id.
            val dao = DukchedulerDAO(requireContext())
            isAlarmOn = dao.isRegistered(databinding.scheduleItem!!.scheduleId)
            changeFab(isAlarmOn)
        }

        // If the item has no image name, nothing is loaded and the view is not resized.
        databinding.scheduleItem?.scheduleImg?.let{imgUrl ->
            Glide.with(this)
                .load(DukchedulerUrl.scheduleImageBaseUrl+imgUrl)
                .into(databinding.imgScheduleImg)

            // Fit the image view to the image's aspect ratio
            Thread{
                // On a background thread the image is fetched and decoded again, only to read its
                // size in pixels. An IOException gives null, and so does a stream that
                // BitmapFactory cannot decode; either way the thread ends without touching the
                // layout.
                val bitmap = try {
                    URL(DukchedulerUrl.scheduleImageBaseUrl+imgUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    null
                } ?: return@Thread
                // activity is null once the fragment is detached, and then the resize is dropped.
                // The ratio is width:height in pixels: a 1200x800 image gives "1200:800", so the
                // view keeps a 3:2 shape.
                activity?.runOnUiThread{
                    val constraint = ConstraintSet()
                    // clone copies the root's current constraints, so applying them back changes
                    // only the image view's ratio.
                    constraint.clone(databinding.layoutRoot)
                    constraint.setDimensionRatio(databinding.imgScheduleImg.id, "${bitmap.width}:${bitmap.height}")
                    constraint.applyTo(databinding.layoutRoot)
                }

            }.start()
        }

        databinding.txtWriterName.text = databinding.scheduleItem?.writerNm

        // A long press on the writer's avatar offers blocking, but not on one's own schedule. true
        // is returned either way, so the long press is consumed. The argument true makes a
        // successful block leave this screen.
        databinding.imgProfile.setOnLongClickListener {
            if(databinding.scheduleItem?.writerId != DukUserInfo.userId){
                askUserBlock(databinding.scheduleItem!!.writerId, databinding.scheduleItem!!.writerNm, true)
            }

            return@setOnLongClickListener true
        }

        selectLinkList(databinding.scheduleItem!!.scheduleId)
        selectCommentList(databinding.scheduleItem!!.scheduleId)
        // Of these three loads, only the writer-info callback clears the swipe-refresh spinner.
        selectWriterInfo(databinding.scheduleItem!!.writerId)

        databinding.btnAddRelevantLink.setOnClickListener {
            // linkType is an enum, and postLink sends its ordinal. Reordering the enum's constants
            // changes the numbers the server receives.
            DukAddLinkDialog(requireContext()) { linkType, linkTitle, linkUrl ->
                postLink(linkType.ordinal, linkTitle, linkUrl)
            }.show()
        }

        databinding.btnAddComment.setOnClickListener {
            // The entered text goes to postComment as typed.
            TextInputDialog(requireContext()) { commentCntn ->
                postComment(commentCntn)
            }.apply { setMessage(R.string.hint_input_comment); show() }
        }
        // The checks run in this order, and each one returns early. First, a past schedule,
        // checked only when adding. Then battery optimization on Android 9 and above, checked when
        // adding or removing. Then notification permission on Android 13 and above, checked only
        // when adding. Only after all pass is the state flipped, saved and the alarm rescheduled.
        databinding.fab.setOnClickListener {
            val context = requireContext()
            if(!isAlarmOn){//알람에 추가한다는 것.
                // The schedule time is compared as text against the current time formatted as
                // yyyyMMddHHmmss. For digit strings of equal length, text order is the same as
                // time order.
                if(databinding.scheduleItem!!.scheduleDtm <= MyDateUtil.getFormattedCurrentDateTime("yyyyMMddHHmmss")) {
                    Toast.makeText(context, R.string.past_schedule_can_not_be_added, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // This check also runs when removing an alarm, so with optimization on, even turning
            // the alarm off goes to the settings prompt first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (MyBatteryUtil.isEnableBatteryOptimization(context)) {
                    showBatteryOptDialog(context)
                    return@setOnClickListener
                }
            }

            if(!isAlarmOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
                //안드로이드 13 이상에서는 알람에 등록할 때마다 Permission을 체크해서 등록 못하게 막아야 함.
                if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                    // The click ends here. The launcher's callback handles only a denial, and the
                    // state stays unchanged.
                    notiPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    return@setOnClickListener
                }
            }

            // The flag and the icon change first. The DAO write and the rescheduling below follow
            // from the new value.
            isAlarmOn = !isAlarmOn
            changeFab(isAlarmOn)

            val dao = DukchedulerDAO(context)

            if(isAlarmOn){
                // The activity's current title is stored with the schedule.
                dao.insertDukAlarm(databinding.scheduleItem!!, requireActivity().title.toString())
                Toast.makeText(requireContext(), R.string.add_to_alarm_list, Toast.LENGTH_SHORT).show()
            }else{
                dao.deleteDukAlarm(databinding.scheduleItem!!.scheduleId)
                Toast.makeText(requireContext(), R.string.remove_from_alarm_list, Toast.LENGTH_SHORT).show()
            }

            // After every change the system alarm is rebuilt from the DAO's whole list. An empty
            // list cancels it; otherwise one alarm is set for the first entry returned. Which
            // schedule fires next therefore depends on the order of alarmList.
            val queryResult = dao.alarmList
            if(queryResult.isEmpty()){
                DukAlarmManager(context).cancelDukchedulerAlarm()
            }else{
                DukAlarmManager(context).setDukchedulerAlarm(queryResult.first())
            }
        }

        // A pull runs the same reload as the Refreshable hook.
        databinding.layoutSwipeRefresh.setOnRefreshListener { refreshData() }
        databinding.layoutSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark
        )
        // 스크롤될 때 새로고침 비활성화. onScrollChangedListener를 사용해서 즉시 반응 감지
        refreshScrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Pull-to-refresh is enabled only when the scroll view is at the very top. At scrollY
            // 1 or more it is off, so a downward drag scrolls the content.
            databinding.layoutSwipeRefresh.isEnabled = (databinding.layoutScroll.scrollY == 0)
        }
        databinding.layoutScroll.viewTreeObserver.addOnScrollChangedListener(refreshScrollListener)
        return databinding.root
    }

    override fun onDestroyView() {
        // The view is already detached here, so the listener is taken from the window's observer,
        // into which it was merged when the view was attached.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(refreshScrollListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is tied to viewLifecycleOwner and active only while RESUMED. It is added
        // and removed with this screen's view rather than piling up each time the view is
        // recreated.
        requireActivity().addMenuProvider(object :MenuProvider{
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_duk_schedule_detail, menu)

                //자기가 만든 일정이면 신고 메뉴가 보이지 않아야 함.
                if(databinding.scheduleItem != null && databinding.scheduleItem!!.writerId == DukUserInfo.userId){
                    menu.findItem(R.id.action_report_schedule)?.isVisible = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // context is null once the fragment is detached. Returning false then leaves the
                // item unhandled.
                val context = context ?: return false
                if(menuItem.itemId == R.id.action_report_schedule){
                    val scheduleItem = databinding.scheduleItem!!
                    // The item is captured before the dialog opens. The report text goes to
                    // reportSchedule as entered.
                    TextInputDialog(context){ reportCntn ->
                        reportSchedule(scheduleItem.scheduleId, scheduleItem.writerId, reportCntn)
                    }.apply { setMessage(R.string.input_report_cntn); show() }

                    return true
                }

                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Repeats the three loads from onCreateView and re-reads the alarm state. Unlike onCreateView,
     * it calls changeFab for past schedules too, but their fab stays invisible, since only
     * onCreateView sets visibility.
     */
    override fun refreshData() {
        selectLinkList(databinding.scheduleItem!!.scheduleId)
        selectCommentList(databinding.scheduleItem!!.scheduleId)
        selectWriterInfo(databinding.scheduleItem!!.writerId)

        val dao = DukchedulerDAO(requireContext())
        isAlarmOn = dao.isRegistered(databinding.scheduleItem!!.scheduleId)
        changeFab(isAlarmOn)
    }

    /**
     * Shows a one-item list, where index 0 blocks the user and the current user is the blocker.
     * dismissAfterClose decides what a successful block does next: true leaves this screen, and
     * false reloads links and comments.
     */
    fun askUserBlock(blockedUserId:Int, blockedUserName:String, dismissAfterClose:Boolean){
        val content = arrayOf<CharSequence>(
            getString(R.string.block_user),
        )

        val builder = AlertDialog.Builder(requireContext())

        val params = UserBlockParam(DukUserInfo.userId, blockedUserId, blockedUserName)
        builder.setItems(content) { dialog, which ->
            when(which){
                0 -> {
                    blockUser(params, dismissAfterClose)
                }
            }
            dialog.dismiss()
        }

        builder.show()
    }

    private fun blockUser(userBlockParam : UserBlockParam, dismissAfterClose:Boolean){
        // The request is built from UserBlockParam; NetManager.call delivers the outcome to the
        // listener below.
        val call = NetManager.createService(DukBlockService::class.java, DukchedulerUrl.baseUrl).blockUser(userBlockParam)

        NetManager.call(requireActivity(), call, object : NetCallbackListener{
            override fun onResponse(isSuccess: Boolean, resBody: Any?, errCode: Int) {
                if(isSuccess){
                    if(resBody != null){
                        // The server answers "1" when the user was already blocked; any other
                        // non-null body counts as a new block. A successful call with a null body
                        // shows nothing.
                        if((resBody as? String) == "1"){
                            MySweetAlert.showWarn(requireContext(), R.string.block_user, R.string.already_blocked_user)
                        }else{
                            MySweetAlert.showOK(requireContext(), getString(R.string.block_user), getString(R.string.sir_blocked, userBlockParam.blockedUserName), getString(android.R.string.ok), {
                                if(dismissAfterClose){
                                    // Leaves this detail screen through the activity's fragment
                                    // manager. It is reached when the blocked user is the
                                    // schedule's writer.
                                    requireActivity().supportFragmentManager.popBackStack()
                                }else{
                                    // Reloads the two lists so the server can apply the new block
                                    // to them. The writer info is not reloaded.
                                    selectLinkList(databinding.scheduleItem!!.scheduleId)
                                    selectCommentList(databinding.scheduleItem!!.scheduleId)
                                }

                            })
                        }
                    }
                }else{
                    MySweetAlert.showErr(requireContext(), R.string.block_user, R.string.fail_to_block_user)
                }
            }

        })
    }

    /**
     * The intent opens the system prompt to exempt this package, named in a package: URI, and the
     * return is handled by requestBatterOptimizationLauncher. The dialog cannot be cancelled, so
     * OK is its only exit.
     */
    private fun showBatteryOptDialog(context:Context){
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(R.string.msg_android9_notice_title).setMessage(R.string.msg_android9_notice_body)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = Intent()
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:" + context.packageName)
                requestBatterOptimizationLauncher.launch(intent)
            }.setCancelable(false)
            .show()
    }

    /**
     * On success the body is the writer's profile image file name. An empty name keeps the current
     * avatar; otherwise Glide loads it cropped to a circle.
     */
    private fun selectWriterInfo(userId:Int){
        val call = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl).getUserProfile(userId)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let{
                    val profileImageName = (it as String)
                    if(profileImageName.isNotEmpty()){
                        Glide.with(requireContext()).load(DukchedulerUrl.profileImageBaseUrl + profileImageName).circleCrop().into(databinding.imgProfile)
                    }
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_get_user_profile)
            }

            // Runs on success and on failure alike, so the spinner stops when the writer request
            // ends, whatever the state of the link and comment loads.
            databinding.layoutSwipeRefresh.isRefreshing = false
        })
    }

    /**
     * The current user's id is sent with the schedule id. Each response replaces the adapter as a
     * whole, and the header is formatted with the count: three links put 3 into relevant_link.
     */
    private fun selectLinkList(scheduleId:Int){
        val call = NetManager.createService(DukLinkService::class.java, DukchedulerUrl.baseUrl).getDukLinkList(scheduleId, DukUserInfo.userId)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let{
                    val result = (it as List<DukLinkParam>)
                    databinding.txtRelevantLink.text = getString(R.string.relevant_link, result.size)
                    databinding.listRelevantLink.adapter = ScheduleLinkAdapter(requireContext(), result, object : ScheduleLinkAdapter.LinkListener{
                        // A long press on one's own link offers deletion; on anyone else's it
                        // offers a report.
                        override fun onLinkItemLongClick(linkData: DukLinkParam) {
                            if(linkData.writerId == DukUserInfo.userId){
                                askDeleteLink(linkData)
                            }else{
                                askReportLink(linkData)
                            }
                        }

                        // A long press on a profile offers blocking only for other users. false
                        // keeps this screen open after the block.
                        override fun onProfileLongClick(linkData: DukLinkParam) {
                            if(linkData.writerId != DukUserInfo.userId){
                                askUserBlock(linkData.writerId, linkData.writerNm, false)
                            }
                        }
                    })
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_select_link_list)
            }
        })
    }

    /**
     * Works like selectLinkList, but for comments: the count goes into the comment header and the
     * long presses lead to comment delete or report.
     */
    private fun selectCommentList(scheduleId:Int){
        val call = NetManager.createService(DukCommentService::class.java, DukchedulerUrl.baseUrl).getCommentList(scheduleId, DukUserInfo.userId)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let {
                    val result = (it as List<CommentResult>)
                    databinding.txtComment.text = getString(R.string.comment, result.size)
                    databinding.listComment.adapter = ScheduleCommentAdapter(requireContext(), result, object : ScheduleCommentAdapter.CommentListener{
                        override fun onCommentItemLongClick(commentData: CommentResult) {
                            if(commentData.writerId == DukUserInfo.userId){
                                askDeleteComment(commentData)
                            }else{
                                askReportComment(commentData)
                            }
                        }

                        override fun onProfileLongClick(commentData: CommentResult) {
                            if(commentData.writerId != DukUserInfo.userId){
                                askUserBlock(commentData.writerId, commentData.writerNm, false)
                            }
                        }
                    })
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_select_comment_list)
            }
        })
    }

    /**
     * The report goes out only when the text is non-empty after trimming; blank input closes
     * without a request. The comment's writer and the current user as reporter are both recorded.
     */
    fun askReportComment(commentData:CommentResult){
        val content = arrayOf<CharSequence>(
            getString(R.string.report_comment),
        )

        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(content) { dialog, which ->
            when(which){
                0 -> {
                    TextInputDialog(requireContext()) { reportCntn ->
                        if(reportCntn.trim().isNotEmpty()){
                            val params = ReportCommentParam(
                                commentData.commentId,
                                commentData.writerId,
                                DukUserInfo.userId,
                                reportCntn
                            )

                            doReportComment(params)
                        }

                    }.apply { setMessage(R.string.input_report_cntn); show() }
                }
            }
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Works like askReportComment, but the report names the link's id and writer.
     */
    fun askReportLink(linkData:DukLinkParam){
        val content = arrayOf<CharSequence>(
            getString(R.string.report_link),
        )

        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(content) { dialog, which ->
            when(which){
                0 -> {
                    TextInputDialog(requireContext()) { reportCntn ->
                        if(reportCntn.trim().isNotEmpty()){
                            val params = ReportLinkParam(
                                linkData.linkId,
                                linkData.writerId,
                                DukUserInfo.userId,
                                reportCntn
                            )

                            doReportLink(params)
                        }

                    }.apply { setMessage(R.string.input_report_cntn); show() }
                }
            }
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Picking the item starts the deletion at once, with no second confirmation.
     */
    fun askDeleteLink(linkData:DukLinkParam){
        val content = arrayOf<CharSequence>(
            getString(R.string.delete_link),
        )

        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(content) { dialog, which ->
            when(which){
                0 -> {
                    deleteLink(linkData.linkId)
                }
            }
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Like askDeleteLink: picking the item deletes the comment at once.
     */
    fun askDeleteComment(commentData:CommentResult){
        val content = arrayOf<CharSequence>(
            getString(R.string.delete_comment),
        )

        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(content) { dialog, which ->
            when(which){
                0 -> {
                    deleteComment(commentData.commentId)
                }
            }
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * A body of "1" means this user already reported the comment. Otherwise, OK in the success
     * dialog reloads the comments.
     */
    private fun doReportComment(param:ReportCommentParam){
        val call = NetManager.createService(DukReportService::class.java, DukchedulerUrl.baseUrl).reportComment(param)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let{
                    if((resBody as String) == "1"){
                        MySweetAlert.showWarn(requireContext(), R.string.report_comment, R.string.already_reported_comment)
                    }else{
                        MySweetAlert.showOK(requireContext(), R.string.report_comment, R.string.comment_reported, getString(android.R.string.ok)){
                            selectCommentList(databinding.scheduleItem!!.scheduleId)
                        }
                    }
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_report_comment)
            }
        })
    }

    /**
     * Handles the body like doReportComment, but on success it reloads the link list.
     */
    private fun doReportLink(param:ReportLinkParam){
        val call = NetManager.createService(DukReportService::class.java, DukchedulerUrl.baseUrl).reportLink(param)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let{
                    if((resBody as String) ==  "1"){
                        MySweetAlert.showWarn(requireContext(), R.string.report_link, R.string.already_reported_link)
                    }else{
                        MySweetAlert.showOK(requireContext(), R.string.report_link, R.string.link_reported, getString(android.R.string.ok)){
                            selectLinkList(databinding.scheduleItem!!.scheduleId)
                        }
                    }
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_report_link)
            }
        })
    }

    /**
     * Any successful response counts as a deletion; the body is not read. The list reloads only
     * after the user presses OK.
     */
    private fun deleteComment(commentId:Int){
        val call = NetManager.createService(DukCommentService::class.java, DukchedulerUrl.baseUrl).deleteComment(commentId)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                MySweetAlert.showOK(requireContext(), R.string.label_delete_comment, R.string.msg_success_to_delete_comment, getString(android.R.string.ok)){
                    selectCommentList(databinding.scheduleItem!!.scheduleId)
                }
            }else {
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.msg_fail_to_delete_comment)
            }
        })
    }

    /**
     * Same flow as deleteComment, applied to a link and the link list.
     */
    private fun deleteLink(linkId:Int){
        val call = NetManager.createService(DukLinkService::class.java, DukchedulerUrl.baseUrl).deleteDukLink(linkId)
        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                MySweetAlert.showOK(requireContext(), R.string.delete_link, R.string.delete_link_done, getString(android.R.string.ok)){
                    selectLinkList(databinding.scheduleItem!!.scheduleId)
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_delete_link)
            }
        })
    }

    /**
     * Builds the comment from the schedule id and the current user's id and nickname. On success,
     * pressing OK reloads the comments so the new one appears.
     */
    private fun postComment(commentCntn:String){
        val commentParam = CommentParam(databinding.scheduleItem!!.scheduleId, DukUserInfo.userId, DukUserInfo.nickname, commentCntn)
        val call = NetManager.createService(DukCommentService::class.java, DukchedulerUrl.baseUrl).postComment(commentParam)
        NetManager.call(requireActivity(), call, NetCallbackListener{ isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                MySweetAlert.showOK(requireContext(), R.string.msg_submit_comment, R.string.msg_nick_register_success, getString(android.R.string.ok)){
                    selectCommentList(databinding.scheduleItem!!.scheduleId)
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.msg_fail_to_submit_comment)
            }
        })
    }

    private fun postLink(linkType:Int, linkTitle:String, linkUrl:String){
        // The 0, null, empty string and 0 are fixed values sent with every new link. linkType is
        // the ordinal from the add-link dialog.
        val linkParam = DukLinkParam(0, databinding.scheduleItem!!.scheduleId, linkType, linkTitle, linkUrl, DukUserInfo.userId, DukUserInfo.nickname, null, "", 0)
        val call = NetManager.createService(DukLinkService::class.java, DukchedulerUrl.baseUrl).postDukLink(linkParam)

        NetManager.call(requireActivity(), call, NetCallbackListener { isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                MySweetAlert.showOK(requireContext(),R.string.link_register, R.string.msg_nick_register_success, getString(android.R.string.ok)){
                    selectLinkList(databinding.scheduleItem!!.scheduleId)
                }
            }else{
                MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_submit_link)
            }
        })
    }

    /**
     * An active bell tinted yellow when an alarm is set, or the add-alert icon tinted white when
     * not. Only the icon and tint change here, never the visibility.
     */
    private fun changeFab(isAlarmOn:Boolean){
        if(isAlarmOn){
            databinding.fab.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_notifications_active_24, requireActivity().theme))
            databinding.fab.setColorFilter(Color.YELLOW)
        }else{
            databinding.fab.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_add_alert_24, requireActivity().theme))
            databinding.fab.setColorFilter(Color.WHITE)
        }
    }

    private fun reportSchedule(scheduleId:Int, writerId:Int, reportCntn:String){
        // The activity is captured once, and the method returns if the fragment is detached. The
        // callback uses that reference, not requireContext. Unlike the comment and link reports,
        // success reloads nothing.
        val activity = activity?:return
        val params = ReportScheduleParam(scheduleId, writerId, DukUserInfo.userId, reportCntn)

        val call = NetManager.createService(DukReportService::class.java, DukchedulerUrl.baseUrl).reportSchedule(params)
        NetManager.call(activity, call, NetCallbackListener{ isSuccess: Boolean, resBody: Any?, errCode: Int ->
            if(isSuccess){
                resBody?.let{
                    // "1" means this user already reported the schedule; any other non-null body
                    // is a new report.
                    if((resBody as String) == "1"){
                        MySweetAlert.showWarn(activity, R.string.report_schedule, R.string.already_reported_schedule)
                    }else{
                        MySweetAlert.showOK(activity, R.string.report_schedule, R.string.schedule_reported)
                    }
                }
            }else{
                MySweetAlert.showErr(activity, R.string.error, R.string.fail_to_report_schedule)
            }
        })
    }
}
