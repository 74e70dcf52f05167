/*
 * Tracks the images checked in an ImageListAdapter as a stack, grouping every mFlipSize
 * consecutive checks into one set. Checks follow LIFO order: only the most recent check can be
 * undone. Each new image in a set must match the previous check's imageSize, otherwise a
 * RuntimeException with a localized message is thrown. Sets alternate between two checker colors
 * and carry tags such as "1-A". setAdapter must be called before toggleChecked, because checking
 * dereferences the adapter with !!.
 */
package com.landenor.smingpicmaker.gallery

import android.content.Context
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings
import java.util.Stack

class ImageCheckManager(private val mContext: Context, private var mFlipSize: Int) {

    /**
     * mColorIndex alternates between 0 and 1, flipping whenever the stack size crosses a multiple
     * of mFlipSize in either direction.
     */
    private var mColorIndex = 0
    private var mAdapter: ImageListAdapter? = null
    private val mCheckedStack = Stack<CheckedInfo>()

    fun getItemCount() = mCheckedStack.size

    fun getFirstImageSet(): ArrayList<String>? {
        if (getImageSetCount() == 0) return null
        return getImageSetAt(0)
    }

    /**
     * This is true when the next check begins a new set, so that check skips the size comparison.
     */
    private fun isStartOfSelection(): Boolean { return (getItemCount() == 0 || getItemCount() % mFlipSize == 0) }

    private fun getCheckerColor(): Int { return C.CHECKER_COLORS[mColorIndex] }

    /**
     * The tag describes the image about to be pushed. With mFlipSize 2 and 3 items checked,
     * setIndex is 1 and imgPos is 1, giving "2-B". Positions past the fourth get an empty letter.
     */
    private fun getTagString(): String {
        val setIndex = getItemCount() / mFlipSize
        val imgPos = getItemCount() % mFlipSize

        val strImgIndex = when(imgPos + 1){
            1 -> "A"
            2 -> "B"
            3 -> "C"
            4 -> "D"
            else -> ""
        }

        return "${setIndex + 1}-$strImgIndex"
    }

    private fun pushCheckedInfo(chkInfo: CheckedInfo){
        mCheckedStack.push(chkInfo)
        // Once a push completes a set, the color switches for the next set. For example, with flip
        // size 2, the second push moves the index from 0 to 1.
        if(mCheckedStack.size % mFlipSize == 0) mColorIndex = (++mColorIndex) % 2
    }

    /**
     * Changing the set size clears every check, because the existing grouping and tags would no
     * longer line up.
     */
    fun setFlipSize(nSize: Int){
        uncheckAll()
        mFlipSize = nSize
    }

    private fun peekTopItem() = mCheckedStack.peek()

    fun setAdapter(adapter: ImageListAdapter){
        mAdapter = adapter
        initialize()
    }

    /**
     * Returns true when the position became checked and false when it was unchecked. Either path
     * may throw from setCheck or setUncheck.
     */
    fun toggleChecked(position: Int): Boolean{
        var isCheck = true
        if(hasPosValue(position)){
            isCheck = false
            setUncheck(position)
        }else{
            setCheck(position)
        }
        return isCheck
    }

    private fun setCheck(position: Int) {
        val adapter = mAdapter!!
        val imageAtPos = adapter.getItemByPosition(position)

        if(!isStartOfSelection()){
            val lastImage = adapter.getItemByPosition(peekTopItem().pos)
            // The new image is compared only against the previously checked image, not the whole
            // set.
            if (imageAtPos.imageSize != lastImage.imageSize) {
                throw RuntimeException(mContext.getString(R.string.msg_size_not_match))
            }
        }

        adapter.setCheck(position, getCheckerColor(), getTagString())

        pushCheckedInfo(CheckedInfo(position, imageAtPos.mImagePath, imageAtPos.mDateTaken ))
    }

    private fun setUncheck(position: Int){
        // Only the top of the stack may be unchecked. Unchecking an earlier image would break the
        // set grouping and tags.
        if(peekTopItem().pos != position) throw RuntimeException(mContext.getString(R.string.msg_invalid_uncheck))
        val adapter = mAdapter!!
        adapter.setUncheck(position)
        popItem()
    }

    private fun hasPosValue(pos: Int): Boolean {
        for(chInfo in mCheckedStack){
            if(chInfo.pos == pos) return true
        }
        return false
    }

    fun uncheckAll(){
        initialize()
        mAdapter?.uncheckAll()
    }

    fun canMakeSmingPic(): Boolean {
        val itemCnt = getItemCount()
        return itemCnt > 0 && itemCnt % mFlipSize == 0
    }

    private fun popItem(): CheckedInfo{
        // Popping the last image of a complete set reverts the color to that set's color. With
        // flip 2, popping at size 2 returns the index from 1 to 0.
        if(mCheckedStack.size % mFlipSize == 0) mColorIndex = (++mColorIndex) % 2
        return mCheckedStack.pop()
    }

    /**
     * The array follows check order, with the first checked item at index 0.
     */
    fun toArray(): Array<Any>{
        return mCheckedStack.toArray()
    }

    private fun initialize(){
        mColorIndex = 0
        mCheckedStack.removeAllElements()
    }

    /**
     * Integer division means an incomplete trailing set is not counted.
     */
    fun getImageSetCount() = (getItemCount() / mFlipSize)

    fun getImageSetAt(index: Int): ArrayList<String>?{
        val fromIndex = index * mFlipSize
        val toIndex = fromIndex + mFlipSize
        // Returns null when the requested set is incomplete. For example, with flip 3 and 5 items,
        // index 1 gives toIndex 6, which exceeds the 5 items, so the result is null.
        if(toIndex-1 > getItemCount()-1) return null

        // merge order 0 sorts each set by taken time
        val isSortByTakenTime = MySettings.getMergeOrder(mContext) == 0

        val stackList = subList(mCheckedStack, fromIndex, toIndex, isSortByTakenTime)
        val imgList = ArrayList<String>(stackList.size)
        stackList.forEach { imgList.add(it.path) }
        return imgList
    }

    /**
     * pos is the adapter position used to match unchecks. path and takenTime feed the set lists
     * and their sorting.
     */
    class CheckedInfo(var pos: Int, var path: String, var takenTime: Long)

    companion object{
        private fun subList(checkedStack: Stack<CheckedInfo>, fromIndex: Int, toIndex: Int, sort: Boolean): List<CheckedInfo> {
            // Stack.subList is a view, so it is copied before sorting to leave the stack's check
            // order intact.
            val rawList = checkedStack.subList(fromIndex, toIndex)
            val resultList = ArrayList<CheckedInfo>(rawList)
            if(resultList.size > 1 && sort){
                // Sorts ascending by taken time, and equal times keep check order.
                resultList.sortWith { p0, p1 -> p0!!.takenTime.compareTo(p1!!.takenTime) }
            }
            return resultList
        }
    }

    /**
     * Returns false as soon as any checked path no longer exists. An empty stack returns true.
     */
    fun imagesValidationCheck(): Boolean{
        for(it in mCheckedStack){
            if(!MyFileController.isFileExist(it.path)) return false
        }
        return true
    }
}
