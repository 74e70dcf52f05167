/*
 * Lists artists from ArtistListLoader, lets the user follow or unfollow one after a confirmation
 * dialog, and opens AddNewArtistFragment from a button. onCreateView builds the adapter with its
 * click handler, wires the button and starts the first load; onViewCreated hides two menu items
 * while the view is resumed. followArtist and unfollowArtist send a FollowParam through NetManager
 * and, on success, call requestAllArtistList again so the rows show the new follow state. The
 * adapter field is shared by the click handler and the load callback.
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
import com.landenor.smingpicmaker.databinding.FragmentDukAllArtistBinding
import com.landenor.smingpicmaker.dukcheduler.ArtistListAdapter
import com.landenor.smingpicmaker.dukcheduler.ArtistListLoader
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukFollowerService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.FollowParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySweetAlert

class AllArtistFragment : Fragment() {
    private lateinit var binding: FragmentDukAllArtistBinding

    /**
     * Nullable because it is only built when a context is available; the load callback uses safe
     * calls, so with no adapter the results are simply not shown.
     */
    private var artistListAdapter: ArtistListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.setTitle(getString(R.string.add_artist))

        binding = FragmentDukAllArtistBinding.inflate(inflater, container, false)

        context?.let {
                artistListAdapter = ArtistListAdapter(it, ArrayList()).apply {
                // Each row's tag is cast to ArtistParam; isFollowing equal to 1 picks the unfollow
                // warning, and any other value, such as 0, picks the follow dialog.
                setOnClickListener { view ->
                    val artist = view.tag as ArtistParam

                    if (artist.isFollowing == 1) {
                        // Only the "yes" action calls unfollowArtist; the null "no" action just
                        // closes the dialog.
                        MySweetAlert.showWarn(
                            requireContext(),
                            getString(R.string.cancel_follow),
                            getString(R.string.unfollow_confirm, artist.artistName),
                            getString(R.string.yes),
                            { unfollowArtist(DukUserInfo.userId, artist.artistId) },
                            getString(R.string.no),
                            null
                        )
                    } else {
                        MyAlert.show(
                            requireContext(),
                            getString(R.string.follow),
                            getString(R.string.follow_confirm, artist.artistName),
                            MyAlert.ButtonAction(getString(R.string.yes)) { _, _ ->
                                followArtist(DukUserInfo.userId, artist.artistId)
                            },
                            MyAlert.ButtonAction(getString(R.string.no), null)
                        )
                    }
                }
            }

            binding.listArtists.adapter = artistListAdapter
        }

        // Replaces the container's fragment and adds the change to the back stack so Back returns
        // here; commitAllowingStateLoss still commits after the activity state is saved.
        binding.btnAddNewArtist.setOnClickListener { view ->
            val fragment = AddNewArtistFragment()

            requireActivity().supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.fragment_container, fragment, "add_new_artist")
                addToBackStack(null)
            }.commitAllowingStateLoss()
        }

        // Runs in onCreateView, so the list is fetched again each time the view is rebuilt, for
        // example when returning from the back stack.
        requestAllArtistList()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner at RESUMED, so the provider is active only while this view
        // is resumed and is removed with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            // Inflates nothing of its own; it only hides items another provider or the activity
            // has added, and the safe calls skip items that are absent.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // 기존 메뉴 안보이게
                menu.findItem(R.id.action_alarm_list)?.setVisible(false)
                menu.findItem(R.id.action_settings)?.setVisible(false)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves every item selection to other handlers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
     }

    private fun requestAllArtistList() {
        // Stops if the fragment is detached; the captured context is reused inside the async
        // callback.
        val context = context ?: return

        // On any error both branches show the same fixed string rather than err_msg, then return,
        // so the adapter keeps its previous list.
        ArtistListLoader(requireActivity()).requestArtistList { artistItemList, err_msg, is_dialog ->
            err_msg?.let { v ->
                if (is_dialog) {
                    MySweetAlert.showErr(
                        context,
                        R.string.error,
                        R.string.fail_to_select_artist_list
                    )
                } else {
                    Toast.makeText(context, R.string.fail_to_select_artist_list, Toast.LENGTH_SHORT).show()
                }

                return@requestArtistList
            }

            artistListAdapter?.setArtistItemList(artistItemList)
            artistListAdapter?.notifyDataSetChanged()
        }
    }

    private fun followArtist(userId: Int, artistId: Int) {
        val param = FollowParam(userId, artistId)
        val call = NetManager.createService(
            DukFollowerService::class.java,
            DukchedulerUrl.baseUrl
        ).addToFollowerList(param)

        // The isAdded check runs before requireContext, which throws once the fragment is
        // detached; success shows a toast and reloads, failure only shows a toast.
        NetManager.call(requireActivity(), call, NetCallbackListener { success, res, _ ->
            if (!isAdded) return@NetCallbackListener
            when (success) {
                true -> {
                    Toast.makeText(requireContext(), R.string.add_to_follow_list, Toast.LENGTH_SHORT).show()
                    requestAllArtistList()
                }
                false -> Toast.makeText(requireContext(), R.string.fail_to_follow, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun unfollowArtist(userId: Int, artistId: Int) {
        val param = FollowParam(userId, artistId)
        val call = NetManager.createService(
            DukFollowerService::class.java,
            DukchedulerUrl.baseUrl
        ).deleteFollower(param)

        // Same flow as followArtist, but calls deleteFollower and uses the unfollow messages.
        NetManager.call(requireActivity(), call, NetCallbackListener { success, res, _ ->
            if (!isAdded) return@NetCallbackListener
            when (success) {
                true -> {
                    Toast.makeText(requireContext(), R.string.unfollow_complete, Toast.LENGTH_SHORT).show()
                    requestAllArtistList()
                }
                false -> Toast.makeText(requireContext(), R.string.fail_to_unfollow, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
