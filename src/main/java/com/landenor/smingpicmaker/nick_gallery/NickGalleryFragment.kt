/*
 * Shows the nick gallery as a paged list that is refilled by swipe-to-refresh, by a keyword search
 * from the options menu and after a successful upload, and that loads the next page when scrolled
 * to the bottom. Every load goes through requestNickGalleryItemList, which asks
 * NickGalleryListLoader for items from an offset and applies the result in a callback that hides
 * the spinner, reports errors, updates the end flag and replaces or appends the adapter's items.
 * The flags isNowQuerying, isReachEnd, lastKeyword and requestSeq are shared between the scroll
 * listener and that callback. Tapping an item replaces this fragment with its detail fragment on
 * the back stack.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.databinding.FragmentNickGalleryBinding
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.util.MyAlert

class NickGalleryFragment : Fragment() {
    /**
     * Assigned only on the first onCreateView; later calls reuse the same binding through the
     * cached view.
     */
    private lateinit var binding : FragmentNickGalleryBinding
    /**
     * Cached root view, so that when the view is created again the list, its items and its
     * listeners stay as they were.
     */
    private var rootView: View? = null
    /**
     * Set only by the scroll path and cleared when the current result arrives, so reaching the
     * bottom again during a load does not request the same page twice.
     */
    private var isNowQuerying = false
    /**
     * Set when a page comes back short; refresh, search and upload results clear it again.
     */
    private var isReachEnd = false
    /**
     * Keyword of the latest request, which scroll paging reuses; an empty string means the whole
     * gallery.
     */
    private var lastKeyword = ""
    /**
     * Incremented by each request, so a callback can tell whether it still belongs to the newest
     * one.
     */
    private var requestSeq = 0

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; the list
     * is reloaded only when the upload screen returns RESULT_OK.
     */
    private val requestNickUploadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) refreshNickList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.setTitle(getString(com.landenor.smingpicmaker.R.string.nav_item_nick_gallery))

        // The title is set before this early return, so it is set again each time, but the setup
        // below runs only once.
        rootView?.let {
            return it
        }

        binding = FragmentNickGalleryBinding.inflate(inflater, container, false)
        rootView = binding.root

        // 画面をスワイプ処理（画面を下側に引いて新しく表示させる）
        binding.layoutSwipeRefresh.setOnRefreshListener {
            // A swipe always reloads the first page without a keyword, which drops any active
            // search.
            isReachEnd = false
            requestNickGalleryItemList(false, "", getString(com.landenor.smingpicmaker.R.string.label_no_register_nicks))
        }
        // カラースキームの設定
        binding.layoutSwipeRefresh.apply {
            setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark)
            // 初期表示はアイコン回しとく
            isRefreshing = true
        }

        // RecyclrView の準備
        context?.let {
           binding.listNickItems.apply {
               // The adapter starts empty and is filled by the first loader callback.
               val adapter = NickGalleryListAdapter(it, mutableListOf())
               // The adapter puts the tapped item into view.tag before calling this listener.
               adapter.setNickGalleryItemClickListener {view ->
                   val nickGalleryItem = view.tag as NickGalleryItem
                   startDetailFragment(nickGalleryItem)
               }
               this.adapter = adapter
           }
        }

        // スクロール時の各処理
        binding.listNickItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // スクロールが終了していたら(最後のアイテムを表示した)
                if (binding.listNickItems.canScrollVertically(1) == false) {
                    // Paging stops when the last page was short or a page load is still running.
                    if (isReachEnd || isNowQuerying) return
                    isNowQuerying = true
                    // The empty message follows the keyword that the paged list was loaded with.
                    val noItemMessage = if (lastKeyword == "")
                        getString(com.landenor.smingpicmaker.R.string.label_no_register_nicks)
                    else
                        getString(com.landenor.smingpicmaker.R.string.msg_no_search_result, lastKeyword)
                    requestNickGalleryItemList(true, lastKeyword, noItemMessage)
                }
            }
        })

        // 初期表示時のニックギャラリーリスト取得
        requestNickGalleryItemList(false, "", getString(com.landenor.smingpicmaker.R.string.label_no_register_nicks))

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the menu items are shown only while the view
        // is resumed and go away with it.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(com.landenor.smingpicmaker.R.menu.menu_nick_gallery, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns false without handling the item when the fragment is not attached.
                val context = context ?: return false

                return when (menuItem.itemId) {
                    com.landenor.smingpicmaker.R.id.action_search -> {
                        // A keyword shorter than two characters only shows an alert, so "a" sends
                        // no request and "ab" does.
                        TextInputDialog(context, {keyword ->
                            if (keyword.length < 2) {
                                MyAlert.show(
                                    context, com.landenor.smingpicmaker.R.string.btn_search, com.landenor.smingpicmaker.R.string.msg_error_keyword_min_length
                                )
                            } else {
                                isReachEnd = false
                                requestNickGalleryItemList(false, keyword, getString(com.landenor.smingpicmaker.R.string.msg_no_search_result, keyword))
                            }
                        }).apply {
                            setMessage(com.landenor.smingpicmaker.R.string.msg_input_keyword)
                            setUseFilter(true)
                            show()
                        }
                        // The search item is consumed; the upload branch launches its activity but
                        // still returns false.
                        true
                    }
                    com.landenor.smingpicmaker.R.id.action_upload -> {
                        requestNickUploadLauncher.launch(Intent(context, NickGalleryUploadActivity::class.java))
                        false
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Also called by the upload launcher after a successful upload.
     */
    fun refreshNickList() {
        isReachEnd = false
        requestNickGalleryItemList(false, "", getString(com.landenor.smingpicmaker.R.string.label_no_register_nicks))
    }

    /**
     * The offset sent to the loader is the adapter's item count for a continuous load and 0
     * otherwise, so with 40 items shown the next request starts at 40.
     */
    private fun requestNickGalleryItemList(isContinuous: Boolean, keyword: String, noItemMessage: String) {
        val context = context ?: return

        var displayedItemCount = 0
        if (isContinuous) {
            binding.listNickItems.adapter?.let {
                displayedItemCount = it.itemCount
            }
        }

        // Recorded before the request so that later scroll paging keeps searching the same
        // keyword.
        lastKeyword = keyword
        val seq = ++requestSeq
        NickGalleryListLoader(context).requestNickGalleryItems(keyword, displayedItemCount)
        { nickGalleryItemList, errorMessage, isPositiveError ->
            // A result from a request that a newer one has replaced is not applied.
            if (seq != requestSeq) return@requestNickGalleryItems
            // Runs only for the newest request, so the spinner is hidden and paging is unblocked
            // just once per request.
            binding.layoutSwipeRefresh.isRefreshing = false
            isNowQuerying = false
            // A positive error is shown as a dialog, any other as a toast; in both cases the
            // returned list is still applied below.
            errorMessage?.let {
                if (isPositiveError) {
                    MyAlert.show(context, null, errorMessage)
                } else {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                }
            }

            // 読み込み数が指定数未満は終端確定
            if (nickGalleryItemList.size < com.landenor.smingpicmaker.C.QUERY_QUANTITY) {
                // A page smaller than the query quantity means no more items remain, so the scroll
                // listener stops requesting.
                isReachEnd = true
            }

            // The empty view appears only when a first page is empty; an empty next page keeps the
            // list already on screen.
            changeView(nickGalleryItemList.isEmpty() && !isContinuous, noItemMessage)
            (binding.listNickItems.adapter as NickGalleryListAdapter).apply {
                // A continuous load appends after the current items; any other load replaces the
                // whole list.
                if (isContinuous) appendNickGalleryItems(nickGalleryItemList) else setNickGalleryItemList(nickGalleryItemList)
            }
        }
    }

    private fun changeView(isNoItems: Boolean, noItemMessage: String) {
        // The list becomes INVISIBLE rather than GONE, while the empty view is removed from layout
        // with GONE.
        binding.listNickItems.visibility = if (isNoItems) View.INVISIBLE else View.VISIBLE
        binding.layoutNoItem.txtNoItem.text = noItemMessage
        binding.layoutNoItem.root.visibility = if (isNoItems) View.VISIBLE else View.GONE
    }

    private fun startDetailFragment(item: NickGalleryItem) {
        val detailFragment = NickGalleryDetailFragment.newInstance(item)

        // The transaction is null when the fragment has no activity, and then nothing is
        // committed.
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // Added to the back stack, so going back recreates this fragment's view, and onCreateView
        // returns the cached one.
        transaction?.replace(com.landenor.smingpicmaker.R.id.fragment_container, detailFragment, "nick_gallery_details")
        transaction?.addToBackStack(null)
        transaction?.commitAllowingStateLoss()
    }
}
