package com.torrodex.carthrottle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.UserRole;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.Duration;

/**
 * Starts the stand-in API server (stubs/src/standin) as its own process, once per test JVM, stops it when the JVM
 * exits, and waits until it answers. Needs the surefire argLine of pom.xml (hosts file and trust store).
 */
public final class StandInServer {

    private static Process process;

    private StandInServer() {}

    /** The build folder (target/), found from the trust store that tls.sh writes into it. */
    public static File buildDir() {
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store == null) throw new IllegalStateException("run through Maven: the surefire argLine names the trust store and hosts file");
        return new File(store).getAbsoluteFile().getParentFile().getParentFile();
    }

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) return;
        File dir = new File(buildDir(), "standin"), log = new File(dir, "server.log");
        String cp = location("standin/ApiServer.class") + File.pathSeparator + location("com/google/gson/Gson.class");
        // the server of the previous test JVM stops when that JVM is gone: while it still holds the port, try again
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            Files.deleteIfExists(log.toPath());
            process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dstandin.stopWithParent=true", "-cp", cp,
                    "standin.ApiServer", new File(dir, "server.p12").getPath(), new File("stubs/seed.json").getAbsolutePath(), "443",
                    System.getProperty("standin.ip", "127.0.0.1"))
                    .redirectErrorStream(true).redirectOutput(log).start();
            final Process p = process;
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            String out = "";
            while (p.isAlive() && !out.contains("ready") && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                out = log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
            }
            if (out.contains("ready")) return;
            if (p.isAlive() || !out.contains("Address already in use") || System.currentTimeMillis() > end)
                throw new IllegalStateException("the stand-in server did not start: see " + log);
        }
    }

    /** The class-path entry (folder or jar) that holds a resource, found by the system class loader. */
    private static String location(String resource) throws Exception {
        URL url = ClassLoader.getSystemClassLoader().getResource(resource);
        String s = url.toString();
        if (s.startsWith("jar:")) return new File(new URL(s.substring(4, s.indexOf("!/"))).toURI()).getPath();
        return new File(url.toURI()).getPath().replace(File.separator + resource.replace('/', File.separatorChar), "");
    }

    /**
     * Follows the link of the activation mail to the address (the server logs its mails), so that the new account may post;
     * the app's stored copy of that account, when signed in, gets the raised role, as its next start would fetch it.
     */
    public static void activate(String email) throws Exception {
        Matcher m = Pattern.compile("mail to " + Pattern.quote(email) + ": \\S+/activate/([^/]+)/")
                .matcher(new String(Files.readAllBytes(new File(buildDir(), "standin/server.log").toPath()), "UTF-8"));
        if (!m.find()) throw new AssertionError("no activation mail to " + email);
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.site.example/v1/users/activate").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"code\":\"" + m.group(1) + "\"}").getBytes("UTF-8"));
        if (c.getResponseCode() != 200) throw new AssertionError("activation refused");
        ServerResponseUser me = MyApplication.getInstance().getCurrentUser();
        if (email.equals(me.getUser().getEmail())) {
            me.getUser().getRole().setId(UserRole.ROLE_ID_REGISTERED);
            ServerResponseUser.save(me, RuntimeEnvironment.getApplication());
        }
    }

    /** Runs the main looper until an activity is started (its intent) or the time is up (null); answers arrive meanwhile. */
    public static Intent nextStartedActivity(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ZERO);
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) return i;
        }
        return null;
    }
}
