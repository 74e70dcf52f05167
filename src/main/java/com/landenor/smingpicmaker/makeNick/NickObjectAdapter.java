/*
 * Binds the objects of a nick to a RecyclerView list, one row per object with an icon, a title and
 * a delete button, and keeps one object selected. The adapter holds the same list object as the
 * MyNewNick it was built from, so removals made here change the nick itself. Selection lives in
 * two places that must agree: the selectedObj reference and each object's isSelected flag, which
 * decides the row background. Row clicks and deletions go out through ObjectListChangeListener.
 */
package com.landenor.smingpicmaker.makeNick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.nick2.NickObject;

import java.util.List;

public class NickObjectAdapter extends RecyclerView.Adapter<NickObjectAdapter.NickObjectItemHolder>
{
    public interface ObjectListChangeListener
    {
        void onObjectListIsEmpty();

        void onObjectDeleteBtnClick(NickObject nickObject, int position);

        void onObjectSelectionChanged(NickObject nickObject, int position);
    }

    private List<NickObject> nickObjectList;
    /**
     * Currently selected object, or null; selectObject and deleteObject keep it in line with the
     * isSelected flags.
     */
    private NickObject selectedObj = null;
    private ObjectListChangeListener objectListChangeListener;
    private Context context;

    class NickObjectItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView textView;
        private ImageView iconView;

        NickObjectItemHolder(View listItem)
        {
            super(listItem);

            this.iconView = listItem.findViewById(R.id.img_icon);
            this.textView = listItem.findViewById(R.id.txt_title);

            ImageButton btnDelete = (ImageButton)listItem.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(this);

            listItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // NO_POSITION comes back while a row is being removed or is not yet laid out, so such
            // clicks are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
            {
                return;
            }

            NickObject obj = nickObjectList.get(position);

            if (v.getId() == R.id.btn_delete)
            {
                // This handler removes nothing itself; rows are removed only in deleteObject.
                objectListChangeListener.onObjectDeleteBtnClick(obj, position);
            }
            else if (v.getId() == R.id.layout_view)
            {
                // Only a view with id layout_view selects the row; clicks on views with other ids
                // are ignored. Passing false means clicking a row that is already selected does
                // nothing.
                selectObject(position, false);
            }
        }
    }

    public NickObjectAdapter(Context context, ObjectListChangeListener objectListChangeListener, MyNewNick myNewNick)
    {
        this.nickObjectList = myNewNick.nickObjectList;
        this.objectListChangeListener = objectListChangeListener;
        this.context = context;
    }

    @NonNull
    @Override
    public NickObjectItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.inflater_nick_object, parent, false);
        NickObjectItemHolder holder = new NickObjectItemHolder(listItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NickObjectItemHolder holder, int position)
    {
        NickObject nickObject = nickObjectList.get(position);

        String title = nickObject.getDisplayTitle(context);

        int iconId = getDrawableIdByNickObject(nickObject);

        // The flag, not selectedObj, picks the background, so both must be updated and the row
        // rebound together.
        if (nickObject.isSelected)
        {
            holder.itemView.setBackgroundResource(R.drawable.capsule_shape_selected);
        }
        else
        {
            holder.itemView.setBackgroundResource(R.drawable.capsule_shape);
        }

        holder.textView.setText(title);
        holder.iconView.setImageResource(iconId);
    }

    @Override
    public int getItemCount()
    {
        return nickObjectList.size();
    }

    public void setSelectedObj(NickObject selectedObj)
    {
        // Sets only the reference; it changes no isSelected flag and refreshes no row.
        this.selectedObj = selectedObj;
    }

    public void selectObject(int position, boolean forceRaiseListener)
    {
        // An index at or past the end of the list is ignored.
        if (position >= nickObjectList.size())
        {
            return;
        }

        NickObject selNewObj = nickObjectList.get(position);
        // With forceRaiseListener true, an already selected object is selected again and the
        // listener is called again; both notifyItemChanged calls then hit the same row.
        if (selNewObj.isSelected && !forceRaiseListener)
        {
            return;
        }

        if (selectedObj != null)
        {
            // Looked up again because deletions may have shifted its index.
            int oldPosition = nickObjectList.indexOf(selectedObj);
            selectedObj.isSelected = false;
            notifyItemChanged(oldPosition);
        }

        selNewObj.isSelected = true;
        notifyItemChanged(position);

        selectedObj = selNewObj;

        objectListChangeListener.onObjectSelectionChanged(selNewObj, position);
    }

    public void deleteObject(int position)
    {
        NickObject deleteObj = nickObjectList.get(position);

        // -1 means no new selection. With three rows: deleting the selected row 1 gives 1, which
        // is the row that was at 2 after it moves up; deleting the selected row 2 gives 1;
        // deleting the only row gives -1. Deleting an unselected row leaves the selection as it
        // is.
        int selectNewPos = -1;
        if (deleteObj == selectedObj)
        {
            // Cleared first so that selectObject below does not try to unmark the removed object.
            selectedObj = null;
            if (position + 1 < nickObjectList.size())
            {
                // when delete selected object, there is below one after removed selected object
                selectNewPos = position;
            }
            else
            {
                // when delete last object
                selectNewPos = position - 1;
                if (selectNewPos < 0)
                {
                    // when there is no object left
                    selectedObj = null;
                    selectNewPos = -1;
                }
            }
        }

        // Removal must come before selectObject so that selectNewPos indexes the shortened list.
        nickObjectList.remove(position);
        notifyItemRemoved(position);

        if (selectNewPos != -1)
        {
            selectObject(selectNewPos, false);
        }

        if (nickObjectList.size() == 0)
        {
            objectListChangeListener.onObjectListIsEmpty();
        }
    }

    private int getDrawableIdByNickObject(NickObject nickObject)
    {
        int drawableId;

        switch (nickObject.type)
        {
            case 0:
                drawableId = R.drawable.ic_text_black_24dp;
                break;
            case 1:
                drawableId = R.drawable.ic_event_black_24dp;
                break;
            case 2:
                drawableId = R.drawable.ic_profile_black_24dp;
                break;
            case 100:
                drawableId = R.drawable.ic_image_black_24dp;
                break;
            case 101:
                drawableId = R.drawable.ic_gesture_black_24dp;
                break;
            case 99:
                drawableId = R.drawable.ic_opacity_black_24dp;
                break;
            // Unknown type codes get the text icon.
            default:
                drawableId = R.drawable.ic_text_black_24dp;
                break;
        }

        return drawableId;
    }

    public int getPositionByNickObject(NickObject nickObject)
    {
        // Returns -1 when the object is not in the list.
        return this.nickObjectList.indexOf(nickObject);
    }
}
