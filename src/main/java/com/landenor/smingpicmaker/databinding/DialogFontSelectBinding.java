/*
 * Binds the font selection dialog's layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_font_select and hands its root to bind. bind looks up twenty TextViews by id
 * and, only if every one is found, passes them with the root to the private constructor. Callers
 * get either a binding whose root and twenty TextView fields are all non-null, or an exception
 * naming the first id that could not be found.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class DialogFontSelectBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, set once by the constructor; it is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public TextView field below is final and filled only from bind after its lookup returned
   * non-null, so code using the binding can call methods on it without a null check.
   */
  @NonNull
  public final TextView txtBmDohyeon;

  @NonNull
  public final TextView txtBmJua;

  @NonNull
  public final TextView txtBmKiranghaerang;

  @NonNull
  public final TextView txtBmYeonsung;

  @NonNull
  public final TextView txtCircle;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final TextView txtGabiaBombaram;

  @NonNull
  public final TextView txtGabiaNapjak;

  @NonNull
  public final TextView txtGabiaSolmee;

  @NonNull
  public final TextView txtGoyang;

  @NonNull
  public final TextView txtGyeonggiTitle;

  @NonNull
  public final TextView txtNanumPen;

  @NonNull
  public final TextView txtNanumSquare;

  @NonNull
  public final TextView txtPyungchangPeaceBold;

  @NonNull
  public final TextView txtPyungchangPeaceLight;

  @NonNull
  public final TextView txtSwagger;

  @NonNull
  public final TextView txtTmonMonsori;

  @NonNull
  public final TextView txtTvnEnjoyStories;

  @NonNull
  public final TextView txtYanoljaYa;

  @NonNull
  public final TextView txtYisunshinDotum;

  /**
   * Private, so bind is the only way to create a binding; the parameter order matches the field
   * order and the order of the lookups in bind.
   */
  private DialogFontSelectBinding(@NonNull ScrollView rootView, @NonNull TextView txtBmDohyeon,
      @NonNull TextView txtBmJua, @NonNull TextView txtBmKiranghaerang,
      @NonNull TextView txtBmYeonsung, @NonNull TextView txtCircle, @NonNull TextView txtDefault,
      @NonNull TextView txtGabiaBombaram, @NonNull TextView txtGabiaNapjak,
      @NonNull TextView txtGabiaSolmee, @NonNull TextView txtGoyang,
      @NonNull TextView txtGyeonggiTitle, @NonNull TextView txtNanumPen,
      @NonNull TextView txtNanumSquare, @NonNull TextView txtPyungchangPeaceBold,
      @NonNull TextView txtPyungchangPeaceLight, @NonNull TextView txtSwagger,
      @NonNull TextView txtTmonMonsori, @NonNull TextView txtTvnEnjoyStories,
      @NonNull TextView txtYanoljaYa, @NonNull TextView txtYisunshinDotum) {
    this.rootView = rootView;
    this.txtBmDohyeon = txtBmDohyeon;
    this.txtBmJua = txtBmJua;
    this.txtBmKiranghaerang = txtBmKiranghaerang;
    this.txtBmYeonsung = txtBmYeonsung;
    this.txtCircle = txtCircle;
    this.txtDefault = txtDefault;
    this.txtGabiaBombaram = txtGabiaBombaram;
    this.txtGabiaNapjak = txtGabiaNapjak;
    this.txtGabiaSolmee = txtGabiaSolmee;
    this.txtGoyang = txtGoyang;
    this.txtGyeonggiTitle = txtGyeonggiTitle;
    this.txtNanumPen = txtNanumPen;
    this.txtNanumSquare = txtNanumSquare;
    this.txtPyungchangPeaceBold = txtPyungchangPeaceBold;
    this.txtPyungchangPeaceLight = txtPyungchangPeaceLight;
    this.txtSwagger = txtSwagger;
    this.txtTmonMonsori = txtTmonMonsori;
    this.txtTvnEnjoyStories = txtTvnEnjoyStories;
    this.txtYanoljaYa = txtYanoljaYa;
    this.txtYisunshinDotum = txtYisunshinDotum;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers need no cast; returns the
   * same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, no layout params come from a container and nothing is attached, so the caller
   * must add getRoot() to a hierarchy or dialog itself.
   */
  @NonNull
  public static DialogFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params for that container, while the
   * false argument keeps it from attaching, so bind receives the layout's own root rather than
   * parent.
   */
  @NonNull
  public static DialogFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_font_select, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces from bind as an exception even though the root has already been added
    // to parent when attachToParent was set.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; rootView must be a ScrollView containing every id
   * below, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static DialogFontSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still
    // holding the id just tried; lookups stop at the first miss, so if txt_default and txt_swagger
    // are both absent, only txt_default is reported.
    missingId: {
      // id is set before each lookup because the error message reads it once the block is left.
      id = R.id.txt_bm_dohyeon;
      TextView txtBmDohyeon = ViewBindings.findChildViewById(rootView, id);
      if (txtBmDohyeon == null) {
        break missingId;
      }

      id = R.id.txt_bm_jua;
      TextView txtBmJua = ViewBindings.findChildViewById(rootView, id);
      if (txtBmJua == null) {
        break missingId;
      }

      id = R.id.txt_bm_kiranghaerang;
      TextView txtBmKiranghaerang = ViewBindings.findChildViewById(rootView, id);
      if (txtBmKiranghaerang == null) {
        break missingId;
      }

      id = R.id.txt_bm_yeonsung;
      TextView txtBmYeonsung = ViewBindings.findChildViewById(rootView, id);
      if (txtBmYeonsung == null) {
        break missingId;
      }

      id = R.id.txt_circle;
      TextView txtCircle = ViewBindings.findChildViewById(rootView, id);
      if (txtCircle == null) {
        break missingId;
      }

      id = R.id.txt_default;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txt_gabia_bombaram;
      TextView txtGabiaBombaram = ViewBindings.findChildViewById(rootView, id);
      if (txtGabiaBombaram == null) {
        break missingId;
      }

      id = R.id.txt_gabia_napjak;
      TextView txtGabiaNapjak = ViewBindings.findChildViewById(rootView, id);
      if (txtGabiaNapjak == null) {
        break missingId;
      }

      id = R.id.txt_gabia_solmee;
      TextView txtGabiaSolmee = ViewBindings.findChildViewById(rootView, id);
      if (txtGabiaSolmee == null) {
        break missingId;
      }

      id = R.id.txt_goyang;
      TextView txtGoyang = ViewBindings.findChildViewById(rootView, id);
      if (txtGoyang == null) {
        break missingId;
      }

      id = R.id.txt_gyeonggi_title;
      TextView txtGyeonggiTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGyeonggiTitle == null) {
        break missingId;
      }

      id = R.id.txt_nanum_pen;
      TextView txtNanumPen = ViewBindings.findChildViewById(rootView, id);
      if (txtNanumPen == null) {
        break missingId;
      }

      id = R.id.txt_nanum_square;
      TextView txtNanumSquare = ViewBindings.findChildViewById(rootView, id);
      if (txtNanumSquare == null) {
        break missingId;
      }

      id = R.id.txt_pyungchang_peace_bold;
      TextView txtPyungchangPeaceBold = ViewBindings.findChildViewById(rootView, id);
      if (txtPyungchangPeaceBold == null) {
        break missingId;
      }

      id = R.id.txt_pyungchang_peace_light;
      TextView txtPyungchangPeaceLight = ViewBindings.findChildViewById(rootView, id);
      if (txtPyungchangPeaceLight == null) {
        break missingId;
      }

      id = R.id.txt_swagger;
      TextView txtSwagger = ViewBindings.findChildViewById(rootView, id);
      if (txtSwagger == null) {
        break missingId;
      }

      id = R.id.txt_tmon_monsori;
      TextView txtTmonMonsori = ViewBindings.findChildViewById(rootView, id);
      if (txtTmonMonsori == null) {
        break missingId;
      }

      id = R.id.txt_tvn_enjoy_stories;
      TextView txtTvnEnjoyStories = ViewBindings.findChildViewById(rootView, id);
      if (txtTvnEnjoyStories == null) {
        break missingId;
      }

      id = R.id.txt_yanolja_ya;
      TextView txtYanoljaYa = ViewBindings.findChildViewById(rootView, id);
      if (txtYanoljaYa == null) {
        break missingId;
      }

      id = R.id.txt_yisunshin_dotum;
      TextView txtYisunshinDotum = ViewBindings.findChildViewById(rootView, id);
      if (txtYisunshinDotum == null) {
        break missingId;
      }

      return new DialogFontSelectBinding((ScrollView) rootView, txtBmDohyeon, txtBmJua,
          txtBmKiranghaerang, txtBmYeonsung, txtCircle, txtDefault, txtGabiaBombaram,
          txtGabiaNapjak, txtGabiaSolmee, txtGoyang, txtGyeonggiTitle, txtNanumPen,
          txtNanumSquare, txtPyungchangPeaceBold, txtPyungchangPeaceLight, txtSwagger,
          txtTmonMonsori, txtTvnEnjoyStories, txtYanoljaYa, txtYisunshinDotum);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // com.landenor.smingpicmaker:id/txt_bm_jua when the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, not later when a
    // field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
