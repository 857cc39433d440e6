package com.torrodex.carthrottle.photoview;

import android.widget.ImageView;

import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * The PhotoView library's attacher (zoom, drag and taps on an ImageView), except for a fling on the
 * picture at its smallest scale: that posts UIInteractionEvent 20 on the app's bus, which closes the
 * picture viewer. Zoomed in, a fling scrolls the picture as in the library.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (getScale() <= getMinimumScale()) {
            OttoBus.getInstance().post(new UIInteractionEvent(UIInteractionEvent.TAG_FLING_MOTION_EVENT_PICTURE_VIEW_ACTIVITY));
        } else {
            super.onFling(startX, startY, velocityX, velocityY);
        }
    }
}
