/*
 * Dialog-style screen that collects a reason for banning the user whose id arrives in
 * EXTRA_USER_ID. startMe packs the id and onCreate reads it back. clickOk sends the trimmed reason
 * through User.ban and closes, but only when checkField accepts the input; Cancel closes without
 * sending anything.
 */
package com.torrodex.carthrottle.view.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;

import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;

public final class BanUserReasonDialogActivity
        extends AppCompatActivity {


    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";


    @Bind(R.id.rootView) RelativeLayout rootView;

    @Bind(R.id.textInputLayout) TextInputLayout textInputLayout;

    @Bind(R.id.buttonOk) FrameLayout buttonOk;
    @Bind(R.id.buttonCancel) FrameLayout buttonCancel;

    /**
     * Read in onCreate; getInt yields 0 when the extra is missing.
     */
    private int idUser = 0;

    // Binded actions
    // ========================================================================================
    @OnClick(R.id.buttonCancel)
    public void clickCancel(View _view) {
        finish();
    }

    @OnClick(R.id.buttonOk)
    public void clickOk(View _view) {
        if(checkField()) {
            // Send the ban to back-end through API
            User.ban(BanUserReasonDialogActivity.this,
                    idUser,
                    textInputLayout.getEditText().getText().toString().trim());
            // The dialog closes as soon as User.ban returns.
            finish();
        }
    }

    // Create Intent
    // ========================================================================================
    public static void startMe(Context _context, int idUser) {
        Intent intent = new Intent(_context, BanUserReasonDialogActivity.class);
        intent.putExtra(EXTRA_USER_ID, idUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        _context.startActivity(intent);
    }

    // Activity life management
    // ========================================================================================
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_ban_user_reason_dialog);
        ButterKnife.bind(this);
        // getExtras must not be null here, which startMe ensures by always putting the id.
        idUser = getIntent().getExtras().getInt(EXTRA_USER_ID);
    }

    private boolean checkField() {
        boolean isValid = true;

        // A reason made only of spaces is empty after trimming. For example, "   " shows the error
        // and shakes the field, and the ban is not sent.
        if(textInputLayout.getEditText().getText().toString().trim().isEmpty()) {
            textInputLayout.setError(getResources().getString(R.string.activity_dialog_ban_user_reason_error));
            // The shake runs only where the animation helper reports that the platform supports
            // it.
            if(ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(textInputLayout).start();
            }
            isValid = false;
        }

        return isValid;
    }
}
