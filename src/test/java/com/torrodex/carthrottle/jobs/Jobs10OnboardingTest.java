package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.Jobs10Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.CreateProfileActivity;
import com.torrodex.carthrottle.view.activity.onboarding.PeopleFollowingActivity;
import com.torrodex.carthrottle.view.activity.onboarding.TopicsSelectionActivity;
import com.torrodex.carthrottle.view.activity.onboarding.YourCarActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** J10 create the profile and J11 join communities, in the onboarding chain that follows a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class Jobs10OnboardingTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        dropStaleScreens();
    }

    @Test
    public void onboardingSavesProfileJoinsCommunitiesThenOpensMain() throws Exception {
        signUp("Olly Onboard");
        YourCarActivity car = open(next(1000), YourCarActivity.class);
        car.findViewById(R.id.buttonLater).performClick();
        CreateProfileActivity profile = runForResult(car, CreateProfileActivity.class);
        TextInputLayout name = (TextInputLayout) profile.findViewById(R.id.editTextFullName);
        assertEquals("Olly Onboard", name.getEditText().getText().toString());
        name.getEditText().setText("");
        profile.findViewById(R.id.buttonFinish).performClick();
        until("the server's validation error", () -> profile.getString(R.string.onboarding_msg_error_validating_field).equals(String.valueOf(name.getError())));
        name.getEditText().setText("Olly Newname");
        ((TextInputLayout) profile.findViewById(R.id.editTextLocation)).getEditText().setText("Leeds");
        ((TextInputLayout) profile.findViewById(R.id.editTextBio)).getEditText().setText("Hatchback fan");
        profile.findViewById(R.id.buttonFinish).performClick();
        until("the profile saved", profile::isFinishing);
        assertEquals(CreateProfileActivity.RESULT_CODE_SUCCESS, shadowOf(profile).getResultCode());
        User me = MyApplication.getInstance().getUser_2().getUser();
        assertEquals("Olly Newname", me.getUsername());
        assertEquals("Leeds", me.getLocation());
        giveResult(car, profile, profile.getIntent());

        ShadowActivity.IntentForResult started = shadowOf(car).peekNextStartedActivityForResult();
        TopicsSelectionActivity topics = runForResult(car, TopicsSelectionActivity.class);
        View join = joinButtons(topics.findViewById(R.id.recyclerViewTopics), 1);
        join.performClick();
        topics.findViewById(R.id.buttonNext).performClick();
        PeopleFollowingActivity people = null;
        until("the communities joined", () -> shadowOf(topics).peekNextStartedActivityForResult() != null);
        people = runForResult(topics, PeopleFollowingActivity.class);
        people.findViewById(R.id.buttonLater).performClick();
        giveResult(topics, people, people.getIntent());
        giveResult(car, topics, started.intent);
        assertEquals(MainActivity.class.getName(), next(1000).getComponent().getClassName());
        assertTrue(car.isFinishing());
    }

    /** Waits until the list shows at least n join buttons; returns the first. */
    static View joinButtons(View list, int n) throws Exception {
        List<View> found = new ArrayList<>();
        until("the communities list", () -> {
            found.clear();
            collect(list, found);
            return found.size() >= n;
        });
        return found.get(0);
    }

    static void collect(View v, List<View> out) {
        if (v.getId() == R.id.animatedJoinButtonView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
