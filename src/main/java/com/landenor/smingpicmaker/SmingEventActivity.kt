/*
 * Shows a pull-to-refresh list of events loaded by SmingEventListLoader, where tapping an item
 * opens its links in another app or its image in a zoomable viewer laid over the list. onCreate
 * wires the adapter's click listener, the refresh control and the banner ad, then starts the first
 * load. Each load's callback stops the spinner, reports any message, replaces the adapter's list
 * and switches between the list and the empty-state layout. The viewer's visibility is state
 * shared by the image-click handler and the back callback, which hides the viewer before letting
 * back leave the screen.
 */
package com.landenor.smingpicmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landenor.smingpicmaker.databinding.ActivitySmingEventBinding
import com.landenor.smingpicmaker.sming_event.SmingEventItem
import com.landenor.smingpicmaker.sming_event.SmingEventListAdapter
import com.landenor.smingpicmaker.sming_event.SmingEventListLoader
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyAlert

class SmingEventActivity : CommonInsetActivity() {

    lateinit var binding: ActivitySmingEventBinding

    private lateinit var eventListAdapter: SmingEventListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmingEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The adapter starts with an empty list; requestEventList later fills it through
        // setSmingEventList.
        eventListAdapter = SmingEventListAdapter(this, mutableListOf())
        eventListAdapter.setSmingEventItemClickListener(object: SmingEventListAdapter.SmingEventItemClickListener {
            override fun onSourceUrlClick(url: String?) {
                goToWebSite(url)
            }

            override fun onShowMoreClick(smingEventItem: SmingEventItem) {
                goToWebSite(smingEventItem.evDetailUrl)
            }

            override fun onApplyEventClick(smingEventItem: SmingEventItem) {
                val currentDateStr = C.getFormattedCurrentDateTime("yyyyMMddHHmmss")
                // Only PROGRESS_END stops the apply link; any other status returned for the
                // current time goes on to open evApplyUrl.
                if (smingEventItem.getEventStatus(currentDateStr) == SmingEventItem.Status.PROGRESS_END) {
                    MyAlert.show(this@SmingEventActivity, null, getString(R.string.msg_already_ended_event))
                    return
                }
                goToWebSite(smingEventItem.evApplyUrl)
            }

            override fun onEventImageClick(smingEventItem: SmingEventItem) {
                // The image is loaded into a custom target rather than straight into the viewer,
                // so the zoom ceiling can be set from the bitmap's size before it is shown.
                Glide.with(this@SmingEventActivity)
                    .asBitmap()
                    .load(smingEventItem.imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            val width: Int = bitmap.width
                            val height: Int = bitmap.height
                            // Longer side over shorter side: a 1000×3000 image gives 3.0, so maxZoom is 2.4.
                            val aspectRatio = maxOf(height, width).toDouble() / minOf(height, width).toDouble()
                            // The ceiling never drops below minZoom: a square image has a ratio of
                            // 1.0, which would give 0.8 and could otherwise fall under the floor.
                            binding.imgViewer.maxZoom = (aspectRatio.toFloat() * 0.8f).coerceAtLeast(binding.imgViewer.minZoom)
                            binding.imgViewer.setImageBitmap(bitmap)
                            binding.imgViewer.visibility = View.VISIBLE
                        }
                        // Nothing is released here; the viewer keeps the bitmap it was given until
                        // the back callback clears it.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        })
        binding.listView.adapter = eventListAdapter

        binding.layoutSwipeRefresh.setOnRefreshListener {
            requestEventList()
        }
        binding.layoutSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark
        )
        // Setting this from code does not call the refresh listener, so the spinner is turned on
        // by hand for the first load and turned off in the load callback.
        binding.layoutSwipeRefresh.isRefreshing = true

        binding.imgViewer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.adView.loadAd(MyAdManager.getAdRequest())

        requestEventList()

        setupBackPressDispatcher()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sming_event, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the dispatcher so that it also closes an open image viewer
                // before leaving the screen.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_request_add -> {
                val intent = Intent(this, SmingEventRequestActivity::class.java)
                startActivity(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // Back closes the image viewer first when it is showing
    private fun setupBackPressDispatcher() {
        this.onBackPressedDispatcher.addCallback {
            if (binding.imgViewer.visibility == View.VISIBLE) {
                binding.imgViewer.resetZoom()
                binding.imgViewer.setImageResource(android.R.color.transparent)
                binding.imgViewer.visibility = View.INVISIBLE
            } else {
                // Disabling this callback before dispatching again hands the press to the next
                // handler, by default finishing the activity, instead of looping back here.
                isEnabled = false
                this@SmingEventActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun requestEventList() {
        val smingEventListLoader = SmingEventListLoader(this)
        smingEventListLoader.requestAllEventItems(false) { eventItemList: List<SmingEventItem>, message: String?, failed: Boolean ->
            binding.layoutSwipeRefresh.isRefreshing = false

            // A failure message is shown in a dialog, but if the activity is already finishing it
            // falls back to a toast, like any non-failure message.
            if (message != null) {
                if (failed && !isFinishing) {
                    MyAlert.show(this, null, message)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }

            // Any empty list shows the no-item layout, whether or not a message came with it.
            val empty: Boolean = eventItemList.isEmpty()
            eventListAdapter.setSmingEventList(eventItemList)

            changeView(empty)
        }
    }

    private fun changeView(isNoItems: Boolean) {
        // The list is made INVISIBLE while the empty layout is GONE, so only the empty layout
        // gives up its space when hidden.
        binding.listView.visibility = if (isNoItems) View.INVISIBLE else View.VISIBLE
        binding.layoutNoItem.root.visibility = if (isNoItems) View.VISIBLE else View.GONE
    }

    private fun goToWebSite(url: String?) {
        url?.let {
            // A blank URL is ignored in the same way as a null one, with no message.
            if (url.trim().isEmpty()) {
                return
            }

            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no installed app can open the URL, the user sees the error text and the
                // exception is also logged.
                C.alertDlg(this, e.localizedMessage)
                CommonUtil.writeException(e)
            }
        }
    }
}
