/*
 * Loads the stored nicks from NickDataDAO into a RecyclerView and sends each tap, thumbnail tap or
 * long-press dialog choice to choosing, previewing, editing or deleting a nick. New and edited
 * nicks go through MakeNickActivity, started for a result. onActivityResult then updates
 * mListNicks and the adapter in place, using the modifyPosition that doModify recorded. In mode 5
 * the list gets special leading items, the add button is hidden and a tap reports the nick to
 * NickChoiceListener instead of opening the editor.
 */
package com.landenor.smingpicmaker.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.MainActivity;
import com.landenor.smingpicmaker.MakeNickActivity;
import com.landenor.smingpicmaker.NewNickPreviewActivity;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dao.NickDataDAO;
import com.landenor.smingpicmaker.dialog.NewNickSelectDlg;
import com.landenor.smingpicmaker.nick2.ImageObject;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.nick2.NewNickAdapter;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewNickListFragment extends Fragment
        implements NewNickAdapter.NewNickListItemListener,
                NewNickSelectDlg.NewNickSelectDlgListener{
    private static final int REQ_NEW = 0;
    private static final int REQ_MODIFY = 1;
    private static final String BD_MODE = "bundle_mode";
    private static final String BD_MODIFY_POS = "bundle_modify_pos";
    private static final String BD_BK_IMG_PATHS = "bundle_bk_image_paths";
    private RecyclerView mRecyclerView;
    private NewNickAdapter mAdapter;
    private List<MyNewNick> mListNicks;
    private NickDataDAO nickDAO;
    private FloatingActionButton fab;
    /**
     * Defaults to 4. setMode must run before onCreateView for mode 5 to add the special items and
     * hide the add button at creation.
     */
    private int mMode = 4;
    private NickChoiceListener nickChoiceListener;
    /**
     * Index in mListNicks of the nick being edited. It is saved in the Bundle so the
     * MakeNickActivity result still lands in the right slot after the fragment is recreated.
     */
    private int modifyPosition;
    private NickDataChangedListener nickDataChangedListener;
    private ArrayList<String> mBKSamplePaths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_nick_list, container, false);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Passing a null nick makes openMakeNickActivity use REQ_NEW, so the result is appended
        // rather than replacing an entry.
        fab.setOnClickListener((View v) -> openMakeNickActivity(null));

        // Saved state is restored before the list is built, so a fragment recreated in mode 5
        // re-adds the special items and hides the button again.
        if (savedInstanceState != null) {
            mMode = savedInstanceState.getInt(BD_MODE);
            modifyPosition = savedInstanceState.getInt(BD_MODIFY_POS);
            mBKSamplePaths = savedInstanceState.getStringArrayList(BD_BK_IMG_PATHS);
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.nick_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        nickDAO = new NickDataDAO(getActivity());
        mListNicks = nickDAO.getNickList();

        if (mMode == 5) {
            addSpecialNicks(mListNicks);
            getActivity().setTitle(getString(R.string.title_activity_nick_list2));

            fab.setVisibility(View.GONE);
        }

        mAdapter = new NewNickAdapter(getActivity(), this, mListNicks);

        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(BD_MODE, mMode);
        outState.putInt(BD_MODIFY_POS, modifyPosition);
        outState.putStringArrayList(BD_BK_IMG_PATHS, mBKSamplePaths);
    }

    void setMode(int mode) {
        mMode = mode;
    }

    void setBkSamplePaths(ArrayList<String> imgTestFilePaths) {
        mBKSamplePaths = imgTestFilePaths;
    }

    public void setNickChoiceListener(NickChoiceListener listener) {
        nickChoiceListener = listener;
    }

    private void doChoice(MyNewNick nick) {
        if(nickChoiceListener != null) {
            nickChoiceListener.onNickSeletDone(nick);
        }
    }

    private void doPreview(MyNewNick nick) {
        Intent intent = new Intent(getActivity(), NewNickPreviewActivity.class);
        intent.putExtra("nick_data", nick);
        intent.putStringArrayListExtra("bk_sample_img_paths", mBKSamplePaths);
        startActivity(intent);
    }

    private void doModify(MyNewNick nick) {
        // In mode 5 this index counts the special items at the front, which matches, because
        // onActivityResult writes back into the same list.
        modifyPosition = mListNicks.indexOf(nick);

        openMakeNickActivity(nick);
    }

    private void doDelete(MyNewNick nick) {
        // The position is taken before removal so notifyItemRemoved receives the index the adapter
        // still shows.
        int pos = mListNicks.indexOf(nick);

        // A failed file deletion only raises an alert; the DAO record and the list entry are still
        // removed.
        if(!deleteObjectImages(nick)) {
            C.AlertDlg(getActivity(), "이미지 파일을 삭제할 수 없습니다.");
        }

        nickDAO.deleteNick(nick.nickId);

        Toast.makeText(getActivity(), R.string.msg_delete, Toast.LENGTH_SHORT).show();

        mListNicks.remove(nick);
        mAdapter.notifyItemRemoved(pos);

        if(nickDataChangedListener != null) {
            nickDataChangedListener.nickChanged();
        }
    }

    /**
     * Returns false at the first existing file that cannot be deleted, and later objects are not
     * tried. Blank filenames and files that are already gone count as success.
     */
    private boolean deleteObjectImages(MyNewNick nick) {
        for(NickObject object : nick.nickObjectList) {
            if(object instanceof ImageObject) {
                ImageObject imageObject = (ImageObject) object;
                if(imageObject.imageFilename == null ||
                        imageObject.imageFilename.trim().isEmpty()) {
                    continue;
                }
                File fimg = imageObject.getNickImageFile(getActivity());
                if(fimg.exists() && !fimg.delete()) {
                    return false;
                }
            }
        }

        return true;
    }

    private void openMakeNickActivity(MyNewNick nick) {
        Intent intent = new Intent(getActivity(), MakeNickActivity.class);

        intent.putExtra("nick_data", nick);

        // The request code tells onActivityResult whether to append the returned nick or overwrite
        // modifyPosition.
        startActivityForResult(intent, nick == null ? REQ_NEW : REQ_MODIFY);
    }

    @Override
    public void onItemClick(int position, MyNewNick nick) {
        // In mode 5 the empty and random items can be chosen too; in other modes tapping them does
        // nothing.
        if(mMode == 5) {
            doChoice(nick);
        } else {
            if(!nick.isRandomNick() && !nick.isEmptyNick()) {
                doModify(nick);
            }
        }
    }

    @Override
    public void onThumbClick(int position, MyNewNick nick) {
        if (!nick.isEmptyNick() && !nick.isRandomNick()) {
            doPreview(nick);
        }
    }

    @Override
    public void onItemLongClick(int position, MyNewNick nick) {
        // Special items get no dialog, since preview, modify and delete need a real stored nick.
        if(nick.isEmptyNick() || nick.isRandomNick()) {
            return;
        }

        NewNickSelectDlg dlg = NewNickSelectDlg.newInstance(mMode, nick);

        dlg.setListener(this);
        dlg.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result Intent skips both the profile check and the list update, even when
        // resultCode is RESULT_OK.
        if(data == null) {
            return;
        }

        // Checked whatever the resultCode is. The host must be MainActivity, or the cast throws
        // ClassCastException.
        if(data.getBooleanExtra("is_profile_registered", false)) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setupProfile();

            redrawItems();
        }

        if(resultCode == Activity.RESULT_OK) {
            MyNewNick nick = (MyNewNick) data.getSerializableExtra("nick_data");

            if(requestCode == REQ_NEW) {
                // The nick is appended only if no entry has the same nickId, so a repeated result
                // does not duplicate it. With 3 items the new one goes to index 3, which is
                // size()-1 after the add.
                if(!hasNickInList(nick)) {
                    mListNicks.add(nick);
                    mAdapter.notifyItemInserted(mListNicks.size()-1);
                }
            } else if(requestCode == REQ_MODIFY) {
                // Overwrites the slot recorded by doModify, or restored from the Bundle, rather
                // than searching by nickId.
                mListNicks.set(modifyPosition, nick);
                mAdapter.notifyItemChanged(modifyPosition);

                if(nickDataChangedListener != null) {
                    nickDataChangedListener.nickChanged();
                }
            }
        }
    }

    @Override
    public void onDialogItemClick(NewNickSelectDlg dlg, int type, MyNewNick nick) {
        dlg.dismiss();

        // 0 chooses, 1 previews, 2 edits, 3 deletes; any other value only dismisses the dialog.
        switch (type) {
            case 0:
                doChoice(nick);
                break;
            case 1:
                doPreview(nick);
                break;
            case 2:
                doModify(nick);
                break;
            case 3:
                doDelete(nick);
                break;
        }
    }

    private boolean hasNickInList(MyNewNick nick) {
        for(MyNewNick old : mListNicks) {
            // A linear scan that matches on nickId alone, so a changed copy of a stored nick still
            // counts as present.
            if(old.nickId == nick.nickId) {
                return true;
            }
        }

        return false;
    }

    public void setNickChangedListener(NickDataChangedListener listener) {
        nickDataChangedListener = listener;
    }

    /**
     * A new adapter is built because mListNicks now points to a fresh list that the old adapter
     * does not hold. onCreateView must have run first, since nickDAO and mRecyclerView are set
     * there.
     */
    public void refreshData() {
        mListNicks = nickDAO.getNickList();

        if(mMode == 5) {
            addSpecialNicks(mListNicks);
        }

        mAdapter = new NewNickAdapter(getActivity(), this, mListNicks);

        mRecyclerView.setAdapter(mAdapter);
    }

    // 빈닉을 맨 앞에 넣고, 닉이 2개 이상이면 랜덤닉을 그 뒤에 넣는다.
    private void addSpecialNicks(List<MyNewNick> listNicks) {
        MyNewNick emptyNick = MyNewNick.CreateEmptyNick(getString(R.string.label_empty_nick));

        if(listNicks.size() >= 2) {
            MyNewNick randNick = MyNewNick.CreateRandomNick(getString(R.string.label_random_nick));
            listNicks.add(0, randNick);
        }

        // Inserting the empty nick last at index 0 pushes the random nick to index 1.
        listNicks.add(0, emptyNick);
    }

    public void redrawItems() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only mode 5 changes anything beyond the field: the special items are inserted into the
     * current list in place and the whole list is redrawn.
     */
    public void changeMode(int mode) {
        mMode = mode;

        if(mMode == 5) {
            addSpecialNicks(mListNicks);
            redrawItems();

            fab.setVisibility(View.GONE);
        }
    }

    public interface NickChoiceListener {
        void onNickSeletDone(MyNewNick nick);
    }

    public interface NickDataChangedListener {
        void nickChanged();
    }
}
