/*
 * Shows the current user's blocked users, fetched when the view is created, and lets them unblock
 * an entry after a confirmation. getBlockedUserList loads the list through DukBlockService and
 * installs a new BlockedUserAdapter. That adapter's click handler reads the tapped view's tag as a
 * UserBlockParam and passes it to askUnblockUser. A confirmed unblock sends unblockUser and shows
 * a success dialog whose OK sets RESULT_OK with "action_need_refresh" on the activity. It then
 * fetches the list again.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentDukManageBlockedUserBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukBlockService
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MySweetAlert

import retrofit2.Call

class ManageBlockedUserFragment : Fragment() {

    /**
     * Set before the list request starts, so the list callback can reach the views.
     */
    private lateinit var binding: FragmentDukManageBlockedUserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDukManageBlockedUserBinding.inflate(inflater, container, false)

        // Runs every time the view is created, including when the screen comes back from the back
        // stack, so the list is reloaded each time.
        getBlockedUserList(DukUserInfo.userId)

        return binding.root
    }

    private fun getBlockedUserList(userId: Int) {
        val call: Call<CommonResponse<List<UserBlockParam>>> =
            NetManager.createService(DukBlockService::class.java, DukchedulerUrl.baseUrl)
                .getUserBlockList(userId)

        val listener = NetCallbackListener { success, result, _ ->
            when (success) {
                true -> {
                    // A success with a null result changes nothing on screen and shows no error.
                    if (result != null) {
                        @Suppress("UNCHECKED_CAST")
                        val list = result as List<UserBlockParam>
                        binding.listBlockedUser.adapter =
                            BlockedUserAdapter(requireContext(), list, View.OnClickListener {
                                // 차단해제
                                val userBlockParam = it.tag as UserBlockParam

                                askUnblockUser(userBlockParam)
                            })

                        // An empty list still gets an adapter, and in addition the no-item layout
                        // gets its text and is shown.
                        if (list.isEmpty()) {
                            binding.layoutNoItem.txtNoItem.text = getString(R.string.no_blocked_user)
                            binding.layoutNoItem.root.visibility = View.VISIBLE
                        }
                    }
                }
                false -> MySweetAlert.showErr(
                    requireContext(), R.string.error, R.string.fail_to_select_blocked_user
                )
            }
        }

        NetManager.call(requireActivity(), call, listener)
    }

    /**
     * The blocked user's name is formatted into the confirmation message; unblockUser runs only on
     * OK.
     */
    private fun askUnblockUser(userBlockParam: UserBlockParam) {
        MySweetAlert.showWarn(
            requireContext(),
            getString(R.string.unblock),
            getString(R.string.ask_sir_unblock, userBlockParam.blockedUserName),
            getString(android.R.string.ok), { unblockUser(userBlockParam) },
            getString(android.R.string.cancel), null
        )
    }

    private fun unblockUser(userBlockParam: UserBlockParam) {
        val call: Call<CommonResponse<Any>> =
            NetManager.createService(DukBlockService::class.java, DukchedulerUrl.baseUrl)
                .unblockUser(userBlockParam)

        val listener = NetCallbackListener { success, result, _ ->
            when (success) {
                true -> {
                    if (result != null) {
                        // The dialog opens and the list reload starts right away; the reload does
                        // not wait for OK.
                        MySweetAlert.showOK(
                            requireContext(),
                            getString(R.string.unblock),
                            getString(R.string.sir_unblocked, userBlockParam.blockedUserName),
                            getString(android.R.string.ok),
                            {
                                // The result is set only when OK is tapped, and the activity is
                                // not finished here, so it reaches the caller whenever the
                                // activity later ends.
                                requireActivity().setResult(
                                    Activity.RESULT_OK,
                                    Intent("action_need_refresh")
                                )
                            }
                        )

                        // 목록 재선택
                        getBlockedUserList(DukUserInfo.userId)
                    }
                }
                false -> MySweetAlert.showErr(
                    requireContext(), R.string.error, R.string.fail_to_unblock_user
                )
            }
        }

        NetManager.call(requireActivity(), call, listener)
    }
}
