package com.evnetia.shortvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import backend.Request;

/**
 * The phone (Robolectric) and the backend stand-in, as the app meets them: one backend for the whole run, the
 * settings pointing at it, and the host's part (start-up providers, the permissions a user allows, a clock that
 * moves only when a test lets time pass).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static BackendServer backend;

    protected static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, Paths.get("stubs/backend/seed.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    @Before
    public void phone() {
        System.setProperty("api.base.url", backend().baseUrl());
        System.setProperty("s3.endpoint", backend().url());
        forgetRetrofit();
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The backend out of reach (a request fails as with no network): the API's address is a local port that nothing serves. */
    protected static void networkDown() {
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + unused.getLocalPort() + "/api/v6/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        forgetRetrofit();
    }

    /** The Volley calls go to a server that turns every call down with status 0 (until the next test); stop it after. */
    protected static HttpServer apiRefuses() throws IOException {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":0,\"msg\":\"No record found.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        System.setProperty("api.base.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + refusing.getAddress().getPort() + "/api/v6/");
        return refusing;
    }

    /** The phone without a connection (what Global.isNetworkAvailable asks), or with one again. */
    protected static void offline(boolean offline) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(offline ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Retrofit's client is built once from api.base.url: built anew after the setting changes. */
    protected static void forgetRetrofit() {
        try {
            Field retrofit = RetroFitInstance.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the phone until the condition holds (the backend answers on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets a little time pass, so that posted work and a frame run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A user of the backend, signed in on the phone as a sign-up leaves it. */
    protected static Map<String, Object> signIn(String username) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[] {"last_name", "mobile_no", "social_id", "device_id", "token", "bio", "gender",
                "facebook", "instagram", "youtube", "website", "profile", "created"}) {
            row.put(key, "");
        }
        row.put("username", username);
        row.put("first_name", username);
        row.put("email_id", username + "@example.com");
        row.put("signup_type", "email");
        row.put("blue_tick", "0");
        row.put("active_status", "0");
        row.put("langs", new ArrayList<String>());
        Map<String, Object> user = backend().store().insert("users", row);
        Global global = new Global(RuntimeEnvironment.getApplication());
        global.setPrefString(AppConstant.USER_UNIQUE_ID, String.valueOf(user.get("id")));
        global.setPrefString(AppConstant.USER_NAME, username);
        global.setPrefBoolean("Verify", true);
        return user;
    }
    /** A sound of the backend, as posting a video with an original sound leaves it. */
    protected static Map<String, Object> sound(Map<String, Object> owner, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("description", "");
        row.put("path", "silence.wav");
        row.put("thumb", "sound.png");
        row.put("duration", "1");
        row.put("user_id", String.valueOf(owner.get("id")));
        return backend().store().insert("audio", row);
    }

    /** A public video of the user as posting leaves it in the backend: with a sound ("" for none) and hashtags. */
    protected static Map<String, Object> postVideo(Map<String, Object> user, String audioId, String... hashtags) {
        List<String> tags = new ArrayList<>();
        StringBuilder description = new StringBuilder("A video");
        for (String tag : hashtags) {
            tags.add(tag);
            description.append(" #").append(tag);
            if (backend().store().where("hashtags", "hashtag", tag).isEmpty()) {
                backend().store().insert("hashtags", new LinkedHashMap<>(Map.of("hashtag", tag)));
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[] {"gif", "usertag", "lang_id", "lat", "lng", "created"}) {
            row.put(key, "");
        }
        for (String key : new String[] {"privacy", "comment", "duet", "retweet", "download", "views", "downloads"}) {
            row.put(key, "0");
        }
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("video", "video.mp4");
        row.put("thumb", "thumb.png");
        row.put("audio_id", audioId);
        row.put("description", description.toString());
        row.put("hashtags", tags);
        return backend().store().insert("feeds", row);
    }

    /** The shown row of the list that holds a view with that text (after a frame lays the list out), or null. */
    protected static View rowWithText(RecyclerView list, String text) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    /** A video of the user's in the backend, as posting leaves it ("0" public, "1" private). */
    protected static Map<String, Object> feed(Map<String, Object> owner, String privacy) {
        Map<String, Object> row = postVideo(owner, "");
        row.put("privacy", privacy);
        return row;
    }

    /** The view of a list's row, after one layout of the list at a phone's size; null when there is no such row. */
    protected static View row(RecyclerView list, int position) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The newest request to the backend's path whose param has the value. */
    protected static Request lastRequest(String path, String param, Object value) {
        Request found = null;
        for (Request r : backend().store().requests(path)) {
            if (String.valueOf(value).equals(r.param(param))) found = r;
        }
        if (found == null) fail("no " + path + " with " + param + "=" + value);
        return found;
    }
}
