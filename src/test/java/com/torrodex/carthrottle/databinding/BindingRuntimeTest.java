/*
 * Runs the generated data binding classes of two app layouts under Robolectric and checks how they
 * behave at run time. inflate builds a binding from a layout id, using the activity that each test
 * instance creates. The first test binds a ManufacturerViewModel and follows a change to it
 * through notifyChange. The second test checks the views a binding exposes and, through
 * bindingsBelow, the binding of an included layout. Bindings are applied on the main looper, so
 * each step that changes bound data idles that looper before reading the views.
 */
package com.torrodex.carthrottle.databinding;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.viewModel.manufacturer.ManufacturerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data binding runtime through the app's own bindings and layouts. */
@RunWith(RobolectricTestRunner.class)
public class BindingRuntimeTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity to
     * inflate with and to hand to the view model.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends ViewDataBinding> T inflate(int layoutId) {
        // The FrameLayout parent gives the root its layout parameters, and attachToParent false
        // keeps the root out of that parent.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, new FrameLayout(activity), false);
    }

    /**
     * Walks the tree depth first, a parent before its children, so a layout's outer binding comes
     * before the binding of any include inside it. A view that is not a ViewGroup ends the loop at
     * once.
     */
    private static void bindingsBelow(View view, List<Object> found) {
        if (view.getTag() instanceof ViewDataBinding) {
            found.add(view.getTag());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bindingsBelow(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void rowShowsItsViewModelAndFollowsItsChanges() {
        ItemManufacturerBinding binding = inflate(R.layout.item_manufacturer);
        Manufacturer manufacturer = new Manufacturer();
        manufacturer.setName("Alpine");
        ManufacturerViewModel viewModel = new ManufacturerViewModel(activity, 0, manufacturer);
        binding.setViewModel(viewModel);
        // setViewModel only schedules the binding for a later frame, so the looper must run before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) binding.item.getChildAt(0);
        assertEquals("Alpine", name.getText().toString());
        assertTrue(binding.item.hasOnClickListeners());

        manufacturer.setName("Bugatti");
        // notifyChange marks every property as changed, which schedules the whole binding again.
        viewModel.notifyChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bugatti", name.getText().toString());
    }

    @Test
    public void cardFindsItsViewsByTagAndIdAndBindsItsInclude() {
        ItemBookmarkEntryBinding binding = inflate(R.layout.item_bookmark_entry);
        assertSame(binding, binding.bookmarkCard.getTag());
        assertEquals(R.id.bookmarkTitle, binding.bookmarkTitle.getId());
        assertEquals(R.id.bookmarkAuthorName, binding.bookmarkAuthorName.getId());
        assertEquals(R.id.content, binding.content.getId());

        List<Object> found = new ArrayList<>();
        bindingsBelow(binding.bookmarkCard, found);
        // The two bindings are the card's own and its included footer's; because of the walk
        // order, the footer's is at index 1.
        assertEquals(2, found.size());
        ItemBookmarkEntryFooterBinding footer = (ItemBookmarkEntryFooterBinding) found.get(1);
        assertSame(binding.bookmarkCard.findViewById(R.id.bookmarkItemBookmarkIcon), footer.bookmarkItemBookmarkIcon);
        assertEquals(R.id.bookmarkItemShareIconLayout, footer.bookmarkItemShareIconLayout.getId());
    }
}
