/*
 * Lets the user change their nickname. The field starts filled with the cached nickname from
 * DukUserInfo. Pressing Change checks the trimmed input locally, and only then does changeNickname
 * send it through NetManager to DukUserService. The network listener writes the server's reply
 * back into DukUserInfo and persists it before leaving the screen.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentDukNicknameChangeBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.NicknameChangeParam
import com.landenor.smingpicmaker.dukcheduler.data.NicknameChangeResultParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MySweetAlert

class NicknameChangeFragment: Fragment() {

    private lateinit var binding: FragmentDukNicknameChangeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDukNicknameChangeBinding.inflate(inflater, container, false)

        binding.btnChange.setOnClickListener {
            // Trimming means input of only spaces counts as empty. A name that differs from the
            // current one only by surrounding spaces counts as the same name.
            val inputNickname = binding.edtNickname.text.toString().trim()
            if(inputNickname.isEmpty()) {
                MySweetAlert.showWarn(requireContext(), R.string.change_nickname, R.string.input_change_nickname)
                return@setOnClickListener
            }
            if(inputNickname == DukUserInfo.nickname) {
                MySweetAlert.showWarn(requireContext(), R.string.change_nickname, R.string.nickname_is_same)
                return@setOnClickListener
            }
            changeNickname(inputNickname)
        }

        binding.btnClear.setOnClickListener {
            binding.edtNickname.text.clear()
        }

        // The Clear button empties this field, so pressing Change right after Clear triggers the
        // empty-input warning.
        binding.edtNickname.setText(DukUserInfo.nickname)

        return binding.root
    }

    private fun changeNickname(newNickname: String) {
        val context = requireContext()
        val param = NicknameChangeParam(
            nickname = newNickname
        )
        val call = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
            .changeNickname(DukUserInfo.userId, param)
        // The callback has three outcomes: a failed call shows a generic error, a result of false
        // is reported as the name already being used, and a payload of any other type shows
        // nothing.
        val listener = NetCallbackListener { isSuccess, data, code ->
            if(isSuccess) {
                if(data is NicknameChangeResultParam) {
                    if(data.result) {
                        // The stored value is the nickname the server returns, not the typed one.
                        // apply(context) persists the cache before the OK dialog appears, and
                        // closing that dialog goes back to the previous screen.
                        DukUserInfo.nickname = data.nickname
                        DukUserInfo.apply(context)
                        MySweetAlert.showOK(context, R.string.change_nickname, R.string.nickname_changed, getString(android.R.string.ok)) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    } else {
                        MySweetAlert.showErr(context, R.string.change_nickname, R.string.already_used_nickname)
                    }
                }
            } else {
                MySweetAlert.showErr(context, R.string.error, R.string.fail_to_nickname_change)
            }
        }
        NetManager.call(requireActivity(), call, listener)
    }
}
