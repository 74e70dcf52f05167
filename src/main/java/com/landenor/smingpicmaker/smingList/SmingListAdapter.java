/*
 * Binds the saved lists to rows showing each list's name, its item count and an icon for its kind.
 * The icon follows ListItem.getListType: a tinted note for music, a tinted film for video, and
 * hidden for empty or unknown lists. Taps and long presses go to the SmingListItemListener with
 * the row position and the ListItem, taken from the same backing list the adapter was given.
 */
package com.landenor.smingpicmaker.smingList;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landenor.smingpicmaker.R;

import java.util.List;

public class SmingListAdapter extends RecyclerView.Adapter<SmingListAdapter.ListItemHolder> {
    /**
     * Parsed once per process and shared by all rows as tint colors.
     */
    private static int AUDIO_ICON_COLOR = Color.parseColor("#5483FF");
    private static int VIDEO_ICON_COLOR = Color.parseColor("#FF5454");
    private List<ListItem> listSmingList;
    private SmingListItemListener itemListener;

    public interface SmingListItemListener {
        void onItemClick(int postion, ListItem listItem);
        void onItemLongClick(int postion, ListItem listItem);
    }

    public SmingListAdapter(List<ListItem> listSmingList, SmingListItemListener itemListener) {
        this.listSmingList = listSmingList;
        this.itemListener = itemListener;
    }

    public ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_sming_list, parent, false);
        ListItemHolder holder = new ListItemHolder(view);
        return holder;
    }

    public void onBindViewHolder(ListItemHolder holder, int position) {
        ListItem listItem = listSmingList.get(position);
        // The type is recomputed on every bind, so a change to a list's first item changes its
        // icon once the row is rebound.
        ListItem.Type listType = listItem.getListType();

        holder.txtListTitle.setText(listItem.listName);
        // The count is converted to text because passing the int directly would be taken as a
        // string resource id.
        holder.txtItemCount.setText(String.valueOf(listItem.getItemCount()));

        ImageView imgThumbView = holder.imgThumbnail;

        switch (listType) {
            case music:
                imgThumbView.setVisibility(View.VISIBLE);
                imgThumbView.setImageResource(R.drawable.ic_music_note_black_24dp);
                imgThumbView.setColorFilter(AUDIO_ICON_COLOR);
                break;
            case video:
                imgThumbView.setVisibility(View.VISIBLE);
                imgThumbView.setImageResource(R.drawable.ic_movie_black_24dp);
                imgThumbView.setColorFilter(VIDEO_ICON_COLOR);
                break;
            case empty:
            case unknown:
            default:
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift. The image and filter from an earlier bind are left in place but are not
                // shown.
                imgThumbView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public int getItemCount() {
        return listSmingList.size();
    }

    class ListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView imgThumbnail;
        private TextView txtListTitle;
        private TextView txtItemCount;

        private ListItemHolder(View itemView) {
            super(itemView);

            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_list_thumb);
            txtListTitle = (TextView) itemView.findViewById(R.id.txt_list_title);
            txtItemCount = (TextView) itemView.findViewById(R.id.txt_item_count);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row no longer bound to an adapter position is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            itemListener.onItemClick(position, listSmingList.get(position));
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            itemListener.onItemLongClick(position, listSmingList.get(position));
            // Returning true consumes the long press, so the plain click does not also fire.
            return true;
        }
    }
}
