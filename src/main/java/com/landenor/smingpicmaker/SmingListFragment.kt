/*
 * Shows the saved lists read through SMListDAO in a RecyclerView and lets the user add lists from
 * the menu, open one with a tap, and rename, delete or auto-capture one with a long press. A URL
 * shared into the activity through EXTRA_TEXT is checked, normalized and loaded by
 * VideoListLoadWorker. The loaded rows are held in importData, which turns the next tap on a list
 * into an import into that list. listItems is the same list object handed to SmingListAdapter, so
 * each change edits it in place and then sends the matching notify call.
 */
package com.landenor.smingpicmaker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.databinding.FragmentSmingListBinding
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.sming_list.DcUrlConverter
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.SmingListAdapter
import com.landenor.smingpicmaker.sming_list.VideoItem
import com.landenor.smingpicmaker.sming_list.VideoListLoadWorker
import com.landenor.smingpicmaker.util.MyAlert
import java.io.Serializable

class SmingListFragment : Fragment(), SmingListAdapter.SmingListItemListener {

    lateinit var binding: FragmentSmingListBinding
    private lateinit var listAdapter: SmingListAdapter
    /**
     * The adapter holds this exact list, so it is only ever mutated (clear, add, remove) and never
     * reassigned; reassigning it would leave the adapter showing a stale copy.
     */
    private lateinit var listItems: MutableList<ListItem>

    /**
     * Non-null means an import is pending: set after a successful, non-empty load and cleared in
     * onItemClick once a list of the matching type has been tried.
     */
    var importData: MutableList<Map<String, String>>? = null
    /**
     * Kind of the pending import data, checked against each list's type in onItemClick before
     * importing.
     */
    var isVideoListData = true

    private val isImportMode get() = importData != null

    /**
     * Registered as a field initializer so it exists before the fragment starts; the result itself
     * is ignored and the lists are always reloaded, since auto capture can change the stored data.
     */
    private val requestAutoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshData()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val activity = requireActivity()

        binding = FragmentSmingListBinding.inflate(inflater, container, false).also {
            it.smingList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            it.smingList.itemAnimator = DefaultItemAnimator()
            it.smingList.setHasFixedSize(true)
        }

        val dao = SMListDAO(context)
        // A mutable copy is needed because the adapter's backing list grows and shrinks in place.
        listItems = dao.getSmingList().toMutableList()
        listAdapter = SmingListAdapter(listItems, this)
        binding.smingList.adapter = listAdapter

        val intent = activity.intent
        // The shared text is read from the host activity's intent, so the same extra is seen every
        // time this view is recreated.
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            // 공유된 URL 처리는 약간 지연시켜 실행함
            Handler(Looper.getMainLooper()).postDelayed({
                handlingImportUrl(activity, it)
                // Removing the extra after handling it keeps a later onCreateView on the same
                // activity from importing the URL again.
                intent.removeExtra(Intent.EXTRA_TEXT)
            }, 500)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        // Add menu items without using the Fragment Menu APIs
        // Note how we can tie the MenuProvider to the viewLifecycleOwner
        // and an optional Lifecycle.State (here, RESUMED) to indicate when
        // the menu should be visible
        (activity as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_sming_list, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val context = requireContext()
                // Returning false for every other item lets other menu handlers process it.
                return if (menuItem.itemId == R.id.action_add) {
                    TextInputDialog(context) {
                        addNewItem(it)
                    }.apply {
                        setMessage(R.string.msg_input_list_title)
                    }.show()
                    true
                } else false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun refreshData() {
        // Returns quietly if the fragment is detached, for example when the auto-capture result
        // arrives after it has left.
        val context = context ?: return
        val dao = SMListDAO(context)
        val newList = dao.getSmingList()

        listItems.clear()
        listItems.addAll(newList)
        // A full reload can change any row, so the whole data set is invalidated instead of
        // individual positions.
        listAdapter.notifyDataSetChanged()
    }

    fun handlingImportUrl(context: Context, targetUrl: String?) {
        if (targetUrl == null) {
            return
        }

        // Validation happens in two steps: the URL must first pass isValidDcUrl and then normalize
        // to a non-null URL; each failure shows its own alert and nothing is loaded.
        if (!DcUrlConverter.isValidDcUrl(targetUrl)) {
            MyAlert.show(context, R.string.label_import_fail, R.string.msg_input_dcgall_url)
            return
        }

        DcUrlConverter.getNormalizedUrl(targetUrl)?.also {
            loadUrlList(context, it)
        } ?: MyAlert.show(context, 0, R.string.msg_invalid_url)
    }

    private fun loadUrlList(context: Context, targetUrl: String) {
        // The progress dialog is dismissed in both callbacks, guarded by isShowing in case it was
        // already closed.
        val hud = C.createProgress(context).show()

        VideoListLoadWorker.run(context.applicationContext, this, targetUrl, object :
            VideoListLoadWorker.VideoListLoadListener {
            override fun onVideoListLoadSuccess(
                isVideoList: Boolean,
                dicItemList: List<Map<String, String>>
            ) {
                if (hud.isShowing) {
                    hud.dismiss()
                }

                // An empty result leaves importData and the notice as they were.
                if (dicItemList.isEmpty()) {
                    MyAlert.show(context, 0, R.string.msg_no_content_to_import)
                    return
                }

                // Setting importData switches onItemClick into import mode, and the notice tells
                // the user to tap a target list.
                importData = dicItemList as MutableList<Map<String, String>>
                isVideoListData = isVideoList
                binding.txtImportNotice.visibility = View.VISIBLE
            }

            override fun onVideoListLoadFail(errorMessage: String) {
                if (hud.isShowing) {
                    hud.dismiss()
                }
                MyAlert.show(context, R.string.label_import_fail, errorMessage)
            }
        })
    }

    fun addNewItem(title: String) {
        val context = context ?: return
        val item = ListItem()
        item.listName = title

        val dao = SMListDAO(context)
        item.listId = dao.addNewSmingList(item)

        listItems.add(item)
        listAdapter.notifyItemInserted(listItems.size - 1)
    }

    override fun onItemClick(position: Int, item: ListItem) {
        if (isImportMode) {
            val context = context ?: return

            // On a type mismatch importData is kept, so the user can still pick a list of the
            // right kind.
            if (item.listType == ListItem.Type.MUSIC && isVideoListData) {
                MyAlert.show(
                    context, R.string.msg_cannot_import_here, R.string.msg_video_cannot_import_music_list
                )
                return
            }
            if (item.listType == ListItem.Type.VIDEO && !isVideoListData) {
                MyAlert.show(
                    context, R.string.msg_cannot_import_here, R.string.msg_music_cannot_import_video_list
                )
                return
            }

            importData?.also {
                // Rows are converted with the target list's id so they are stored under that list.
                val list = VideoItem.convertFrom(item.listId, it)

                if (list.isNotEmpty()) {
                    val dao = SMListDAO(context)
                    // If the insert fails, importData is kept and the list is left unchanged.
                    if (!dao.addVideoItemList(list)) {
                        MyAlert.show(context, null, "DB Insert Error!")
                        return
                    }
                    item.subList.addAll(list)
                    listAdapter.notifyItemChanged(position)

                    // The converted count fills the format string; for example, 12 converted rows
                    // give the add-12-items message.
                    val msg = String.format(getString(R.string.msg_add_n_items), list.size)
                    MyAlert.show(context, R.string.msg_import_success, msg)
                }
                // Import mode ends here even when the conversion produced no items, and then no
                // message is shown.
                binding.txtImportNotice.visibility = View.GONE
                importData = null
            }
        } else {
            startDetailFragment(item)
        }
    }

    private fun startDetailFragment(item: ListItem) {
        val detailFragment = SmingListDetailFragment.newInstance(item)
        val fragmentManager = activity?.supportFragmentManager
        // Returns without navigating if the fragment is no longer attached to an activity.
        val transaction = fragmentManager?.beginTransaction() ?: return
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.fragment_container, detailFragment, "sming_list_details")
        // Adding to the back stack makes the back action return to this list.
        transaction.addToBackStack(null)
        // Allows committing after the activity state is saved, at the cost that this navigation
        // can be lost if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onItemLongClick(position: Int, item: ListItem) {
        val activity = activity?: return
        // Sub item 이 있는 경우, 0번을 캡처, 1번을 이름변경, 2번을 삭제로,
        // 비어있는 경우엔 캡처 없이 0번을 이름변경, 1번을 삭제로 활성화 시켜줌.
        val isEmpty = item.isEmpty
        val arrRes = if (isEmpty) R.array.arr_sming_list_action2 else R.array.arr_sming_list_action1

        AlertDialog.Builder(activity).apply {
            setTitle(item.listName)
            setItems(arrRes) { dialog, index ->
                val idx = if (isEmpty) index + 1 else index

                when (idx) {
                    0 -> onSelectAutoCap(item)
                    1 -> onSelectModify(position, item)
                    2 -> onSelectDelete(position, item)
                }
                dialog?.dismiss()
            }
            show()
        }
    }

    private fun onSelectAutoCap(listItem: ListItem) {
        val intent = Intent(context, AutoCaptureActivity::class.java)
        // The item is passed under "list_item", and the launcher's result reloads the lists from
        // the DAO.
        intent.putExtra("list_item", listItem as Serializable)

        requestAutoCaptureLauncher.launch(intent)
    }

    private fun onSelectModify(position: Int, listItem: ListItem) {
        val activity = activity?: return
        TextInputDialog(activity) {
            val dao = SMListDAO(activity)
            // The stored name is updated first, then the in-memory item, and then only its row is
            // redrawn.
            dao.updateSmingListName(listItem.listId, it)
            listItem.listName = it
            listAdapter.notifyItemChanged(position)
        }.apply {
            setMessage(R.string.msg_input_list_title)
            setEditText(listItem.listName)
        }.show()
    }

    private fun onSelectDelete(position: Int, listItem: ListItem) {
        val context = requireContext()
        val dao = SMListDAO(context)
        // The list is deleted by id in storage before it is removed from the shared list, and
        // notifyItemRemoved animates the row out and moves the rows after it up.
        dao.deleteSmingList(listItem.listId)
        listItems.removeAt(position)
        listAdapter.notifyItemRemoved(position)
    }

}
