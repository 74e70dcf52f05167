/*
 * Resolves layouts to their generated binding classes for the data-binding runtime. A static table
 * turns a resource layout id into a local number from 1 to 14. getDataBinder switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId runs the same tag strings the other way, back to resource ids, and
 * convertBrIdToString turns BR numbers back into property names. Both reverse tables sit in nested
 * holder classes, so each is filled only when it is first read.
 */
package com.landenor.smingpicmaker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.databinding.ActivityHelpBindingImpl;
import com.landenor.smingpicmaker.databinding.ActivityVersionBindingImpl;
import com.landenor.smingpicmaker.databinding.CardDukAlarmItemBindingImpl;
import com.landenor.smingpicmaker.databinding.CellBlockedUserBindingImpl;
import com.landenor.smingpicmaker.databinding.CellDukArtistItemBindingImpl;
import com.landenor.smingpicmaker.databinding.CellDukCommentItemBindingImpl;
import com.landenor.smingpicmaker.databinding.CellDukFollowerItemBindingImpl;
import com.landenor.smingpicmaker.databinding.CellDukLinkItemBindingImpl;
import com.landenor.smingpicmaker.databinding.CellDukScheduleItemBindingImpl;
import com.landenor.smingpicmaker.databinding.DialogDukAddLinkBindingImpl;
import com.landenor.smingpicmaker.databinding.FragmentAddNewScheduleBindingImpl;
import com.landenor.smingpicmaker.databinding.FragmentDukSettingsBindingImpl;
import com.landenor.smingpicmaker.databinding.FragmentScheduleBindingImpl;
import com.landenor.smingpicmaker.databinding.FragmentScheduleDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder 0 has to mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYHELP = 1;

  private static final int LAYOUT_ACTIVITYVERSION = 2;

  private static final int LAYOUT_CARDDUKALARMITEM = 3;

  private static final int LAYOUT_CELLBLOCKEDUSER = 4;

  private static final int LAYOUT_CELLDUKARTISTITEM = 5;

  private static final int LAYOUT_CELLDUKCOMMENTITEM = 6;

  private static final int LAYOUT_CELLDUKFOLLOWERITEM = 7;

  private static final int LAYOUT_CELLDUKLINKITEM = 8;

  private static final int LAYOUT_CELLDUKSCHEDULEITEM = 9;

  private static final int LAYOUT_DIALOGDUKADDLINK = 10;

  private static final int LAYOUT_FRAGMENTADDNEWSCHEDULE = 11;

  private static final int LAYOUT_FRAGMENTDUKSETTINGS = 12;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 13;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAIL = 14;

  /**
   * Maps each resource layout id to its local number; the capacity of 14 matches the fourteen
   * entries put in the static block below, one per layout constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_duk_alarm_item, LAYOUT_CARDDUKALARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_blocked_user, LAYOUT_CELLBLOCKEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_duk_artist_item, LAYOUT_CELLDUKARTISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_duk_comment_item, LAYOUT_CELLDUKCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_duk_follower_item, LAYOUT_CELLDUKFOLLOWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_duk_link_item, LAYOUT_CELLDUKLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_duk_schedule_item, LAYOUT_CELLDUKSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_duk_add_link, LAYOUT_DIALOGDUKADDLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_new_schedule, LAYOUT_FRAGMENTADDNEWSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duk_settings, LAYOUT_FRAGMENTDUKSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_detail, LAYOUT_FRAGMENTSCHEDULEDETAIL);
  }

  /**
   * Returns a binding only for layouts in the table; any other layout id gives 0 from the lookup,
   * skips the whole switch and ends in the null at the bottom.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.cell_duk_link_item looks up to 8, so the LAYOUT_CELLDUKLINKITEM case
    // runs and requires the tag "layout/cell_duk_link_item_0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than as an unknown
      // layout, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag for its own layout. Any other tag, such as
      // "layout/cell_duk_link_item_1" or a tag from a different layout, throws
      // IllegalArgumentException naming the received value, so a mismatched view never gets a
      // binding of the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSION: {
          if ("layout/activity_version_0".equals(tag)) {
            return new ActivityVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDDUKALARMITEM: {
          if ("layout/card_duk_alarm_item_0".equals(tag)) {
            return new CardDukAlarmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_duk_alarm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBLOCKEDUSER: {
          if ("layout/cell_blocked_user_0".equals(tag)) {
            return new CellBlockedUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_blocked_user is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDUKARTISTITEM: {
          if ("layout/cell_duk_artist_item_0".equals(tag)) {
            return new CellDukArtistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_duk_artist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDUKCOMMENTITEM: {
          if ("layout/cell_duk_comment_item_0".equals(tag)) {
            return new CellDukCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_duk_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDUKFOLLOWERITEM: {
          if ("layout/cell_duk_follower_item_0".equals(tag)) {
            return new CellDukFollowerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_duk_follower_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDUKLINKITEM: {
          if ("layout/cell_duk_link_item_0".equals(tag)) {
            return new CellDukLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_duk_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDUKSCHEDULEITEM: {
          if ("layout/cell_duk_schedule_item_0".equals(tag)) {
            return new CellDukScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_duk_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDUKADDLINK: {
          if ("layout/dialog_duk_add_link_0".equals(tag)) {
            return new DialogDukAddLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_duk_add_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDNEWSCHEDULE: {
          if ("layout/fragment_add_new_schedule_0".equals(tag)) {
            return new FragmentAddNewScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_new_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUKSETTINGS: {
          if ("layout/fragment_duk_settings_0".equals(tag)) {
            return new FragmentDukSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_duk_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEDETAIL: {
          if ("layout/fragment_schedule_detail_0".equals(tag)) {
            return new FragmentScheduleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, because every listed case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-view overload: a null or empty array yields null before any lookup. For a known layout
   * it still requires a tag on the first view, but no case here builds a binding from several
   * views, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag such as "layout/fragment_schedule_0" gives
   * R.layout.fragment_schedule, while a null or unlisted tag gives 0, matching the 0-means-unknown
   * rule of the forward table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because HashMap.get returns null for a missing key, and unboxing
    // that null straight into an int would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR property name for a number; for example, 6 gives "item". An unknown number
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The one dependency is the library's base-adapter mapper, created fresh on each call and
   * returned in a list sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR number-to-name table; its entries must stay in step with the constants in BR, one
   * for each of the nine fields from 0 to 8.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "alarmItem");
      sKeys.put(2, "blockedUserData");
      sKeys.put(3, "commentItem");
      sKeys.put(4, "followerItem");
      sKeys.put(5, "isNewVersionExist");
      sKeys.put(6, "item");
      sKeys.put(7, "linkItem");
      sKeys.put(8, "scheduleItem");
    }
  }

  /**
   * Tag-to-layout-id table for getLayoutId. Each key must equal the tag string compared in the
   * matching getDataBinder case, or a view could be bound but not found by its tag, or the
   * reverse.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_version_0", R.layout.activity_version);
      sKeys.put("layout/card_duk_alarm_item_0", R.layout.card_duk_alarm_item);
      sKeys.put("layout/cell_blocked_user_0", R.layout.cell_blocked_user);
      sKeys.put("layout/cell_duk_artist_item_0", R.layout.cell_duk_artist_item);
      sKeys.put("layout/cell_duk_comment_item_0", R.layout.cell_duk_comment_item);
      sKeys.put("layout/cell_duk_follower_item_0", R.layout.cell_duk_follower_item);
      sKeys.put("layout/cell_duk_link_item_0", R.layout.cell_duk_link_item);
      sKeys.put("layout/cell_duk_schedule_item_0", R.layout.cell_duk_schedule_item);
      sKeys.put("layout/dialog_duk_add_link_0", R.layout.dialog_duk_add_link);
      sKeys.put("layout/fragment_add_new_schedule_0", R.layout.fragment_add_new_schedule);
      sKeys.put("layout/fragment_duk_settings_0", R.layout.fragment_duk_settings);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_schedule_detail_0", R.layout.fragment_schedule_detail);
    }
  }
}
