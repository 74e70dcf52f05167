/*
 * Binds the content_make_nick layout. It holds a background view, a watermark image, an object
 * RecyclerView, add and toggle buttons, six txtBtn labels, and six property panels with their own
 * bindings. bind walks the ids in a fixed order. For each of the six panels it finds the panel's
 * root view, then passes it straight to that panel's own bind before moving on. A failure inside a
 * panel therefore surfaces from the nested bind, naming the panel's child id rather than an id of
 * this layout. Only a fully bound object is ever returned, so every field, nested ones included,
 * is non-null.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.widget.NickBackgroundView;

public final class ContentMakeNickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddNewObject;

  @NonNull
  public final ImageButton btnToggleRecyclerVisibility;

  /**
   * NickBackgroundView is a custom type. The lookup in bind is typed to it, so a plain ImageView
   * at this id would make that assignment throw ClassCastException.
   */
  @NonNull
  public final NickBackgroundView imgViewBackground;

  @NonNull
  public final ImageView imgViewWatermark;

  @NonNull
  public final LinearLayout layoutNickContainer;

  @NonNull
  public final RelativeLayout layoutParentView;

  @NonNull
  public final RecyclerView objectRecycler;

  /**
   * This is a nested binding, not a view, so the basic panel's controls are reached as
   * panelBasic.btnEditText and so on. Its root is available through panelBasic.getRoot().
   */
  @NonNull
  public final ContentMakeNickBasicBinding panelBasic;

  @NonNull
  public final ContentMakeNickDistanceBinding panelDistance;

  @NonNull
  public final ContentMakeNickFontBinding panelFont;

  /**
   * This is stored as a TextView, unlike the panels around it that have their own bindings.
   */
  @NonNull
  public final TextView panelInformation;

  /**
   * This is held as a plain View. bind looks it up without a narrower type, so any view class at
   * this id is accepted.
   */
  @NonNull
  public final View panelLeftBackground;

  @NonNull
  public final ContentMakeNickPositionBinding panelPosition;

  @NonNull
  public final LinearLayout panelProperty;

  @NonNull
  public final LinearLayout panelSaveProgress;

  @NonNull
  public final ContentMakeNickShadowBinding panelShadow;

  @NonNull
  public final ContentMakeNickStrokeBinding panelStroke;

  @NonNull
  public final TextView txtBtnBasic;

  @NonNull
  public final TextView txtBtnDistance;

  @NonNull
  public final TextView txtBtnFont;

  @NonNull
  public final TextView txtBtnPosition;

  @NonNull
  public final TextView txtBtnShadow;

  @NonNull
  public final TextView txtBtnStroke;

  /**
   * The six panel parameters take finished sub-bindings rather than raw views. By the time this
   * runs, each panel has already passed its own child checks.
   */
  private ContentMakeNickBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddNewObject, @NonNull ImageButton btnToggleRecyclerVisibility,
      @NonNull NickBackgroundView imgViewBackground, @NonNull ImageView imgViewWatermark,
      @NonNull LinearLayout layoutNickContainer, @NonNull RelativeLayout layoutParentView,
      @NonNull RecyclerView objectRecycler, @NonNull ContentMakeNickBasicBinding panelBasic,
      @NonNull ContentMakeNickDistanceBinding panelDistance,
      @NonNull ContentMakeNickFontBinding panelFont, @NonNull TextView panelInformation,
      @NonNull View panelLeftBackground, @NonNull ContentMakeNickPositionBinding panelPosition,
      @NonNull LinearLayout panelProperty, @NonNull LinearLayout panelSaveProgress,
      @NonNull ContentMakeNickShadowBinding panelShadow,
      @NonNull ContentMakeNickStrokeBinding panelStroke, @NonNull TextView txtBtnBasic,
      @NonNull TextView txtBtnDistance, @NonNull TextView txtBtnFont,
      @NonNull TextView txtBtnPosition, @NonNull TextView txtBtnShadow,
      @NonNull TextView txtBtnStroke) {
    this.rootView = rootView;
    this.btnAddNewObject = btnAddNewObject;
    this.btnToggleRecyclerVisibility = btnToggleRecyclerVisibility;
    this.imgViewBackground = imgViewBackground;
    this.imgViewWatermark = imgViewWatermark;
    this.layoutNickContainer = layoutNickContainer;
    this.layoutParentView = layoutParentView;
    this.objectRecycler = objectRecycler;
    this.panelBasic = panelBasic;
    this.panelDistance = panelDistance;
    this.panelFont = panelFont;
    this.panelInformation = panelInformation;
    this.panelLeftBackground = panelLeftBackground;
    this.panelPosition = panelPosition;
    this.panelProperty = panelProperty;
    this.panelSaveProgress = panelSaveProgress;
    this.panelShadow = panelShadow;
    this.panelStroke = panelStroke;
    this.txtBtnBasic = txtBtnBasic;
    this.txtBtnDistance = txtBtnDistance;
    this.txtBtnFont = txtBtnFont;
    this.txtBtnPosition = txtBtnPosition;
    this.txtBtnShadow = txtBtnShadow;
    this.txtBtnStroke = txtBtnStroke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root contains every panel root, so removing it from a hierarchy detaches the nested
    // bindings' views as well.
    return rootView;
  }

  @NonNull
  public static ContentMakeNickBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always this layout's root. The
    // nested panels are inflated as part of this same tree; no separate inflate is called for
    // them.
    View root = inflater.inflate(R.layout.content_make_nick, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The labeled block below is left at the first absent id. The same scheme applies inside
      // each nested bind, so the two levels fail the same way.
      id = R.id.btn_add_new_object;
      ImageButton btnAddNewObject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewObject == null) {
        break missingId;
      }

      id = R.id.btn_toggle_recycler_visibility;
      ImageButton btnToggleRecyclerVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRecyclerVisibility == null) {
        break missingId;
      }

      id = R.id.img_view_background;
      NickBackgroundView imgViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBackground == null) {
        break missingId;
      }

      id = R.id.img_view_watermark;
      ImageView imgViewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (imgViewWatermark == null) {
        break missingId;
      }

      id = R.id.layout_nick_container;
      LinearLayout layoutNickContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickContainer == null) {
        break missingId;
      }

      id = R.id.layout_parent_view;
      RelativeLayout layoutParentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentView == null) {
        break missingId;
      }

      id = R.id.object_recycler;
      RecyclerView objectRecycler = ViewBindings.findChildViewById(rootView, id);
      if (objectRecycler == null) {
        break missingId;
      }

      id = R.id.panel_basic;
      // This is fetched as a plain View because only its presence is checked here. Its typed
      // children are bound by the panel's own bind on the next step.
      View panelBasic = ViewBindings.findChildViewById(rootView, id);
      if (panelBasic == null) {
        break missingId;
      }
      // This runs before any later id is checked. So if btn_edit_text is absent inside this panel,
      // the exception names btn_edit_text even when txt_btn_basic further down is also absent.
      // ContentMakeNickBasicBinding.bind also casts this view to LinearLayout.
      ContentMakeNickBasicBinding binding_layoutPanelBasic = ContentMakeNickBasicBinding.bind(panelBasic);

      id = R.id.panel_distance;
      View panelDistance = ViewBindings.findChildViewById(rootView, id);
      if (panelDistance == null) {
        break missingId;
      }
      // Delegates in the same way as panel_basic; ContentMakeNickDistanceBinding.bind decides
      // whether this panel's children are complete. Its failure ends this bind too.
      ContentMakeNickDistanceBinding binding_layoutPanelDistance = ContentMakeNickDistanceBinding.bind(panelDistance);

      id = R.id.panel_font;
      View panelFont = ViewBindings.findChildViewById(rootView, id);
      if (panelFont == null) {
        break missingId;
      }
      ContentMakeNickFontBinding binding_layoutPanelFont = ContentMakeNickFontBinding.bind(panelFont);

      id = R.id.panel_information;
      TextView panelInformation = ViewBindings.findChildViewById(rootView, id);
      if (panelInformation == null) {
        break missingId;
      }

      id = R.id.panel_left_background;
      View panelLeftBackground = ViewBindings.findChildViewById(rootView, id);
      if (panelLeftBackground == null) {
        break missingId;
      }

      id = R.id.panel_position;
      View panelPosition = ViewBindings.findChildViewById(rootView, id);
      if (panelPosition == null) {
        break missingId;
      }
      // Lookups continue only if the font panel and panel_information were found, so the position
      // panel's own checks never run when an earlier id fails.
      ContentMakeNickPositionBinding binding_layoutPanelPosition = ContentMakeNickPositionBinding.bind(panelPosition);

      id = R.id.panel_property;
      LinearLayout panelProperty = ViewBindings.findChildViewById(rootView, id);
      if (panelProperty == null) {
        break missingId;
      }

      id = R.id.panel_save_progress;
      LinearLayout panelSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (panelSaveProgress == null) {
        break missingId;
      }

      id = R.id.panel_shadow;
      View panelShadow = ViewBindings.findChildViewById(rootView, id);
      if (panelShadow == null) {
        break missingId;
      }
      ContentMakeNickShadowBinding binding_layoutPanelShadow = ContentMakeNickShadowBinding.bind(panelShadow);

      id = R.id.panel_stroke;
      View panelStroke = ViewBindings.findChildViewById(rootView, id);
      if (panelStroke == null) {
        break missingId;
      }
      // This is the last nested panel. Every sub-binding passed to the constructor has been built
      // by this point.
      ContentMakeNickStrokeBinding binding_layoutPanelStroke = ContentMakeNickStrokeBinding.bind(panelStroke);

      id = R.id.txt_btn_basic;
      TextView txtBtnBasic = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnBasic == null) {
        break missingId;
      }

      id = R.id.txt_btn_distance;
      TextView txtBtnDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnDistance == null) {
        break missingId;
      }

      id = R.id.txt_btn_font;
      TextView txtBtnFont = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnFont == null) {
        break missingId;
      }

      id = R.id.txt_btn_position;
      TextView txtBtnPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnPosition == null) {
        break missingId;
      }

      id = R.id.txt_btn_shadow;
      TextView txtBtnShadow = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnShadow == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means all 24 fields can be filled.
      id = R.id.txt_btn_stroke;
      TextView txtBtnStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnStroke == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The panel
      // arguments are the sub-bindings built above, not the raw panel views.
      return new ContentMakeNickBinding((LinearLayout) rootView, btnAddNewObject,
          btnToggleRecyclerVisibility, imgViewBackground, imgViewWatermark, layoutNickContainer,
          layoutParentView, objectRecycler, binding_layoutPanelBasic, binding_layoutPanelDistance,
          binding_layoutPanelFont, panelInformation, panelLeftBackground, binding_layoutPanelPosition,
          panelProperty, panelSaveProgress, binding_layoutPanelShadow, binding_layoutPanelStroke,
          txtBtnBasic, txtBtnDistance, txtBtnFont, txtBtnPosition, txtBtnShadow, txtBtnStroke);
    }
    // This is reached only through a break at this level. Failures inside a nested panel bind
    // throw directly from that class and never pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
