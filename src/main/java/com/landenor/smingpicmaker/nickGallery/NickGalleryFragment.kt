/*
 * Shows the nick gallery as a paged, searchable RecyclerView list. Every load goes through
 * requestNickGalleryItemList, which picks a start offset, numbers the request and asks
 * NickGalleryListLoader for items. Its callback drops results from replaced requests, updates the
 * paging flags, switches between the list and the empty message, and replaces or appends adapter
 * items. Swipe refresh, refreshNickList and search reload from offset 0. Scrolling to the bottom
 * fetches the next page for lastKeyword, and tapping an item opens its detail fragment on the back
 * stack.
 */
package com.landenor.smingpicmaker.nickGallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dialog.TextInputHelperDlg
import com.landenor.smingpicmaker.util.MyAlert

class NickGalleryFragment : Fragment() {
    private var rootView: View? = null
    private lateinit var layoutSwipeRefresh: SwipeRefreshLayout
    private lateinit var listNickItems: RecyclerView
    private lateinit var layoutNoItem: View
    /**
     * Set once a page comes back with fewer than 10 items, which stops bottom-scroll loading.
     * Every fresh load clears it.
     */
    private var isReachEnd: Boolean = false
    /**
     * Set before a bottom-scroll page request and cleared in the load callback, so repeated scroll
     * events fire only one page request at a time.
     */
    private var isNowQuerying: Boolean = false
    /**
     * Keyword of the latest request, with an empty string for the unfiltered list; the next page
     * uses it.
     */
    private var lastKeyword: String = ""
    /**
     * Raised on each request. A callback whose captured number no longer matches it belongs to a
     * replaced request.
     */
    private var requestSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.setTitle(getString(R.string.nav_item_nick_gallery))

        // A view that already exists is handed back as it is, so returning from the detail screen
        // keeps the loaded items and skips a reload. Listeners and lateinit fields stay bound to
        // that view.
        if (rootView != null) {
            return rootView
        }

        rootView = inflater.inflate(R.layout.fragment_nick_gallery, container, false)

        layoutSwipeRefresh = rootView!!.findViewById(R.id.layout_swipe_refresh)
        listNickItems = rootView!!.findViewById(R.id.list_nick_items)
        layoutNoItem = rootView!!.findViewById(R.id.layout_no_item)

        // Refreshing always goes back to the unfiltered list from offset 0, dropping any search
        // keyword.
        layoutSwipeRefresh.setOnRefreshListener {
            isReachEnd = false
            val msg = getString(R.string.label_no_register_nicks)
            requestNickGalleryItemList(false, "", msg)
        }
        layoutSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark
        )
        // Turns the spinner on for the first load below; it is turned off in the load callback.
        layoutSwipeRefresh.isRefreshing = true

        val context = context
        if (context != null) {
            val itemList = ArrayList<NickGalleryItem>()
            val listAdapter = NickGalleryListAdapter(context, itemList)
            // The adapter is expected to put the tapped NickGalleryItem in the view's tag.
            listAdapter.setNickGalleryItemClickListener(View.OnClickListener { v ->
                val item = v.tag as NickGalleryItem
                startDetailFragment(item)
            })

            listNickItems.adapter = listAdapter
        }

        listNickItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) being false means the list sits at its bottom.
                if (!listNickItems.canScrollVertically(1) && !isReachEnd && !isNowQuerying) {
                    isNowQuerying = true
                    val msg: String = if (lastKeyword == "") {
                        getString(R.string.label_no_register_nicks)
                    } else {
                        getString(R.string.msg_no_search_result, lastKeyword)
                    }
                    requestNickGalleryItemList(true, lastKeyword, msg)
                }
            }
        })

        val msg = getString(R.string.label_no_register_nicks)
        requestNickGalleryItemList(false, "", msg)

        return rootView
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.findItem(R.id.action_upload)?.isVisible = true
        menu.findItem(R.id.action_search)?.isVisible = true
        menu.findItem(R.id.action_save)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val context = context ?: return false
        if (item.itemId == R.id.action_search) {
            val dlg = TextInputHelperDlg(
                context,
                object : TextInputHelperDlg.TextInputListener {
                    override fun onTextInputComplete(text: String) {
                        // Keywords shorter than 2 characters only raise an alert. Longer ones
                        // start a new search from offset 0.
                        if (text.length < 2) {
                            MyAlert.Show(context, R.string.btn_search, R.string.msg_error_keyword_min_length)
                        } else {
                            isReachEnd = false
                            val msg = getString(R.string.msg_no_search_result, text)
                            requestNickGalleryItemList(false, text, msg)
                        }
                    }
                })
            dlg.setMessage(R.string.msg_input_keyword)
            dlg.setUseFilter(true)
            dlg.show()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Lets other code reload the unfiltered list from the top.
     */
    fun refreshNickList() {
        isReachEnd = false
        val msg = getString(R.string.label_no_register_nicks)
        requestNickGalleryItemList(false, "", msg)
    }

    /**
     * A continuous request starts at the current item count, so with 20 items shown it asks from
     * 20 and appends. Otherwise it starts at 0 and the result replaces the list. noItemMessage is
     * what the empty view shows if nothing is found.
     */
    private fun requestNickGalleryItemList(isContinuous: Boolean, keyword: String, noItemMessage: String) {
        val context = context ?: return
        var startFrom = 0
        if (isContinuous) {
            startFrom = listNickItems.adapter?.itemCount ?: 0
        }
        lastKeyword = keyword
        val seq = ++requestSeq

        val nickGalleryListLoader = NickGalleryListLoader(context)
        nickGalleryListLoader.requestNickGalleryItems(keyword, startFrom, object : NickGalleryListLoader.NickItemLoadListener {
            override fun onNickListLoadFinish(nickItemList: List<NickGalleryItem>, errMsg: String?, showAlert: Boolean) {
                // A result from a request that a newer one has replaced is not applied.
                if (seq != requestSeq) return
                layoutSwipeRefresh.isRefreshing = false
                isNowQuerying = false

                if (errMsg != null) {
                    if (showAlert) {
                        MyAlert.Show(context, null, errMsg)
                    } else {
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                    }
                }
                // A page shorter than 10 items means there is nothing more to load
                if (nickItemList.size < 10) {
                    isReachEnd = true
                }
                // The empty view shows for an empty fresh load, or for an empty page when the
                // adapter holds nothing. An empty page after 20 shown items leaves the list
                // visible.
                val isNoItem = nickItemList.isEmpty() && (!isContinuous || (listNickItems.adapter?.itemCount ?: 0) == 0)
                changeView(isNoItem, noItemMessage)

                val adapter = listNickItems.adapter as NickGalleryListAdapter
                if (isContinuous) {
                    adapter.appendNickGalleryItems(nickItemList)
                } else {
                    adapter.setNickGalleryItemList(nickItemList)
                }
            }
        })
    }

    private fun changeView(isNoItems: Boolean, noItemMessage: String) {
        // The list becomes INVISIBLE rather than GONE, while the empty layout is removed from
        // layout when unused.
        listNickItems.visibility = if (isNoItems) View.INVISIBLE else View.VISIBLE
        val textNoItem = layoutNoItem.findViewById<TextView>(R.id.txt_no_item)
        textNoItem.text = noItemMessage
        layoutNoItem.visibility = if (isNoItems) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the main container with the detail fragment and adds the change to the back stack,
     * so Back returns to this list. commitAllowingStateLoss commits even after the activity state
     * has been saved.
     */
    private fun startDetailFragment(item: NickGalleryItem) {
        val fragment = NickGalleryDetailFragment.newInstance(item)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction?.replace(R.id.fragment_container, fragment, "nick_gallery_details")
        transaction?.addToBackStack(null)
        transaction?.commitAllowingStateLoss()
    }
}
