/*
 * Builds the account settings screen, where buttons open sub-screens for nickname, profile,
 * password and blocked users, three switches send push-receive choices to the server, and logout
 * or leaving the service ends the screen. Each sub-screen replaces the view in fragment_container
 * and goes on the back stack. Each switch goes through changeReceivePushYn, which picks one of
 * three service calls by PushType. Its callback then either stores the value in DukUserInfo or
 * turns the switch back. Logout and a successful exit clear DukUserInfo, set RESULT_OK with an
 * action string on the hosting activity, and finish it.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentDukSettingsBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.PushType
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySweetAlert

import retrofit2.Call

class DukSettingsFragment : Fragment() {
    /**
     * Assigned in onCreateView and read later by click handlers and network callbacks, including
     * the revert step in changeReceivePushYn.
     */
    private lateinit var dataBinding: FragmentDukSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_duk_settings,
            container,
            false
        )

        // Each of the four navigation buttons replaces whatever fills fragment_container with a
        // new sub-screen and records the transaction on the back stack, so Back brings the
        // settings screen back.
        dataBinding.btnEditNickname.setOnClickListener {
            val fragment = NicknameChangeFragment()
            val transaction: FragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.fragment_container, fragment, "duk_change_nickname")
            transaction.addToBackStack(null)
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state; in that case this transaction may not survive recreation.
            transaction.commitAllowingStateLoss()
        }

        dataBinding.btnChangeProfile.setOnClickListener {
            val fragment = ProfileChangeFragment()
            val transaction: FragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.fragment_container, fragment, "duk_change_profile")
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }

        dataBinding.btnChangePassword.setOnClickListener {
            val fragment = PasswordChangeFragment()
            val transaction: FragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.fragment_container, fragment, "duk_change_password")
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }

        dataBinding.btnManageBlockedUser.setOnClickListener {
            val fragment = ManageBlockedUserFragment()
            val transaction: FragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.fragment_container, fragment, "duk_manage_blocked_user")
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }

        // A switch's click listener fires after it has toggled, so isChecked is already the new
        // state: turning it on sends "1", turning it off sends "0".
        dataBinding.switchSchedulePushReceiveYn.setOnClickListener {
            changeReceivePushYn(
                DukUserInfo.userId,
                if (dataBinding.switchSchedulePushReceiveYn.isChecked) "1" else "0",
                PushType.Schedule
            )
        }

        dataBinding.switchLinkPushReceiveYn.setOnClickListener {
            changeReceivePushYn(
                DukUserInfo.userId,
                if (dataBinding.switchLinkPushReceiveYn.isChecked) "1" else "0",
                PushType.Link
            )
        }

        dataBinding.switchCommentPushReceiveYn.setOnClickListener {
            changeReceivePushYn(
                DukUserInfo.userId,
                if (dataBinding.switchCommentPushReceiveYn.isChecked) "1" else "0",
                PushType.Comment
            )
        }

        // Local user data is cleared only after OK, and Cancel has no action. The intent action
        // lets the caller tell logout apart from leaving the service.
        dataBinding.txtLogout.setOnClickListener {
            MySweetAlert.showWarn(
                requireContext(), R.string.logout, R.string.ask_logout,
                android.R.string.ok, { // 로그아웃
                    DukUserInfo.removeAll(requireContext())

                    // 로그아웃 결과를 전달하고 설정화면 종료
                    requireActivity().setResult(Activity.RESULT_OK, Intent("action_logout"))
                    requireActivity().finish()
                },
                android.R.string.cancel, null
            )
        }

        // Nothing is sent until OK is confirmed; the request and the local cleanup happen in
        // doExitService.
        dataBinding.txtExitService.setOnClickListener {
            MySweetAlert.showWarn(
                requireContext(), R.string.exit_service, R.string.ask_exit_service,
                android.R.string.ok, {
                    doExitService(DukUserInfo.userId)
                },
                android.R.string.cancel, null
            )
        }

        dataBinding.btnReportedCntHelp.setOnClickListener {
            // Shown with a null title and only the help string as the message.
            MyAlert.show(
                requireContext(), null,
                getString(R.string.reported_count_help)
            )
        }

        return dataBinding.root
    }

    /**
     * Asks the server to remove the account for userId; only a successful response clears local
     * user data and finishes the activity with the "action_exit_service" result.
     */
    private fun doExitService(userId: Int) {
        val call: Call<CommonResponse<Long>> =
            NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl).exitService(userId)

        val listener = NetCallbackListener { success, result, _ ->
            when (success) {
                true -> {
                    // 회원 정보 삭제
                    DukUserInfo.removeAll(requireContext())

                    // 탈퇴 결과를 전달하고 설정화면 종료
                    requireActivity().setResult(Activity.RESULT_OK, Intent("action_exit_service"))
                    requireActivity().finish()
                }
                false -> {
                    // A failure whose result is not a String shows no dialog from this method.
                    if (result is String) {
                        MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_exit_service)
                    }
                }
            }
        }

        NetManager.call(requireActivity(), call, listener)
    }

    /**
     * Sends one push preference, pushYn being "1" or "0", to the endpoint chosen by pushType. The
     * when is an expression without else, so it must cover every PushType.
     */
    private fun changeReceivePushYn(userId: Int, pushYn: String, pushType: PushType) {
        val call: Call<CommonResponse<String>> =
            when (pushType) {
                PushType.Schedule ->
                    NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
                        .changeSchedulePushYn(userId, pushYn)
                PushType.Link ->
                    NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
                        .changeLinkPushYn(userId, pushYn)
                PushType.Comment ->
                    NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
                        .changeCommentPushYn(userId, pushYn)
            }

        val listener = NetCallbackListener { success, _, _ ->
            when (success) {
                // On success the new value is stored for the screen's next binding. On failure the
                // switch is set back to the state it had before the tap.
                true -> {
                    when (pushType) {
                        PushType.Schedule -> DukUserInfo.schedulePushYn = pushYn
                        PushType.Link -> DukUserInfo.linkPushYn = pushYn
                        PushType.Comment -> DukUserInfo.commentPushYn = pushYn
                    }
                    // The field is assigned before apply is called, so apply works with the new
                    // value.
                    DukUserInfo.apply(requireContext())
                    Toast.makeText(requireContext(), R.string.changed_successfully, Toast.LENGTH_SHORT)
                        .show()
                }
                false -> {
                    when (pushType) {
                        // pushYn is the value the tap produced, so its opposite is the old state:
                        // a tap that turned the switch on sends "1", and on failure isChecked =
                        // ("1" != "1") = false puts it back off.
                        PushType.Schedule -> dataBinding.switchSchedulePushReceiveYn.isChecked = pushYn != "1"
                        PushType.Link -> dataBinding.switchLinkPushReceiveYn.isChecked = pushYn != "1"
                        PushType.Comment -> dataBinding.switchCommentPushReceiveYn.isChecked = pushYn != "1"
                    }
                    MySweetAlert.showErr(requireContext(), R.string.error, R.string.fail_to_change_push_yn)
                }
            }
        }

        NetManager.call(requireActivity(), call, listener)
    }
}
