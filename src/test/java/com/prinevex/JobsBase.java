package com.prinevex;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, on the address the app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsBase {
    protected StubServer server;

    @Before
    public void startServer() {
        // The port comes from the app's own server address, so the app's requests reach this
        // server. The shared globals are reset because static state lives on from one test to the
        // next in the same run.
        server = StubServer.start(URI.create(CommonFunctions.str_Globel_url).getPort());
        Global.gMyUserInfo = null;
        Global.gThreadList.clear();
        Global.gExploreList.clear();
    }

    /** Lets the app's requests still on their way end within the test, then stops the server. */
    @After
    public void stopServer() {
        // Cast to read the active count. The serial executor also hands its tasks to this pool, so
        // the count covers them too.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            // A held latch from holdRequests that is never counted down keeps a task active here,
            // and the wait times out.
            waitFor(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            server.stop(); // also when the wait fails, so that the next test can take the port
        }
    }

    /** Runs the main looper until the condition holds, while background work answers. */
    protected static void waitFor(BooleanSupplier condition) {
        // After 15 seconds it throws AssertionError, so a condition that never holds fails the
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs what background tasks posted to the main thread, such as results shown on
            // screen. The sleep then gives the background threads time to go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the AsyncTasks started so far have run (one at a time, in order) and their answers are shown. */
    protected static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs one task at a time in order, so this marker runs only after
        // every task queued before it. Tasks sent straight to the thread pool are not covered.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(() -> done.get() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Holds the requests started from now on (they run one at a time, in order) until the latch is counted down. */
    protected static CountDownLatch holdRequests() {
        CountDownLatch held = new CountDownLatch(1);
        // Occupies the serial executor, so every task queued after it waits until the latch is
        // counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    /** Waits for the next screen the app starts and launches it as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        // Through the array because a lambda can only capture effectively final locals. Each call
        // takes the started intent off the queue, so a second call waits for a new start.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        // setup() takes the screen through create, start and resume, as the system would.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** One call to the server as a client would make it; returns the answer's body. */
    protected String http(String method, String path, String token, String... form) throws Exception {
        // Paths are appended as given, with no leading slash, for example "user/register".
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // form holds name, value pairs, and an odd length throws. Only values are encoded: ("a",
        // "x y", "b", "1") gives "a=x+y&b=1".
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // For 4xx and 5xx answers the body is read from the error stream instead of failing. A
        // missing body gives "".
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Makes an account through the sign-up page and returns its token. */
    protected String register(String username) throws Exception {
        http("POST", "user/register", null, "email", username + "@example.com", "username", username, "password", "secret");
        // The sign-in name is the email built above, with the fixed password "secret".
        JsonObject auth = new JsonParser().parse(http("POST", "api/oauth2/token", null, "grant_type", "password",
                "username", username + "@example.com", "password", "secret")).getAsJsonObject();
        return auth.get("access_token").getAsString();
    }

    /** Signs the app in as a new account, as LoginActivity leaves it; returns the token. */
    protected String signIn(String username) throws Exception {
        String token = register(username);
        // Stores the token as "Bearer <token>", the form the app sends it in.
        Utils.setStringSetting(RuntimeEnvironment.getApplication(), "", "Bearer " + token);
        return token;
    }

    /** The owner of the token as the server tells it (api/v1/users). */
    protected JsonObject me(String token) throws Exception {
        // Takes the first user in the answer as the owner of the token.
        return new JsonParser().parse(http("GET", "api/v1/users", token)).getAsJsonArray().get(0).getAsJsonObject();
    }

    protected String userId(String token) throws Exception {
        return me(token).get("id").getAsString();
    }

    /** A small PNG image. */
    protected static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A post with one image by the owner of the token; returns the image ({id, post_id, url, thumb}). */
    protected JsonObject post(String token, String description) throws Exception {
        // Two requests: the post is made first, then the image is attached to it. The post's id is
        // read from the returned image's post_id.
        String id = json(http("POST", "api/v1/posts", token, "description", description)).get("id").getAsString();
        return json(http("POST", "api/v1/post-images", token, "post_id", id, "content", Base64.getEncoder().encodeToString(png())));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
