/*
 * Drives the artist calendar, schedule adding, editing and deleting, the schedule detail with its
 * links and comments, reports, blocks and alarms through Robolectric, against the stores of
 * StubServer's dukcheduler. Before every test followAnArtist makes a new user who follows a new
 * artist. Each test then goes through the screens with the private helpers here and the shared
 * row, sweetAlert, waitFor and waitForNet, waiting for network answers before it asserts. Results
 * are checked on screen and in the server's schedules, links, comments, reports and blocks lists,
 * which the tests of a run share, so titles come from unique. Alarm tests read the local alarm
 * database through DukchedulerDAO and the shadowed AlarmManager and NotificationManager.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog as PlatformAlertDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.PowerManager
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.DukchedulerDAO
import com.landenor.smingpicmaker.dao.DukchedulerDB
import com.landenor.smingpicmaker.databinding.CardDukAlarmItemBinding
import com.landenor.smingpicmaker.databinding.CellDukCommentItemBinding
import com.landenor.smingpicmaker.databinding.CellDukScheduleItemBinding
import com.landenor.smingpicmaker.databinding.FragmentScheduleDetailBinding
import com.landenor.smingpicmaker.dukcheduler.api.DukCommentService
import com.landenor.smingpicmaker.dukcheduler.api.DukLinkService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.CommentParam
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkType
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.dukcheduler.ui.DukAddLinkDialog
import com.landenor.smingpicmaker.dukcheduler.ui.DukAlarmActivity
import com.landenor.smingpicmaker.dukcheduler.ui.DukchedulerActivity
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Calendar, add / modify / delete, detail, links, comments, reports and blocks, alarms. */
@RunWith(RobolectricTestRunner::class)
class DukScheduleTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server's lists are read directly by the assertions below, so each lookup filters by a
     * schedule id, a unique title or the current user's id rather than by list position.
     */
    private val server = StubServer.running().dukcheduler
    /**
     * Gives the yyyyMMdd prefix that each schedule time string below adds HHmmss to; parsing it
     * back gives local midnight of that day.
     */
    private val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    private val today = day.format(Date())
    /** The first day of next month: always in the future, and the day the calendar selects on "next month". */
    private val nextMonth = day.format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }.time)

    /**
     * Both are set anew in followAnArtist before each test, so no test sees another test's user or
     * artist.
     */
    private lateinit var user: DukUser
    private lateinit var artist: ArtistParam

    /**
     * Following exactly one new artist keeps openArtist's precondition: it taps row 0 of the
     * followers list and asserts that the screen title is this artist's name.
     */
    @Before
    fun followAnArtist() {
        // Each test is a new process on a device: the alarm database's helper is opened anew.
        DukchedulerDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        user = joinUser()
        artist = postArtist()
        follow(user, artist)
    }

    /**
     * The non-null assertion fails at once if the calendar fragment has not inflated its list yet,
     * which is why callers first wait for the fragment or for the network.
     */
    private val DukchedulerActivity.scheduleList get() = findViewById<RecyclerView>(R.id.list_schedule_items)!!
    /**
     * row waits until a view holder exists at the position, so the binding lookup only fails if
     * the row is not a schedule cell.
     */
    private fun titleAt(list: RecyclerView, position: Int) =
        DataBindingUtil.getBinding<CellDukScheduleItemBinding>(row(list, position))!!.txtTitle.text.toString()

    /** The artist's calendar moved to next month, whose first day is selected. */
    private fun openNextMonth(): DukchedulerActivity {
        val scheduler = openArtist(user, artist)
        scheduler.findViewById<View>(R.id.img_btn_next_month)!!.performClick()
        // The month change starts a network load; waiting for the loading overlay to go means the
        // returned list already holds next month's first day.
        waitForNet(scheduler)
        return scheduler
    }

    /** Taps the schedule row: its detail opens. */
    private fun openDetail(scheduler: DukchedulerActivity, position: Int = 0): FragmentScheduleDetailBinding {
        row(scheduler.scheduleList, position).performClick()
        // The detail is only found by its fragment tag; waiting until it is resumed ensures
        // requireView below has a view whose binding can be read.
        assertTrue(waitFor { scheduler.supportFragmentManager.findFragmentByTag("duk_schedule_detail")?.isResumed == true })
        return DataBindingUtil.getBinding(scheduler.supportFragmentManager.findFragmentByTag("duk_schedule_detail")!!.requireView())!!
    }

    /** Types into the latest TextInputDialog and presses OK. */
    private fun answerTextInput(text: String) {
        // The TextInputDialog is a platform AlertDialog whose custom view is a FrameLayout holding
        // the EditText as its first child; any other layout makes these casts throw.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as PlatformAlertDialog
        ((shadowOf(dialog).view as FrameLayout).getChildAt(0) as EditText).setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Picks the first item of the latest item dialog (delete, report or block). */
    private fun pickFirstItem() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks position 0 with a null view and id 0, which is enough for the dialog's item
        // listener to act on the first option.
        dialog.listView.performItemClick(null, 0, 0)
    }

    @Test
    fun calendarShowsTheSchedulesOfTheSelectedDayAndMonth() {
        val todays = unique("today")
        val nexts = unique("next")
        // The last minute of today keeps this schedule on today's date, so it is the one listed
        // for the day the calendar selects when it opens.
        postSchedule(user, artist, "${today}235900", todays)
        // The next month's schedule must not show until the month changes; the itemCount of 1
        // below proves only today's row is listed.
        postSchedule(user, artist, "${nextMonth}100000", nexts)
        val scheduler = openArtist(user, artist)
        val month = SimpleDateFormat(context.getString(R.string.str_year_month_fmt), Locale.getDefault())
        // The header is formatted with the app's own year-month pattern, so the test matches
        // whatever the resource holds.
        assertEquals(month.format(Date()), scheduler.findViewById<TextView>(R.id.txt_current_yearMonth)!!.text.toString())
        assertEquals(todays, titleAt(scheduler.scheduleList, 0))
        assertEquals(1, scheduler.scheduleList.adapter!!.itemCount)

        scheduler.findViewById<View>(R.id.img_btn_next_month)!!.performClick()
        // The header is asserted at once, but the list is polled, since its rows arrive only after
        // the month's schedules load.
        assertEquals(month.format(day.parse(nextMonth)!!), scheduler.findViewById<TextView>(R.id.txt_current_yearMonth)!!.text.toString())
        assertTrue(waitFor { scheduler.scheduleList.adapter!!.itemCount == 1 && titleAt(scheduler.scheduleList, 0) == nexts })
    }

    @Test
    fun addModifyAndDeleteASchedule() {
        val stays = unique("stays")
        // At 23:00 this schedule sorts after the 09:05 one added below, so the new schedule is
        // expected at position 0 and this one at 1.
        postSchedule(user, artist, "${nextMonth}230000", stays)
        val scheduler = openNextMonth()
        scheduler.findViewById<View>(R.id.fab_in_calendar)!!.performClick()
        // The register button only exists once the add form has replaced the calendar, so the form
        // fields below are found only after this wait.
        assertTrue(waitFor { scheduler.findViewById<View>(R.id.btn_register) != null })
        val title = unique("added")
        scheduler.findViewById<EditText>(R.id.edt_schedule_title)!!.setText(title)
        scheduler.findViewById<View>(R.id.btn_select_time)!!.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // 9 and 5 become hour 09, minute 05; with the selected day nextMonth and seconds 00
            // the stored time is nextMonth followed by 090500.
            updateTime(9, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Ticking the online box reveals the URL field and is stored as IS_ONLINE "1".
        scheduler.findViewById<View>(R.id.chk_online_schedule)!!.performClick()
        scheduler.findViewById<EditText>(R.id.edt_schedule_online_url)!!.setText("https://example.com/live")
        scheduler.findViewById<View>(R.id.btn_register)!!.performClick()

        sweetAlert(R.string.post_schedule_success).confirm()
        // single fails if the add reached the server zero times or more than once.
        val added = server.schedules.single { it.get("SCHEDULE_TITLE").asString == title }
        assertEquals("${nextMonth}090500", added.get("SCHEDULE_DTM").asString)
        assertEquals("1", added.get("IS_ONLINE").asString)
        assertEquals(user.id, added.get("WRITER_ID").asInt)
        // Two rows mean the calendar reloaded the day after the add: the added schedule and the
        // one that stays.
        assertTrue(waitFor { scheduler.scheduleList.adapter?.itemCount == 2 })
        assertEquals(title, titleAt(scheduler.scheduleList, 0))

        row(scheduler.scheduleList, 0).findViewById<View>(R.id.btn_modify)!!.performClick()
        // The edit form is filled from the row's schedule; waiting for the old title ensures the
        // edit starts from the loaded values.
        assertTrue(waitFor { scheduler.findViewById<EditText>(R.id.edt_schedule_title)?.text?.toString() == title })
        scheduler.findViewById<EditText>(R.id.edt_schedule_title)!!.setText("$title modified")
        scheduler.findViewById<View>(R.id.btn_register)!!.performClick()
        sweetAlert(R.string.modify_schedule_success).confirm()
        val id = added.get("SCHEDULE_ID").asInt
        val modified = server.schedules.single { it.get("SCHEDULE_ID").asInt == id }
        assertEquals("$title modified", modified.get("SCHEDULE_TITLE").asString)
        // Only the title was changed, so the stored time must still be the 09:05 one.
        assertEquals("${nextMonth}090500", modified.get("SCHEDULE_DTM").asString)

        assertTrue(waitFor { scheduler.scheduleList.adapter?.itemCount == 2 && titleAt(scheduler.scheduleList, 0) == "$title modified" })
        row(scheduler.scheduleList, 0).findViewById<View>(R.id.btn_delete)!!.performClick()
        // The first dialog asks for confirmation and the second reports the deletion; each has to
        // be confirmed in turn.
        sweetAlert(R.string.msg_delete_schedule).confirm()
        sweetAlert(R.string.schedule_delete_done).confirm()
        // The server check runs right after the done dialog without polling, so the delete has
        // already reached the server by then.
        assertTrue(server.schedules.none { it.get("SCHEDULE_ID").asInt == id })
        // The month on screen is reloaded: the other schedule of that day stays listed.
        assertTrue(waitFor { scheduler.scheduleList.adapter?.itemCount == 1 && titleAt(scheduler.scheduleList, 0) == stays })
    }

    @Test
    fun detailAddsLinksAndCommentsAndDeletesOnesOwn() {
        val id = postSchedule(user, artist, "${nextMonth}100000")
        val detail = openDetail(openNextMonth())

        detail.btnAddRelevantLink.performClick()
        (ShadowDialog.getLatestDialog() as DukAddLinkDialog).binding.apply {
            // Choosing the movie type is stored as the ordinal of DukLinkType.Movie, checked
            // below.
            txtTypeMovie.performClick()
            edtLinkTitle.setText("teaser")
            edtLinkUrl.setText("https://example.com/teaser")
            btnOk.performClick()
        }
        // The link's success dialog shows the string named msg_nick_register_success; the comment
        // below shows the same one.
        sweetAlert(R.string.msg_nick_register_success).confirm()
        assertTrue(waitFor { detail.listRelevantLink.adapter?.itemCount == 1 })
        // The section header is formatted with the link count, here 1.
        assertEquals(context.getString(R.string.relevant_link, 1), detail.txtRelevantLink.text.toString())
        val link = server.links.single { it.get("SCHEDULE_ID").asInt == id }
        assertEquals(DukLinkType.Movie.ordinal, link.get("LINK_TYPE").asInt)
        assertEquals("https://example.com/teaser", link.get("LINK_URL").asString)

        detail.btnAddComment.performClick()
        // The leading and trailing spaces are typed on purpose: the server has to receive the text
        // trimmed.
        answerTextInput("  see you there ")
        sweetAlert(R.string.msg_nick_register_success).confirm()
        assertTrue(waitFor { detail.listComment.adapter?.itemCount == 1 })
        assertEquals(context.getString(R.string.comment, 1), detail.txtComment.text.toString())
        assertEquals("see you there", server.comments.single { it.get("SCHEDULE_ID").asInt == id }.get("COMMENT_CNTN").asString)

        // Long-pressing a row of the user's own comment opens an item dialog whose first item
        // deletes it.
        row(detail.listComment, 0).performLongClick()
        pickFirstItem()
        sweetAlert(R.string.msg_success_to_delete_comment).confirm()
        assertTrue(waitFor { detail.listComment.adapter?.itemCount == 0 })
        row(detail.listRelevantLink, 0).performLongClick()
        pickFirstItem()
        sweetAlert(R.string.delete_link_done).confirm()
        assertTrue(waitFor { detail.listRelevantLink.adapter?.itemCount == 0 })
        // Both lists are checked on the server too, so a row that was only removed from the screen
        // would not pass.
        assertTrue(server.comments.none { it.get("SCHEDULE_ID").asInt == id } && server.links.none { it.get("SCHEDULE_ID").asInt == id })
    }

    /** A schedule of another user with a comment and a link of that user. */
    private fun anothersSchedule(): DukUser {
        // This writer is not the logged-in user, so the detail offers reporting and blocking
        // instead of deleting.
        val writer = joinUser()
        val id = postSchedule(writer, artist, "${nextMonth}100000")
        // Comment and link are posted through the API directly, so they exist before the detail
        // opens and loads them.
        service(DukCommentService::class.java).postComment(CommentParam(id, writer.id, writer.nickname, "first!")).execute()
        service(DukLinkService::class.java).postDukLink(DukLinkParam(0, id, 0, "news", "https://example.com/n", writer.id, writer.nickname, null, "", 0)).execute()
        return writer
    }

    @Test
    fun detailReportsAnothersScheduleCommentAndLinkOnce() {
        anothersSchedule()
        val scheduler = openNextMonth()
        val detail = openDetail(scheduler)
        assertTrue(waitFor { detail.listComment.adapter?.itemCount == 1 && detail.listRelevantLink.adapter?.itemCount == 1 })

        // Reporting twice with the same reason must yield one report: the second attempt only
        // shows the already-reported dialog.
        repeat(2) {
            shadowOf(scheduler).clickMenuItem(R.id.action_report_schedule)
            answerTextInput("spam")
        }
        // This dialog is awaited but not confirmed; the count below shows the server holds one
        // schedule report from this user.
        sweetAlert(R.string.already_reported_schedule)
        assertEquals(1, server.reports.count { it.kind() == "schedule" && it.reporterId() == user.id })

        row(detail.listComment, 0).performLongClick()
        // On another user's comment the first item reports it, and the reason is asked for next.
        pickFirstItem()
        answerTextInput("rude")
        sweetAlert(R.string.comment_reported).confirm()
        // Reloaded, the reported comment shows as blocked.
        assertTrue(waitFor { DataBindingUtil.getBinding<CellDukCommentItemBinding>(row(detail.listComment, 0))!!
            .txtComment.text == context.getString(R.string.blocked_comment) })
        // The second report of the same comment must be refused with the already-reported dialog.
        row(detail.listComment, 0).performLongClick()
        pickFirstItem()
        answerTextInput("rude")
        sweetAlert(R.string.already_reported_comment)

        row(detail.listRelevantLink, 0).performLongClick()
        pickFirstItem()
        answerTextInput("fake")
        sweetAlert(R.string.link_reported).confirm()
        // Each kind appears once in the set, proving a schedule, a comment and a link report were
        // all stored for this user.
        assertEquals(setOf("schedule", "comment", "link"), server.reports.filter { it.reporterId() == user.id }.map { it.kind() }.toSet())
    }

    @Test
    fun detailBlocksAnotherUserOnce() {
        val writer = anothersSchedule()
        val scheduler = openNextMonth()
        val detail = openDetail(scheduler)
        assertTrue(waitFor { detail.listComment.adapter?.itemCount == 1 })

        // The long press goes to the commenter's profile image, not the row, so the item dialog
        // offers to block that user.
        row(detail.listComment, 0).findViewById<View>(R.id.img_profile)!!.performLongClick()
        pickFirstItem()
        // The dialog names the blocked user's nickname through the string's format argument.
        sweetAlert(R.string.sir_blocked, writer.nickname).confirm()
        assertTrue(server.blocks.any { it.userId() == user.id && it.blockedUserId() == writer.id })
        assertTrue(waitFor { DataBindingUtil.getBinding<CellDukCommentItemBinding>(row(detail.listComment, 0))!!
            .txtComment.text == context.getString(R.string.blocked_comment) })

        // The detail's own profile image belongs to the same writer, so blocking again is refused.
        detail.imgProfile.performLongClick()
        pickFirstItem()
        sweetAlert(R.string.already_blocked_user)
        // Only one block row for this user proves the second attempt sent nothing.
        assertEquals(1, server.blocks.count { it.userId() == user.id })
    }

    /**
     * The getter reads the service again on each use, so every shadowOf call sees the same system
     * AlarmManager.
     */
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** The host's answers the alarm needs: exempt from battery optimisation, notifications allowed. */
    private fun allowAlarms() {
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(context.packageName, true)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun alarmOnFromTheDetailAndOffFromTheAlarmList() {
        // The detail's alarm button is tapped only after both permissions are granted, so the
        // alarm is stored and armed.
        allowAlarms()
        val title = unique("alarmed")
        postSchedule(user, artist, "${nextMonth}100000", title)
        val scheduler = openNextMonth()
        val detail = openDetail(scheduler)
        detail.fab.performClick()
        assertEquals(context.getString(R.string.add_to_alarm_list), ShadowToast.getTextOfLatestToast())
        // The local database is new for each test, so exactly one alarm must be present after one
        // tap.
        val alarm = DukchedulerDAO(context).alarmList.single()
        assertEquals(artist.artistName, alarm.artistName)
        // Local midnight of nextMonth plus 10 hours in milliseconds is 10:00 that day, the
        // schedule's 100000 time.
        assertEquals(day.parse(nextMonth)!!.time + 10 * 3600_000, shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime)

        shadowOf(scheduler).clickMenuItem(R.id.action_alarm_list)
        // The alarm list is started for a result; the same intent builds the activity, as the
        // system would launch it.
        val request = shadowOf(scheduler).nextStartedActivityForResult.intent
        val alarms = Robolectric.buildActivity(DukAlarmActivity::class.java, request).setup().get()
        val list = alarms.findViewById<RecyclerView>(R.id.list_alarm)!!
        val card = DataBindingUtil.getBinding<CardDukAlarmItemBinding>(row(list, 0))!!
        assertEquals(title, card.txtScheduleTitle.text.toString())
        assertEquals(artist.artistName, card.txtArtistName.text.toString())

        card.btnCancel.performClick()
        sweetAlert(R.string.cancel_this_schedule_alarm).confirm()
        assertTrue(DukchedulerDAO(context).alarmList.isEmpty())
        // Cancelling removes the row from the database and the pending alarm, so nothing is left
        // scheduled.
        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
        assertTrue(alarms.findViewById<View>(R.id.txt_no_item)!!.isShown)
    }

    @Test
    fun alarmListShowsEveryAlarmWhenTheLastArtistsProfileFails() {
        val dao = DukchedulerDAO(context)
        dao.insertDukAlarm(ScheduleItem().apply { scheduleId = 911; artistId = artist.artistId; scheduleDtm = "${nextMonth}100000"; scheduleTitle = "showcase"; scheduleBody = "" }, artist.artistName)
        // Artist id 987654 was not posted in this test; the test expects this second alarm's card
        // to be listed regardless.
        dao.insertDukAlarm(ScheduleItem().apply { scheduleId = 912; artistId = 987654; scheduleDtm = "${nextMonth}110000"; scheduleTitle = "gone"; scheduleBody = "" }, "Gone")
        val alarms = Robolectric.buildActivity(DukAlarmActivity::class.java).setup().get()
        val list = alarms.findViewById<RecyclerView>(R.id.list_alarm)!!
        // Reading row 1 proves the list holds both alarms and shows the second one's title.
        assertEquals("gone", DataBindingUtil.getBinding<CardDukAlarmItemBinding>(row(list, 1))!!.txtScheduleTitle.text.toString())
    }

    @Test
    fun firedAlarmPostsTheNotificationAndArmsTheNextAlarm() {
        val dao = DukchedulerDAO(context)
        val first = ScheduleItem().apply { scheduleId = 901; artistId = artist.artistId; scheduleDtm = "${nextMonth}100000"; scheduleTitle = "showcase"; scheduleBody = "at noon" }
        val second = ScheduleItem().apply { scheduleId = 902; artistId = artist.artistId; scheduleDtm = "${nextMonth}110000"; scheduleTitle = "radio"; scheduleBody = "" }
        dao.insertDukAlarm(first, artist.artistName)
        dao.insertDukAlarm(second, artist.artistName)
        // Only the first alarm in the DAO's list is armed; the receiver is expected to arm the
        // second one itself.
        DukAlarmManager(context).setDukchedulerAlarm(dao.alarmList.first())

        // The system fires the alarm: its PendingIntent reaches MyAlarmReceiver.
        shadowOf(alarmManager).nextScheduledAlarm!!.operation!!.send()
        val notifications = context.getSystemService(NotificationManager::class.java)
        // The receiver posts the notification asynchronously, so its presence is polled before it
        // is read.
        assertTrue(waitFor { shadowOf(notifications).allNotifications.isNotEmpty() })
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(artist.artistName, shadowOf(posted).contentTitle)
        // The notification text is the schedule title, not its body "at noon".
        assertEquals("showcase", shadowOf(posted).contentText)
        // Midnight plus 11 hours is the 11:00 time of the second alarm, which the receiver armed
        // after this one fired.
        assertEquals(day.parse(nextMonth)!!.time + 11 * 3600_000, shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime)
    }
}
