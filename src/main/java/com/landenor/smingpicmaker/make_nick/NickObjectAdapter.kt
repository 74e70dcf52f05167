package com.landenor.smingpicmaker.make_nick

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.InflaterNickObjectBinding
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject

/**
 * 닉의 오브젝트 목록을 보여주기 위한 리사이클러뷰 어댑터.
 */
class NickObjectAdapter(private val context: Context, private val objectListChangeListener: ObjectListChangeListener, nick: MyNick)
        : RecyclerView.Adapter<NickObjectAdapter.NickObjectItemHolder>() {
    interface ObjectListChangeListener {
        // 객체가 선택된 경우 콜백. 새롭게 선택된 객체와 그 위치를 파라미터로 전달.
        fun onObjectSelectionChanged(selObject: NickObject, position: Int)
        // 객체 목록에서 삭제버튼을 클릭한 경우 콜백.
        fun onObjectDeleteBtnClick(nickObject: NickObject, position: Int)
        // 객체 목록이 비어진 경우의 콜백.
        fun onObjectListIsEmpty()
    }

    /**
     * Holds the list returned by nick.nickObjectList; deleteObject removes items from that list
     * directly, and binding reads it by position.
     */
    private val nickObjectList: MutableList<NickObject> = nick.nickObjectList
    private var selectedObj: NickObject? = null

    /**
     * 아이템(객체)목록을 보여주기 위한 레이아웃을 기초로 하여 뷰 홀더 생성.
     * @param parent 부모(리사이클뷰)
     * @param viewType 뷰의 유형
     * @return 생성된 뷰 홀더
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NickObjectItemHolder {
        val binding = InflaterNickObjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NickObjectItemHolder(binding)
    }

    /**
     * 뷰 홀더를 표시하기 위한 처리. 생성된 뷰 홀더의 각종 변수값을 설정한다.
     * @param holder 뷰 홀더
     * @param position 데이터 인덱스
     */
    override fun onBindViewHolder(holder: NickObjectItemHolder, position: Int) {
        val nickObject = nickObjectList[position]
        val displayTitle = nickObject.getDisplayTitle(context)
        val iconId = getDrawableIdByNickObject(nickObject)

        //diffutil 해보면 이 부분 없애도 될 듯.
        if (nickObject.isSelected) {    //선택된 객체
            holder.itemView.setBackgroundResource(R.drawable.capsule_shape_selected)
        } else {    //선택되지 않은 객체
            holder.itemView.setBackgroundResource(R.drawable.capsule_shape)
        }
        holder.binding.txtTitle.text = displayTitle
        holder.binding.imgIcon.setImageResource(iconId)
    }

    override fun getItemCount(): Int = nickObjectList.size

    fun setSelectedObj(nickObject: NickObject?) {
        this.selectedObj = nickObject
    }

    /**
     * 지정한 객체를 선택상태로 변경한다.
     * @param position 데이터 인덱스
     * @param isRestore 이미 선택돼 있던 상태일 경우 다시 선택할 것인지의 여부. true면 재선택함. false 면 무시함.
     */
    fun selectObject(position: Int, isRestore: Boolean) {
        // A position past the end of the list is ignored without a callback.
        if (position >= nickObjectList.size) return
        val nickObject = nickObjectList[position]

        // With isRestore true an already selected item is selected again and the listener is
        // notified again.
        if (nickObject.isSelected && !isRestore) {  //이미 선택된 객체인 경우 무시함.
            return
        }

        //이전에 선택됐던 객체는 선택상태를 해제한다.
        if (selectedObj != null) {
            // The old index is looked up before the flag is cleared so that row can be redrawn
            // unselected.
            val beforeSelectedPos = nickObjectList.indexOf(selectedObj)
            selectedObj!!.isSelected = false    //객체상태를 선택되지 않음상태로 변경.
            notifyItemChanged(beforeSelectedPos) //리스트뷰 화면 갱신.
        }

        nickObject.isSelected = true  //객체상태를 선택된 객체상태로 변경.
        notifyItemChanged(position)     //리스트뷰 화면 갱신.
        // The new selection is stored only after the previous one is cleared, so at most one
        // object is flagged selected through this method.
        selectedObj = nickObject        //선택된 객체 변수에 저장.
        objectListChangeListener.onObjectSelectionChanged(nickObject, position)
    }

    /**
     * 지정한 객체를 삭제한다.
     * @param position 데이터 인덱스
     */
    fun deleteObject(position: Int) {
        //삭제 후 자동 선택될 객체.
        var autoSelectNickObjectPos = -1

        //삭제하려는 객체가 현재 선택된 객체일 경우 다른 객체를 새롭게 선택.
        if (nickObjectList[position] == selectedObj) {
            selectedObj = null
            // After removeAt the next item moves into this index, so keeping position selects it.
            // With 3 items, deleting selected index 1 selects the old index 2 at 1, and deleting
            // index 2 selects index 1.
            autoSelectNickObjectPos = if (position + 1 < nickObjectList.size) {
                position
            } else {
                //선택된 객체의 다음 객체가 없다면 이전 객체 선택.
                position - 1
            }

            //교체로 선택할 객체가 없다면 무선택상태로 하고, 선택된 객체 변수도 초기화한다.
            if (autoSelectNickObjectPos < 0) {
                // The only item was selected, so nothing is left to select and selection is
                // cleared.
                selectedObj = null
                autoSelectNickObjectPos = -1
            }
        }

        //지정한 객체를 데이터셋으로부터 삭제한다.
        nickObjectList.removeAt(position)

        //리스트뷰 화면 갱신.
        notifyItemRemoved(position)

        //다른 객체로 교체되는 경우 해당 객체를 선택상태로 한다.
        if (autoSelectNickObjectPos != -1) {
            selectObject(autoSelectNickObjectPos, false)
        }

        //객체 목록이 비었는 지 확인하고 비었다면 콜백메소드를 호출한다.
        if (nickObjectList.isEmpty()) {
            objectListChangeListener.onObjectListIsEmpty()
        }
    }

    inner class NickObjectItemHolder(val binding: InflaterNickObjectBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.btnDelete.setOnClickListener(this)      //객체삭제버튼에 클릭이벤트 리스너를 설정한다.
            binding.layoutView.setOnClickListener(this)     //컨텐트레이아웃에 클릭이벤트 리스너를 설정한다.
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION while the item is being removed or a layout is
            // pending; clicks then are dropped.
            val currentPos = adapterPosition
            if (currentPos != RecyclerView.NO_POSITION) {
                val nickObject = nickObjectList[currentPos]
                if (view.id == R.id.btn_delete) {
                    // The delete button only reports to the listener; the list is not changed
                    // here.
                    objectListChangeListener.onObjectDeleteBtnClick(nickObject, currentPos)
                } else if (view.id == R.id.layout_view) {
                    selectObject(currentPos, false)
                }
            }
        }
    }

    /**
     * 닉 객체에 적절한 아이콘 id를 반환한다
     * @param nickObject 아이콘을 반환받으려는 닉객체
     * @return 지정한 객체에 적절한 아이콘의 id를 반환.
     */
    private fun getDrawableIdByNickObject(nickObject: NickObject): Int {
        // Type codes 100 and 101 are also the plain and finger image types handled by
        // NickSaveWorker. Unknown types fall back to the text icon.
        return when (nickObject.type) {
            0 -> R.drawable.ic_text_black_24dp
            1 -> R.drawable.ic_event_black_24dp
            2 -> R.drawable.ic_profile_black_24dp
            99 -> R.drawable.ic_opacity_black_24dp
            100 -> R.drawable.ic_image_black_24dp
            101 -> R.drawable.ic_gesture_black_24dp
            else -> R.drawable.ic_text_black_24dp
        }
    }

    /**
     * 어댑터의 데이터셋에서 특정 객체를 찾아 그 객체의 인덱스를 반환한다.
     * @param findTarget 찾으려는 객체
     * @return 객체의 인덱스. 없는 경우 -1을 반환.
     */
    fun getPositionByNickObject(findTarget: NickObject): Int {
        return nickObjectList.indexOf(findTarget)
    }
}
