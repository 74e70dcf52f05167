/*
 * Binds the information screen layout, whose root is a ScrollView, to eighteen typed view
 * references: six divider ImageViews, two fold ImageViews, an AppCompatImageView, three
 * ConstraintLayout rows and six TextViews. inflate builds the tree from
 * R.layout.activity_information and passes it straight to bind. bind searches for the eighteen IDs
 * in a fixed order and builds the binding only when all of them are present; a missing ID stops
 * the search and raises NullPointerException with that ID's resource name. The fields are final
 * and set once in the private constructor, so a binding keeps pointing at the same views for its
 * whole life.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivityInformationBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view bind was called with, cast to ScrollView, not one of the
     * searched children.
     */
    private final ScrollView rootView;

    /**
     * The six dividers are separate fields because each has its own ID, divider_1 to divider_6.
     * bind checks them first, in numeric order.
     */
    public final ImageView divider1;

    public final ImageView divider2;

    public final ImageView divider3;

    public final ImageView divider4;

    public final ImageView divider5;

    public final ImageView divider6;

    /**
     * bind assigns each found view to its field's declared class without an explicit check. If the
     * layout declares a different class at imgBtnFold, imgBtnFoldFont or imgViewNewIcon, bind
     * throws ClassCastException.
     */
    public final ImageView imgBtnFold;

    public final ImageView imgBtnFoldFont;

    public final AppCompatImageView imgViewNewIcon;

    /**
     * The three ConstraintLayout rows are exposed as whole containers, separate from the TextViews
     * and ImageViews inside them that have their own fields.
     */
    public final ConstraintLayout layoutAppVersion;

    public final ConstraintLayout layoutFontLicense;

    public final ConstraintLayout layoutOssLicense;

    public final TextView tvMailTo;

    public final TextView tvRecommend;

    public final TextView tvWriteReview;

    public final TextView txtCurrVersion;

    public final TextView txtFontLicense;

    public final TextView txtOsLicense;

    /**
     * Private, and each argument has already been checked for null by bind; nothing outside this
     * class can construct it.
     */
    private ActivityInformationBinding(@NonNull ScrollView rootView, @NonNull ImageView divider1,
            @NonNull ImageView divider2, @NonNull ImageView divider3, @NonNull ImageView divider4,
            @NonNull ImageView divider5, @NonNull ImageView divider6, @NonNull ImageView imgBtnFold,
            @NonNull ImageView imgBtnFoldFont, @NonNull AppCompatImageView imgViewNewIcon,
            @NonNull ConstraintLayout layoutAppVersion, @NonNull ConstraintLayout layoutFontLicense,
            @NonNull ConstraintLayout layoutOssLicense, @NonNull TextView tvMailTo,
            @NonNull TextView tvRecommend, @NonNull TextView tvWriteReview,
            @NonNull TextView txtCurrVersion, @NonNull TextView txtFontLicense,
            @NonNull TextView txtOsLicense) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.imgBtnFold = imgBtnFold;
        this.imgBtnFoldFont = imgBtnFoldFont;
        this.imgViewNewIcon = imgViewNewIcon;
        this.layoutAppVersion = layoutAppVersion;
        this.layoutFontLicense = layoutFontLicense;
        this.layoutOssLicense = layoutOssLicense;
        this.tvMailTo = tvMailTo;
        this.tvRecommend = tvRecommend;
        this.tvWriteReview = tvWriteReview;
        this.txtCurrVersion = txtCurrVersion;
        this.txtFontLicense = txtFontLicense;
        this.txtOsLicense = txtOsLicense;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created detached and its
        // layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so inflation can compute layout params. Attachment is done
        // explicitly below, and calling with attachToParent true and a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so if a view is missing the exception is thrown
        // while the new root is already in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityInformationBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below.
        int id;
        // Lookups run in the order the fields are declared, and id is assigned before each search.
        // The first null result jumps past the return to the error code with id still set. For
        // example, if layout_font_license and tv_mail_to were both missing, the search would stop
        // at layout_font_license, the eleventh lookup, and only that name would appear in the
        // message.
        missingId: {
            id = R.id.divider_1;
            ImageView divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider_3;
            ImageView divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider_4;
            ImageView divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider_5;
            ImageView divider5 = ViewBindings.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            id = R.id.divider_6;
            ImageView divider6 = ViewBindings.findChildViewById(rootView, id);
            if (divider6 == null) {
                break missingId;
            }

            id = R.id.img_btn_fold;
            ImageView imgBtnFold = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnFold == null) {
                break missingId;
            }

            id = R.id.img_btn_fold_font;
            ImageView imgBtnFoldFont = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnFoldFont == null) {
                break missingId;
            }

            id = R.id.img_view_new_icon;
            AppCompatImageView imgViewNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgViewNewIcon == null) {
                break missingId;
            }

            id = R.id.layout_app_version;
            ConstraintLayout layoutAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppVersion == null) {
                break missingId;
            }

            id = R.id.layout_font_license;
            ConstraintLayout layoutFontLicense = ViewBindings.findChildViewById(rootView, id);
            if (layoutFontLicense == null) {
                break missingId;
            }

            id = R.id.layout_oss_license;
            ConstraintLayout layoutOssLicense = ViewBindings.findChildViewById(rootView, id);
            if (layoutOssLicense == null) {
                break missingId;
            }

            id = R.id.tv_mail_to;
            TextView tvMailTo = ViewBindings.findChildViewById(rootView, id);
            if (tvMailTo == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            id = R.id.tv_write_review;
            TextView tvWriteReview = ViewBindings.findChildViewById(rootView, id);
            if (tvWriteReview == null) {
                break missingId;
            }

            id = R.id.txt_curr_version;
            TextView txtCurrVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrVersion == null) {
                break missingId;
            }

            id = R.id.txt_font_license;
            TextView txtFontLicense = ViewBindings.findChildViewById(rootView, id);
            if (txtFontLicense == null) {
                break missingId;
            }

            id = R.id.txt_os_license;
            TextView txtOsLicense = ViewBindings.findChildViewById(rootView, id);
            if (txtOsLicense == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded. The cast requires the layout root
            // to be a ScrollView and throws ClassCastException for any other type.
            return new ActivityInformationBinding((ScrollView) rootView, divider1, divider2,
                    divider3, divider4, divider5, divider6, imgBtnFold, imgBtnFoldFont,
                    imgViewNewIcon, layoutAppVersion, layoutFontLicense, layoutOssLicense, tvMailTo,
                    tvRecommend, tvWriteReview, txtCurrVersion, txtFontLicense, txtOsLicense);
        }
        // getResourceName yields the qualified resource name for the message. It throws
        // Resources.NotFoundException itself if the ID is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
