/*
 * Binds the sign-up layout to typed view references. inflate builds the view tree from
 * R.layout.activity_duk_sign_up and always hands it to bind. bind looks up thirteen child views by
 * ID and passes them, with the root, to the private constructor. Because that constructor is
 * reached only from bind, an instance exists only when all thirteen views were found; otherwise
 * bind throws. The email, nickname, password and confirmation fields, their TextInputLayout
 * wrappers, the join button and the profile views are reached through public final fields, and
 * getRoot returns the LinearLayout at the top of the tree.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class ActivityDukSignUpBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the view it is given to LinearLayout, so a layout with
     * another root type fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Each public field points at one view found by bind and is never reassigned after
     * construction.
     */
    public final Button btnJoin;

    public final EditText edtEmail;

    public final EditText edtNickname;

    public final EditText edtPassword;

    public final EditText edtPasswordConfirm;

    public final LinearLayout layoutProfile;

    public final TextInputLayout tilEmail;

    public final TextInputLayout tilNickname;

    public final TextInputLayout tilPassword;

    public final TextInputLayout tilPasswordConfirm;

    public final TextView txtProfileImage;

    public final ImageView viewProfileImage;

    public final View viewUnderline;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ActivityDukSignUpBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
            @NonNull EditText edtEmail, @NonNull EditText edtNickname, @NonNull EditText edtPassword,
            @NonNull EditText edtPasswordConfirm, @NonNull LinearLayout layoutProfile,
            @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilNickname,
            @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPasswordConfirm,
            @NonNull TextView txtProfileImage, @NonNull ImageView viewProfileImage,
            @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.edtEmail = edtEmail;
        this.edtNickname = edtNickname;
        this.edtPassword = edtPassword;
        this.edtPasswordConfirm = edtPasswordConfirm;
        this.layoutProfile = layoutProfile;
        this.tilEmail = tilEmail;
        this.tilNickname = tilNickname;
        this.tilPassword = tilPassword;
        this.tilPasswordConfirm = tilPasswordConfirm;
        this.txtProfileImage = txtProfileImage;
        this.viewProfileImage = viewProfileImage;
        this.viewUnderline = viewUnderline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDukSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDukSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand afterwards lets parent still supply layout
        // params during inflation while attachment stays under this method's control. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_duk_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDukSignUpBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below.
        int id;
        // Each lookup sets id before searching, so when a break leaves the block, id still names
        // the view that was not found. Lookups run in field order, so only the first missing view
        // is reported: if both edt_email and til_email are absent, the error names edt_email.
        missingId: {
            id = R.id.btn_join;
            Button btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.edt_email;
            EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
            if (edtEmail == null) {
                break missingId;
            }

            id = R.id.edt_nickname;
            EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
            if (edtNickname == null) {
                break missingId;
            }

            id = R.id.edt_password;
            EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.edt_password_confirm;
            EditText edtPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (edtPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.layout_profile;
            LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfile == null) {
                break missingId;
            }

            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.til_nickname;
            TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
            if (tilNickname == null) {
                break missingId;
            }

            id = R.id.til_password;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.til_password_confirm;
            TextInputLayout tilPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tilPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.txt_profile_image;
            TextView txtProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (txtProfileImage == null) {
                break missingId;
            }

            id = R.id.view_profile_image;
            ImageView viewProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (viewProfileImage == null) {
                break missingId;
            }

            id = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderline == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null.
            return new ActivityDukSignUpBinding((LinearLayout) rootView, btnJoin, edtEmail,
                    edtNickname, edtPassword, edtPasswordConfirm, layoutProfile, tilEmail,
                    tilNickname, tilPassword, tilPasswordConfirm, txtProfileImage, viewProfileImage,
                    viewUnderline);
        }
        // getResourceName turns the numeric ID into its qualified name for the message. It throws
        // Resources.NotFoundException itself if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
