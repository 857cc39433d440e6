package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;

/**
 * Stands alone and does not extend PostContentGenericViewModel.
 */
public final class PostContentPhotographerCreditsViewModel {

    private View paramView;

    // Binded Objects
    private TextView postPhotographerCredits;

    // View Binding
    public PostContentPhotographerCreditsViewModel(Activity context, User user) {

        // paramView is only built when the user and their username are both non-null. Otherwise it
        // stays null.
        if (user != null) {
            if (user.getUsername() != null) {
                // Add the view
                this.paramView = context.getLayoutInflater().inflate(R.layout.item_post_content_photographer_credits, null);

                // Retrieve binded views
                postPhotographerCredits = (TextView) this.paramView.findViewById(R.id.postPhotographerCredits);

                // Populate TextViews
                postPhotographerCredits.setText(context.getResources().getString(R.string.post_activity_item_photographer_credits, user.getUsername()));

            }
        }

    }

    public void addMe(LinearLayout rootView) {
        rootView.addView(paramView);
    }

}
