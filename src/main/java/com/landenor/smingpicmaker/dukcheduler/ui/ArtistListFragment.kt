/*
 * Shows the artists the user follows in a pull-to-refresh list loaded by FollowerListLoader.
 * Tapping an artist stores its id through MySettings and opens ScheduleFragment for it, and a menu
 * item opens AllArtistFragment. onCreateView turns the refresh spinner on and starts the first
 * load. Each result turns the spinner off, reports any error, switches between the list and the
 * empty layout, and replaces the adapter data.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentArtistListBinding
import com.landenor.smingpicmaker.dukcheduler.ArtistListAdapter
import com.landenor.smingpicmaker.dukcheduler.FollowerListLoader
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

/**
 * 나의 팔로우 아티스트 리스트
 */
class ArtistListFragment : Fragment() {
    /**
     * Assigned in onCreateView; the load callback and changeView read it, so they depend on the
     * view having been created.
     */
    private lateinit var binding: FragmentArtistListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.title = getString(R.string.dukcheduler)

        binding = FragmentArtistListBinding.inflate(inflater, container, false)

        binding.layoutSwipeRefresh.apply {
            setOnRefreshListener {
                requestMyFollowerList()
            }
            setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark)
            // Set before the first request so the spinner shows during the initial load; the
            // loader callback clears it.
            isRefreshing = true
        }

        context?.let {
            binding.listFollowers.apply {
                adapter = ArtistListAdapter(it, ArrayList()).apply {
                    setOnClickListener { view ->
                        val artist = view.tag as ArtistParam

                        // The id is saved before the schedule opens.
                        MySettings.setCurrentArtistId(requireContext(), artist.artistId)

                        // 다녹일정 표시
                        val schedule = ScheduleFragment.newInstance(artist)

                        requireActivity().supportFragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            replace(R.id.fragment_container, schedule, "duk_schedule")
                            addToBackStack(null)
                        }.commitAllowingStateLoss()

                    }
                }
            }
        }

        requestMyFollowerList()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflates the artist-list menu while this view is resumed; the provider goes away with
        // the view lifecycle.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_duk_artist_list, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns false if the fragment is detached, leaving the item to other handlers.
                val activity = getActivity() ?: return false

                if (menuItem.itemId == R.id.action_add_artist) {
                    val fragment = AllArtistFragment()
                    activity.supportFragmentManager.beginTransaction().apply {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        replace(R.id.fragment_container, fragment, "nick_gallery_details")
                        addToBackStack(null)
                    }.commitAllowingStateLoss()

                    return true
                }

                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
     }

    /*
     * 나의 팔로워 리스트 요청
     */
    private fun requestMyFollowerList() {
        val context = context ?: return

        // A pull-to-refresh gesture and the initial call both come here; the spinner is cleared
        // first, whether or not the load failed.
        FollowerListLoader(requireActivity()).requestFollowerList { artistList, err_msg, is_dialog ->
            binding.layoutSwipeRefresh.isRefreshing = false

            // Shows the loader's own message v and does not return, so the list is still updated
            // with whatever artistList came back.
            err_msg?.let { v ->
                if (is_dialog) {
                    val title = getString(R.string.error)
                    MySweetAlert.showErr(context, title, v)
                } else {
                    Toast.makeText(context, v, Toast.LENGTH_SHORT).show()
                }
            }

            // For example, an empty list makes the list INVISIBLE and the no-item layout VISIBLE;
            // one or more artists make the list VISIBLE and the no-item layout GONE.
            changeView(artistList.isEmpty())

            // Relies on the ArtistListAdapter set on listFollowers in onCreateView.
            val adapter = binding.listFollowers.adapter as ArtistListAdapter
            adapter.setArtistItemList(artistList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun changeView(is_no_items: Boolean) {
        // INVISIBLE keeps the list's layout space, while GONE removes the empty-state layout from
        // the layout entirely.
        binding.listFollowers.visibility = if (is_no_items) View.INVISIBLE else View.VISIBLE
        binding.layoutNoItem.root.visibility = if (is_no_items) View.VISIBLE else View.GONE
    }
}
