/*
 * Binds the login layout: email and password fields with their TextInputLayout wrappers, login and
 * sign-up buttons, a divider label, an underline view and a guideline. Inflate builds the tree,
 * bind finds nine views by ID, and the private constructor stores them in final fields beside the
 * ConstraintLayout root. bind either returns a binding with every field set or throws, naming the
 * first missing ID.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class ActivityDukLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnSignUp;

    /**
     * edtEmail and edtPassword are looked up under their own IDs, apart from tilEmail and
     * tilPassword. Each text field and its wrapper are therefore separate references.
     */
    @NonNull
    public final EditText edtEmail;

    @NonNull
    public final EditText edtPassword;

    /**
     * A Guideline is a constraint helper that is not drawn. It is still a View with an ID, so bind
     * requires it like any other child.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final TextView labelDivider;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    /**
     * Typed as plain View, so a view of any class under this ID passes the type check in bind.
     */
    @NonNull
    public final View viewUnderline;

    private ActivityDukLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
            @NonNull Button btnSignUp, @NonNull EditText edtEmail, @NonNull EditText edtPassword,
            @NonNull Guideline guide, @NonNull TextView labelDivider,
            @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
            @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.guide = guide;
        this.labelDivider = labelDivider;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.viewUnderline = viewUnderline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. No container supplies layout parameters, and nothing
     * is attached.
     */
    @NonNull
    public static ActivityDukLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true, the root is added with
     * parent.addView, so parent must then be non-null.
     */
    @NonNull
    public static ActivityDukLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_duk_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDukLoginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookup order decides which error is reported. With both edt_email and til_email
        // absent, edt_email is named, because its ID is stored in id first.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_sign_up;
            Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
            if (btnSignUp == null) {
                break missingId;
            }

            id = R.id.edt_email;
            EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
            if (edtEmail == null) {
                break missingId;
            }

            id = R.id.edt_password;
            EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.guide;
            // The assignment casts the result to Guideline. A view of another class under this ID
            // throws ClassCastException rather than reaching the missing-ID message.
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.label_divider;
            TextView labelDivider = ViewBindings.findChildViewById(rootView, id);
            if (labelDivider == null) {
                break missingId;
            }

            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.til_password;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderline == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all nine lookups have succeeded.
            return new ActivityDukLoginBinding((ConstraintLayout) rootView, btnLogin, btnSignUp,
                    edtEmail, edtPassword, guide, labelDivider, tilEmail, tilPassword, viewUnderline);
        }
        // Reports the full resource name, for example
        // "com.landenor.smingpicmaker:id/til_password" when that wrapper is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Because of this throw, bind never returns null. A caller gets either all nine views or
        // an exception naming one resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
