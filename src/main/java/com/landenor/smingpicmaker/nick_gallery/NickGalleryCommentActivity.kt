/*
 * Shows the comment thread for one nick gallery item and lets the user post or delete comments
 * through the server. The item arrives as a serializable intent extra, and its nickId drives every
 * load. Every submit that gets an HTTP response, and every successful delete, triggers a fresh
 * requestCommentList. That call rebuilds the adapter, or clears it through updateView on an error
 * or an empty list. Deletion starts from a row click that the adapter raises only for the user's
 * own comments, followed by an action dialog and a password dialog. On back, the current adapter's
 * item count is returned to the caller as the result.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityNickGalleryCommentBinding
import com.landenor.smingpicmaker.dialog.PasswordInputDialog
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MyUUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NickGalleryCommentActivity : CommonInsetActivity() {
    private lateinit var binding: ActivityNickGalleryCommentBinding
    /**
     * Assigned in onCreate before any load or click can read it; every request below uses its
     * nickId.
     */
    private lateinit var nickItem: NickGalleryItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNickGalleryCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing or holds another type, so the caller must always
        // pass a NickGalleryItem under this key.
        nickItem = intent.getSerializableExtra("nick_gallery_item") as NickGalleryItem

        this.title = nickItem.representKeyword

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        requestCommentList(nickItem.nickId)

        binding.btnSubmit.setOnClickListener {
            // Each tap disables the button for 500 ms so a quick double tap cannot send the same
            // comment twice; it is re-enabled even when validation fails and nothing is sent.
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.postDelayed({ binding.btnSubmit.isEnabled = true }, 500)
            if (!checkSubmitComment()) return@setOnClickListener

            // The comment carries this device's UUID, which the adapter later compares with each
            // row's writerUUID to decide which rows are the user's own and may be deleted.
            val comment = NickGalleryComment(-1,
                nickItem.nickId,
                MyUUID(this).getUuid(),
                binding.editUsername.text.toString(),
                binding.editPassword.text.toString(),
                binding.editComment.text.toString(),
                ""
            )
            // The nickname is saved before the request, so it is kept even if the submit fails,
            // and it is put back into the username field the next time this screen opens.
            MySettings.setLastUsedNickname(this, binding.editUsername.text.toString())
            submitComment(comment)
        }

        binding.editUsername.setText(MySettings.getLastUsedNickname(this))
        setupBackPressDispatcher()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routing the toolbar Up button through the dispatcher runs the callback from
            // setupBackPressDispatcher, so both ways out return the same result.
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    private fun setupBackPressDispatcher() {
        // This callback replaces the default back behaviour, so it must call finish itself;
        // RESULT_OK is set even when the count extra is null.
        onBackPressedDispatcher.addCallback {
            val resultIntent = Intent()
            // This is null unless the last load gave a non-empty list, because the adapter is only
            // set on a successful, non-empty response and dropped otherwise.
            resultIntent.putExtra("comment_count", binding.commentList.adapter?.itemCount)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }


    private fun requestCommentList(nickId: Int) {
        val httpClient: NickGalleryService = NetManager.createService(
            NickGalleryService::class.java, NickGalleryUrl.baseUrl)

        val callService: Call<List<NickGalleryComment>> = httpClient.getCommentList(nickId)
        callService.enqueue(object : Callback<List<NickGalleryComment>> {
            override fun onResponse(call: Call<List<NickGalleryComment>>,
                                    response: Response<List<NickGalleryComment>>) {
                // An HTTP error is shown the same way as an empty thread: the adapter is dropped
                // and the no-item warning appears.
                if (!response.isSuccessful) {
                    updateView(false)
                    return
                }
                val data = response.body()
                if (data.isNullOrEmpty()) {
                    updateView(false)
                    return
                }

                // A new adapter is built on every load, so after a submit or delete the list is
                // replaced as a whole rather than patched.
                binding.commentList.adapter = NickGalleryCommentAdapter(
                        this@NickGalleryCommentActivity,
                        data.toMutableList(),
                        View.OnClickListener {
                            val dialogText = arrayOf(getString(R.string.label_delete_comment))

                            val builder = AlertDialog.Builder(this@NickGalleryCommentActivity)
                            // The dialog has a single entry, so index 0 is the only choice that
                            // leads to deletion; any pick dismisses the dialog.
                            builder.setItems(dialogText) { dlg, which ->
                                if (which == 0) {
                                    val password = PasswordInputDialog(this@NickGalleryCommentActivity) { text ->
                                        // The adapter stores the clicked position in the view tag
                                        val position = Integer.parseInt(it.tag.toString())
                                        // data is the list captured from this response, and the
                                        // adapter got a copy of the same items in the same order,
                                        // so the tagged position indexes the same comment. For
                                        // example, a tap on the third row gives tag 2 and data[2].
                                        val toDeleteComment = data[position]
                                        // The typed password is written into the fetched comment
                                        // object and is sent with it in the JSON body of the
                                        // delete request.
                                        toDeleteComment.password = text
                                        deleteComment(toDeleteComment)
                                    }
                                    password.show()
                                }
                                dlg.dismiss()
                            }
                            builder.show()
                        }
                    )

                updateView(true)
            }

            override fun onFailure(call: Call<List<NickGalleryComment>>, t: Throwable) {
                // Failures are reported to Crashlytics only while the device is online, so offline
                // failures are not logged, and the toast tells the user which case applies.
                val isInternetConnected = C.isOnline(this@NickGalleryCommentActivity)
                if (isInternetConnected) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
                val msg = if (isInternetConnected) R.string.msg_fail_select_comment
                    else R.string.label_internet_disconnect_detail
                Toast.makeText(this@NickGalleryCommentActivity, msg, Toast.LENGTH_SHORT).show()
                updateView(false)
            }
        })
    }


    private fun submitComment(commentData: NickGalleryComment) {
        // Gson serializes every field of the comment, including the password typed in the form,
        // into the request body.
        val jsonData = Gson().toJson(commentData)
        val body = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val httpClient: NickGalleryService = NetManager.createService(NickGalleryService::class.java, NickGalleryUrl.baseUrl)
        val callService: Call<ResponseBody> = httpClient.submitComment(body)

        callService.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // A non-success code only adds a toast that shows the code; the comment box is
                // still cleared and the list reloaded below.
                if (!response.isSuccessful)
                    Toast.makeText(this@NickGalleryCommentActivity,
                        getString(R.string.msg_fail_to_submit_comment)
                            + "response code: ${response.code()}", Toast.LENGTH_SHORT).show()
                binding.editComment.text.clear()
                C.hideVirtualKeyboard(this@NickGalleryCommentActivity)
                requestCommentList(nickItem.nickId)
            }

            // On a network failure the typed comment stays in the box, so the user can tap submit
            // again.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_fail_to_submit_comment,
                    Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun deleteComment(commentData: NickGalleryComment) {
        val jsonData = Gson().toJson(commentData)
        val body = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val httpClient: NickGalleryService = NetManager.createService(NickGalleryService::class.java, NickGalleryUrl.baseUrl)
        val callService: Call<ResponseBody> = httpClient.deleteComment(body)

        callService.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // Error codes become a localized message through getErrorMessage, and the list is
                // not reloaded.
                if (!response.isSuccessful) {
                    val errMsg = getErrorMessage(response)
                    Toast.makeText(this@NickGalleryCommentActivity, errMsg, Toast.LENGTH_SHORT).show()
                    return
                }

                Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_success_to_delete_comment,
                    Toast.LENGTH_SHORT).show()
                // Reloading after a successful delete rebuilds the adapter; if the deleted comment
                // was the last one, the empty-state view is shown.
                requestCommentList(nickItem.nickId)
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_fail_to_delete_comment,
                    Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun updateView(commentExist: Boolean) {
        // INVISIBLE rather than GONE keeps each view's layout space, so the screen layout does not
        // shift between the list and the warning.
        if (!commentExist) binding.commentList.adapter = null
        binding.commentList.visibility = if (commentExist) View.VISIBLE else View.INVISIBLE
        binding.imgWarnIcon.visibility = if (commentExist) View.INVISIBLE else View.VISIBLE
        binding.txtNoItem.visibility = if (commentExist) View.INVISIBLE else View.VISIBLE
    }


    private fun checkSubmitComment(): Boolean {
        // Fields are checked in this order, comment, nickname, then password, and only the first
        // empty one is reported. Text made only of spaces counts as filled.
        if (binding.editComment.text.isEmpty()) {
            MyAlert.show(this, R.string.msg_submit_comment, R.string.msg_input_comment)
            return false
        }

        if (binding.editUsername.text.isEmpty()) {
            MyAlert.show(this, R.string.msg_submit_comment, R.string.msg_input_nickname)
            return false
        }

        if (binding.editPassword.text.isEmpty()) {
            MyAlert.show(this, R.string.msg_submit_comment, R.string.msg_input_password)
            return false
        }
        return true
    }


    private fun getErrorMessage(responseBody: Response<ResponseBody?>): String {
        // Only 401, 404 and 500 have their own strings; any other code falls back to the HTTP
        // reason phrase, so a 403 shows the server's status text.
        val errMsg: String = when (responseBody.code()) {
            401 -> {
                getString(R.string.msg_http_error_401)
            }
            404 -> {
                getString(R.string.msg_http_error_404)
            }
            500 -> {
                getString(R.string.msg_http_error_500)
            }
            else -> {
                responseBody.message()
            }
        }
        return errMsg
    }

}
