package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.assertOpensFeed;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.followed;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.joined;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.next;
import static com.torrodex.carthrottle.testing.Jobs14Fixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.testing.Jobs14Fixture;
import com.torrodex.carthrottle.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J58-J60: the floating search bar of the home screen and its three result tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @After
    public void close() {
        Jobs14Fixture.closeAll();
    }


    private MainActivity main;

    private void search(String term) {
        EditText bar = main.getFloatingSearchBarEditText();
        bar.setText(term);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result list of search tab i (0 posts, 1 communities, 2 drivers). */
    private View tab(int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.searchViewPager);
        pager.setCurrentItem(tab, false);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private RecyclerView results(int tab) {
        return (RecyclerView) tab(tab).findViewById(R.id.recyclerView);
    }

    /** The first row of search tab i once the tab title counts the results. */
    private View firstResult(final int tab, final int count, int title) throws Exception {
        final String counted = main.getString(title, count);
        until("results in tab " + tab, () -> results(tab).isShown() && results(tab).getChildCount() > 0 && counted.equals(tabTitle(tab)));
        return results(tab).getChildAt(0);
    }

    private String tabTitle(int tab) {
        return String.valueOf(((TabLayout) main.findViewById(R.id.searchTabLayout)).getTabAt(tab).getText());
    }

    /** J58: a hashtag finds its posts, the tab shows the count, a new word searches again and a result opens. */
    @Test
    public void searchPostsByHashtagThenKeyword() throws Exception {
        Jobs14Fixture.signUp("Post Seeker");
        main = Jobs14Fixture.startMain().get();
        search("#racing");
        firstResult(0, 2, R.string.main_activity_tab_search_posts_with_result_count);
        search("hot hatch");
        firstResult(0, 1, R.string.main_activity_tab_search_posts_with_result_count).performClick();
        assertEquals("com.torrodex.carthrottle.view.activity.post.PostActivity", next(main).getComponent().getClassName());
    }

    /** J59 + J60: communities and drivers matching a word; join one, follow one; a word nobody uses shows the placeholders. */
    @Test
    public void searchCommunitiesAndDriversThenFollow() throws Exception {
        Jobs14Fixture.signUp("Club Seeker");
        main = Jobs14Fixture.startMain().get();
        search("classic");
        firstResult(1, 1, R.string.main_activity_tab_search_topics_with_result_count).findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        View driver = firstResult(2, 1, R.string.main_activity_tab_search_users_with_result_count);
        driver.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        driver.performClick();
        assertOpensFeed(next(main));

        search("zzqx");
        until("the placeholders", () -> tab(1).findViewById(R.id.layoutPlaceHolder).getVisibility() == View.VISIBLE
                && tab(2).findViewById(R.id.layoutPlaceHolder).getVisibility() == View.VISIBLE);
    }
}
