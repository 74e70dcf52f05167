/*
 * Changes the account password in two stages. checkInput validates the three trimmed fields
 * against the cached hash in DukUserInfo and stops at the first failed rule with a warning.
 * changePassword then sends the hashed current and new values through NetManager to
 * DukUserService. Only the toSHAEncode results reach the request and the cache, so the cache keeps
 * matching what checkInput compares against.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentDukPasswordChangeBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.PasswordChangeParam
import com.landenor.smingpicmaker.dukcheduler.data.PasswordChangeResultParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MySweetAlert
import com.landenor.smingpicmaker.util.toSHAEncode

class PasswordChangeFragment: Fragment() {

    private lateinit var binding: FragmentDukPasswordChangeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDukPasswordChangeBinding.inflate(inflater, container, false)

        binding.btnChange.setOnClickListener {
            val inputCurrPassword = binding.edtCurrPassword.text.toString().trim()
            val inputNewPassword = binding.edtNewPassword.text.toString().trim()
            val inputConfirmPassword = binding.edtNewPasswordConfirm.text.toString().trim()
            if(!checkInput(inputCurrPassword, inputNewPassword, inputConfirmPassword)) {
                return@setOnClickListener
            }
            // Hashing happens only after validation passes, because checkInput needs the plain new
            // password to compare it with the confirmation and to measure its length.
            changePassword(inputCurrPassword.toSHAEncode(), inputNewPassword.toSHAEncode())
        }

        return binding.root
    }

    /**
     * Returns true only when every check passes, in this order: current password entered, current
     * password matches the cached hash, new password differs from current, confirmation matches,
     * then length. For example, a wrong current password is reported even if the confirmation also
     * mismatches.
     */
    private fun checkInput(inputCurrPassword: String, newPassword: String, newPasswordConfirm: String): Boolean {
        val context = requireContext()
        // The stored password is kept in SHA-encoded form
        val orgPassword = DukUserInfo.password
        if(inputCurrPassword.isEmpty()) {
            MySweetAlert.showWarn(context, R.string.change_password, R.string.input_curr_password)
            return false
        }
        if(orgPassword != inputCurrPassword.toSHAEncode()) {
            MySweetAlert.showWarn(context, R.string.change_password, R.string.wrong_curr_password)
            return false
        }
        // Because hashes are compared, a new password identical to the current one is rejected
        // here, before the confirmation is checked.
        if(orgPassword == newPassword.toSHAEncode()) {
            MySweetAlert.showWarn(context, R.string.change_password, R.string.same_password)
            return false
        }
        if(newPassword != newPasswordConfirm) {
            MySweetAlert.showWarn(context, R.string.change_password, R.string.wrong_confirm_password)
            return false
        }
        // The length rule counts the trimmed new password, so seven characters padded with spaces
        // still fail.
        if(orgPassword.length < 8 || newPassword.length < 8) {
            MySweetAlert.showWarn(context, R.string.change_password, R.string.input_password_over_8char)
            return false
        }
        return true
    }

    private fun changePassword(cryptCurrPassword: String, cryptNewPassword: String) {
        val context = requireContext()
        val param = PasswordChangeParam(
            currPassword = cryptCurrPassword,
            newPassword = cryptNewPassword,
        )
        val call = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
            .changePassword(DukUserInfo.userId, param)
        // A false result is shown as a wrong current password, the same message as the local
        // check. A failed call shows a generic error, and any other payload type shows nothing.
        val listener = NetCallbackListener { isSuccess, data, code ->
            if(isSuccess) {
                if(data is PasswordChangeResultParam) {
                    if(data.result) {
                        // The cache takes the same hash that was sent to the server, so later
                        // checks compare against the new password. apply persists it before the
                        // dialog returns the user to the previous screen.
                        DukUserInfo.password = cryptNewPassword
                        DukUserInfo.apply(context)
                        MySweetAlert.showOK(context, R.string.change_password, R.string.password_changed, getString(android.R.string.ok)) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    } else {
                        MySweetAlert.showErr(context, R.string.change_password, R.string.wrong_curr_password)
                    }
                }
            } else {
                MySweetAlert.showErr(context, R.string.error, R.string.fail_to_password_change)
            }
        }
        NetManager.call(requireActivity(), call, listener)
    }
}
