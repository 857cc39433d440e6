/*
 * Lists manufacturers in a RecyclerView, each row inflated from item_manufacturer and bound to a
 * ManufacturerViewModel built from the activity, the row's position and the entry. The adapter
 * holds the list it was given and has no methods to change or reload it, so changes made to that
 * list elsewhere appear only after a notify call on this adapter.
 */
package com.torrodex.carthrottle.view.adapter.manufacturer;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemManufacturerBinding;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.viewModel.manufacturer.ManufacturerViewModel;

import java.util.List;

public final class ManufacturersAdapter extends RecyclerView.Adapter<ManufacturersAdapter.BindingHolder> {

    protected Activity context;
    protected List<Manufacturer> entries;


    public ManufacturersAdapter(Activity context, List<Manufacturer> entries) {
        this.context = context;
        this.entries = entries;
    }



    @Override
    public ManufacturersAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ManufacturersAdapter.BindingHolder holder;

        ItemManufacturerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_manufacturer, parent, false);
        holder = new ManufacturersAdapter.BindingHolder(binding);


        return holder;
    }


    @Override
    public void onBindViewHolder(ManufacturersAdapter.BindingHolder holder, int position) {
        // A new view model is made on every bind, including when a recycled holder is reused for
        // another position.
        ManufacturerViewModel viewModel = new ManufacturerViewModel(this.context, position, this.entries.get(position));
        ((ItemManufacturerBinding)holder.binding).setViewModel(viewModel);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1 and onCreateViewHolder ignores the type, so all rows share one
        // layout and one holder pool.
        return 1;
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public BindingHolder(ItemManufacturerBinding b) {
            super(b.item);
            this.binding = b;
        }
    }


}
