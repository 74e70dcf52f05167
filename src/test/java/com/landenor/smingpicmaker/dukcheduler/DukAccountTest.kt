/*
 * Tests the Dukcheduler account screens against the stub server's dukcheduler part: sign-up,
 * log-in, auto log-in from MainActivity's drawer, and every settings action. After each UI step
 * the test checks two records: what the server holds (users, blocks, stored images) and what
 * DukUserInfo holds for the logged-in user. DukUserInfo outlives each screen, so helpers clear it
 * with removeAll before building a login screen. Settings are opened for result from the
 * scheduler. Because Robolectric does not deliver that result, the request intent is kept in a
 * field so returnResult can hand the finished screen's result back. Alerts are found by their
 * message with sweetAlert and must be confirmed or dismissed in the order the app shows them.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.answerPicker
import com.landenor.smingpicmaker.databinding.FragmentDukSettingsBinding
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.ui.DukLoginActivity
import com.landenor.smingpicmaker.dukcheduler.ui.DukSignUpActivity
import com.landenor.smingpicmaker.dukcheduler.ui.DukchedulerActivity
import com.landenor.smingpicmaker.dukcheduler.ui.settings.DukSettingsActivity
import com.landenor.smingpicmaker.util.toSHAEncode
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.ServerSocket

/** Sign up, log in and auto log-in, settings, from DukLoginActivity and MainActivity's drawer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DukAccountTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The dukcheduler part of the running StubServer. Its users, blocks and lists are read
     * directly to see what the app's requests changed.
     */
    private val server = StubServer.running().dukcheduler

    /**
     * The `!!` makes a missing view fail at once rather than pass silently.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id)!!.performClick()
    /**
     * Null when the layout shows no error, so assertEquals against a message string fails if no
     * error is shown.
     */
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    private fun openSignUp(): DukSignUpActivity {
        // DukUserInfo is cleared first, so the login screen starts with no stored account.
        DukUserInfo.removeAll(context)
        val login = Robolectric.buildActivity(DukLoginActivity::class.java).setup().get()
        login.click(R.id.btn_sign_up)
        return startNext(login, DukSignUpActivity::class.java)
    }

    private fun DukSignUpActivity.fill(nickname: String, email: String, password: String) {
        type(R.id.edt_nickname, nickname)
        type(R.id.edt_email, email)
        type(R.id.edt_password, password)
        // Both password fields always get the same text, so a mismatch is never why a sign-up is
        // refused here.
        type(R.id.edt_password_confirm, password)
    }

    @Test
    fun signUpWithAProfileImageJoinsAndOpensTheScheduler() {
        val signUp = openSignUp()
        val name = unique("joiner")
        // The password is padded with spaces, yet the server must hold the hash of "secret123".
        // The app therefore hashes the trimmed text.
        signUp.fill(name, "$name@example.com", "  secret123 ")
        signUp.click(R.id.layout_profile)
        answerPicker(signUp, pickedImage(400, 300))
        signUp.click(R.id.btn_join)

        // Confirming the join alert is what starts the scheduler, which startNext then expects.
        sweetAlert(R.string.membership_join_done).confirm()
        startNext(signUp, DukchedulerActivity::class.java)
        val user = server.users.single { it.email == "$name@example.com" }
        assertEquals("secret123".toSHAEncode(), user.password)
        assertEquals(user.password, DukUserInfo.password)
        assertEquals(user.id, DukUserInfo.userId)
        // The profile image went up resized to 192 px on its longer side.
        val image = StubServer.running().images["/sming_dukcheduler/profile_images/" + user.profileImage]!!
        // A 400×300 picture has its width as the longer side, so the uploaded image must be 192 px
        // wide.
        assertEquals(192, BitmapFactory.decodeByteArray(image, 0, image.size).width)
    }

    @Test
    fun signUpRefusesABadFormAndATakenEmailOrNickname() {
        val taken = joinUser()
        val signUp = openSignUp()
        val name = unique("joiner")
        // The user count is taken before any attempt; no refused sign-up may add a user.
        val users = server.users.size

        signUp.fill(name, "not-an-email", "secret123")
        signUp.click(R.id.btn_join)
        assertEquals(context.getString(R.string.input_correct_email), signUp.error(R.id.til_email))

        // " 1234567 " trims to seven characters, one short of eight, so the password error must
        // show.
        signUp.fill(name, "$name@example.com", " 1234567 ")
        signUp.click(R.id.btn_join)
        assertEquals(context.getString(R.string.input_password_over_8char), signUp.error(R.id.til_password))

        signUp.fill(name, taken.email, "secret123")
        signUp.click(R.id.btn_join)
        // Each refusal alert is dismissed before the next attempt, so the next sweetAlert looks
        // for its own message.
        sweetAlert(R.string.already_used_email).dismiss()

        signUp.fill(taken.nickname, "$name@example.com", "secret123")
        signUp.click(R.id.btn_join)
        sweetAlert(R.string.already_used_nickname).dismiss()
        assertEquals(users, server.users.size)
        // No attempt may leave the sign-up screen.
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    /** Types the user's e-mail and [password] into a fresh login screen and logs in. */
    private fun logIn(user: DukUser, password: String): DukLoginActivity {
        // Cleared so the login screen neither fills nor sends a stored account, and only the typed
        // e-mail and password are used.
        DukUserInfo.removeAll(context)
        val login = Robolectric.buildActivity(DukLoginActivity::class.java).setup().get()
        login.type(R.id.edt_email, user.email)
        login.type(R.id.edt_password, password)
        login.click(R.id.btn_login)
        return login
    }

    @Test
    fun logInSendsThePasswordHashAndTheDrawerLogsInAgainWithIt() {
        val user = joinUser("password1")
        // The padded " password1 " must still log in, since the hash is taken of the trimmed text.
        val login = logIn(user, " password1 ")
        startNext(login, DukchedulerActivity::class.java)
        assertEquals(user.id, DukUserInfo.userId)
        assertEquals(user.nickname, DukUserInfo.nickname)

        // Auto log-in: MainActivity's drawer loads the stored hash and the login screen sends it.
        DukUserInfo.userId = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onNavigationItemSelected(RoboMenuItem(R.id.nav_dukcheduler))
        val autoLogin = startNext(main, DukLoginActivity::class.java)
        assertEquals(user.email, autoLogin.findViewById<EditText>(R.id.edt_email)!!.text.toString())
        startNext(autoLogin, DukchedulerActivity::class.java)
        assertEquals(user.id, DukUserInfo.userId)
    }

    @Test
    fun logInWithAWrongPasswordOrNoServerSaysWhy() {
        val user = joinUser("password1")
        val login = logIn(user, "password2")
        sweetAlert(R.string.check_email_or_password)
        // A refused login starts no screen and leaves the stored password empty.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", DukUserInfo.password)

        // ServerSocket(0) takes a free port, and use closes it again, so connections to it are
        // refused. The property is restored in finally, so a failed assertion still leaves later
        // logins pointed at the stub.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:$closedPort")
        try {
            logIn(user, "password1")
            sweetAlert(R.string.fail_to_login)
        } finally {
            System.setProperty(StubServer.PROPERTY, StubServer.running().url())
        }
    }

    /**
     * Set by openSettings and read by returnResult; calling returnResult first throws because the
     * field is still uninitialised.
     */
    private lateinit var settingsRequest: Intent

    /** Logs in and opens the settings screen from the scheduler's menu. */
    private fun openSettings(user: DukUser): Pair<DukchedulerActivity, DukSettingsActivity> {
        val scheduler = openScheduler(user)
        shadowOf(scheduler).clickMenuItem(R.id.action_settings)
        settingsRequest = shadowOf(scheduler).nextStartedActivityForResult.intent
        val settings = Robolectric.buildActivity(DukSettingsActivity::class.java, settingsRequest).setup().get()
        return scheduler to settings
    }

    /** Hands the finished settings screen's result back to the scheduler. */
    private fun returnResult(scheduler: DukchedulerActivity, settings: DukSettingsActivity) {
        assertTrue(waitFor { settings.isFinishing })
        // The settings screen's result code and intent are handed to the scheduler with the
        // request that opened it, as a real result would arrive.
        shadowOf(scheduler).receiveResult(settingsRequest, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
    }

    private fun settingsBinding(settings: DukSettingsActivity): FragmentDukSettingsBinding {
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Works only while the fragment's layout is bound with data binding; otherwise getBinding
        // returns null and the `!!` fails.
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    @Test
    fun settingsSwitchAPushAndChangeTheNickname() {
        val user = joinUser()
        val other = joinUser()
        val (_, settings) = openSettings(user)
        val binding = settingsBinding(settings)
        assertEquals(user.nickname, binding.txtNickname.text.toString())

        // The switch's change must reach the server as "0". It must also reach stored user info,
        // reread here by DukUserInfo.init.
        binding.switchLinkPushReceiveYn.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.changed_successfully) })
        assertEquals("0", server.user(user.id).linkPushYn)
        DukUserInfo.init(context)
        assertEquals("0", DukUserInfo.linkPushYn)

        // The nickname is first tried with another user's taken nickname and refused. It is then
        // tried with a fresh one, after which the edit button must come back.
        settings.click(R.id.btn_edit_nickname)
        assertTrue(waitFor { settings.findViewById<EditText>(R.id.edt_nickname) != null })
        settings.type(R.id.edt_nickname, other.nickname)
        settings.click(R.id.btn_change)
        sweetAlert(R.string.already_used_nickname).dismiss()

        val nickname = unique("renamed")
        settings.type(R.id.edt_nickname, nickname)
        settings.click(R.id.btn_change)
        sweetAlert(R.string.nickname_changed).confirm()
        assertEquals(nickname, server.user(user.id).nickname)
        assertEquals(nickname, DukUserInfo.nickname)
        assertTrue(waitFor { settings.findViewById<android.view.View>(R.id.btn_edit_nickname) != null })
    }

    @Test
    fun settingsChangeThePasswordAfterItsChecks() {
        val user = joinUser("password1")
        val (_, settings) = openSettings(user)
        settings.click(R.id.btn_change_password)
        assertTrue(waitFor { settings.findViewById<EditText>(R.id.edt_curr_password) != null })
        fun change(current: String, new: String) {
            settings.type(R.id.edt_curr_password, current)
            settings.type(R.id.edt_new_password, new)
            settings.type(R.id.edt_new_password_confirm, new)
            settings.click(R.id.btn_change)
        }

        // A wrong current password and a five-character new one are both refused, and the server's
        // hash must still be that of "password1".
        change("password9", "password2")
        sweetAlert(R.string.wrong_curr_password).dismiss()
        change("password1", "short")
        sweetAlert(R.string.input_password_over_8char).dismiss()
        assertEquals("password1".toSHAEncode(), server.user(user.id).password)

        change("password1", "password2")
        sweetAlert(R.string.password_changed).confirm()
        assertEquals("password2".toSHAEncode(), server.user(user.id).password)
        assertEquals("password2".toSHAEncode(), DukUserInfo.password)
    }

    @Test
    fun settingsChangeAndThenDeleteTheProfileImage() {
        val user = joinUser()
        val (_, settings) = openSettings(user)
        settings.click(R.id.btn_change_profile)
        assertTrue(waitFor { settings.findViewById<android.view.View>(R.id.layout_profile) != null })
        settings.click(R.id.layout_profile)
        // A 300×600 picture has its height as the longer side, so the stored image must be 192 px
        // high.
        answerPicker(settings, pickedImage(300, 600))
        settings.click(R.id.btn_change)
        sweetAlert(R.string.profile_image_changed).confirm()
        val stored = server.user(user.id).profileImage
        assertEquals(stored, DukUserInfo.profile)
        val image = StubServer.running().images["/sming_dukcheduler/profile_images/$stored"]!!
        assertEquals(192, BitmapFactory.decodeByteArray(image, 0, image.size).height)

        // Change with nothing picked or removed closes the screen and keeps the stored image;
        // remove, then change, deletes it.
        for (remove in listOf(false, true)) {
            assertTrue(waitFor { settings.findViewById<android.view.View>(R.id.btn_change_profile) != null })
            assertEquals(stored, server.user(user.id).profileImage)
            settings.click(R.id.btn_change_profile)
            assertTrue(waitFor { settings.findViewById<android.view.View>(R.id.layout_profile) != null })
            if (remove) settings.click(R.id.btn_remove_image)
            settings.click(R.id.btn_change)
        }
        sweetAlert(R.string.delete_profile_done).confirm()
        assertEquals("", server.user(user.id).profileImage)
        // After the deletion the server holds an empty name and DukUserInfo holds no profile.
        assertNull(DukUserInfo.profile)
    }

    @Test
    fun settingsListBlockedUsersAndUnblockOne() {
        val user = joinUser()
        val blocked = joinUser()
        // The block is put straight into the server, so the list screen must show it without any
        // request from the app to create it.
        server.blocks.add(stubserver.Dukcheduler.Block(user.id, blocked.id, blocked.nickname, "20240102030405"))
        val (_, settings) = openSettings(user)
        settings.click(R.id.btn_manage_blocked_user)
        assertTrue(waitFor { settings.findViewById<android.widget.TextView>(R.id.txt_nickname)?.text == blocked.nickname })

        settings.click(R.id.btn_unblock)
        // Unblocking asks first and then reports. Both alerts carry the blocked nickname and are
        // confirmed in that order.
        sweetAlert(R.string.ask_sir_unblock, blocked.nickname).confirm()
        sweetAlert(R.string.sir_unblocked, blocked.nickname).confirm()
        assertTrue(server.blocks.none { it.userId() == user.id })
        // The result's action tells the scheduler to refresh; the list must then show its empty
        // notice.
        assertEquals("action_need_refresh", shadowOf(settings).resultIntent.action)
        assertTrue(waitFor { settings.findViewById<android.view.View>(R.id.txt_no_item)?.isShown == true })
    }

    /** Opens the settings, presses [button], confirms [question] and hands the result back to the scheduler. */
    private fun leaveSettings(user: DukUser, button: Int, question: Int): DukchedulerActivity {
        val (scheduler, settings) = openSettings(user)
        settings.click(button)
        sweetAlert(question).confirm()
        returnResult(scheduler, settings)
        // Once the result is handed back, the scheduler must finish and no login may remain
        // stored.
        assertTrue(scheduler.isFinishing)
        assertFalse(DukUserInfo.hasLoginInfo())
        return scheduler
    }

    @Test
    fun settingsLogOutReturnsToTheLoginScreen() {
        val scheduler = leaveSettings(joinUser(), R.id.txt_logout, R.string.ask_logout)
        assertEquals(context.getString(R.string.logout_done), ShadowToast.getTextOfLatestToast())
        // Logging out must also open the login screen from the scheduler.
        assertEquals(DukLoginActivity::class.java.name, shadowOf(scheduler).nextStartedActivity.component?.className)
    }

    @Test
    fun settingsLeaveTheServiceDeletesTheUser() {
        val user = joinUser()
        leaveSettings(user, R.id.txt_exit_service, R.string.ask_exit_service)
        assertNull(server.user(user.id))
        assertEquals(context.getString(R.string.thanks_for_using_service), ShadowToast.getTextOfLatestToast())
    }
}
