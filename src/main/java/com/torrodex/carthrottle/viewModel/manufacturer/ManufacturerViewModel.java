/*
 * Exposes one manufacturer to data-bound views. getName passes the model's name through. onClick
 * builds a listener that uses the activity given at construction to open FeedActivity with the
 * model's feed URL suffix.
 */
package com.torrodex.carthrottle.viewModel.manufacturer;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.view.View;

import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.view.activity.FeedActivity;

public final class ManufacturerViewModel extends BaseObservable {

    private Activity context;
    private Manufacturer model;
    private int index;

    public ManufacturerViewModel(Activity context, int index, Manufacturer model) {
        this.context = context;
        this.model = model;
        this.index = index;
    }

    // View binding methods

    public View.OnClickListener onClick() {
        // A new listener object is created on every call, and each one captures this view model's
        // context and model.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedActivity.startMe(context, model.getFeedUrlSuffix());
            }
        };
    }

    public String getName() {
        return model.getName();
    }

}
