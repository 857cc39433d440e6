/*
 * Dialog-style screen that asks a moderator for a reason before a post is deleted. startMe passes
 * the post id as an extra, and onCreate reads it into idPost after the views are bound. OK runs
 * checkField, and only for non-blank text calls FeedEntry.deletePostAsModerator with the trimmed
 * reason before closing. Cancel just closes the screen and returns nothing to the caller.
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
import com.torrodex.carthrottle.model.feed.FeedEntry;

import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;

public final class DeletePostReasonDialogActivity extends AppCompatActivity
{
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";

    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.textInputLayout) TextInputLayout textInputLayout;
    @Bind(R.id.buttonOk) FrameLayout buttonOk;
    @Bind(R.id.buttonCancel) FrameLayout buttonCancel;

    /**
     * Stays 0 until onCreate reads the id that startMe put in the intent.
     */
    private int idPost = 0;

    @SuppressWarnings("unused")
    @OnClick({R.id.buttonCancel})
    public void clickCancel(View v)
    {
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonOk)
    public void clickOk(View v)
    {
        if (checkField())
        {
            // The text is trimmed again here, as in checkField, so an entry of "  spam  " is sent
            // as "spam".
            FeedEntry.deletePostAsModerator(this, this.idPost, this.textInputLayout.getEditText().getText().toString().trim());
            finish();
        }
    }


    public static void startMe(Context context, int idPost)
    {
        Intent i = new Intent(context, DeletePostReasonDialogActivity.class);
        i.putExtra(EXTRA_POST_ID, idPost);

        // Suppresses the launch transition so the dialog appears without animating in.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_post_reason_dialog);
        ButterKnife.bind(this);

        // getInt returns 0 when the key is missing, so idPost only holds a real post id if the
        // activity was opened through startMe.
        this.idPost = getIntent().getExtras().getInt(EXTRA_POST_ID);
    }

    private boolean checkField()
    {
        boolean valid = true;
        // Whitespace-only input counts as empty: "   " trims to "" and fails.
        if (this.textInputLayout.getEditText().getText().toString().trim().isEmpty())
        {
            valid = false;
            textInputLayout.setError(getResources().getString(R.string.activity_dialog_delete_post_reason_error));

            // The error text is set in every case, and the shake only plays when the helper
            // reports the build as compatible.
            if (ShakeAnimationFactory.isBuildCompatible())
            {
                ShakeAnimationFactory.nope(this.textInputLayout).start();
            }
        }

        // Stays true for any non-blank reason, which is the only case that lets clickOk delete and
        // close.
        return valid;
    }
}
