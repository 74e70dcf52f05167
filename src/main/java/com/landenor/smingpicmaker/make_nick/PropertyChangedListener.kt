package com.landenor.smingpicmaker.make_nick

import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.nick.TextObject

/**
 * Callbacks for edits to a nick's properties, in three groups: watermark options receive the
 * NickWatermark being changed, common options receive any NickObject, and text options receive a
 * TextObject. Every callback passes the changed object together with its new value, so a listener
 * does not need to look up the current selection. Position callbacks are described as only
 * updating the controls, not moving the object again. onMinimumValueLimited passes the lowest
 * allowed ZOrder value, so the SeekBar can be put back to it when its progress has been reset to
 * 0.
 */
interface PropertyChangedListener {
    /**
     * 닉 와터마크 옵션이 변경된 경우.
     */
    fun onWmTwistChanged(nickWatermark: NickWatermark, newTwist: Int)

    /**
     * 닉 와터마크 옵션이 변경된 경우.
     */
    fun onWmDistanceXChanged(nickWatermark: NickWatermark, newXDist: Int)

    /**
     * 닉 와터마크 옵션이 변경된 경우.
     */
    fun onWmDistanceYChanged(nickWatermark: NickWatermark, newYDist: Int)

    /**
     * 닉 와터마크 옵션이 변경된 경우.
     */
    fun onWmRotationChanged(nickWatermark: NickWatermark, newRotation: Int)

    /**
     * 닉 와터마크 옵션이 변경된 경우.
     */
    fun onWmAddDateChanged(nickWatermark: NickWatermark, addDate: Boolean)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 크기(픽셀) 값 변경.
     */
    fun onSizeChanged(nickObject: NickObject, newSize: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 pos_x 값 변경.
     * 캔버스뷰에서 객체 이동을 시키는 경우 호출되며, 여기서는
     * 컨트롤의 값 바꾸는 역할만 함.
     */
    fun onPositionXChanged(nickObject: NickObject, newX: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 pos_y 값 변경.
     * 캔버스뷰에서 객체 이동을 시키는 경우 호출되며, 여기서는
     * 컨트롤의 값 바꾸는 역할만 함.
     */
    fun onPositionYChanged(nickObject: NickObject, newY: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 zorder 값 변경.
     * 닉 설정 편집 뷰의 ZOrder SeekBar 값이 변경된 경우에 호출.
     */
    fun onZorderChanged(nickObject: NickObject, newOrder: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 그림자효과 radius 값 변경.
     * 닉 설정 편집 뷰의 SeekBar 값이 변경된 경우에 호출.
     */
    fun onShadowRadiusChanged(nickObject: NickObject, newRadius: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 그림자효과 dx 값 변경.
     * 닉 설정 편집 뷰의 SeekBar 값이 변경된 경우에 호출.
     */
    fun onShadowDxChanged(nickObject: NickObject, newDx: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 그림자효과 dy 값 변경.
     * 닉 설정 편집 뷰의 SeekBar 값이 변경된 경우에 호출.
     */
    fun onShadowDyChanged(nickObject: NickObject, newDy: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 그림자효과 사용여부 변경.
     * 닉 설정 편집 뷰의 checkbox 체크값이 변경된 경우에 호출.
     */
    fun onDrawShadowChanged(nickObject: NickObject, isDraw: Boolean)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 그림자효과 color 값 변경.
     */
    fun onShadowColorChanged(nickObject: NickObject, newColor: Int)

    /**
     * 닉의 각종 객체들의 객체별 공통 옵션.
     * 닉 객체의 불투명도(opacity) 값 변경.
     * 닉 설정 편집 뷰의 SeekBar 값이 변경된 경우에 호출.
     */
    fun onOpacityChanged(nickObject: NickObject, newOpacity: Int)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 폰트 변경.
     */
    fun onFontChanged(nickObject: TextObject, newFont: String)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트(날짜) 객체의 dateFormat 값 변경.
     */
    fun onDateFormatChanged(nickObject: TextObject, newFormat: String)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 text string 값 변경.
     * 닉 설정 편집 뷰의 EditText 가 변경된 경우 발생.
     */
    fun onTextChanged(nickObject: TextObject, newText: String)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 text color 값 변경.
     * 닉 설정 편집 뷰의 ColorPickerView 이벤트에 의하여 발생.
     */
    fun onTextColorChanged(nickObject: TextObject, newColor: Int)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 테두리 사용 여부 값 변경.
     * 닉 설정 편집 뷰의 CheckBox 값이 변경된 경우 발생
     */
    fun onDrawStrokeChanged(nickObject: TextObject, isDraw: Boolean)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 테두리 두께 값 변경.
     * 닉 설정 편집 뷰의 SeekBar 값이 변경됨에 따라 발생.
     */
    fun onStrokeThicknessChanged(nickObject: TextObject, newThickness: Int)

    /**
     * 닉의 각종 객체들의 객체별 옵션.
     * 닉 텍스트 객체의 테두리 색 값 변경.
     * 닉 설정 편집 뷰의 ColorPicker 변경에 따라 발생.
     */
    fun onStrokeColorChanged(nickObject: TextObject, newColor: Int)

    /**
     * ZOrder SeekBar 가 초기화 등의 이유로 SeekBar 의 progress 값이 0이 되었을 때
     * 사용자가 더 이상 감소 시키지 못하도록 최소 값으로 복원 시키기 위한 콜백.
     */
    fun onMinimumValueLimited(minValue: Int)
}
