/*
 * Shows one artist's schedules as dots on a month calendar, with a list of the schedules on the
 * selected day, and lets the user add, edit, view or delete them. Loading runs from refreshData or
 * a navigation action through getScheduleListByFirstDate, which builds a yyyyMM string.
 * ArtistScheduleLoader fetches that month, bindScheduleData turns each item into a calendar Event
 * carrying the ScheduleItem, and onCalendarDateSelected reads one day's events back into the
 * adapter. mSelectDate is the shared state: the load callback, month scrolls and moveTo set it,
 * and refreshData, the load callback and the add button read it. Every view and the adapter are
 * set up in onCreateView, which all other methods depend on.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentScheduleBinding
import com.landenor.smingpicmaker.dukcheduler.ArtistScheduleLoader
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.ScheduleListAdapter
import com.landenor.smingpicmaker.dukcheduler.api.DukScheduleService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.dukcheduler.ui.settings.ArtistInfoActivity
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyDateUtil
import com.landenor.smingpicmaker.util.MySweetAlert
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call

/**
 * Implements Refreshable through refreshData, which reloads the month of the selected date.
 */
class ScheduleFragment : Fragment(), Refreshable {

    companion object {
        private const val BUNDLE_KEY_ARTIST = "key_artist"

        /**
         * These values are also the number of years moveTo adds: -1 and 1 shift the shown year,
         * while 0 is checked first and jumps to the current date instead.
         */
        private const val PREV_YEAR = -1
        private const val TODAY = 0
        private const val NEXT_YEAR = 1

        /**
         * Stores the artist in the arguments, and onCreateView casts it back to a non-null
         * ArtistParam, so the fragment must be created with this argument present.
         */
        fun newInstance(artistParam: ArtistParam): ScheduleFragment {
            val fragment = ScheduleFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_ARTIST, artistParam)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until a date is selected for the first time; afterwards it sets which month refreshData
     * loads and which day the list shows.
     */
    private var mSelectDate: Date? = null
    private lateinit var artistParam: ArtistParam
    private lateinit var dataBinding: FragmentScheduleBinding
    private lateinit var adapter: ScheduleListAdapter
    /**
     * Colour given to every event that bindScheduleData adds to the calendar.
     */
    private var accentColor = Color.BLACK
    /**
     * The listener instances are kept so that onDestroyView can remove exactly these objects.
     */
    private var fabScrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var refreshScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        dataBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_schedule, container, false)

        artistParam = arguments?.getSerializable(BUNDLE_KEY_ARTIST) as ArtistParam

        activity?.title = artistParam.artistName

        // Starts empty; onCalendarDateSelected replaces its contents with the chosen day's
        // schedules.
        adapter = ScheduleListAdapter(requireContext(), ArrayList())
        adapter.setScheduleItemClickListener(object : ScheduleListAdapter.ScheduleItemClickListener {
            override fun onDeleteClick(position: Int, item: ScheduleItem) {
                // Deletion runs only after confirmation: OK passes the item's id to
                // deleteSchedule, and cancel has no action.
                MySweetAlert.showWarn(requireContext(), R.string.confirm_delete_schedule, R.string.msg_delete_schedule,
                        android.R.string.ok, {
                    deleteSchedule(item.scheduleId)
                }, android.R.string.cancel, null)
            }

            override fun onModifyClick(position: Int, item: ScheduleItem) {
                // Opens the editor for the existing item; the back stack entry makes Back return
                // here, where this view is rebuilt and mSelectDate still holds its value.
                val fragment = AddNewScheduleFragment.newInstance(item)
                requireActivity().supportFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    replace(R.id.fragment_container, fragment, "duk_schedule")
                    addToBackStack(null)
                }.commitAllowingStateLoss()
            }

            override fun onShowClick(position: Int, item: ScheduleItem) {
                // 밴당 한 스케줄을 선택한 경우는 동작이 없다.
                if (item.isBanned == 1) {
                    return
                }

                // Opens the read-only detail screen in the same container, also on the back stack.
                val fragment = ScheduleDetailFragment.newInstance(item)
                requireActivity().supportFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    replace(R.id.fragment_container, fragment, "duk_schedule_detail")
                    addToBackStack(null)
                }.commitAllowingStateLoss()
            }
        })

        dataBinding.listScheduleItems.adapter = adapter

        dataBinding.fabInCalendar.setOnClickListener {
            // Uses the selected date, or today before one is selected. onCalendarDateSelected sets mSelectDate, and it
            // first runs when the initial schedule load returns. The date is passed on in yyyyMMdd
            // form.
            val selDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(mSelectDate ?: Date())

            // A new schedule is created for the chosen date and this artist's id.
            val fragment = AddNewScheduleFragment.newInstance(selDate, artistParam.artistId)
            requireActivity().supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.fragment_container, fragment, "duk_schedule")
                addToBackStack(null)
            }.commitAllowingStateLoss()
        }

        // 주의 시작 요일을 일요일로 설정한다.
        dataBinding.calendarView.setFirstDayOfWeek(Calendar.SUNDAY)

        // When the view is rebuilt after returning from the back stack, mSelectDate keeps its
        // value, so the header shows that month rather than the current one.
        if (mSelectDate == null) {
            setCurrentYearMonth(Date())
        } else {
            setCurrentYearMonth(mSelectDate!!)
        }

        dataBinding.calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                onCalendarDateSelected(dateClicked)
            }

            // Sets mSelectDate to the first day of the new month before the load finishes; the
            // load callback then re-selects it, so the list shows that day's schedules once the
            // new month's events are bound.
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                setCurrentYearMonth(firstDayOfNewMonth)
                getScheduleListByFirstDate(firstDayOfNewMonth)
                // 스크롤한 달의 첫째 날을 선택 날짜로 설정한다.
                mSelectDate = firstDayOfNewMonth

                // 해당 날짜를 선택한 것처럼 처리해서 일정 목록을 갱신한다.
                this.onDayClick(firstDayOfNewMonth)
            }
        })

        // On first creation mSelectDate is null, so this loads the current month and the callback
        // selects today.
        refreshData()

        // Year buttons go through moveTo, month buttons scroll the calendar view itself, and
        // tapping the header jumps back to today.
        dataBinding.imgBtnPrevYear.setOnClickListener { moveTo(PREV_YEAR) }
        dataBinding.imgBtnPrevMonth.setOnClickListener { dataBinding.calendarView.scrollLeft() }
        dataBinding.imgBtnNextYear.setOnClickListener { moveTo(NEXT_YEAR) }
        dataBinding.imgBtnNextMonth.setOnClickListener { dataBinding.calendarView.scrollRight() }
        dataBinding.txtCurrentYearMonth.setOnClickListener { moveTo(TODAY) }

        // The add button hides only at the bottom of the scroll view (it can scroll up but not
        // down); at the top, mid-way, or when the content does not scroll at all, it stays
        // visible.
        fabScrollListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollView = dataBinding.layoutScroll

            if (scrollView.canScrollVertically(-1) && !scrollView.canScrollVertically(1)) {
                dataBinding.fabInCalendar.hide()
            } else {
                dataBinding.fabInCalendar.show()
            }
        }
        dataBinding.layoutScroll.viewTreeObserver.addOnScrollChangedListener(fabScrollListener)

        // A pull reloads the month; the spinner is stopped in the load callback in
        // getScheduleListByYearMonth.
        dataBinding.layoutSwipeRefresh.setOnRefreshListener { refreshData() }
        dataBinding.layoutSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark)

        // Pull-to-refresh is enabled only while the scroll view is at scrollY 0, so dragging down
        // from mid-content scrolls instead of refreshing.
        refreshScrollListener = ViewTreeObserver.OnScrollChangedListener {
            dataBinding.layoutSwipeRefresh.isEnabled =
                    (dataBinding.layoutScroll.scrollY == 0)
        }
        dataBinding.layoutScroll.viewTreeObserver.addOnScrollChangedListener(refreshScrollListener)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the menu items appear only while this view is
        // resumed and are removed as its lifecycle falls below that state.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_duk_schedule, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns false when the fragment is detached, leaving the item unhandled.
                val thisActivity = activity ?: return false

                when (menuItem.itemId) {
                    R.id.action_follower_list -> {
                        startActivity(Intent(thisActivity, DukFollowerListActivity::class.java))
                    }

                    R.id.action_artist_info -> {
                        startActivity(Intent(thisActivity, ArtistInfoActivity::class.java))
                    }

                    else -> return false
                }

                // true marks the item as consumed for both handled menu entries.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        // The view is already detached here, so the listeners are taken from the window's
        // observer, into which they were merged when the view was attached.
        val windowObserver = requireActivity().window.decorView.viewTreeObserver
        windowObserver.removeOnScrollChangedListener(fabScrollListener)
        windowObserver.removeOnScrollChangedListener(refreshScrollListener)
        super.onDestroyView()
    }

    /**
     * The first load uses the current year-month from MyDateUtil; later loads use the month of the
     * selected date, so a refresh keeps the user on the chosen month.
     */
    override fun refreshData() {
        if (mSelectDate == null) {
            getScheduleListByYearMonth(MyDateUtil.getCurrentYearMonth())
        } else {
            getScheduleListByFirstDate(mSelectDate!!)
        }
    }

    private fun setCurrentYearMonth(currDate: Date) {
        val dateString = SimpleDateFormat(getString(R.string.str_year_month_fmt), Locale.getDefault())
                .format(currDate)
        dataBinding.txtCurrentYearMonth.text = dateString
    }

    /**
     * The callback rebinds the month's events, then re-selects the stored date (or now when none
     * is set yet) so the list matches the new data, and finally stops the refresh spinner.
     */
    private fun getScheduleListByYearMonth(currYearMonth: String) {
        val loader = ArtistScheduleLoader(requireActivity())
        loader.requestArtistSchedule(artistParam.artistId, currYearMonth) { scheduleItemList, _, _ ->
            bindScheduleData(scheduleItemList)

            if (mSelectDate == null) {
                onCalendarDateSelected(Date(System.currentTimeMillis()))
            } else {
                onCalendarDateSelected(mSelectDate as Date)
            }

            dataBinding.layoutSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * 주어진 날짜의 년월(yyyyMM)로 해당 월의 일정을 요청한다.
     */
    private fun getScheduleListByFirstDate(firstDateOfMonth: Date) {

        // Any day of a month gives the same yyyyMM string; for example, day 1 and day 28 of one
        // month produce the same request.
        val fmt = SimpleDateFormat("yyyyMM", Locale.getDefault())
        val currYearMonth = fmt.format(firstDateOfMonth)

        getScheduleListByYearMonth(currYearMonth)
    }

    /**
     * 응답 받은 스케줄 데이터를 달력에 삽입한다.
     */
    private fun bindScheduleData(scheduleList: List<ScheduleItem>) {
        // Parses the first eight characters of scheduleDtm as yyyyMMdd, giving local midnight of
        // that day as the event time.
        val fmt: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        var eventDate: Date

        // Clears the previous month's events first, so a reload replaces the calendar contents
        // instead of adding duplicates.
        dataBinding.calendarView.removeAllEvents()

        for (scheduleItem in scheduleList) {
            try {
                eventDate = fmt.parse(scheduleItem.scheduleDtm.substring(0, 8))
            } catch (e: ParseException) {
                // An item whose date prefix does not parse is reported to Crashlytics and skipped;
                // the rest are still added.
                FirebaseCrashlytics.getInstance().recordException(e)
                continue
            }

            // The ScheduleItem travels as the event's data, which convertEventToScheduleItem later
            // casts back.
            val event = Event(accentColor, eventDate.time, scheduleItem)
            dataBinding.calendarView.addEvent(event, false)
        }
        // The calendar is redrawn once here, after every event has been added.
        dataBinding.calendarView.invalidate()
    }

    /**
     * 날짜를 선택하면 해당 일의 일정을 리스트로 보여준다.
     */
    private fun onCalendarDateSelected(selDate: Date) {
        // Only the events on the given day are returned, so a day without schedules gives an empty
        // list and clears the adapter.
        val eventList: List<Event> = dataBinding.calendarView.getEvents(selDate)
        val scheduleList: List<ScheduleItem> = convertEventToScheduleItem(eventList)

        adapter.setScheduleItemList(scheduleList)
        dataBinding.listScheduleItems.scrollToPosition(0)

        mSelectDate = selDate
        // Moves the calendar highlight to the date so the view and mSelectDate agree.
        dataBinding.calendarView.setCurrentDate(mSelectDate)
    }

    /**
     * For a year shift it starts from the first day of the shown month, so adding years never has
     * to clamp a day; for example, a shown March with PREV_YEAR gives March 1 of the previous
     * year.
     */
    private fun moveTo(where: Int) {
        val date = if (where == TODAY) {
            Date(System.currentTimeMillis())
        } else {
            val firstDateOfCurrMonth = dataBinding.calendarView.firstDayOfCurrentMonth
            val el = Calendar.getInstance()
            el.time = firstDateOfCurrMonth
            el.add(Calendar.YEAR, where)
            el.time
        }

        setCurrentYearMonth(date)
        dataBinding.calendarView.setCurrentDate(date)
        // Read back after setCurrentDate so the request uses the month the calendar now shows.
        val firstDateOfCurrMonth = dataBinding.calendarView.firstDayOfCurrentMonth

        getScheduleListByFirstDate(firstDateOfCurrMonth)

        mSelectDate = date
        onCalendarDateSelected(date)
    }

    /**
     * Every event must carry a ScheduleItem as data, as bindScheduleData adds them; the output
     * keeps the event order.
     */
    private fun convertEventToScheduleItem(eventList: List<Event>): List<ScheduleItem> {
        val scheduleList = ArrayList<ScheduleItem>(eventList.size)
        for (event in eventList) {
            scheduleList.add(event.data as ScheduleItem)
        }
        return scheduleList
    }

    /**
     * Builds the delete request through NetManager against DukchedulerUrl.baseUrl; the listener
     * shows a success alert whose OK reloads the month, or an error alert on failure.
     */
    private fun deleteSchedule(scheduleId: Int) {

        val call: Call<CommonResponse<Int>> =
                NetManager.createService(DukScheduleService::class.java, DukchedulerUrl.baseUrl).deleteSchedule(scheduleId)

        val listener = NetCallbackListener { result, _, _ ->
            when (result) {
                true -> MySweetAlert.showOK(requireContext(), R.string.delete_done,
                        R.string.schedule_delete_done, getString(android.R.string.ok)) {
                    // Reloads the month on screen. The load callback then re-selects mSelectDate.
                    refreshData()
                }
                false -> MySweetAlert.showErr(requireContext(), R.string.error,
                        R.string.fail_to_delete_schedule)
            }
        }

        // Runs the request with the activity as context; the result reaches the listener above.
        NetManager.call(requireActivity(), call, listener)

    }

}
