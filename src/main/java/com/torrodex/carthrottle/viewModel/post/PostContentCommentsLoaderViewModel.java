/*
 * Inflates the comments loader layout with no parent and keeps it in paramView until an inherited
 * addMe attaches it to a container.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.view.LayoutInflater;

import com.torrodex.carthrottle.R;

public final class PostContentCommentsLoaderViewModel extends PostContentGenericViewModel {

    public PostContentCommentsLoaderViewModel(LayoutInflater inflater)  {

        super();

        // Add the Comments layout
        this.paramView = inflater.inflate(R.layout.item_post_content_comments_loader, null);

    }

}
