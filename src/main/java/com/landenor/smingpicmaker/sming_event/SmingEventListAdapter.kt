package com.landenor.smingpicmaker.sming_event

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CardSmingEventItemBinding
import java.util.Locale

// 스밍 이벤트/행사 항목들을 표시하기 위한 RecyclerView 어댑터
class SmingEventListAdapter(private val context: Context, private var eventItemList: List<SmingEventItem>) :
    RecyclerView.Adapter<SmingEventListAdapter.SmingEventItemViewHolder>() {

    /**
     * onSourceUrlClick is only called with a non-empty URL.
     */
    interface SmingEventItemClickListener {
        fun onEventImageClick(smingEventItem: SmingEventItem)
        fun onShowMoreClick(smingEventItem: SmingEventItem)
        fun onSourceUrlClick(url: String?)
        fun onApplyEventClick(smingEventItem: SmingEventItem)
    }

    /**
     * Listeners are attached once per holder and dispatched by view id, so a recycled holder needs
     * no rebinding of clicks.
     */
    inner class SmingEventItemViewHolder(val binding: CardSmingEventItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.imgAttached.setOnClickListener(this)
            binding.btnApply.setOnClickListener(this)
            binding.btnInDetail.setOnClickListener(this)
            binding.txtSource.setOnClickListener(this)
            binding.imgGotoSourceUrl.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val btnId = view.id
            val position = adapterPosition
            // A holder not bound to a position, for example while the list is changing, ignores
            // the click.
            if(position == RecyclerView.NO_POSITION) return

            // Looks up the list currently set, which may have been replaced by setSmingEventList
            // since binding.
            val clickedItem = eventItemList[position]

            when(btnId) {

                R.id.img_attached -> {
                    // With no listener set, clicks do nothing.
                    listener?.onEventImageClick(clickedItem)
                }

                R.id.btn_in_detail -> {
                    listener?.onShowMoreClick(clickedItem)
                }

                // 행사 원문의 웹 주소를 보여주는 항목이 있을 경우는 (텍스트 제목 또는 URL 아이콘)
                R.id.txt_source, R.id.img_goto_source_url -> {
                    // 행사 원문의 URL 주소가 있는 경우
                    if(!TextUtils.isEmpty(clickedItem.evSourceUrl)) {
                        listener?.onSourceUrlClick(clickedItem.evSourceUrl)
                    }
                }

                R.id.btn_apply -> {
                    listener?.onApplyEventClick(clickedItem)
                }
            }

        }
    }

    private val eventImageBaseUrl = SmingEventUrl.getEventImageBaseUrl()
    private val glide: RequestBuilder<Bitmap>
    private var listener: SmingEventItemClickListener? = null

    init {
        // A single bitmap request builder tied to the adapter's context is reused for every row.
        glide = Glide.with(context).asBitmap()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmingEventItemViewHolder {
        val binding = CardSmingEventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SmingEventItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SmingEventItemViewHolder, position: Int) {
        val eventItem = eventItemList[position]

        holder.binding.txtTitle.text = eventItem.evTitle
        holder.binding.txtSource.text = eventItem.evSource
        holder.binding.txtStartDt.text = convFormattedDate(eventItem.evStartDt)
        holder.binding.txtEndDt.text = convFormattedDate(eventItem.evEndDt)
        holder.binding.txtDetails.text = eventItem.evDetails

        // 상세 정보를 보여주는 버튼 항목 표시 여부 설정
        holder.binding.btnInDetail.visibility = if(TextUtils.isEmpty(eventItem.evDetailUrl)) View.INVISIBLE else View.VISIBLE

        // 접수(신청) 버튼 항목 표시 여부 설정 (신청 웹 주소가 있는 이벤트/행사인 경우만)
        holder.binding.btnApply.visibility = if(TextUtils.isEmpty(eventItem.evApplyUrl)) View.INVISIBLE else View.VISIBLE

        // 이벤트 기사/행사의 원문 웹 주소 또는 관련 홈페이지 웹 주소가 있는 경우만 안내 항목을 표시
        holder.binding.imgGotoSourceUrl.visibility = if(TextUtils.isEmpty(eventItem.evSourceUrl)) View.GONE else View.VISIBLE

        // 행사 이벤트 진행 상태(진행/대기/종료)와 남은 시간 표시
        setProgressInfo(holder.binding, eventItem)

        glide.load(Uri.parse("${eventImageBaseUrl}${eventItem.evImgFileNm}"))
            .into(holder.binding.imgAttached)
    }

    override fun getItemCount(): Int {
        return eventItemList.size
    }

    // 전달받은 스밍 이벤트/행사 항목의 시작/종료 일시 데이터에 따라 이벤트/행사 진행 중인지, 남은 시간 등을 계산하여 표시
    private fun setProgressInfo(binding: CardSmingEventItemBinding, sei: SmingEventItem) {
        val dtFormat = "yyyyMMddHHmmss"
        // The current time is read on each bind, so status and remaining time refresh only when a
        // row is rebound.
        val currDateTime = C.getFormattedCurrentDateTime(dtFormat)

        // 현재 일시 기준 이벤트/행사의 진행 상태를 계산
        val progressStatus = sei.getEventStatus(currDateTime)

        // 시작/종료일시까지 남은 기간을 표시하는 항목과 진행 상태 표시의 글자색상
        @ColorInt val remainTimeColor : Int

        // Both are hidden first because holders are recycled. A row that was waiting would
        // otherwise keep its start text when reused for an in-progress item.
        binding.txtStartRemainTime.visibility = View.GONE
        binding.txtEndRemainTime.visibility = View.GONE

        // 현재 일시 기준에 따른 이벤트/행사 진행 상태와 남은 시간 텍스트 표시
        when(progressStatus) {
            // 진행 대기인 경우는, 이벤트/행사 시작일시까지 남은 기간을 표시
            SmingEventItem.Status.PROGRESS_WAITING -> {
                remainTimeColor = ContextCompat.getColor(context, R.color.event_waiting)
                binding.txtStartRemainTime.setTextColor(remainTimeColor)
                binding.txtStartRemainTime.visibility = View.VISIBLE
                binding.txtStartRemainTime.text = context.getString(R.string.msg_event_start_when,
                    sei.getRemainTime(true, currDateTime))
            }

            // 진행 중인 이벤트/행사는, 종료일시까지 남은 기간을 표시
            SmingEventItem.Status.PROGRESS_ING -> {
                remainTimeColor = ContextCompat.getColor(context, R.color.event_progress)
                binding.txtEndRemainTime.setTextColor(remainTimeColor)
                binding.txtEndRemainTime.visibility = View.VISIBLE
                binding.txtEndRemainTime.text = context.getString(R.string.msg_event_end_when,
                    sei.getRemainTime(false, currDateTime))
            }

            // 이벤트/행사 기간이 이미 종료된 경우는, 남은 기간을 표시 안함
            else -> remainTimeColor = ContextCompat.getColor(context, R.color.event_end)
        }

        // 각 이벤트/행사의 진행 상태를 표시
        binding.txtProgress.text = progressStatus.toString()
        // The status label uses the same per-status color as the remaining-time text.
        binding.txtProgress.setTextColor(remainTimeColor)

        // 종료 상태는, 이벤트/행사 제목을 어두운 색상처리
        if(progressStatus == SmingEventItem.Status.PROGRESS_END)
            // ARGB black with alpha 0x77 (119/255, about 47%). The opaque value below exceeds Int
            // range as a literal, hence toInt().
            binding.txtTitle.setTextColor(0x77000000)
        else
            binding.txtTitle.setTextColor(0xFF000000.toInt())
    }


    fun setSmingEventList(list: List<SmingEventItem>) {
        this.eventItemList = list
        // The whole list is redrawn, with no per-item change tracking.
        notifyDataSetChanged()
    }

    fun setSmingEventItemClickListener(listener: SmingEventItemClickListener?) {
        this.listener = listener
    }

    // 이벤트/행사 일시 yyyyMMddHHmmss 문자열 형식을 "yyyy년 M월 d일, H시 mm분" 형식의 문자열로 변환
    private fun convFormattedDate(plainDate : String?) : String? {
        // Null, or any length other than 14, is returned unchanged. A 14-character value with
        // non-digits makes toInt() throw. Seconds are ignored.
        if(plainDate == null || plainDate.length != 14) return plainDate

        var year = plainDate.substring(0, 4).toInt()
        val month = plainDate.substring(4, 6).toInt()
        val day = plainDate.substring(6, 8).toInt()
        val hour = plainDate.substring(8, 10).toInt()
        var minute = plainDate.substring(10, 12).toInt()

        // Month, day and hour have no leading zero, and minutes are padded to two digits (minute 5
        // gives "05분").
        val formatDate =
            String.format(Locale.getDefault(), "%d년 %d월 %d일, %d시 %02d분", year, month, day, hour, minute)

        return formatDate
    }

}
