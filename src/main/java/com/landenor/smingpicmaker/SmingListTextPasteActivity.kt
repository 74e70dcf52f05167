package com.landenor.smingpicmaker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.databinding.ActivitySmingListTextPasteBinding
import com.landenor.smingpicmaker.sming_list.DcWebMusicParser
import com.landenor.smingpicmaker.sming_list.DcWebParser
import com.landenor.smingpicmaker.sming_list.DcWebUrlParser
import com.landenor.smingpicmaker.sming_list.DcWebVideoParser
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.VideoItem
import com.landenor.smingpicmaker.util.MyAlert

/**
 * Screen for pasting text to add songs or videos to an existing playlist. On success it returns
 * the updated "list_item" and "success_count".
 */
class SmingListTextPasteActivity : CommonInsetActivity() {
    // ------------------------------------------------------------
    // view binding

    private lateinit var binding: ActivitySmingListTextPasteBinding

    // ------------------------------------------------------------
    // 멤버 변수

    // 플레이 리스트 정보
    private var listItem: ListItem? = null    // 추가할 플레이 리스트

    // ------------------------------------------------------------
    // 이벤트 핸들러

    // Activity 생성 시!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View Binding 설정
        binding = ActivitySmingListTextPasteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 홈(뒤로가기) 버튼 표시
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // 인입 정보 read
        listItem = intent?.extras?.getSerializable("list_item") as ListItem

        // 데이터 로드 이벤트 처리
        binding.btnLoad.setOnClickListener {
            // 붙여넣은 곡 목록을 파싱해요!
            val strInput = binding.editInputText.text.toString()
            if (strInput.isEmpty()) {
                MyAlert.show(this, R.string.msg_no_content_to_import)
                return@setOnClickListener
            }

            // Parser Factory를 사용해 데이터 파싱 및 VideoItem 목록 생성
            val parser = createParser(strInput)
            // The list type is checked against the chosen parser before parsing. Pasted text of
            // the wrong kind is rejected without touching the list.
            if (listItem?.listType == ListItem.Type.MUSIC && parser !is DcWebMusicParser) {
                // 음악 리스트에는 비디오 리스트를 붙여넣기 할 수 없습니다.
                MyAlert.show(this, R.string.msg_cannot_import_here, R.string.msg_video_cannot_import_music_list)
                return@setOnClickListener
            }
            if (listItem?.listType == ListItem.Type.VIDEO && parser !is DcWebVideoParser) {
                // 비디오 리스트에는 음악 리스트를 붙여넣기 할 수 없습니다.
                MyAlert.show(this, R.string.msg_cannot_import_here, R.string.msg_music_cannot_import_video_list)
                return@setOnClickListener
            }
            val parsedList = parser.parse(strInput)
            // Without a list item the new entries get list id 0.
            val videoItemList = VideoItem.convertFrom(listItem?.listId ?: 0L, parsedList)

            // Non-empty input can still parse to nothing, for example text with no recognizable
            // entries, so emptiness is checked again here.
            if (videoItemList.isEmpty()) {
                MyAlert.show(this, 0, R.string.msg_no_content_to_import)
                return@setOnClickListener
            }

            // The in-memory sub list and the result are updated only after the insert succeeds. On
            // failure insertToDB has already shown an alert, and the screen stays open.
            if (insertToDB(videoItemList)) {
                listItem?.subList?.addAll(videoItemList)

                val returnIntent: Intent = Intent().apply {
                    putExtra("list_item", listItem)
                    putExtra("success_count", videoItemList.size)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    // 메뉴 아이템 눌렀을 때!
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {     // 홈 버튼 클릭 시
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ------------------------------------------------------------
    // 기능 함수들

    /**
     * Helper function to create the appropriate parser based on the input string.
     */
    private fun createParser(strInput: String): DcWebParser {
        // Order matters: text containing "SID M:" gets the music parser even if it also has
        // "TITLE: " and "URL: ". Anything matching neither marker falls through to the URL parser.
        return when {
            strInput.contains("SID M:") -> {
                // Music
                DcWebMusicParser()
            }
            strInput.contains("TITLE: ") && strInput.contains("URL: ") -> {
                // Video
                DcWebVideoParser()
            }
            else -> {
                // URL
                DcWebUrlParser()
            }
        }
    }

    /**
     * 주어진 비디오 아이템들을 DB에 추가
     */
    private fun insertToDB(subListItems: List<VideoItem>): Boolean {
        val dao: SMListDAO = SMListDAO(this)
        val success: Boolean = dao.addVideoItemList(subListItems)
        // Shows the error itself, so callers only need to stop on false.
        if (!success) {
            MyAlert.show(this, null, "DB Insert Error!")
            return false
        }
        return true
    }


}
