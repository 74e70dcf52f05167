/*
 * Shows the newest release note at most until the user acknowledges it. MySettings holds the index
 * of the last note the user confirmed. If that index is below the array's last index, an
 * AlertDialog shows only the final entry. Pressing OK stores that last index, so later calls
 * return early. Closing the dialog any other way leaves the stored index unchanged, so the note
 * appears again on the next call.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

object NewFeature {
  // 0번은 자리 채움용이고, 마지막 항목이 최신 기능 안내입니다.
  private val ARR_NEW_FEATURE = arrayOf(
    "dummy",

    "1. 사용하기 더 쉽게 UI를 개선하였습니다.\n" +
        "2. 한번에 합칠 수 있는 짤 갯수를 4개로 늘렸습니다.\n" +
        "3. 짤 순서를 자동으로 맞춰주는 기능을 추가하였습니다. (설정 화면에서 [결합순서] 항목을 확인하세요.)",

    "1. [워터마크] 기능이 추가되었습니다. [이미지 닉]을 선택한 후 사용여부를 선택할 수 있습니다.",

    "1. 자동캡처 기능이 대폭 개선되었습니다.\n" +
        "2. 닉 저장 개수 제한이 없어졌습니다.\n" +
        "3. 닉 만들기 UI를 개선했습니다.\n" +
        "4. 스샷 도우미 기능이 추가되었습니다.\n" +
        "\n" +
        "더 자세한 내용은 도움말을 참고하세요.",

    "[스샷 도우미]의 자동 종료 옵션이 추가 되었습니다. 이젠 [스샷 도우미] 사용 중에 화면이 꺼지면 [스샷 도우미]를 자동으로 종료합니다.\n" +
        "\n" +
        "이 동작은 [설정]에서 변경할 수 있습니다.",

    "자동캡처 지원 앱이 추가되었습니다!\n" +
        "\n" +
        "이젠 [YouTube]와, [네이버TV]도 자동캡처를 통해서 자동으로 스밍짤을 만들 수 있습니다.\n" +
        "\n" +
        "자세한 내용은 도움말을 참고하세요.\n" +
        "\n" +
        "※ YouTube, 네이버TV 자동캡처 기능은 킷캣(안드로이드 4.4) 단말에서도 사용 가능합니다.",

    "[스밍 리스트] 기능이 추가되었습니다.\n" +
        "\n" +
        "YouTube 또는 네이버TV 영상을 리스트에 추가한 다음 반복해서 스밍을 돌릴 수 있습니다.\n" +
        "\n" +
        "'시크릿 모드'를 사용하면 리스트 재생이 종료 된 후 자동으로 웹사이트 데이터 및 캐시 등을 삭제해줍니다.\n" +
        "\n" +
        "스밍 리스트는 다른 사용자들과 공유할 수 있습니다.\n" +
        "\n" +
        "자세한 내용은 도움말을 참고하세요.",

    "1. YouTube 자동캡처 안되던 문제를 수정했습니다.\n" +
        "2. 네이버TV는 더 이상 사용할 수 없습니다.\n" +
        "3. 기타 버그 수정",

    "1. 디씨 공앱 리뉴얼 대응\n" +
        "  (스밍리스트 가져오기 기능 사용 가능합니다.)",

    "1. 스밍 이벤트 기능이 추가되었습니다!\n" +
        "왼쪽 메뉴에서 확인하세요.",

    "1. 지니 앱 업데이트 대응 - 자동캡처 잘 됩니다.\n" +
        "2. '뮤직메이트' 앱 자동캡처 지원 추가.",

    "닉 만들기 - \"손글씨\"가 추가되었습니다.",

    "자동캡처 지원 앱 추가\n" +
        " - VIBE\n" +
        " - FLO (뮤직메이트 리뉴얼 대응)",

    "- YouTube 자동캡처 버그 수정",

    "[낙관 갤러리] 기능이 추가되었습니다. 왼쪽 메뉴에서 확인해보세요!",

    "네이버TV 자동캡처 기능이 추가되었습니다!\n" +
        "자세한 내용은 도움말을 참고하세요.",

    "'VIBE' 스밍리스트 자동캡처 지원 기능 추가.",

    "[덕케쥴러] 기능이 추가되었습니다. 왼쪽 메뉴에서 확인해보세요!",

    "YouTube 자동캡처 오류 수정",

    "YouTube 자동캡처 반복재생 안되는 오류 수정",

    "YouTube 자동캡처 재생바 가리는 오류 수정",

    "스밍 리스트 가져오기 오류 수정",

    "스밍 리스트 YouTube 자동캡처 하단 재생바 미표시 오류 수정",

    "멜론 앱 자동캡처 안되던 문제가 해결되었습니다."
  )

  fun showNewFeatureAsNeeded(context: Context) {
    val localNewFeatureViewVersion = MySettings.getLocalNewFeatureViewVersion(context)
    // With 24 entries lastIdx is 23. A stored 20 shows entry 23 alone, skipping 21 and 22. A
    // stored 23 or higher returns early.
    val lastIdx = ARR_NEW_FEATURE.size - 1
    if (localNewFeatureViewVersion >= lastIdx) {
      return
    }

    // The index is saved only in the positive-button callback, not when the dialog is shown.
    AlertDialog.Builder(context)
        .setTitle("아래 기능이 새롭게 추가되었습니다!")
        .setMessage(ARR_NEW_FEATURE[lastIdx])
        .setPositiveButton(android.R.string.ok) { _, _ ->
          MySettings.setLocalNewFeatureViewVersion(context, lastIdx)
        }
        .show()
  }
}
