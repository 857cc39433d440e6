package com.torrodex.carthrottle.view.activity.dialog;

import android.app.Activity;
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

import java.net.MalformedURLException;
import java.net.URL;

import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;

public final class LinkDialogActivity extends AppCompatActivity
{
    /**
     * The same key carries the starting link in and the checked link back out.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Android passes this code back to the starting activity's onActivityResult along with the
     * result.
     */
    public static final int REQUEST_CODE = 38;

    public static final String PROTOCOL_HTTP = "http://";
    public static final String PROTOCOL_HTTPS = "https://";
    public static final String WWW = "www.";

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.textInputLayoutLink) TextInputLayout textInputLayoutLink;
    @Bind(R.id.buttonOk)
    FrameLayout buttonOk;
    @Bind(R.id.buttonCancel) FrameLayout buttonCancel;

    @SuppressWarnings("unused")
    @OnClick({R.id.buttonCancel})
    public void clickCancel(View v)
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonOk)
    public void clickOk(View v)
    {
        if (checkLinkField())
        {
            Intent i = new Intent();
            i.putExtra(EXTRA_URL, this.textInputLayoutLink.getEditText().getText().toString().trim());

            setResult(RESULT_OK, i);
            finish();
        }
    }

    public static void startMe(Activity activity, String link)
    {
        Intent i = new Intent(activity, LinkDialogActivity.class);
        i.putExtra(EXTRA_URL, link);

        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Started for a result, which is why startMe needs an Activity and not a plain Context.
        activity.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_dialog);

        ButterKnife.bind(this);

        // Prefills the field with the link passed in by startMe.
        this.textInputLayoutLink.getEditText().setText(getIntent().getExtras().getString(EXTRA_URL));
    }

    private boolean checkLinkField()
    {
        boolean valid = true;

        if (this.textInputLayoutLink.getEditText().getText().toString().trim().isEmpty())
        {
            valid = false;
            textInputLayoutLink.setError(getResources().getString(R.string.create_post_activity_msg_invalid_link_post));

            if (ShakeAnimationFactory.isBuildCompatible())
            {
                ShakeAnimationFactory.nope(this.textInputLayoutLink).start();
            }
        }
        else
        {
            try
            {
                StringBuilder sb = new StringBuilder();

                String urlStr = this.textInputLayoutLink.getEditText().getText().toString().trim();

                if (!urlStr.startsWith(PROTOCOL_HTTP) && !urlStr.startsWith(PROTOCOL_HTTPS))
                {
                    sb.append(PROTOCOL_HTTP);

                    if (!urlStr.startsWith(WWW))
                    {
                        sb.append(WWW);
                    }
                }

                sb.append(urlStr);

                // The URL constructor throws MalformedURLException when the built string cannot be
                // parsed, and that exception is handled below.
                URL url = new URL(sb.toString());
                // Puts the parsed form back into the field, and clickOk then reads it from there.
                this.textInputLayoutLink.getEditText().setText(url.toString());

            } catch (MalformedURLException e)
            {
                // A parse failure gets the same error message and shake as blank input.
                valid = false;
                textInputLayoutLink.setError(getResources().getString(R.string.create_post_activity_msg_invalid_link_post));

                if (ShakeAnimationFactory.isBuildCompatible())
                {
                    ShakeAnimationFactory.nope(this.textInputLayoutLink).start();
                }
            }
        }

        return valid;
    }
}
