/*
 * Dialog-style screen that asks for a boost or nerf amount for one post and submits it. startMe
 * passes the post id and a type constant; onCreate reads both and picks the title from the type.
 * clickOk sends the parsed amount through FeedEntry.boostNerfPost, then closes, but only when
 * checkField accepts the input. Accepted input is a whole number from -10000 to 10000 inclusive.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.FeedEntry;

import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;

public final class BoostNerfValueDialogActivity
        extends AppCompatActivity {


    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";

    /**
     * Any type other than EXTRA_TYPE_BOOST gets the nerf title in onCreate.
     */
    public static final int EXTRA_TYPE_BOOST = 1;
    public static final int EXTRA_TYPE_NERF = 2;


    @Bind(R.id.rootView) RelativeLayout rootView;

    @Bind(R.id.title) TextView title;

    @Bind(R.id.textInputLayout) TextInputLayout textInputLayout;

    @Bind(R.id.buttonOk) FrameLayout buttonOk;
    @Bind(R.id.buttonCancel) FrameLayout buttonCancel;

    /**
     * These defaults are replaced in onCreate, where getInt returns 0 for a missing key.
     */
    private int type = EXTRA_TYPE_BOOST;
    private int idPost = 0;

    // Binded actions
    // ========================================================================================
    @OnClick(R.id.buttonCancel)
    public void clickCancel(View _view) {
        finish();
    }

    @OnClick(R.id.buttonOk)
    public void clickOk(View _view) {
        // Parsing again in the call below cannot fail, because checkField returns true only after
        // the same trimmed text has parsed into range.
        if(checkField()) {
            // Send the boost/nerf value to back-end through API
            FeedEntry.boostNerfPost(BoostNerfValueDialogActivity.this,
                    idPost,
                    Integer.valueOf(textInputLayout.getEditText().getText().toString().trim()));
            finish();
        }
    }

    // Create Intent
    // ========================================================================================
    public static void startMe(Context _context, int idPost, int type) {
        Intent intent = new Intent(_context, BoostNerfValueDialogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POST_ID, idPost);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        _context.startActivity(intent);
    }

    // Activity life management
    // ========================================================================================
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_boost_nerf_value_dialog);
        ButterKnife.bind(this);

        // Extras must be present here, as startMe always supplies them.
        type = getIntent().getExtras().getInt(EXTRA_TYPE);
        idPost = getIntent().getExtras().getInt(EXTRA_POST_ID);

        if(type == EXTRA_TYPE_BOOST) {
            title.setText(getResources().getString(R.string.activity_dialog_boost_value_title));
        }
        else {
            title.setText(getResources().getString(R.string.activity_dialog_nerf_value_title));
        }
    }

    private boolean checkField() {
        // Starts as false, so each rejection branch only needs to show the error.
        boolean isValid = false;

        // Emptiness is tested before trimming. Text made only of spaces therefore passes this test
        // and is rejected below, when the trimmed empty string fails to parse.
        if(textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.setError(getResources().getString(R.string.activity_dialog_error_value_provided));
            if(ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(textInputLayout).start();
            }
        }
        else {
            int value;
            try {
                value = Integer.valueOf(textInputLayout.getEditText().getText().toString().trim());
            } catch (NumberFormatException e) {
                // Not a number or beyond the int range: rejected like an out-of-range value
                value = Integer.MAX_VALUE;
            }

            // Worked cases: " 250 " parses to 250 and is accepted; "10001" and "-10001" are out of
            // range; "abc" and "99999999999" become Integer.MAX_VALUE and fail here too.
            if(value > 10000 || value < -10000) {
                textInputLayout.setError(getResources().getString(R.string.activity_dialog_error_value_provided));
                if(ShakeAnimationFactory.isBuildCompatible()) {
                    ShakeAnimationFactory.nope(textInputLayout).start();
                }
            }
            else {
                isValid = true;
            }
        }

        return isValid;
    }
}
