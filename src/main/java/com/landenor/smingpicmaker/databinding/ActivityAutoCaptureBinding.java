/*
 * Gives typed, final references to the views of the auto-capture layout, from its ad banner and
 * buttons to its error texts and secret-mode switch. Each inflate overload creates the tree and
 * hands it to bind. bind resolves nineteen views by ID and passes them, with the root, to the
 * private constructor. The root appears twice, through getRoot and as the layoutRoot field,
 * because bind reuses the root instead of searching for it. A missing view makes bind throw with
 * that view's resource name, so callers never receive a binding with an absent field.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.landenor.smingpicmaker.R;

public final class ActivityAutoCaptureBinding implements ViewBinding {
    /**
     * Returned by getRoot. The same object is also stored in the public layoutRoot field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button btnAction;

    /**
     * btnLeft and btnRight are typed as AppCompatImageButton, and bind enforces that type by cast
     * for each one. A plain ImageButton under either ID would fail there.
     */
    @NonNull
    public final AppCompatImageButton btnLeft;

    @NonNull
    public final AppCompatImageButton btnRight;

    @NonNull
    public final ImageView imgAppIcon;

    @NonNull
    public final ImageView imgViewNick;

    @NonNull
    public final LinearLayout layoutAppSelector;

    @NonNull
    public final LinearLayout layoutAutoCapture;

    @NonNull
    public final LinearLayout layoutError;

    /**
     * Filled by casting the root rather than by an ID lookup, so it is the very object getRoot
     * returns, and a change made through one is seen through the other.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final LinearLayout layoutSecretMode;

    @NonNull
    public final LinearLayout layoutSelectSmingApp;

    /**
     * Typed as SwitchCompat, so the layout must declare that class or a subclass under this ID, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchSecretMode;

    @NonNull
    public final TextView txtAppName;

    @NonNull
    public final TextView txtErrorDetail;

    @NonNull
    public final TextView txtErrorTitle;

    @NonNull
    public final TextView txtNickTitle;

    @NonNull
    public final TextView txtSelectSmingAppTitle;

    /**
     * viewLeftBtn and viewRightBtn are FrameLayouts found under their own IDs. Because a view
     * carries one ID, they are distinct objects from btnLeft and btnRight.
     */
    @NonNull
    public final FrameLayout viewLeftBtn;

    @NonNull
    public final FrameLayout viewRightBtn;

    /**
     * Takes the twenty views in field order and only stores them. It is private, so a binding
     * exists only after bind has checked every view.
     */
    private ActivityAutoCaptureBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull Button btnAction, @NonNull AppCompatImageButton btnLeft,
            @NonNull AppCompatImageButton btnRight, @NonNull ImageView imgAppIcon,
            @NonNull ImageView imgViewNick, @NonNull LinearLayout layoutAppSelector,
            @NonNull LinearLayout layoutAutoCapture, @NonNull LinearLayout layoutError,
            @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutSecretMode,
            @NonNull LinearLayout layoutSelectSmingApp, @NonNull SwitchCompat switchSecretMode,
            @NonNull TextView txtAppName, @NonNull TextView txtErrorDetail,
            @NonNull TextView txtErrorTitle, @NonNull TextView txtNickTitle,
            @NonNull TextView txtSelectSmingAppTitle, @NonNull FrameLayout viewLeftBtn,
            @NonNull FrameLayout viewRightBtn) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnAction = btnAction;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.imgAppIcon = imgAppIcon;
        this.imgViewNick = imgViewNick;
        this.layoutAppSelector = layoutAppSelector;
        this.layoutAutoCapture = layoutAutoCapture;
        this.layoutError = layoutError;
        this.layoutRoot = layoutRoot;
        this.layoutSecretMode = layoutSecretMode;
        this.layoutSelectSmingApp = layoutSelectSmingApp;
        this.switchSecretMode = switchSecretMode;
        this.txtAppName = txtAppName;
        this.txtErrorDetail = txtErrorDetail;
        this.txtErrorTitle = txtErrorTitle;
        this.txtNickTitle = txtNickTitle;
        this.txtSelectSmingAppTitle = txtSelectSmingAppTitle;
        this.viewLeftBtn = viewLeftBtn;
        this.viewRightBtn = viewRightBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. No container supplies layout parameters, and nothing
     * is attached.
     */
    @NonNull
    public static ActivityAutoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true, the root is added with
     * parent.addView, which needs a non-null parent, and bind then runs on that attached root.
     */
    @NonNull
    public static ActivityAutoCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auto_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoCaptureBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID being searched at the moment of a break, so the code after the
        // block can name the first absent view. For example, with layout_error and view_right_btn
        // both missing, the message names only layout_error, because it is searched earlier.
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.btn_action;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btn_left;
            AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.img_app_icon;
            ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgAppIcon == null) {
                break missingId;
            }

            id = R.id.img_view_nick;
            ImageView imgViewNick = ViewBindings.findChildViewById(rootView, id);
            if (imgViewNick == null) {
                break missingId;
            }

            id = R.id.layout_app_selector;
            LinearLayout layoutAppSelector = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppSelector == null) {
                break missingId;
            }

            id = R.id.layout_auto_capture;
            LinearLayout layoutAutoCapture = ViewBindings.findChildViewById(rootView, id);
            if (layoutAutoCapture == null) {
                break missingId;
            }

            id = R.id.layout_error;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            // layout_root is the root view itself, so it is taken by casting rootView, with no
            // lookup and no null check. If the root is not a LinearLayout, the ClassCastException
            // arises here, before the later IDs are checked.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.layout_secret_mode;
            LinearLayout layoutSecretMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecretMode == null) {
                break missingId;
            }

            id = R.id.layout_select_sming_app;
            LinearLayout layoutSelectSmingApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectSmingApp == null) {
                break missingId;
            }

            id = R.id.switch_secret_mode;
            // A view with this ID but another class throws ClassCastException at this assignment
            // instead of breaking out, so the message path below covers only views that are
            // absent.
            SwitchCompat switchSecretMode = ViewBindings.findChildViewById(rootView, id);
            if (switchSecretMode == null) {
                break missingId;
            }

            id = R.id.txt_app_name;
            TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
            if (txtAppName == null) {
                break missingId;
            }

            id = R.id.txt_error_detail;
            TextView txtErrorDetail = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorDetail == null) {
                break missingId;
            }

            id = R.id.txt_error_title;
            TextView txtErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorTitle == null) {
                break missingId;
            }

            id = R.id.txt_nick_title;
            TextView txtNickTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtNickTitle == null) {
                break missingId;
            }

            id = R.id.txt_select_sming_app_title;
            TextView txtSelectSmingAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectSmingAppTitle == null) {
                break missingId;
            }

            id = R.id.view_left_btn;
            FrameLayout viewLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewLeftBtn == null) {
                break missingId;
            }

            id = R.id.view_right_btn;
            FrameLayout viewRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewRightBtn == null) {
                break missingId;
            }

            // rootView is cast a second time here. Both casts yield the same object that
            // layoutRoot already holds.
            return new ActivityAutoCaptureBinding((LinearLayout) rootView, adView, btnAction,
                    btnLeft, btnRight, imgAppIcon, imgViewNick, layoutAppSelector,
                    layoutAutoCapture, layoutError, layoutRoot, layoutSecretMode,
                    layoutSelectSmingApp, switchSecretMode, txtAppName, txtErrorDetail,
                    txtErrorTitle, txtNickTitle, txtSelectSmingAppTitle, viewLeftBtn, viewRightBtn);
        }
        // Builds the message from the resource name rather than the raw integer. For example, a
        // missing switch yields "com.landenor.smingpicmaker:id/switch_secret_mode".
        String missingId = rootView.getResources().getResourceName(id);
        // Every path either returns a full binding or throws here, so callers need no null checks
        // on the fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
