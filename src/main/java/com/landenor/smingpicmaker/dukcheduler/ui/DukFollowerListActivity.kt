/*
 * Shows the followers of the current artist, fetched from the server, with pull-to-refresh.
 * onCreate reads the artist id once and uses it both for the first load and for every refresh,
 * each going through getFollowerList. Each successful response sets a new adapter over the
 * returned list, and a failure shows an error dialog. The refresh spinner is turned off after
 * every response.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.DividerItemDecoration

import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityDukFollowerListBinding
import com.landenor.smingpicmaker.dukcheduler.DukFollowerListAdapter
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukFollowerService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.FollowerParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

class DukFollowerListActivity : CommonInsetActivity() {
    private lateinit var binding:ActivityDukFollowerListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDukFollowerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Set a decoration to a line is inserted between each item in the RecyclerView.
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(divider)

        // Read only once, so if the current artist changes while this screen is open, refreshes
        // still use the old id.
        val artistId = MySettings.getCurrentArtistId(this)

        // 팔로워 정보를 서버에서 가져옴
        getFollowerList(artistId, DukUserInfo.userId)

        // 새로고침
        binding.layoutSwipeRefresh.setOnRefreshListener {
            // 팔로워 정보를 서버에서 가져옴
            getFollowerList(artistId, DukUserInfo.userId)
        }
        // 색상이 여러 개면 로딩 중에 계속 바뀜
        binding.layoutSwipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark
        )
    }

    /**
     * The up arrow in the action bar acts the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // 팔로워 정보를 서버에서 가져오기
    private fun getFollowerList(artistId: Int, userId: Int) {
        // A service is created on every call, both for the first load and for each refresh.
        val followerService = NetManager.createService(DukFollowerService::class.java, DukchedulerUrl.baseUrl)
        val call = followerService.getArtistFollowerList(artistId, userId)
        val callbackListener = NetCallbackListener { result, data, errCode ->
            when(result) {
                true -> {
                    // A success with null data leaves the list that is already shown untouched.
                    if (data != null) {
                        val followerList = data as List<FollowerParam>
                        // A new adapter replaces the old one on each refresh instead of updating
                        // it.
                        binding.recyclerView.adapter = DukFollowerListAdapter(this, followerList)
                    }
                }
                // On failure the previously shown list stays on screen under the error dialog.
                false -> MySweetAlert.showErr(this, R.string.error, R.string.fail_to_select_artist_follower_list)
            }

            // Runs for both outcomes, so the spinner stops after every response, including the
            // first load that the user did not start by pulling.
            binding.layoutSwipeRefresh.isRefreshing = false // 새로고침
        }

        // The request is asynchronous; the list and spinner change only inside the callback above.
        NetManager.call(this, call, callbackListener)
    }

}
