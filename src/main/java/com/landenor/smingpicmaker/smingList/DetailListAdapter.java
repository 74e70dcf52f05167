/*
 * Shows a list's VideoItems as rows of title and URL with a checkbox, in one of two modes. In
 * normal mode a tap or long press is handed to the DetailListItemListener with the row position
 * and the item. In check mode the checkbox is shown, and taps toggle the item's isChecked flag
 * instead. The adapter holds the caller's list by reference, so checks are written into the shared
 * VideoItem objects.
 */
package com.landenor.smingpicmaker.smingList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landenor.smingpicmaker.R;

import java.util.List;

public class DetailListAdapter extends RecyclerView.Adapter<DetailListAdapter.VideoItemHolder> {
    private List<VideoItem> listVideoItem;
    private DetailListItemListener itemListener;
    /**
     * Changed only through changeMode, which also refreshes every row.
     */
    private boolean isCheckMode = false;

    public interface DetailListItemListener {
        void onItemClick(int postion, VideoItem videoItem);
        void onItemLongClick(int postion, VideoItem videoItem);
    }

    public DetailListAdapter(List<VideoItem> listVideoItem, DetailListItemListener itemListener) {
        this.listVideoItem = listVideoItem;
        this.itemListener = itemListener;
    }

    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_detail_list, parent, false);
        VideoItemHolder holder = new VideoItemHolder(view);
        return holder;
    }

    // 리스트 아이템 뷰 세팅
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        VideoItem videoItem = listVideoItem.get(position);

        // Visibility and checked state are both set on every bind, so a recycled row never keeps
        // another item's state.
        holder.checkBox.setVisibility(isCheckMode ? CheckBox.VISIBLE : CheckBox.GONE);
        holder.checkBox.setChecked(videoItem.isChecked);
        holder.txtTitle.setText(videoItem.videoTitle);
        holder.txtUrl.setText(videoItem.videoUrl);
    }

    public int getItemCount() {
        return listVideoItem.size();
    }

    class VideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView txtTitle, txtUrl;
        private CheckBox checkBox;

        private VideoItemHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView)itemView.findViewById(R.id.txt_title);
            txtUrl = (TextView)itemView.findViewById(R.id.txt_url);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);

            itemView.setOnClickListener(this);
            // The checkbox uses the same handler as the row. Tapping it in check mode toggles the
            // model, and the rebind from setCheck makes the box match it.
            checkBox.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or laid out again, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (isCheckMode) {
                setCheck(position);
            } else {
                itemListener.onItemClick(position, listVideoItem.get(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (isCheckMode) {
                // Returning true consumes the long press, so no click fires on release and nothing
                // happens in check mode.
                return true;
            }

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            itemListener.onItemLongClick(position, listVideoItem.get(position));
            return true;
        }
    }

    /**
     * Leaving check mode clears every check first, while entering it keeps existing flags.
     * notifyDataSetChanged is needed because the checkbox visibility changes on all rows.
     */
    public void changeMode(boolean checkMode) {
        isCheckMode = checkMode;

        if (checkMode == false) {
            uncheckAllItems();
        }
        notifyDataSetChanged();
    }

    public boolean isCheckMode() {
        return isCheckMode;
    }

    public void setCheck(int position) {
        // Flips the flag in place and rebinds only that row. position must be a valid index into
        // the list.
        listVideoItem.get(position).isChecked = !listVideoItem.get(position).isChecked;
        notifyItemChanged(position);
    }

    private void uncheckAllItems() {
        for (VideoItem item : listVideoItem) {
            if (item.isChecked) {
                item.isChecked = false;
            }
        }
    }
}
