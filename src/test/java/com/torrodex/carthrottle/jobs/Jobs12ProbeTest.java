package com.torrodex.carthrottle.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Jobs12ProbeTest {
    static void idle(int ms) throws Exception { for (long e = System.currentTimeMillis() + ms; System.currentTimeMillis() < e; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle(); }
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getVisibility() != View.VISIBLE ? " hidden" : ""));
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "?"; } }

    @Test
    public void probe() throws Exception {
        StandInServer.start();
        UserLight u = new UserLight();
        u.setEmail("staff@standin.example"); u.setPassword("staffpass"); u.setMethod("email");
        ServerResponseUser s = RetrofitHelper.getLoginAPI().signin(MyApplication.getInstance().getAdvertisingID(), u).execute().body();
        ServerResponseUser.save(s, RuntimeEnvironment.getApplication());
        MyApplication.getInstance().refreshUser();
        MySharedPreferences.setFirstTime(RuntimeEnvironment.getApplication(), false);
        FeedActivity.startMe(RuntimeEnvironment.getApplication(), "feed/topic/100005");
        Intent i = StandInServer.nextStartedActivity(1000);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, i).setup().get();
        idle(3000);
        RecyclerView rv = (RecyclerView) feed.findViewById(R.id.recyclerViewFeed);
        System.out.println("PROBE feed children " + rv.getChildCount());
        for (int k = 0; k < rv.getChildCount(); k++) { View c = rv.getChildAt(k); View card = c.findViewById(R.id.feedEntryCard); System.out.println("PROBE child " + k + " card=" + card); if (card != null && k == 1) card.performClick(); }
        Intent p = StandInServer.nextStartedActivity(2000);
        System.out.println("PROBE post intent " + p + " " + (p == null ? "" : p.getExtras()));
        PostActivity post = Robolectric.buildActivity(PostActivity.class, p).setup().get();
        idle(4000);
        dump(post.findViewById(R.id.layoutContent), "");
    }
}
