/*
 * Shows, posts and deletes comments for one nick gallery item received through the launching
 * intent, talking to NickGalleryService over Retrofit. onCreate reads the item, starts
 * requestCommentList and wires the submit button. requestCommentList either installs a new adapter
 * or hides the list through updateView. A successful submit or delete triggers requestCommentList
 * again, so the list is rebuilt from the server rather than edited in place. Leaving the screen
 * hands the adapter's item count back to the caller as the activity result.
 */
package com.landenor.smingpicmaker.nickGallery

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dialog.PasswordInputDialog
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MyUUID
import kotlinx.android.synthetic.main.activity_nick_gallery_comment.*
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NickGalleryCommentActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any request starts; every later reload reads nickId from it.
     */
    lateinit var nickItem: NickGalleryItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_gallery_comment)

        // The launching intent must carry a NickGalleryItem under "nick_gallery_item"; a missing
        // or different extra makes this cast throw and the screen fails to open.
        nickItem = intent.getSerializableExtra("nick_gallery_item") as NickGalleryItem
        title = nickItem.representKeyword

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Runs asynchronously, so the list area shows whatever the layout defines until the first
        // response arrives.
        requestCommentList(nickItem.nickId)

        /**
         * 댓글 등록 버튼 클릭
         */
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // 연속 클릭 방지
            btn_submit.isEnabled = false
            // Blocks repeated taps for 500 ms so one tap does not send duplicate submissions; the
            // button comes back on even if validation fails.
            btn_submit.postDelayed({ btn_submit.isEnabled = true }, 500)

            // The first empty field shows its own alert and stops the submit here, before any
            // request is built.
            if (!checkSubmitComment()) {
                return@setOnClickListener
            }

            // Built from the current item's nickId, the id MyUUID gives for this context and the
            // three input fields, then serialized as-is by submitComment.
            val comment = NickGalleryComment(
                    -1,
                    nickItem.nickId,
                    MyUUID(this).uuid,
                    edit_username.text.toString(),
                    edit_password.text.toString(),
                    edit_comment.text.toString(),
                    ""
            )
            // Saved before the request is sent, so the nickname is remembered even if posting
            // fails.
            MySettings.setLastUsedNickname(this, edit_username.text.toString())
            submitComment(comment)
        }

        // 이전에 사용한 닉네임이 있는 경우, 그것을 자동 채움
        edit_username.setText(MySettings.getLastUsedNickname(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar up arrow takes the same path as the back key, so both return the
            // comment count.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val intent = Intent()
        // When no adapter has been set yet, the extra holds null instead of a count.
        intent.putExtra("comment_count", comment_list.adapter?.itemCount)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * 댓글 리스트 요청
     */
    private fun requestCommentList(nickId: Int) {
        // A new Retrofit instance is built on each call; submitComment and deleteComment repeat
        // the same setup with the same base URL and Gson converter.
        val retrofit = Retrofit.Builder()
                .baseUrl(NickGalleryUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()) // json 파싱용 컨버터
                .build()
        val retrofitAPI = retrofit.create(NickGalleryService::class.java)

        // Retrofit delivers these callbacks on the Android main thread, so the views can be
        // touched directly.
        retrofitAPI.getCommentList(nickId).enqueue(object : Callback<List<NickGalleryComment>?> {
            override fun onResponse(call: Call<List<NickGalleryComment>?>, response: Response<List<NickGalleryComment>?>) {
                // 응답 실패
                if(!response.isSuccessful) {
                    updateView(false)
                    return
                }

                // 응답 결과가 없음 (item 0개)
                val list = response.body()
                // An empty or missing body is treated like a failed response and shows the no-item
                // views.
                if(list == null || list.isEmpty()) {
                    updateView(false)
                    return
                }
                // recyclerView seeting
                comment_list.adapter = NickGalleryCommentAdapter(this@NickGalleryCommentActivity, list.toMutableList(), View.OnClickListener {
                    // 댓글 삭제 버튼 클릭
                    val popMenuStringArray = arrayOf<CharSequence>(getString(R.string.label_delete_comment))
                    // The menu has a single entry, so position 0 is the only choice that starts a
                    // delete.
                    AlertDialog.Builder(this@NickGalleryCommentActivity).setItems(popMenuStringArray) { dialog, position ->
                        if(position == 0) {
                            // 패스워드 입력창
                            PasswordInputDialog(this@NickGalleryCommentActivity, object : PasswordInputDialog.PasswordInputListener {
                                override fun onPasswordInputComplete(inputText: String) {
                                    // The clicked view's tag is read as an index into list; for
                                    // example a tag of "2" selects list[2]. A tag that is not a
                                    // number would throw here.
                                    val index = it.tag.toString().toInt()
                                    val deleteCommentItem = list[index]
                                    // The password typed in the dialog replaces the comment's
                                    // password field before the whole object is sent as JSON by
                                    // deleteComment.
                                    deleteCommentItem.password = inputText
                                    deleteComment(deleteCommentItem)
                                }
                            }).show()
                        }
                        dialog.dismiss()
                    }.show()
                })
                // Shows the list only after the adapter is attached, so the list and the warning
                // views never appear together.
                updateView(true)
            }

            override fun onFailure(call: Call<List<NickGalleryComment>?>, t: Throwable) {
                // 단순 인터넷 연결 문제인지 서버 문제인지 확인
                val isOnInternet = C.IsOnline(this@NickGalleryCommentActivity)

                // 찰나에 인터넷이 차단된 경우 문제. 오류 사황을 확인하기 위해 에러 리포팅
                if (isOnInternet) {
                    // Only failures while the device reports being online are recorded, so plain
                    // connectivity loss does not reach Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(t)
                }

                // view update - 댓글 조회 실패 알림
                val msg = if (isOnInternet) R.string.msg_fail_select_comment else R.string.label_internet_disconnnect_detail
                Toast.makeText(this@NickGalleryCommentActivity, msg, Toast.LENGTH_SHORT).show()

                updateView(false)
            }
        })
    }

    /**
     * 댓글 등록
     */
    fun submitComment(commentData: NickGalleryComment) {
        // The whole NickGalleryComment is turned into JSON with Gson and sent as the request body.
        var jsonData: String
        val gson = Gson()
        jsonData = gson.toJson(commentData)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)

        val retrofit = Retrofit.Builder()
                .baseUrl(NickGalleryUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()) // json 파싱용 컨버터
                .build()
        val retrofitAPI = retrofit.create(NickGalleryService::class.java)

        retrofitAPI.submitComment(body).enqueue(object : Callback<okhttp3.ResponseBody?> {
            override fun onResponse(call: Call<okhttp3.ResponseBody?>, response: Response<okhttp3.ResponseBody?>) {
                // A failed response only adds a toast with the status code; execution still
                // continues to clear the input and reload.
                if(!response.isSuccessful) {
                    val msg = getString(R.string.msg_fail_to_submit_comment) + "response code: ${response.code()}"
                    Toast.makeText(this@NickGalleryCommentActivity, msg, Toast.LENGTH_SHORT).show()
                }

                // 댓글 입력창 제거 및 view update
                edit_comment.text.clear()
                C.HideVirtualKeyboard(this@NickGalleryCommentActivity)
                // The new comment is shown by fetching the full list again rather than by
                // inserting it into the adapter.
                requestCommentList(nickItem.nickId)
            }

            override fun onFailure(call: Call<okhttp3.ResponseBody?>, t: Throwable) {
                // On a transport failure the typed comment stays in the field so it can be sent
                // again.
                Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_fail_to_submit_comment, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 댓글 삭제
     */
    fun deleteComment(commentData: NickGalleryComment) {
        val jsonData: String = Gson().toJson(commentData)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)

        val retrofit = Retrofit.Builder()
                .baseUrl(NickGalleryUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()) // json 파싱용 컨버터
                .build()
        val retrofitAPI = retrofit.create(NickGalleryService::class.java)

        retrofitAPI.deleteComment(body).enqueue(object : Callback<okhttp3.ResponseBody?> {
            override fun onResponse(call: Call<okhttp3.ResponseBody?>, response: Response<okhttp3.ResponseBody?>) {
                if(!response.isSuccessful) {
                    // Turns the HTTP status into a user message, e.g. 401 becomes
                    // msg_http_error_401.
                    val msg = getErrorMessage(response)
                    Toast.makeText(this@NickGalleryCommentActivity, msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_success_to_delete_comment, Toast.LENGTH_SHORT).show()
                    // The list is reloaded only after a successful delete; on error the current
                    // list stays as it is.
                    requestCommentList(nickItem.nickId)
                }
            }

            override fun onFailure(call: Call<okhttp3.ResponseBody?>, t: Throwable) {
                Toast.makeText(this@NickGalleryCommentActivity, R.string.msg_fail_to_delete_comment, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 화면의 아이콘, 텍스트, 리스트위 가시성(visibility) update
     */
    fun updateView(hasItems: Boolean) {
        //<editor-fold desc="댓글 리스트 visibility 설정">
        comment_list.visibility = if (hasItems) View.VISIBLE else View.INVISIBLE
        //</editor-fold>

        //<editor-fold desc="댓글 리스트 관련 아이템 visibility 설정">
        img_warn_icon.visibility = if (hasItems) View.INVISIBLE else View.VISIBLE
        // The warning icon and the no-item text always take the opposite visibility of the list.
        txt_no_item.visibility = if (hasItems) View.INVISIBLE else View.VISIBLE
        //</editor-fold>
    }

    /**
     * 댓글 등록 필수 입력값 확인
     */
    fun checkSubmitComment(): Boolean {
        // Fields are checked in a fixed order (comment, then nickname, then password), and only
        // the first empty one is reported.
        if(edit_comment.text.isEmpty()) {
            MyAlert.Show(this, R.string.msg_submit_comment, R.string.msg_input_comment)
            return false
        }
        if(edit_username.text.isEmpty()) {
            MyAlert.Show(this, R.string.msg_submit_comment, R.string.msg_input_nickname)
            return false
        }
        if(edit_password.text.isEmpty()) {
            MyAlert.Show(this, R.string.msg_submit_comment, R.string.msg_input_password)
            return false
        }
        return true
    }

    /**
     * 오류 메시지 조회
     */
    private fun getErrorMessage(responseBody: Response<okhttp3.ResponseBody?>): String {
        // Only 404, 401 and 500 have dedicated strings; any other code falls back to the reason
        // phrase from the response.
        val msg: String = when (responseBody.code()) {
            404 -> getString(R.string.msg_http_error_404)
            401 -> getString(R.string.msg_http_error_401)
            500 -> getString(R.string.msg_http_error_500)
            else -> responseBody.message()
        }
        return msg
    }
}
