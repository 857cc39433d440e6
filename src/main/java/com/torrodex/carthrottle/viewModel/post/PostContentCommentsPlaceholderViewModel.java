package com.torrodex.carthrottle.viewModel.post;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.torrodex.carthrottle.R;

/**
 * Comments placeholder row whose text can be replaced after it is built.
 */
public final class PostContentCommentsPlaceholderViewModel extends PostContentGenericViewModel {

    private TextView textViewPlaceHolder;

    public PostContentCommentsPlaceholderViewModel(LayoutInflater inflater)  {

        super();

        // Add the Comments layout
        this.paramView = inflater.inflate(R.layout.item_post_content_comments_placeholder, null);

        // Cache the placeholder text view so its text can be changed later
        this.textViewPlaceHolder = (TextView) paramView.findViewById(R.id.textViewPlaceHolder);

    }

    /**
     * Valid any time after construction, since the constructor always binds textViewPlaceHolder.
     */
    public void setPlaceHolderText(String string) {
        textViewPlaceHolder.setText(string);
    }

}
