/*
 * Binds the fourth walkthrough page's views into its fields, and clears them again. bind looks up
 * each id in source through the ButterKnife finder, casts the view to the field's widget type and
 * assigns it straight into the page's package-private field. unbind sets the same eighteen fields
 * back to null. bind has to run before the page's animation methods, because they dereference
 * these fields; after unbind, those methods would hit null fields.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class WalkthroughActivityPage4$$ViewBinder<T extends WalkthroughActivityPage4>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T page, Object source)
    {
        // Every line follows one pattern: findRequiredView looks the id up in source, and castView
        // checks the view against the field's type. The quoted field name identifies the field in
        // ButterKnife's error message when either step fails.
        page.rootView = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        page.relativeLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'"), R.id.relativeLayout, "field 'relativeLayout'");
        // item1 through item15 are each bound to the ImageView with the matching id. Adding or
        // removing an item needs a matching line here, in unbind and in the page class.
        page.item1 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item1, "field 'item1'"), R.id.item1, "field 'item1'");
        page.item2 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item2, "field 'item2'"), R.id.item2, "field 'item2'");
        page.item3 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item3, "field 'item3'"), R.id.item3, "field 'item3'");
        page.item4 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item4, "field 'item4'"), R.id.item4, "field 'item4'");
        page.item5 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item5, "field 'item5'"), R.id.item5, "field 'item5'");
        page.item6 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item6, "field 'item6'"), R.id.item6, "field 'item6'");
        page.item7 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item7, "field 'item7'"), R.id.item7, "field 'item7'");
        page.item8 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item8, "field 'item8'"), R.id.item8, "field 'item8'");
        page.item9 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item9, "field 'item9'"), R.id.item9, "field 'item9'");
        page.item10 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item10, "field 'item10'"), R.id.item10, "field 'item10'");
        page.item11 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item11, "field 'item11'"), R.id.item11, "field 'item11'");
        page.item12 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item12, "field 'item12'"), R.id.item12, "field 'item12'");
        page.item13 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item13, "field 'item13'"), R.id.item13, "field 'item13'");
        page.item14 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item14, "field 'item14'"), R.id.item14, "field 'item14'");
        page.item15 = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item15, "field 'item15'"), R.id.item15, "field 'item15'");
        page.text = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    }

    @Override
    public void unbind(T page)
    {
        // Clears exactly the fields that bind sets, so the page keeps no view references
        // afterwards. Keep this list in step with bind.
        page.rootView = null;
        page.relativeLayout = null;
        page.item1 = null;
        page.item2 = null;
        page.item3 = null;
        page.item4 = null;
        page.item5 = null;
        page.item6 = null;
        page.item7 = null;
        page.item8 = null;
        page.item9 = null;
        page.item10 = null;
        page.item11 = null;
        page.item12 = null;
        page.item13 = null;
        page.item14 = null;
        page.item15 = null;
        page.text = null;
    }
}
