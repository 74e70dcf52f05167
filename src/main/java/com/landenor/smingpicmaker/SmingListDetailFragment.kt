/*
 * Shows the videos or songs of one saved list and lets the user open item details, start
 * auto-capture, delete items, import from a gallery URL or pasted text, and share the list as
 * text. The ListItem arrives through fragment arguments in onCreate, and its subList is the data
 * the adapter is built from in onCreateView. Every path that changes subList (the auto-capture
 * reload, both imports and deletion) changes it in place and then notifies the adapter. Check mode
 * is held by the adapter. invalidateMenuItem reruns the menu provider so that the share item and
 * the auto-capture button follow the current list and mode.
 */
package com.landenor.smingpicmaker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.databinding.FragmentSmingDetailListBinding
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.sming_list.DcUrlConverter
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.SmingDetailListAdapter
import com.landenor.smingpicmaker.sming_list.VideoItem
import com.landenor.smingpicmaker.sming_list.VideoListLoadWorker
import com.landenor.smingpicmaker.util.MyAlert

/**
 * fragment_sming_detail_list.xml
 */
class SmingListDetailFragment : Fragment(), SmingDetailListAdapter.DetailListItemListener
{
    // Assigned in onCreateView; the menu provider also reads it to show or hide the auto-capture
    // button.
    private lateinit var binding : FragmentSmingDetailListBinding
    // Built in onCreateView from listItem.subList, with this fragment as its item click listener.
    lateinit var detailListAdapter : SmingDetailListAdapter
    // Read from the arguments in onCreate; its subList is changed in place by reload, import and
    // delete, and its listId and listType steer the database calls and the import checks.
    lateinit var listItem : ListItem


    // Registered in a field initializer, so registration happens before the fragment is created.
    // Whatever the result code, the whole subList is reloaded from the database by listId once
    // auto-capture returns.
    val requestAutoCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        this.context?.let { context ->
            this.listItem.subList.clear()
            this.listItem.subList.addAll(SMListDAO(context).getVideoItemList(this.listItem.listId))
            this.detailListAdapter.notifyDataSetChanged()
        }
    }

    // Applies only a RESULT_OK result that carries data. The fragment keeps its own listItem
    // object and replaces only the contents of its subList with the returned one.
    val requestTextPasteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode != Activity.RESULT_OK || this.context == null)
        {
            return@registerForActivityResult
        }

        val data = result.data ?: return@registerForActivityResult

        // The paste activity returns the whole list under the same key it was launched with.
        val listItem = data.getSerializableExtra(BD_KEY_LIST_ITEM) as ListItem

        this.listItem.subList.clear()
        this.listItem.subList.addAll(listItem.subList)

        this.detailListAdapter.notifyDataSetChanged()
        this.invalidateMenuItem()

        // If the extra is missing, the message reports 0 added items.
        val count = data.getIntExtra("success_count", 0) //protocol
        context?.let {
            val msg = getString(R.string.msg_add_n_items).format(count)
            MyAlert.show(it, R.string.msg_import_success, msg)
        }
    }


    companion object {
        private const val BD_KEY_LIST_ITEM = "list_item"
        /**
         * The ListItem is stored as a Serializable argument so that onCreate can read it back,
         * including after the fragment is recreated.
         */
        fun newInstance(listItem: ListItem) = SmingListDetailFragment().apply {
            this.arguments = Bundle().apply{ putSerializable(BD_KEY_LIST_ITEM, listItem) }
        }
    }

    // For each item it writes a TITLE line and a URL line, then a blank line. Example: items (A,
    // a.com) and (B, b.com) give "TITLE: A", "URL: a.com", "", "TITLE: B", "URL: b.com", "".
    private fun getExportText() : String
    {
        val br = System.lineSeparator()

        val stringBuilder = StringBuilder()
        for(listItem in this.listItem.subList)
        {
            val title = "TITLE: ${listItem.videoTitle}"
            val url = "URL: ${listItem.videoUrl}"

            stringBuilder.append(title).append(br)
            stringBuilder.append(url).append(br).append(br)
        }

        return stringBuilder.toString()
    }

    // While check mode is on, share and auto-capture are hidden, back leaves the mode, and delete
    // acts on the checked items.
    fun isCheckMode() : Boolean
    {
        return this.detailListAdapter.isCheckMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which builds the adapter from this list; requireArguments
        // throws if the fragment was not created with arguments.
        this.listItem = requireArguments().getSerializable(BD_KEY_LIST_ITEM) as ListItem

        this.setActivityTitle(this.listItem.listName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        this.binding = FragmentSmingDetailListBinding.inflate(inflater, container, false)

        this.binding.detailList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        this.binding.detailList.itemAnimator = DefaultItemAnimator()
        this.binding.detailList.setHasFixedSize(true)

        this.binding.btnStartAutoCap.setOnClickListener { this.onAutoCapBtnClicked(it) }

        this.detailListAdapter = SmingDetailListAdapter(this.listItem.subList, this)
        this.binding.detailList.adapter = this.detailListAdapter

        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add menu items without overriding methods in the Activity
        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner at RESUMED, so the items are present only while the view is
        // resumed and are removed together with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_sming_detail_list, menu)

                // Runs again after each invalidateMenuItem call. Example: a non-empty VIDEO list
                // outside check mode shows both share and the button, while a MUSIC list shows the
                // button but never share.
                val isEmpty = listItem.isEmpty
                val isVisible = !isEmpty && (listItem.listType == ListItem.Type.VIDEO) && !isCheckMode()
                menu.findItem(R.id.action_share).isVisible = isVisible
                binding.btnStartAutoCap.visibility = if(isEmpty || isCheckMode()) View.GONE else View.VISIBLE
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    R.id.action_delete -> {
                        this@SmingListDetailFragment.onDeleteBtnClicked(menuItem)
                        true
                    }

                    R.id.action_import -> {
                        this@SmingListDetailFragment.onImportBtnClicked()
                        true
                    }

                    R.id.action_share -> {
                        this@SmingListDetailFragment.onShareBtnClicked(menuItem)
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onItemClick(position: Int, item: VideoItem)
    {
        // The chosen format string takes the title first and the URL second.
        val msgResId = if(this.listItem.listType == ListItem.Type.VIDEO)
        {
            R.string.msg_video_item_detail
        }
        else
        {
            R.string.msg_song_item_detail
        }

        val format = getString(msgResId)
        var title = item.videoTitle
        // Angle brackets are escaped so that Html.fromHtml shows a title such as "<b>x</b>"
        // literally instead of treating it as tags.
        title = title.replace("<", "&lt;")
        title = title.replace(">", "&gt;")
        val msg = String.format(format, title, item.videoUrl)
        // The flags overload of fromHtml exists from API 24 (N); older devices use the
        // one-argument form.
        val formattedMsg = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
        }
        else
        {
            @Suppress("DEPRECATION")
            Html.fromHtml(msg)
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(formattedMsg).show()
    }

    override fun onItemLongClick(position: Int, item: VideoItem)
    {
        // A long press enters check mode with the pressed row already checked, then refreshes the
        // menu so share and auto-capture hide.
        this.detailListAdapter.changeMode(true)
        this.detailListAdapter.setCheck(position)
        this.invalidateMenuItem()
    }

    // Returns true when the press was used to leave check mode. Otherwise it restores the
    // list-screen title and returns false, so the caller goes on with normal back handling.
    fun onBackPressed() : Boolean
    {
        if(this.isCheckMode())
        {
            this.detailListAdapter.changeMode(false)
            this.invalidateMenuItem()
            return true
        }
        this.setActivityTitle(getString(R.string.label_sming_list))

        return false
    }

    private fun onAutoCapBtnClicked(sender : View?)
    {
        if(this.detailListAdapter.itemCount == 0) return

        // launch only starts the activity, so the button is enabled again as soon as this call
        // returns.
        sender?.isEnabled = false

        val intent = Intent(this.context, AutoCaptureActivity::class.java)
        // The capture activity receives the list under the same key as the arguments.
        intent.putExtra(BD_KEY_LIST_ITEM, this.listItem)
        this.requestAutoCaptureLauncher.launch(intent)

        sender?.isEnabled = true
    }

    // Acts as a toggle. The first tap enters check mode. The next tap deletes the checked items
    // and leaves check mode, and the toast appears only if at least one item was removed.
    private fun onDeleteBtnClicked(sender : MenuItem)
    {
        val context = this.context ?: return
        if(this.detailListAdapter.itemCount == 0) return

        sender.isEnabled = false

        if(this.isCheckMode()) {
            val count = deleteCheckedItems(context)
            if(count > 0)
            {
                Toast.makeText(context, R.string.msg_delete, Toast.LENGTH_SHORT).show()
            }

            this.detailListAdapter.changeMode(false)
        } else {
            this.detailListAdapter.changeMode(true)
        }

        this.invalidateMenuItem()
        sender.isEnabled = true
    }

    private fun onShareBtnClicked(sender : MenuItem)
    {
        if(this.detailListAdapter.itemCount == 0) return

        sender.isEnabled = false

        val exportText = this.getExportText()

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, exportText)
        }

        // The chooser lets the user pick the receiving app for the plain-text export.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.label_select_app))
        startActivity(shareIntent)

        sender.isEnabled = true
    }

    private fun onImportBtnClicked()
    {
        val context = this.context ?: return

        val importMethods = arrayOf(
            getString(R.string.label_input_url),
            getString(R.string.label_paste_text))

        val builder = AlertDialog.Builder(context)
        // Index 0 is URL input and any other index is paste, in the same order as importMethods.
        builder.setItems(importMethods) { _, item_index ->
            if(item_index == 0)
            {
                this.onLoadFromUrlClick(context)
            }
            else
            {
                this.onLoadFromTextClick(context)
            }
        }.show()

    }

    private fun onLoadFromUrlClick(context : Context)
    {
        // The callback validates the gallery URL, normalizes it, loads items in the background,
        // checks that their kind matches listType, saves them and only then appends them to the
        // list.
        val dialog = TextInputDialog(context) { text ->
            if(!DcUrlConverter.isValidDcUrl(text!!))
            {
                MyAlert.show(context, R.string.label_import_fail, R.string.msg_input_dcgall_url)
                return@TextInputDialog
            }

            // A URL can pass isValidDcUrl and still fail normalization; that case is reported with
            // a separate message.
            val listUrl = DcUrlConverter.getNormalizedUrl(text)
            if(listUrl == null)
            {
                MyAlert.show(context, 0, R.string.msg_invalid_url)
                return@TextInputDialog
            }

            // Shown before the load starts; both the success and the failure callbacks dismiss it.
            val progressHUD = C.createProgress(context).show()
            val appContext = context.applicationContext

            VideoListLoadWorker.run(
                appContext,
                this,
                listUrl,
                object: VideoListLoadWorker.VideoListLoadListener {
                    override fun onVideoListLoadSuccess(isVideoList: Boolean, dicItemList: List<Map<String, String>>) {
                        progressHUD.dismiss()

                        // An empty result stores nothing and shows only a notice.
                        if(dicItemList.isEmpty())
                        {
                            MyAlert.show(context, 0, R.string.msg_no_content_to_import)
                            return
                        }

                        // Video results go only into VIDEO lists and non-video results only into
                        // MUSIC lists; any other list type skips both checks.
                        val listType = listItem.listType

                        if(listType == ListItem.Type.MUSIC && isVideoList)
                        {
                            MyAlert.show(context, R.string.msg_cannot_import_here, R.string.msg_video_cannot_import_music_list)
                            return
                        }

                        if(listType == ListItem.Type.VIDEO && !isVideoList)
                        {
                            MyAlert.show(context, R.string.msg_cannot_import_here, R.string.msg_music_cannot_import_video_list)
                            return
                        }

                        // Items are tagged with this listId. If conversion yields no items,
                        // nothing is saved and no message is shown.
                        val youtubeList = VideoItem.convertFrom(listItem.listId, dicItemList)
                        if(!youtubeList.isEmpty())
                        {
                            // The database write comes first, and the in-memory list grows only if
                            // it succeeds, so the two stay in step.
                            val isSuccess = SMListDAO(context).addVideoItemList(youtubeList)

                            if(!isSuccess)
                            {
                                MyAlert.show(context, null, "DB Insert Error!")
                                return
                            }

                            listItem.subList.addAll(youtubeList)
                            detailListAdapter.notifyDataSetChanged()
                            invalidateMenuItem()

                            // The reported count is the number of converted items, not the number
                            // of raw rows loaded.
                            val msg = getString(R.string.msg_add_n_items).format(youtubeList.size)
                            MyAlert.show(context, R.string.msg_import_success, msg)
                        }
                    }

                    override fun onVideoListLoadFail(errorMessage: String) {
                        progressHUD.dismiss()
                        MyAlert.show(context, R.string.label_import_fail, errorMessage)
                    }

                })
        }
        dialog.setMessage(R.string.label_list_import_msg)
        dialog.show()
    }

    private fun onLoadFromTextClick(context : Context)
    {
        // The paste activity gets the current list; its result comes back through
        // requestTextPasteLauncher.
        val intent = Intent(context, SmingListTextPasteActivity::class.java)
        intent.putExtra(BD_KEY_LIST_ITEM, this.listItem)
        this.requestTextPasteLauncher.launch(intent)
    }

    /**
     * @param context Context
     *
     * @return 삭제된 아이템의 갯수.
     */
    private fun deleteCheckedItems(context : Context) : Int
    {
        // Counts only the items actually removed; the delete handler uses it to decide whether to
        // show its toast.
        var listUpdatedCount = 0

        val subList = this.listItem.subList

        for(item in ArrayList(subList)) //CopyOnWriteArrayList로 변환하지 않고 루프 도는 중 remove가 일어나도 오류 발생안나게 하는 또다른 방법.
        {
            if(!item.isChecked) continue

            // The position is looked up in the live list on each pass, because earlier removals
            // shift indexes. Example: with items 1 and 3 checked, removing 1 moves the old item 3
            // to index 2, so notifyItemRemoved gets 2.
            val position = this.listItem.subList.indexOf(item)

            if(position == -1) continue

            // The stored row is deleted by videoId before the item leaves the in-memory list.
            SMListDAO(context).deleteVideoItem(item.videoId)
            this.listItem.subList.remove(item)

            this.detailListAdapter.notifyItemRemoved(position)

            listUpdatedCount++
        }

        return listUpdatedCount
    }

    internal fun invalidateMenuItem()
    {
        // Invalidating the options menu makes the provider rerun onCreateMenu, which recomputes
        // share and button visibility; nothing happens while the fragment is detached.
        this.activity?.invalidateOptionsMenu()
    }

    private fun setActivityTitle(title: String)
    {
        // Does nothing when the fragment is not attached to an activity.
        val activity = this.activity ?: return
        activity.title = title
    }
}
