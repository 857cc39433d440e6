/*
 * Shows one image in a zoomable PhotoView as a page of PictureViewPagerActivity. newInstance
 * stores the image URL in the arguments. onCreateView binds the view, wires a tap to toggle the
 * host activity's toolbar, then reads the URL and loads it through GlideHelper without using the
 * cache. The URL read there is kept in imageURL and returned by getImageURL.
 */
package com.torrodex.carthrottle.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.photoview.PhotoView;
import com.torrodex.carthrottle.photoview.PhotoViewAttacher;
import com.torrodex.carthrottle.view.activity.PictureViewPagerActivity;

public final class PictureViewPagerFragment extends Fragment {

    private static final String EXTRA_IMAGE_LOW_RES_URL = "EXTRA_IMAGE_LOW_RES_URL";
    /**
     * The argument key written by newInstance and read back in onCreateView.
     */
    private static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";

    @Bind(R.id.picture)
    PhotoView picture;
    private String imageURL;
    /**
     * Factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment PictureViewPagerFragment.
     */
    public static PictureViewPagerFragment newInstance(String _imageURL) {
        PictureViewPagerFragment fragment = new PictureViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_URL, _imageURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picture_view_pager, container, false);
        ButterKnife.bind(this, rootView);

        // Each tap on the photo toggles the host activity's toolbar.
        picture.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The cast assumes the host is a PictureViewPagerActivity; any exception is only
                // printed, so a tap then does nothing.
                try {
                    ((PictureViewPagerActivity) getActivity()).hideOrDisplayToolbarOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // If the fragment has no arguments, the resulting exception is caught and the picture
            // stays empty.
            imageURL = this.getArguments().getString(EXTRA_IMAGE_URL);
            // A missing URL skips loading entirely.
            if (imageURL != null) {
                GlideHelper.loadImageWithoutCache(getActivity(), picture, imageURL);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }



        return rootView;
    }

    /**
     * Returns null until onCreateView has read the argument.
     */
    public String getImageURL() {
        return imageURL;
    }
}
