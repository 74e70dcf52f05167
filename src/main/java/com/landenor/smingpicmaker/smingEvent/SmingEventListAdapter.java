/*
 * Binds the event list to card views in a RecyclerView. Each bind fills the texts, shows or hides
 * the link buttons, and sets the status label, colors and remaining-time line from the current
 * time. It also starts a Glide bitmap load for the event image. The view holder turns taps on the
 * image, source and buttons into calls on one listener registered through
 * setSmingEventItemClickListener, looking up the item by adapter position. setSmingEventList swaps
 * the whole list and redraws every row.
 */
package com.landenor.smingpicmaker.smingEvent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.util.List;
import java.util.Locale;

public class SmingEventListAdapter extends RecyclerView.Adapter<SmingEventListAdapter.SmingEventItemViewHolder> {

    private Context context;
    private List<SmingEventItem> eventItemList;
    private String eventImageBaseUrl;

    private SmingEventItemClickListener listener;

    /**
     * Built once from the constructor's context and reused for every row. Loading into an
     * ImageView through Glide replaces any earlier request on that view, so a recycled card does
     * not keep a stale image.
     */
    private RequestBuilder<Bitmap> glide;

    public interface SmingEventItemClickListener {

        void onSourceUrlClick(String url);

        void onShowMoreClick(SmingEventItem item);

        void onApplyEventClick(SmingEventItem item);

        void onEventImageClick(SmingEventItem item);
    }

    public SmingEventListAdapter(Context context, List<SmingEventItem> items) {

        eventImageBaseUrl = SmingEventUrl.GetEventImageBaseUrl();

        eventItemList = items;
        this.context = context;

        glide = Glide.with(context).asBitmap();
    }

    @NonNull
    @Override
    public SmingEventItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_sming_event_item, parent, false);

        return new SmingEventItemViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull SmingEventItemViewHolder holder, int position) {
        SmingEventItem item = eventItemList.get(position);

        holder.txtTitle.setText(item.evTitle);
        holder.txtSource.setText(item.evSource);
        holder.txtStartDt.setText(convFormattedDate(item.evStartDt));
        holder.txtEndDt.setText(convFormattedDate(item.evEndDt));
        holder.txtDetails.setText(item.evDetails);
        // INVISIBLE keeps each button's space in the card layout, while the source icon below uses
        // GONE and gives up its space.
        holder.btnShowMore.setVisibility(item.evDetailUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        holder.btnApplyEvent.setVisibility(item.evApplyUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if(item.evSourceUrl == null || item.evSourceUrl.isEmpty()) {
            holder.imgSourceUrl.setVisibility(View.GONE);
        }
        else {
            holder.imgSourceUrl.setVisibility(View.VISIBLE);
        }

        // Reads the clock on every bind, so a card rebound later shows a newer status and
        // remaining time.
        setProgressInfo(holder, item);

        // The URL is rebuilt here from the base read in the constructor, the same string that
        // SmingEventItem.getImageUrl produces.
        glide.load(Uri.parse(eventImageBaseUrl + item.evImgFileNm)).into(holder.imgEventImage);
    }

    @Override
    public int getItemCount() {
        return eventItemList.size();
    }

    private void setProgressInfo(SmingEventItemViewHolder holder, SmingEventItem item) {
        // One timestamp serves both the status check and the remaining-time text, so the two
        // always agree for the card.
        String currDateTime = C.GetFormattedCurrentDateTime("yyyyMMddHHmmss");
        SmingEventItem.Status status = item.getEventStatus(currDateTime);

        int color = Color.BLACK;

        // Both remaining-time lines are hidden first because holders are recycled: a card that
        // showed an end time for an ongoing event must not keep it when rebound to a waiting or
        // ended one. Ended events show neither line.
        holder.txtStartRemain.setVisibility(View.GONE);
        holder.txtEndRemain.setVisibility(View.GONE);
        switch (status) {
            case PROGRESS_ING:
                color = ContextCompat.getColor(context, R.color.event_progress);
                holder.txtEndRemain.setTextColor(color);
                holder.txtEndRemain.setVisibility(View.VISIBLE);
                holder.txtEndRemain.setText(context.getString(R.string.msg_event_end_when, item.getRemainTime(false, currDateTime)));
                break;
            case PROGRESS_WAITING:
                color = ContextCompat.getColor(context, R.color.event_waiting);
                holder.txtStartRemain.setTextColor(color);
                holder.txtStartRemain.setVisibility(View.VISIBLE);
                holder.txtStartRemain.setText(context.getString(R.string.msg_event_start_when, item.getRemainTime(true, currDateTime)));
                break;
            case PROGRESS_END:
                color = ContextCompat.getColor(context, R.color.event_end);
                break;
        }
        holder.txtProgress.setText(status.toString());
        holder.txtProgress.setTextColor(color);

        // The title color is set on both branches because a recycled holder may still carry the
        // faded color from an ended event. The alpha byte 0x77 makes the black partly transparent.
        if(status == SmingEventItem.Status.PROGRESS_END)
            holder.txtTitle.setTextColor(0x77000000);
        else
            holder.txtTitle.setTextColor(Color.BLACK);
    }

    public void setSmingEventList(List<SmingEventItem> list) {
        eventItemList = list;
        // Redraws every row, since the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    class SmingEventItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtTitle;
        private TextView txtProgress;
        private TextView txtSource;
        private ImageView imgSourceUrl;
        private ImageView imgEventImage;
        private TextView txtStartDt;
        private TextView txtEndDt;
        private TextView txtStartRemain;
        private TextView txtEndRemain;
        private TextView txtDetails;
        private Button btnApplyEvent;
        private Button btnShowMore;

        SmingEventItemViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txt_title);
            txtProgress = itemView.findViewById(R.id.txt_progress);
            txtSource = itemView.findViewById(R.id.txt_source);
            imgSourceUrl = itemView.findViewById(R.id.img_open_source_url);
            imgEventImage = itemView.findViewById(R.id.img_attached);
            txtStartDt = itemView.findViewById(R.id.txt_start_dt);
            txtEndDt = itemView.findViewById(R.id.txt_end_dt);
            txtStartRemain = itemView.findViewById(R.id.txt_start_remain_time);
            txtEndRemain = itemView.findViewById(R.id.txt_end_remain_time);
            txtDetails = itemView.findViewById(R.id.txt_details);
            btnApplyEvent = itemView.findViewById(R.id.btn_apply);
            btnShowMore = itemView.findViewById(R.id.btn_in_detail);

            imgEventImage.setOnClickListener(this);
            btnApplyEvent.setOnClickListener(this);
            btnShowMore.setOnClickListener(this);
            txtSource.setOnClickListener(this);
            imgSourceUrl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if(listener == null ) return;

            int id = v.getId();
            int position = getAdapterPosition();

            // NO_POSITION occurs while the adapter is updating and the holder has no valid row
            // yet, so the tap is dropped instead of indexing the list.
            if(position == RecyclerView.NO_POSITION) return;

            SmingEventItem item = eventItemList.get(position);
            switch (id) {
                case R.id.txt_source:
                case R.id.img_open_source_url:
                    // The source text stays clickable even when the icon is hidden, so this check
                    // keeps an empty URL from reaching the listener.
                    if(item.evSourceUrl != null && !item.evSourceUrl.isEmpty()) {
                        listener.onSourceUrlClick(item.evSourceUrl);
                    }
                    break;
                case R.id.btn_in_detail:
                    listener.onShowMoreClick(item);
                    break;
                case R.id.btn_apply:
                    listener.onApplyEventClick(item);
                    break;
                case R.id.img_attached:
                    listener.onEventImageClick(item);
                    break;
            }
        }
    }

    public void setSmingEventItemClickListener(SmingEventItemClickListener l) {
        listener = l;
    }

    private String convFormattedDate(String dateTime) {
        // Any string that is not exactly fourteen characters is shown as it is. Otherwise
        // characters 0-4 are the year, then two each for month, day, hour and minute; seconds are
        // dropped.
        if(dateTime.length() != 14) return dateTime;

        int year = Integer.parseInt(dateTime.substring(0, 4));
        int month = Integer.parseInt(dateTime.substring(4, 6));
        int day = Integer.parseInt(dateTime.substring(6, 8));
        int hour = Integer.parseInt(dateTime.substring(8, 10));
        int min = Integer.parseInt(dateTime.substring(10, 12));

        // Month, day and hour print without leading zeros, while the minute is zero-padded (5
        // becomes 05).
        return String.format(Locale.getDefault(), "%d년 %d월 %d일, %d시 %02d분", year, month, day, hour, min);
    }

}
