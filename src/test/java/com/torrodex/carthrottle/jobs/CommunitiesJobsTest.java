package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.assertOpensFeed;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.joined;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.next;
import static com.torrodex.carthrottle.testing.Jobs14Fixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.testing.Jobs14Fixture;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.fragment.ManufacturersFragment;
import com.torrodex.carthrottle.view.fragment.TopicsCategoriesFragment;
import com.torrodex.carthrottle.view.fragment.TopicsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J61-J62: the communities and car makers sections of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CommunitiesJobsTest {

    @After
    public void close() {
        Jobs14Fixture.closeAll();
    }

    private static MainActivity startOnSection(String name, int section) throws Exception {
        Jobs14Fixture.signUp(name);
        MainActivity main = Jobs14Fixture.startMain().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(section).select();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** The list of the section shown, once its rows show. */
    private static RecyclerView rows(final MainActivity main, final Class<?> section) throws Exception {
        until("rows of " + section.getSimpleName(), () -> section.isInstance(shown(main)) && shown(main).getView() != null
                && ((RecyclerView) shown(main).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        return (RecyclerView) shown(main).getView().findViewById(R.id.recyclerView);
    }

    /** J61: a category lists its communities; join one, open one; back returns to the categories. */
    @Test
    public void categoryListsCommunitiesToJoinAndOpen() throws Exception {
        final MainActivity main = startOnSection("Club Browser", MainActivity.SECTION_COMMUNITIES);
        rows(main, TopicsCategoriesFragment.class).getChildAt(1).performClick();
        View row = rows(main, TopicsFragment.class).getChildAt(0);
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0).performClick(); // the cover, where the row takes taps
        assertOpensFeed(next(main));
        main.onBackPressed();
        until("the categories again", () -> shown(main) instanceof TopicsCategoriesFragment);
    }

    /** J62: the makers list opens a maker's feed. */
    @Test
    public void makerOpensItsFeed() throws Exception {
        MainActivity main = startOnSection("Maker Browser", MainActivity.SECTION_MANUFACTURERS);
        rows(main, ManufacturersFragment.class).getChildAt(0).performClick();
        Intent feed = next(main);
        assertOpensFeed(feed);
        assertTrue(feed.getStringExtra("EXTRA_URL_FEED"), feed.getStringExtra("EXTRA_URL_FEED").startsWith("feed/manufacturer/"));
    }
}
