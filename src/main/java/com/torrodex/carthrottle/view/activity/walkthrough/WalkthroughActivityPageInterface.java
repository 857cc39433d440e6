package com.torrodex.carthrottle.view.activity.walkthrough;

/**
 * Entrance animations that each walkthrough page runs when it is shown.
 */
public interface WalkthroughActivityPageInterface {

    // Start the content animation
    void startContentAnimation();

    // Text animation
    void animateText();
}
