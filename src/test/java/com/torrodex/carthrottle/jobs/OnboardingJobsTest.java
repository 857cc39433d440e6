/*
 * Walks a newly signed-up user through the onboarding chain and then checks a second app start,
 * with separate tests for the people screen when no server answers, the follow reply arriving
 * while paused, and adding a car. The tests pass each started intent to the next activity and hand
 * finished children's results back to their parent by hand, so the steps must follow the order in
 * which the app starts its screens. They read the server's state through the current user in
 * MyApplication and through get. The join-button lookup in joinButtons and collect is shared by
 * the onboarding and background tests.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.StartActivity;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.service.UploadImagesService;
import com.torrodex.carthrottle.testing.MediaStoreFixture;
import com.torrodex.carthrottle.testing.StandInJobs;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.activity.onboarding.CreateProfileActivity;
import com.torrodex.carthrottle.view.activity.onboarding.PeopleFollowingActivity;
import com.torrodex.carthrottle.view.activity.onboarding.TopicsSelectionActivity;
import com.torrodex.carthrottle.view.activity.onboarding.YourCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

/** Create the profile and join communities, in the onboarding chain that follows a sign-up; add a car. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest extends StandInJobs {

    @Test
    public void onboardingSavesProfileJoinsCommunitiesThenOpensMain() throws Exception {
        // The intent from signUp must open YourCarActivity, and Later skips that step, so the next
        // activity started for a result is the profile form.
        YourCarActivity car = open(signUp("Olly Onboard"), YourCarActivity.class);
        car.findViewById(R.id.buttonLater).performClick();
        CreateProfileActivity profile = runForResult(car, CreateProfileActivity.class);
        TextInputLayout name = (TextInputLayout) profile.findViewById(R.id.editTextFullName);
        // The profile form arrives prefilled with the name given at sign-up.
        assertEquals("Olly Onboard", name.getEditText().getText().toString());
        // An empty name goes to the server, and its validation error appears on the field later,
        // so the check polls with until instead of asserting at once.
        name.getEditText().setText("");
        profile.findViewById(R.id.buttonFinish).performClick();
        until("the server's validation error", () -> profile.getString(R.string.onboarding_msg_error_validating_field).equals(String.valueOf(name.getError())));
        // A two-letter name is checked with no polling, right after the main looper idles, and the
        // form must stay open.
        name.getEditText().setText("Ol");
        profile.findViewById(R.id.buttonFinish).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(profile.getString(R.string.onboarding_msg_invalid_name), String.valueOf(name.getError()));
        assertFalse("closed on a too-short name", profile.isFinishing());
        // Installs a media store holding one 640×640 picture, so the camera roll grid has a cell
        // at position 0.
        MediaStoreFixture.installMediaStore();
        MediaStoreFixture.addPicture("me.jpg", 640, 640);
        profile.findViewById(R.id.imageViewProfilePicturePlaceholder).performClick();
        // The placeholder click starts the camera roll, and next(1000) hands over the intent it
        // started.
        CameraRollActivity roll = open(next(1000), CameraRollActivity.class);
        GridView grid = (GridView) roll.findViewById(R.id.gridView);
        // Builds the first grid cell and clicks it, which must show the picture inside the profile
        // form.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layoutImageViewProfilePicture).getVisibility());
        name.getEditText().setText("Olly Newname");
        ((TextInputLayout) profile.findViewById(R.id.editTextLocation)).getEditText().setText("Leeds");
        ((TextInputLayout) profile.findViewById(R.id.editTextBio)).getEditText().setText("Hatchback fan");
        profile.findViewById(R.id.buttonFinish).performClick();
        // Saving finishes the form, and the current user must then hold the new name and location
        // and a medium picture URL under /uploads/, which shows the picked picture was uploaded.
        until("the profile saved", profile::isFinishing);
        assertEquals(CreateProfileActivity.RESULT_CODE_SUCCESS, shadowOf(profile).getResultCode());
        User me = MyApplication.getInstance().getCurrentUser().getUser();
        assertEquals("Olly Newname", me.getUsername());
        assertEquals("Leeds", me.getLocation());
        assertTrue(me.getMediumPicture_url(), me.getMediumPicture_url().contains("/uploads/"));
        // Handing the profile's result back to the car screen moves the chain on to topic
        // selection.
        giveResult(car, profile, profile.getIntent());

        // Topic selection is started for a result by the car screen, so its result goes back to
        // the car screen at the end.
        TopicsSelectionActivity topics = runForResult(car, TopicsSelectionActivity.class);
        // With false, this waits until more than one join button shows, so the unfiltered list has
        // loaded before the search narrows it.
        joinButtons(topics.findViewById(R.id.recyclerViewTopics), false);
        type(topics, R.id.editTextSearch, "Classic");
        // The "Classic" search must leave exactly one join button, and that one is clicked to
        // join.
        joinButtons(topics.findViewById(R.id.recyclerViewTopics), true).performClick();
        topics.findViewById(R.id.buttonNext).performClick();
        // Next does not start the people screen at once, so the test polls until topics has
        // started something before taking it.
        until("the communities joined", () -> shadowOf(topics).peekNextStartedActivity() != null);
        PeopleFollowingActivity people = runForResult(topics, PeopleFollowingActivity.class);
        // Results unwind from the innermost screen out: people to topics, then topics to the car
        // screen.
        people.findViewById(R.id.buttonLater).performClick();
        giveResult(topics, people, people.getIntent());
        giveResult(car, topics, topics.getIntent());
        // At the end of the chain the car screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), next(1000).getComponent().getClassName());
        assertTrue(car.isFinishing());

        // A fresh StartActivity run with storage permission granted reloads the user, and
        // next(20000) allows it longer than the screen steps above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(StartActivity.class).setup();
        next(20000);
        List<Integer> joined = new ArrayList<>();
        for (Topic t : MyApplication.getInstance().getCurrentUser().getUser().getTopics()) joined.add(t.getId());
        // The reloaded user must belong to exactly one topic, id 100003, so the single join made
        // during onboarding was saved.
        assertEquals(Collections.singletonList(100003), joined);
    }

    /** Suggestions from a server that does not answer at all: the snackbar says the network is unreachable. */
    @Test
    public void peopleSuggestionsWithNoAnswerSayTheNetworkIsUnreachable() throws Exception {
        // The user is signed in before the proxy change, so only requests made after it are
        // affected.
        signUp("Nia Noanswer");
        // Keeps the JVM-wide default selector so the finally block can restore it for later tests.
        ProxySelector direct = ProxySelector.getDefault();
        // Every URI is sent through an HTTP proxy on local port 1, so connections get no answer
        // from a server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            // Left empty so a failed proxy is not recorded or replaced by anything else.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {}
        });
        try {
            // Opening the people screen makes it ask for suggestions, which now cannot connect.
            PeopleFollowingActivity people = open(new Intent(RuntimeEnvironment.getApplication(), PeopleFollowingActivity.class), PeopleFollowingActivity.class);
            snack(people, R.string.general_network_unreachable);
        } finally {
            // Restores the original selector even when the snackbar check throws, because
            // ProxySelector.setDefault changes the whole JVM.
            ProxySelector.setDefault(direct);
        }
    }

    /** From the first step: Next with a community picked, and the app sent to the background before the reply, goes on. */
    @Test
    public void yourCarNextGoesOnWhenTheFollowReplyComesInTheBackground() throws Exception {
        Intent start = signUp("Bea Background");
        assertEquals(YourCarActivity.class.getName(), start.getComponent().getClassName());
        // A controller is used instead of open because the test must pause and resume this
        // activity itself.
        ActivityController<YourCarActivity> c = Robolectric.buildActivity(YourCarActivity.class, start).setup();
        YourCarActivity car = c.get();
        type(car, R.id.editTextSearch, "Classic");
        // Searching "Classic" leaves one join button, and clicking it picks a community before
        // Next.
        joinButtons(car.findViewById(R.id.recyclerViewTopics), true).performClick();
        List<BusEventString> replies = new ArrayList<>();
        // Records bus events tagged 105 so the test can tell when the reply after Next has been
        // posted.
        Object watcher = new Object() {
            @Subscribe
            public void on(BusEventString e) {
                if (e.getTag() == 105) replies.add(e);
            }
        };
        // The watcher is registered before Next so it cannot miss an early reply.
        OttoBus.getInstance().register(watcher);
        car.findViewById(R.id.buttonNext).performClick();
        // Next shows a progress dialog, and the test keeps a reference to check it after the
        // reply.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Pausing before the reply makes it arrive while the activity is in the background.
        c.pause();
        until("the follow reply", () -> !replies.isEmpty());
        // Unregisters from the singleton bus so the watcher does not outlive this test.
        OttoBus.getInstance().unregister(watcher);
        // After resume and an idle main looper, the dialog must be gone and CreateProfileActivity
        // started for a result, so the reply received while paused still took effect.
        c.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("the progress dialog stayed", progress.isShowing());
        assertEquals(CreateProfileActivity.class.getName(), shadowOf(car).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Takes the controller through its full teardown so the activity does not linger.
        c.pause().stop().destroy();
    }

    @Test
    public void addACarNeedsAPhotoAndAKnownMakerThenPostsIt() throws Exception {
        signUp("Cary Garage");
        MediaStoreFixture.installMediaStore();
        MediaStoreFixture.addPicture("car.jpg", 800, 600);
        Application app = RuntimeEnvironment.getApplication();
        // Opens the add-car screen for a new car, with no editing mode and no external source.
        AddACarActivity add = open(new Intent(app, AddACarActivity.class).putExtra("EXTRA_EDITING_MODE", false)
                .putExtra(AddACarActivity.EXTRA_STARTED_FROM_EXTERNAL_SOURCE, false), AddACarActivity.class);
        AutoCompleteTextView maker = (AutoCompleteTextView) add.findViewById(R.id.spinnerManufacturer);
        // Waits until the manufacturer field's adapter holds 9 entries, so the known-maker check
        // below has its list.
        until("the manufacturers", () -> maker.getAdapter() != null && maker.getAdapter().getCount() == 9);
        // Saving with no photo must only show the image-needed snackbar.
        add.findViewById(R.id.buttonSave).performClick();
        snack(add, R.string.snackbar_car_image_needed);

        add.findViewById(R.id.fabAddPhoto).performClick();
        // The add-photo button starts the camera roll, and clicking its first cell adds one entry
        // to the pictures layout.
        CameraRollActivity roll = open(next(1000), CameraRollActivity.class);
        GridView grid = (GridView) roll.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.layoutPictures)).getChildCount());

        // "Fordd" is not in the manufacturer list, so the save after it gives the
        // invalid-manufacturer snackbar.
        maker.setText("Fordd");
        ((TextInputLayout) add.findViewById(R.id.editTextModel)).getEditText().setText("Fiesta ST");
        TextInputLayout year = (TextInputLayout) add.findViewById(R.id.editTextYear);
        // Year 2999 passes the maker check with "Ford", and the year error is then awaited on the
        // field because it comes later.
        year.getEditText().setText("2999");
        add.findViewById(R.id.buttonSave).performClick();
        // Every save below is followed by running UploadImagesService through the fixture before
        // the outcome is checked.
        MediaStoreFixture.runStartedService(UploadImagesService.class);
        snack(add, R.string.snackbar_car_invalid_manufacturer_error);
        maker.setText("Ford");
        add.findViewById(R.id.buttonSave).performClick();
        MediaStoreFixture.runStartedService(UploadImagesService.class);
        until("the year error", () -> add.getString(R.string.onboarding_msg_invalid_year).equals(String.valueOf(year.getError())));
        year.getEditText().setText("2014");
        add.findViewById(R.id.buttonSave).performClick();
        MediaStoreFixture.runStartedService(UploadImagesService.class);
        // A correct form is still refused until the account is activated, and activating the
        // user's email on the server lets the final save through.
        snack(add, R.string.error_api_add_a_car_account_not_activated);
        StandInServer.activate(MyApplication.getInstance().getCurrentUser().getUser().getEmail());
        // two more pictures; the third becomes the cover, then the first is removed
        MediaStoreFixture.addPicture("car2.jpg", 640, 480);
        MediaStoreFixture.addPicture("car3.jpg", 1024, 768);
        // Each picture is found by the item string ending in its file name, so the choice does not
        // depend on grid order.
        for (String pick : new String[]{"car2.jpg", "car3.jpg"}) {
            add.findViewById(R.id.fabAddPhoto).performClick();
            CameraRollActivity more = open(next(1000), CameraRollActivity.class);
            GridView cells = (GridView) more.findViewById(R.id.gridView);
            for (int i = 0; i < cells.getCount(); i++)
                if (cells.getAdapter().getItem(i).toString().endsWith(pick)) cells.getAdapter().getView(i, null, cells).performClick();
        }
        ViewGroup pictures = (ViewGroup) add.findViewById(R.id.layoutPictures);
        // One earlier picture plus car2 and car3 gives three children, and car3 is at index 2.
        assertEquals(3, pictures.getChildCount());
        pictures.getChildAt(2).findViewById(R.id.picture).performClick();
        // On car3's dialog, item 0 makes it the cover, and item 1 on the first picture's dialog
        // removes it, leaving two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pictures.getChildAt(0).findViewById(R.id.picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(2, pictures.getChildCount());
        add.findViewById(R.id.buttonSave).performClick();
        MediaStoreFixture.runStartedService(UploadImagesService.class);
        // The last save must finish the screen with RESULT_CODE_SUCCESS.
        until("the car saved", add::isFinishing);
        assertEquals(AddACarActivity.RESULT_CODE_SUCCESS, shadowOf(add).getResultCode());

        // Reads the user's garage feed back from the server to check what was posted.
        JsonObject garage = get("feed/user/" + MyApplication.getInstance().getCurrentUser().getUser().getId() + "/garage");
        assertTrue(garage.toString(), garage.toString().contains("2014 Ford Fiesta ST"));
        String cover = garage.getAsJsonArray("entries").get(0).getAsJsonObject().get("card_image").getAsString();
        // The first entry's card image must be 1024 pixels wide, which matches car3.jpg (1024×768)
        // and not car.jpg (800) or car2.jpg (640).
        assertEquals("the third picture is the cover", 1024, MediaStoreFixture.uploaded(cover).getWidth());
    }

    /** What the stand-in server answers the signed-in user for an API path. */
    static JsonObject get(String path) throws Exception {
        // Appends path to the API base URL and sends the current user's token in the X-Senna-Auth
        // header.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.motorsite.example/v1/" + path).openConnection();
        c.setRequestProperty("X-Senna-Auth", MyApplication.getInstance().getCurrentUser().getToken());
        // HttpURLConnection.getInputStream throws IOException for error statuses, so an error
        // answer fails the test instead of being parsed; the body is read as UTF-8 JSON.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Waits until the list shows one join button, or several; returns the first. */
    static View joinButtons(View list, boolean one) throws Exception {
        // The list is cleared and walked again on each poll because the recycler can rebuild its
        // views between polls.
        List<View> found = new ArrayList<>();
        until("the communities list", () -> {
            found.clear();
            collect(list, found);
            // With one set, exactly one button is needed, and otherwise at least two; the returned
            // button is the first in depth-first order.
            return one ? found.size() == 1 : found.size() > 1;
        });
        return found.get(0);
    }

    static void collect(View v, List<View> out) {
        // Pre-order walk: a matching view is added before its own children are searched, so a
        // matching group's nested buttons are still found.
        if (v.getId() == R.id.animatedJoinButtonView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
