/*
 * Shows a chooser that adds one video, given by title and URL, to either a newly created list or
 * an existing video list. newInstance stores the title and URL in the fragment arguments;
 * onCreateDialog reads them back, loads the existing lists through SMListDAO and builds the
 * labels, where index 0 is the new-list entry and index n stands for the list at n-1. On a tap it
 * resolves a list id, creating a list first when index 0 is picked. It then inserts the video and
 * shows a success or failure toast.
 */
package com.landenor.smingpicmaker.sming_list

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.SMListDAO

/**
 * 목록 선택, 새 목록 추가 후 비디오 아이템을 목록에 추가하는 다이얼로그
 */
class SmingListDialog: DialogFragment() {
    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_URL = "url"

        /**
         * Use this factory rather than the constructor, because onCreateDialog calls
         * requireArguments, which throws when no arguments are set.
         */
        fun newInstance(title: String, url: String): SmingListDialog {
            val dialog = SmingListDialog()
            val args = Bundle()
            args.putString(BUNDLE_KEY_TITLE, title)
            args.putString(BUNDLE_KEY_URL, url)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Kept so that the click lambda, which runs inside the builder's apply scope where this is
        // the builder, can reach the fragment's private helpers.
        val dialog = this
        val videoTitle = requireArguments().getString(BUNDLE_KEY_TITLE)
        val videoUrl = requireArguments().getString(BUNDLE_KEY_URL)
        val dao = SMListDAO(context)
        // The order of this list fixes which label index maps to which list id in the click
        // handler below.
        val listSmingList = dao.getVideoSmingList(true)
        val arriListName = extractTitles(listSmingList)
        val dlgBuilder = AlertDialog.Builder(context).apply {
            setItems(arriListName) { _, which ->
                val dao = SMListDAO(context)
                // Example: with lists A and B the labels are [new, A, B], so tapping index 2 picks
                // listSmingList[1], which is B.
                val listId: Long = if (which == 0) {
                    // 새로운 스밍 목록에 비디오 추가
                    dialog.createNewList(dao)
                } else {
                    listSmingList[which - 1].listId
                }
                // The !! operators rely on both strings being present, which newInstance always
                // puts in the arguments.
                val nResult = dialog.insertVideoItem(dao, listId, videoTitle!!, videoUrl!!)
                // -1 comes either from insertVideoItem refusing a -1 list id or from the DAO's own
                // insert result.
                val nMsgId = if (nResult == -1L) R.string.msg_err_add_to_list
                             else                R.string.msg_add_done
                Toast.makeText(context, nMsgId, Toast.LENGTH_SHORT).show()
            }
            setTitle(R.string.label_select_list_to_add)
        }
        return dlgBuilder.create()
    }

    /**
     * Builds an array one longer than the list: slot 0 holds the new-list label and slot i holds
     * the name of list i-1.
     */
    private fun extractTitles(listItems: List<ListItem>): Array<String?>
            = Array(listItems.size + 1) { i ->
                when (i) {
                    0 -> getString(R.string.label_add_to_new_list)
                    else -> listItems[i-1].listName
                }
            }


    private fun createNewList(dao: SMListDAO): Long {
        val item = ListItem()
        // The name ends in a minute-precision timestamp, so two lists created within the same
        // minute receive the same name.
        item.listName = getString(R.string.label_new_list) +
                        " - " +
                        C.getFormattedCurrentDateTime("yyyy.MM.dd HH:mm")
        return dao.addNewSmingList(item)
    }

    private fun insertVideoItem(dao: SMListDAO,
                                listId: Long,
                                videoTitle: String,
                                videoUrl: String): Long {
        // A failed list creation arrives here as -1; the insert is skipped and -1 is passed back,
        // so the caller shows the error toast.
        if (listId == -1L) {
            return listId
        }
        val item = VideoItem()
        item.listId = listId
        item.videoTitle = videoTitle
        item.videoUrl = videoUrl
        return dao.addVideoItem(item)
    }

}
