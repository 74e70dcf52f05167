/*
 * Shows, hides and highlights the left-side tab buttons of the nick editing screen according to
 * the type of the current NickObject. The controller is the click handler for all six buttons.
 * User clicks and its own fallback selection both go through onClick, which recolours the buttons
 * and reports the chosen view id to the listener. setCurrentNickObject rebuilds visibility only
 * when the type differs from the remembered one. If no tab is selected, or the selected tab is now
 * hidden, it falls back to the basic tab.
 */
package com.landenor.smingpicmaker.make_nick

import android.graphics.Color
import android.view.View

import com.landenor.smingpicmaker.databinding.ContentMakeNickBinding
import com.landenor.smingpicmaker.nick.NickObject

/**
 * 控制左侧 tab 显示
 */
class LeftTabController(
    private val binding: ContentMakeNickBinding,
    listener:TabChangedListener) : View.OnClickListener {

    /**
     * 记录当前的昵称类型，避免无谓的刷新
     */
    private var currObjType = -1

    /**
     * 记录当前选中的tab
     */
    private var currentTab: View? = null

    /**
     * tab 变化事件
     */
    private val tabChangedListener: TabChangedListener

    /**
     * tab 变化事件
     */
    fun interface TabChangedListener{
        /**
         * Receives the id of the newly selected tab view, and is called only when the selection
         * actually changes.
         */
        fun onTabChanged(tabViewId: Int)
    }

    companion object{
        /**
         * tab 按钮的非选中背景色
         */
        private val UNSELECTED_BK_COLOR = Color.parseColor("#808080")

        /**
         * tab 按钮的选中背景色
         */
        private val SELECTED_BK_COLOR = Color.parseColor("#FAFAFA")
    }

    init {
        // 加入点击事件的监听
        val onTextBtnClickListener = this
        // All buttons share this one handler, so onClick tells them apart only by view identity
        // and id.
        binding.txtBtnBasic.setOnClickListener(onTextBtnClickListener)
        binding.txtBtnPosition.setOnClickListener(onTextBtnClickListener)
        binding.txtBtnFont.setOnClickListener(onTextBtnClickListener)
        binding.txtBtnStroke.setOnClickListener(onTextBtnClickListener)
        binding.txtBtnShadow.setOnClickListener(onTextBtnClickListener)
        binding.txtBtnDistance.setOnClickListener(onTextBtnClickListener)

        tabChangedListener = listener
    }

    /**
     * 重置当前昵称的类型
     */
    fun setCurrentNickObject(nickObject:NickObject){
        val newType = nickObject.type
        // currObjType starts at -1, so the first call with any other type always rebuilds the
        // tabs.
        if(currObjType != newType){
            // 昵称类型有改变才进入相关的动作
            currObjType = newType

            // 先隐藏所有的tab
            hideAllTabs()

            // 根据选中的昵称类型选择相应的 tab
            showTabs(currObjType)

            // 如果没有选中的tab或选中的tab是隐藏的
            if( (currentTab == null) || (currentTab?.visibility != View.VISIBLE) ){
                // 选中“基本”
                onClick(binding.txtBtnBasic)
            }
        }
    }

    /**
     * The basic tab is never hidden here, so it always stays a valid fallback selection.
     */
    private fun hideAllTabs(){
        binding.txtBtnPosition.visibility = View.GONE
        binding.txtBtnFont.visibility = View.GONE
        binding.txtBtnStroke.visibility = View.GONE
        binding.txtBtnShadow.visibility = View.GONE
        binding.txtBtnDistance.visibility = View.GONE
    }

    private fun showTabs(objType:Int){
        // For example, type 100 leaves basic, position and shadow visible, and 99 leaves basic,
        // font and distance. An unlisted type keeps only basic.
        when(objType){
            0, 1, 2 -> {
                // 显示字体、描边、位置、阴影
                binding.txtBtnFont.visibility = View.VISIBLE
                binding.txtBtnStroke.visibility = View.VISIBLE
                binding.txtBtnPosition.visibility = View.VISIBLE
                binding.txtBtnShadow.visibility = View.VISIBLE
            }
            100, 101 -> {
                // 隐藏字体、描边
                binding.txtBtnPosition.visibility = View.VISIBLE
                binding.txtBtnShadow.visibility = View.VISIBLE
            }
            99 -> {
                // 隐藏位置、阴影
                binding.txtBtnFont.visibility = View.VISIBLE
                binding.txtBtnDistance.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View) {
        // Reselecting the current tab returns early, so the listener is not notified twice.
        if(view == currentTab){
            return
        }
        currentTab?.setBackgroundColor(UNSELECTED_BK_COLOR)
        view.setBackgroundColor(SELECTED_BK_COLOR)
        currentTab = view

        // 触发tab改变的通知
        tabChangedListener.onTabChanged(view.id)
    }
}
