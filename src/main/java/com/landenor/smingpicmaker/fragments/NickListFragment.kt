/*
 * Shows the saved nicknames from NickDataDAO in a RecyclerView and turns taps, thumbnail taps and
 * long presses into choose, preview, modify or delete actions, depending on mMode. In choice mode
 * the list also gets an empty nick at the front, plus a random nick when at least two nicks are
 * saved, and the add button is hidden. Creating and editing go through MakeNickActivity with two
 * result launchers. The modify launcher writes its result into the slot that doModify stored in
 * modifyPosition. Mode, modify position and sample paths are kept across recreation through the
 * saved-instance bundle.
 */
package com.landenor.smingpicmaker.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.MakeNickActivity
import com.landenor.smingpicmaker.NickPreviewActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.databinding.FragmentNickListBinding
import com.landenor.smingpicmaker.dialog.NickLongPressDialog
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.MyNickAdapter
import com.landenor.smingpicmaker.nick.NickObject
import java.io.File

class NickListFragment : Fragment(), MyNickAdapter.NickListItemListener, NickLongPressDialog.NewNickSelectDlgListener {
    private lateinit var binding: FragmentNickListBinding
    /**
     * Read only when the view is built, so setMode must be called before onCreateView. After that,
     * use changeMode.
     */
    private var mMode: Int = C.MODE_NICK_SETTINGS //닉네임목록 화면 모드
    private lateinit var mAdapter: MyNickAdapter
    private lateinit var mListNicks: MutableList<MyNick> //닉네임리스트
    private lateinit var nickDAO: NickDataDAO
    private var nickDataChangedListener: NickDataChangedListener? = null
    private var mBKSamplePaths: ArrayList<String>? = null //미리보기 샘플배경의 경로(배경을 나타낼 때 미리보기정보와 함께 전달한다)
    /**
     * Index into mListNicks, which in choice mode includes the special entries at the front, so it
     * matches the adapter position.
     */
    private var modifyPosition = 0 //닉네임목록에서 현재 수정중인 닉네임위치

    companion object {
        private const val BD_MODE = "bundle_mode"
        private const val BD_MODIFY_POS = "bundle_modify_pos"
        private const val BD_BK_IMG_PATHS = "bundle_bk_image_paths"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNickListBinding.inflate(inflater, container, false)
        binding.fab.setOnClickListener { openMakeNickActivity(null) }

        //복원
        if(savedInstanceState != null) {
            // Restored values replace anything set through setMode or setBkSamplePaths before
            // recreation.
            mMode = savedInstanceState.getInt(BD_MODE)
            modifyPosition = savedInstanceState.getInt(BD_MODIFY_POS)
            mBKSamplePaths = savedInstanceState.getStringArrayList(BD_BK_IMG_PATHS)
        }

        binding.nickList.addItemDecoration( DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        nickDAO = NickDataDAO(requireActivity())
        // The list is reloaded from the DAO every time the view is created.
        mListNicks = nickDAO.getNickList().toMutableList()

        if (mMode == C.MODE_NICK_CHOICE) {
            // The special entries exist only in this in-memory list and are never written through
            // the DAO.
            addSpecialNicks(mListNicks)
            requireActivity().setTitle(R.string.title_activity_nick_list2)
            binding.fab.visibility = View.GONE
        }
        mAdapter = MyNickAdapter(requireActivity(), this, mListNicks)
        binding.nickList.adapter = mAdapter
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BD_MODE, mMode)
        outState.putInt(BD_MODIFY_POS, modifyPosition)
        outState.putStringArrayList(BD_BK_IMG_PATHS, mBKSamplePaths)
    }

    fun setMode(mode: Int) {
        mMode = mode
    }

    fun setBkSamplePaths(paths: ArrayList<String>?) {
        mBKSamplePaths = paths
    }

    private var nickChoiceListener: NickChoiceListener? = null
    interface NickChoiceListener {
        fun onNickSelectDone(nick: MyNick)
    }

    fun setNickChoiceListener(listener: NickChoiceListener) {
        this.nickChoiceListener = listener
    }


    private fun doChoice(nick: MyNick) {
        nickChoiceListener?.onNickSelectDone(nick)
    }

    private fun doPreview(nick: MyNick) {
        val intent = Intent(activity, NickPreviewActivity::class.java)
        intent.putExtra("nick_data", nick)
        intent.putStringArrayListExtra("bk_sample_img_paths", mBKSamplePaths)
        startActivity(intent)
    }

    private fun doModify(nick: MyNick) {
        // Found by MyNick equality. The modify result callback later replaces the entry at this
        // index.
        modifyPosition = mListNicks.indexOf(nick)
        openMakeNickActivity(nick) //현재 아이템을 매개변수로 하여 닉네임만들기 액티비티 열기
        // This fires right after launching, before the edited nick comes back.
        if (nickDataChangedListener != null) nickDataChangedListener!!.nickChanged() //닉네임변경 통지
    }

    private fun doDelete(nick: MyNick) {
        // The position is taken before removal so that notifyItemRemoved points at the old slot.
        val pos = mListNicks.indexOf(nick)
        ////객체들에 붙어있던 그림들을 삭제한다.
        if (!deleteObjectImages(nick)) {
            C.alertDlg(requireActivity(), "이미지 파일을 삭제할 수 없습니다.")
        }
        // The record is deleted even when an image could not be removed; the user only sees the
        // alert.
        nickDAO.deleteNick(nick.nickId)
        Toast.makeText(activity, R.string.msg_delete, Toast.LENGTH_SHORT).show()
        mListNicks.remove(nick)
        mAdapter.notifyItemRemoved(pos)

        //닉네임변경 통지
        if (nickDataChangedListener != null) nickDataChangedListener!!.nickChanged()
    }

    //닉네임삭제시 객체들에 붙어있던 그림들을 찾아서 삭제한다.
    private fun deleteObjectImages(nick: MyNick): Boolean {
        val objList: List<NickObject> = nick.nickObjectList
        for (obj in objList) {
            if (obj is ImageObject) {
                // Image objects with no filename, a blank filename or no resolvable file are
                // skipped.
                val imgFilename: String = obj.imageFilename ?: continue

                if (imgFilename.trim { it <= ' ' }.isEmpty()) continue
                val imgFile: File = obj.getNickImageFile(requireActivity()) ?: continue

                if (imgFile.exists()) {
                    // Stops at the first failed delete and leaves any later images in place. Files
                    // that don't exist count as success.
                    if (!imgFile.delete()) return false
                }
            }
        }
        return true
    }

    //닉네임만들기 액티비티를 띄운다.
    private fun openMakeNickActivity(nick: MyNick?) {
        val intent = Intent(activity, MakeNickActivity::class.java)
        intent.putExtra("nick_data", nick)

        // A null nick means a new nick is being created; otherwise the given nick is being edited.
        if (nick == null) requestNickMakeLauncher.launch(intent)
        else requestNickModifyLauncher.launch(intent)
    }

    // 닉네임 항목 클릭시 호출된다.
    override fun onItemClick(position: Int, item: MyNick) {
        // In choice mode every item, including the empty and random ones, goes to the choice
        // listener.
        if (mMode == C.MODE_NICK_CHOICE) {
            doChoice(item)
        } else {
            //기본닉네임과 무작위닉네임이 아니면
            if (item.isRandomNick || item.isEmptyNick);
            else doModify(item)
        }
    }

    //닉네임 미리보기그림 클릭시 호출된다.
    override fun onThumbClick(position: Int, item: MyNick) {
        //기본닉네임과 무작위닉네임이 아니면
        if (item.isEmptyNick || item.isRandomNick);
        else doPreview(item)
    }

    //닉네임 항목을 길게 눌렀을때 호출된다.
    override fun onItemLongClick(position: Int, item: MyNick) {
        //기본닉네임과 무작위닉네임이 아니면
        if (item.isEmptyNick || item.isRandomNick);
        else {
            // This fragment is the dialog's listener, so the user's pick comes back through
            // onDialogItemClick.
            val dialog = NickLongPressDialog.newInstance(mMode, item)
            dialog.setListener(this)
            dialog.show(requireActivity().supportFragmentManager, null)
        }
    }

    override fun onDialogItemClick(
        dialog: NickLongPressDialog,
        action: Int,
        nick: MyNick
    ) {
        // Any action value other than 0 to 3 only dismisses the dialog.
        dialog.dismiss()
        // 0: 선택, 1: 미리보기, 2: 수정, 3: 삭제
        when (action) {
            0 -> doChoice(nick)
            1 -> doPreview(nick)
            2 -> doModify(nick)
            3 -> doDelete(nick)
        }
    }

    private fun hasNickInList(nick: MyNick): Boolean {
        for (obj in mListNicks) {
            // Matches by nickId rather than equality, so a returned copy of a nick already in the
            // list is not added twice.
            if (obj.nickId == nick.nickId) return true
        }
        return false
    }

    fun interface NickDataChangedListener {
        fun nickChanged() //닉네임이 변경되였을때 호출된다.
    }

    fun setNickChangedListener(listener: NickDataChangedListener) {
        this.nickDataChangedListener = listener
    }

    //데이터 새롭게 갱신
    fun refreshData() {
        // Replaces both the list and the adapter. modifyPosition is not reset here.
        mListNicks = nickDAO.getNickList().toMutableList()
        if (mMode == C.MODE_NICK_CHOICE) {
            addSpecialNicks(mListNicks)
        }
        mAdapter = MyNickAdapter(requireActivity(), this, mListNicks)
        binding.nickList.adapter = mAdapter
    }

    //닉네임목록에 무작위닉네임과 기본닉네임을 추가한다.
    private fun addSpecialNicks(nickList: MutableList<MyNick>) {
        val emptyNick = MyNick.createEmptyNick(getString(R.string.label_empty_nick))
        // For example, with three saved nicks the random nick goes in at 0 and then the empty nick
        // at 0, giving empty, random, n1, n2, n3. With one saved nick the list is only empty, n1.
        if (nickList.size >= 2) {
            val randomNick = MyNick.createRandomNick(getString(R.string.label_random_nick))
            nickList.add(0, randomNick) //닉네임리스트의 두번째 항목으로 추가
        }
        nickList.add(0, emptyNick) //닉네임리스트의 첫번째 항목으로 추가
    }

    //아이템들을 새롭게 그린다.
    fun redrawItems() {
        mAdapter.notifyDataSetChanged()
    }

    fun changeMode(mode: Int) {
        mMode = mode
        if (mode == C.MODE_NICK_CHOICE) {
            // Guards against adding the special entries a second time when they are already
            // present.
            if (mListNicks.none { it.isEmptyNick }) {
                addSpecialNicks(mListNicks)
                mAdapter.notifyDataSetChanged()
            }
            binding.fab.visibility = View.GONE
        }
    }

    /**
     * The launchers are registered as fields, so they exist before the fragment starts, as the
     * Activity Result API requires.
     */
    private val requestNickMakeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data?.getBooleanExtra("is_profile_registered", false) == true) {
                (requireActivity() as MainActivity).setupProfile()
                // The profile flag is checked whatever the result code is, and the rows are
                // redrawn after MainActivity sets up the profile.
                redrawItems()
            }

            if (result.resultCode == Activity.RESULT_OK) {
                val nick = result.data?.getSerializableExtra("nick_data") as MyNick?
                if (nick != null) {
                    if (!hasNickInList(nick)) {
                        // A new nick is appended at the end, which in choice mode is after the
                        // special entries.
                        mListNicks.add(nick)
                        mAdapter.notifyItemInserted(mListNicks.size - 1)
                    }
                }
            }
        }

    private val requestNickModifyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data?.getBooleanExtra("is_profile_registered", false) == true) {
                (requireActivity() as MainActivity).setupProfile()
                redrawItems()
            }

            if (result.resultCode == Activity.RESULT_OK) {
                val nick = result.data?.getSerializableExtra("nick_data") as MyNick?
                if (nick != null) {
                    // Uses the position saved by doModify, which also survives recreation through
                    // the bundle.
                    mListNicks[modifyPosition] = nick
                    mAdapter.notifyItemChanged(modifyPosition)
                }
            }
        }
}
