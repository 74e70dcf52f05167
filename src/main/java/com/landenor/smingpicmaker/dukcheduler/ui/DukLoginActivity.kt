/*
 * Logs a user into the scheduler service, either from the email and password typed into the form
 * or automatically from credentials already held in DukUserInfo. Both paths end in the
 * two-argument doLogin. It sends the email, a hashed password and the stored FCM token through
 * NetManager. On success it copies the returned profile and push settings into DukUserInfo,
 * applies them and opens DukchedulerActivity, unless the account is banned. Failures show an error
 * alert chosen from the server's message.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityDukLoginBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.LoginParam
import com.landenor.smingpicmaker.dukcheduler.data.LoginResultParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert
import com.landenor.smingpicmaker.util.toSHAEncode

class DukLoginActivity : CommonInsetActivity() {
    private lateinit var binding: ActivityDukLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDukLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.btnLogin.setOnClickListener {
            doLogin()
        }

        binding.btnSignUp.setOnClickListener {
            startActivity(Intent(this, DukSignUpActivity::class.java))
            // Finishing here lets the sign-up screen replace this one rather than stack on top of
            // it.
            finish()
        }

        // Auto-login passes the stored password straight through without hashing it again, because
        // the success path stores the already hashed value; only the email field is filled in.
        if (DukUserInfo.hasLoginInfo()) {
            binding.edtEmail.setText(DukUserInfo.email)
            doLogin(DukUserInfo.email, DukUserInfo.password)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar Up arrow through the back dispatcher so it acts like the system
            // Back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Input is validated first; only the trimmed password's toSHAEncode result leaves this method,
     * so the typed text itself is not sent.
     */
    private fun doLogin() {
        val email = binding.edtEmail.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim()
        if (!checkInput(email, password))
            return

        doLogin(email, password.toSHAEncode())
    }

    /**
     * cryptoPassword must already be hashed; on success it is stored into DukUserInfo as is, which
     * is what lets the auto-login path in onCreate reuse it.
     */
    private fun doLogin(email:String, cryptoPassword:String) {
        val loginParam = LoginParam(email, cryptoPassword, MySettings.getFCMTokenValue(this))
        val service = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
        val call = service.doLogin(loginParam)
        NetManager.call(this, call, object : NetCallbackListener {
            override fun onResponse(isSuccess: Boolean, data: Any?, code: Int) {
                // A null body ends the callback with no alert and no navigation, whether or not
                // the call succeeded.
                if (data == null)
                    return
                if (isSuccess) {
                    val resultParam = data as LoginResultParam
                    DukUserInfo.nickname = resultParam.nickName
                    DukUserInfo.email = resultParam.email
                    DukUserInfo.password = cryptoPassword
                    DukUserInfo.profile = resultParam.profileImage
                    DukUserInfo.userId = resultParam.userId
                    DukUserInfo.schedulePushYn = resultParam.schedulePushYn
                    DukUserInfo.linkPushYn = resultParam.linkPushYn
                    DukUserInfo.commentPushYn = resultParam.commentPushYn
                    DukUserInfo.reportCnt = resultParam.reportCnt
                    // The user data is applied before the ban check, so it is applied even when
                    // the account turns out to be banned.
                    DukUserInfo.apply(this@DukLoginActivity)

                    if (resultParam.isBanned) {
                        // Dismissing the alert finishes this activity, so a banned user never
                        // reaches DukchedulerActivity from here.
                        MySweetAlert.showErr(this@DukLoginActivity, R.string.cannot_login, R.string.you_are_banned_user) {
                            finish()
                        }
                        return
                    }

                    startActivity(Intent(this@DukLoginActivity, DukchedulerActivity::class.java))
                    finish()
                } else {
                    // Failure data that is not a String produces no alert at all.
                    if (data is String) {
                        // Server message for wrong credentials
                        if (data == "Email 또는 패스워드를 확인하세요.") {
                            MySweetAlert.showErr(this@DukLoginActivity, R.string.error, R.string.check_email_or_password)
                        } else {
                            MySweetAlert.showErr(this@DukLoginActivity, R.string.error, R.string.fail_to_login)
                        }
                    }
                }
            }
        })
    }

    /**
     * Both fields are always checked, so each field's error is set or cleared on its own. The
     * result is read back from isErrorEnabled, giving false if either field is blank.
     */
    private fun checkInput(email:String, password:String) : Boolean {
        if (email.trim().isEmpty()) {
            binding.tilEmail.error = getString(R.string.input_email)
            binding.tilEmail.isErrorEnabled = true
        } else {
            binding.tilEmail.error = null
            binding.tilEmail.isErrorEnabled = false
        }
        if (password.trim().isEmpty()) {
            binding.tilPassword.error = getString(R.string.input_password)
            binding.tilPassword.isErrorEnabled = true
        } else {
            binding.tilPassword.error = null
            binding.tilPassword.isErrorEnabled = false
        }

        if (binding.tilEmail.isErrorEnabled || binding.tilPassword.isErrorEnabled) {
            return false
        }

        return true
    }
}
