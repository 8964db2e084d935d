/*
 * Drives LoginActivity through each way of signing in against the shared backend. Each test then
 * checks what the screen sent (the mobile_email.php and signup.php requests the backend logs),
 * what it left behind (the users row, the Verify flag and user preferences) and where it went
 * next. Every test opens the screen through open(), which lets four seconds of the paused clock
 * pass so the location check can take the fix that startUp simulates. One-time codes are read back
 * from the backend's otps table. Facebook and Google replies are delivered as activity results,
 * and the Graph profile comes through GraphStandIn.
 */
package com.evnetia.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.userprofile.EditProfileActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Request;

/**
 * The log-in screen: a one-time code by e-mail or SMS, Facebook and Google sign-in, and the position sent with
 * the sign-up. Play services are not on this phone: their location-settings check answers "satisfied" through
 * {@link PlayLocationSettings}, and the sign-in services answer through the screens' results and the Graph stand-in.
 */
@Config(shadows = LoginActivityTest.PlayLocationSettings.class)
public class LoginActivityTest extends AppTest {

    /**
     * The tests compare these as String.valueOf text, "12.5" and "77.25", so the users row and the
     * signup.php lat must hold exactly that text.
     */
    private static final double LAT = 12.5, LNG = 77.25;

    @Before
    public void startUp() {
        // The shadow's answer and count are static, so they are reset before each test; a test
        // that sets another answer would otherwise carry it into the next one.
        PlayLocationSettings.answer = Status.RESULT_SUCCESS;
        PlayLocationSettings.checks = 0;
        // The Facebook SDK starts with the app (its init provider), and the phone knows where it is.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // The fix carries the current time and becomes the location manager's GPS position, which
        // is the position the screen reads after its check.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The screen as a logged-out action opens it, once the location check (3 s) has taken the position. */
    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The choreographer is paused, so the screen's delayed location work (3 s) runs only when
        // this clock is moved on; four seconds covers it with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private static void requestCode(LoginActivity activity, String contact) {
        // The backend lives for the whole run, so the count taken before the click lets the wait
        // tell this request from ones logged by earlier tests.
        int before = backend().store().requests("mobile_email.php").size();
        ((EditText) activity.findViewById(R.id.edtEnterEmailAddress)).setText(contact);
        activity.findViewById(R.id.btn_login_contact_number).performClick();
        // Both parts are needed: the request can be logged before its answer is handled, and the
        // code box becomes visible only once the screen has handled that answer on the main
        // thread.
        waitFor("mobile_email.php answered", () -> backend().store().requests("mobile_email.php").size() > before
                && activity.findViewById(R.id.otp_view).getVisibility() == View.VISIBLE);
    }

    private static String codeFor(String contact) {
        // Reads the code the backend stored for this contact, so a test never needs the message
        // that would carry it.
        return String.valueOf(backend().store().find("otps", "username", contact).get("otp"));
    }

    private static Request last(String path) {
        List<Request> requests = backend().store().requests(path);
        // Returns the newest request for the path; on a path with no logged request, get(-1)
        // throws, so callers use it only after a wait has seen one.
        return requests.get(requests.size() - 1);
    }

    /** Does what sends signup.php, and lets time pass until the screen has shown the answer's message. */
    private static void signUp(Runnable action) {
        // Each answer, whether success or refusal, shows a toast, so a growing toast count marks
        // that signup.php has been answered.
        int toasts = ShadowToast.shownToastCount();
        action.run();
        waitFor("signup.php answered", () -> ShadowToast.shownToastCount() > toasts);
    }

    private static boolean verified() {
        return new Global(RuntimeEnvironment.getApplication()).getPrefBoolean("Verify", false);
    }

    private static String unique(String prefix) {
        // nanoTime keeps contacts apart between tests sharing one backend, so each test signs up a
        // new user instead of meeting one made earlier.
        return prefix + System.nanoTime();
    }

    @Test
    public void aCodeByEmailSignsUpANewUserWithThePositionAndOpensTheProfileEditor() {
        String email = unique("new") + "@example.com";
        LoginActivity activity = open();

        requestCode(activity, email);
        assertEquals("email", last("mobile_email.php").param("type"));
        assertEquals(email, last("mobile_email.php").param("username"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login_contact_number).getVisibility());
        assertFalse(activity.findViewById(R.id.edtEnterEmailAddress).isEnabled());
        TextView countdown = activity.findViewById(R.id.txtCountdownTimer);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Only the prefix is checked because the countdown's seconds keep changing.
        assertTrue(countdown.getText().toString().startsWith("Resend OTP (00:"));

        ((EditText) activity.findViewById(R.id.otp_view)).setText(codeFor(email));
        signUp(() -> activity.findViewById(R.id.btnVerifyOTP).performClick());

        // Finding the row by email_id shows the sign-up stored the user; its lat and lng must be
        // the simulated fix.
        Map<String, Object> user = backend().store().find("users", "email_id", email);
        assertNotNull(user);
        assertEquals(String.valueOf(LAT), user.get("lat"));
        assertEquals(String.valueOf(LNG), user.get("lng"));
        assertEquals("email", last("signup.php").param("signup_type"));
        assertTrue(verified());
        Global global = new Global(activity);
        assertEquals(String.valueOf(user.get("id")), global.getPrefString(AppConstant.USER_UNIQUE_ID));
        assertEquals(email, global.getPrefString(AppConstant.USER_EMAIL));
        // A new user is sent on to the profile editor, and the login screen finishes.
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAddressWithASubdomainDigitsAHyphenAndCapitalsSignsUpByEmail() {
        // The address is passed through unchanged: the username param must keep its capitals and
        // hyphen, and the validator must accept the subdomain and digits.
        String email = unique("addr") + "@Mail-2.Example.co.uk";
        LoginActivity activity = open();

        requestCode(activity, email);
        assertEquals(email, last("mobile_email.php").param("username"));
        ((EditText) activity.findViewById(R.id.otp_view)).setText(codeFor(email));
        signUp(() -> activity.findViewById(R.id.btnVerifyOTP).performClick());

        assertTrue(verified());
        assertEquals("email", new Global(activity).getPrefString(AppConstant.USER_SIGNUP_METHOD));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSmsWithTheRightOneLogsAKnownNumberIn() {
        // Ten digits starting with 9: with a nanoTime of 123456789012345, the first nine digits
        // give "9123456789".
        String mobile = "9" + String.valueOf(System.nanoTime()).substring(0, 9);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", unique("known"));
        row.put("first_name", "Known");
        row.put("mobile_no", mobile);
        row.put("email_id", "");
        row.put("signup_type", "mobile");
        // The number already belongs to a user, so this sign-up logs a known user in rather than
        // creating one.
        backend().store().insert("users", row);
        LoginActivity activity = open();
        requestCode(activity, mobile);
        assertEquals("mobile", last("mobile_email.php").param("type"));

        String code = codeFor(mobile);
        // Picks a code that is sure to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.otp_view)).setText(wrong);
        signUp(() -> activity.findViewById(R.id.btnVerifyOTP).performClick());
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(verified());
        // A refused code leaves the screen open and the user unverified, so the SMS below can
        // still complete the login.
        assertFalse(activity.isFinishing());

        // Play services hand over the SMS that carries the code: it fills the box and verifies.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Short Video code is " + code + "\nFA+9qCX9VSu");
        // The message holds the code among other text; the assertion below checks that the box
        // then holds exactly the code, so the screen has taken it out of the message and submitted
        // it.
        signUp(() -> app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras)));

        assertEquals(code, ((EditText) activity.findViewById(R.id.otp_view)).getText().toString());
        assertEquals(mobile, last("signup.php").param("mobile_no"));
        assertTrue(verified());
        assertEquals(mobile, new Global(app).getPrefString(AppConstant.USER_MOBILENUMBER));
        assertNull(shadowOf(activity).getNextStartedActivity()); // "Old": the screen just closes
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badInputShowsItsToastAndSendsNothing() {
        LoginActivity activity = open();
        EditText contact = activity.findViewById(R.id.edtEnterEmailAddress);
        int codes = backend().store().requests("mobile_email.php").size();
        // Cases are empty input, five digits and an address whose domain has no dot; each input is
        // also the assertion's failure message, so a failure names the case.
        String[][] cases = {{"", "Please enter Email or Mobile Number"}, {"98765", "Please enter valid Mobile number"},
                {"someone@mail", "Please enter valid Email"}};
        for (String[] c : cases) {
            contact.setText(c[0]);
            activity.findViewById(R.id.btn_login_contact_number).performClick();
            // The toast is posted on the main thread, so time has to pass before the latest toast
            // can be read.
            settle();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may reach mobile_email.php, so the count must be unchanged.
        assertEquals(codes, backend().store().requests("mobile_email.php").size());

        requestCode(activity, unique("rules") + "@example.com");
        int signUps = backend().store().requests("signup.php").size();
        EditText box = activity.findViewById(R.id.otp_view);
        String[][] codeCases = {{"", "Please enter OTP"}, {"123", "Please enter valid OTP"}};
        for (String[] c : codeCases) {
            box.setText(c[0]);
            activity.findViewById(R.id.btnVerifyOTP).performClick();
            settle();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // One more settle gives any request posted by the clicks time to be logged before the
        // count is compared.
        settle();
        assertEquals(signUps, backend().store().requests("signup.php").size());
    }

    @Test
    public void theCodeBoxesAndTheTypedDigitsAreDrawnWhereTheFieldShows() {
        LoginActivity activity = open();
        requestCode(activity, unique("boxes") + "@example.com");
        EditText box = activity.findViewById(R.id.otp_view);
        box.setText("12");
        settle();
        // The screen draws a view shifted by its scroll: what shows is its content from scrollX to scrollX + width.
        RectF shown = new RectF(box.getScrollX(), box.getScrollY(), box.getScrollX() + box.getWidth(),
                box.getScrollY() + box.getHeight());
        List<String> drawn = new ArrayList<>();
        // Only rounded rectangles (the boxes) and text draws (the digits) are recorded;
        // translations are added up so each position is checked in the view's own coordinates
        // against the shown area.
        box.draw(new Canvas() {
            private float dx, dy;

            @Override
            public void translate(float x, float y) {
                dx += x;
                dy += y;
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // The four-argument contains is true only when the whole box lies inside, so a box
                // that is partly cut off counts as hidden.
                drawn.add(shown.contains(rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy) ? "box" : "hidden box");
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Text is placed by its origin point, so a digit counts as shown when that point
                // lies inside the shown area.
                drawn.add(shown.contains(x + dx, y + dy) ? text.subSequence(start, end).toString() : "hidden digit");
            }
        });
        // Six boxes in order, each typed digit drawn right after its own box: "1" and "2" fill the
        // first two, and the last four stay empty.
        assertEquals(List.of("box", "1", "box", "2", "box", "box", "box", "box"), drawn);
    }

    @Test
    public void afterAMinuteTheCodeCanBeSentAgainAndTheAddressChanged() {
        String email = unique("resend") + "@example.com";
        LoginActivity activity = open();
        requestCode(activity, email);
        assertEquals(View.GONE, activity.findViewById(R.id.btnResendOTP).getVisibility());

        // Sixty-one seconds runs the one-minute countdown out, which swaps the countdown text for
        // the resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnResendOTP).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtCountdownTimer).getVisibility());
        int before = backend().store().requests("mobile_email.php").size();
        activity.findViewById(R.id.btnResendOTP).performClick();
        waitFor("the code sent again", () -> backend().store().requests("mobile_email.php").size() > before);
        // The resend reuses the address still in the disabled field.
        assertEquals(email, last("mobile_email.php").param("username"));
        assertEquals(View.GONE, activity.findViewById(R.id.btnResendOTP).getVisibility());

        // The change-address control resets the form: an empty, editable field, the send button
        // back, and the code box and verify button hidden.
        activity.findViewById(R.id.txtUpdater).performClick();
        EditText contact = activity.findViewById(R.id.edtEnterEmailAddress);
        assertTrue(contact.isEnabled());
        assertEquals("", contact.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login_contact_number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.otp_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnVerifyOTP).getVisibility());
    }

    @Test
    public void facebookSignInSignsUpWithTheGraphProfile() throws Exception {
        String id = unique("fb");
        // Sets the profile that the Graph request will receive; the first call also installs the
        // https handler for the JVM.
        GraphStandIn.answer("{\"id\":\"" + id + "\",\"first_name\":\"Ada\",\"last_name\":\"Lovelace\","
                + "\"email\":\"" + id + "@example.com\",\"name\":\"Ada Lovelace\"}");
        LoginActivity activity = open();
        activity.findViewById(R.id.relFacebooklogin).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The Facebook service's answer: the login screen hands back a token for the requested permissions.
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token expires 3,600,000 ms (one hour) after now and grants the permissions the login
        // asked for.
        AccessToken token = new AccessToken("token-" + id, FacebookSdk.getApplicationId(), id,
                Arrays.asList("email", "public_profile", "user_friends"), null, null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        // createTokenResult is not public, so it is reached by reflection and invoked as a static
        // method with a null receiver.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // receiveResult hands the intent to the activity's onActivityResult, as the finished
        // Facebook screen would.
        signUp(() -> shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, data));

        Request signUp = last("signup.php");
        assertEquals("facebook", signUp.param("signup_type"));
        assertEquals(id, signUp.param("social_id"));
        assertEquals(id + "@example.com", signUp.param("email_id"));
        assertEquals("Ada", signUp.param("first_name"));
        assertEquals("Lovelace", signUp.param("last_name"));
        assertNotNull(backend().store().find("users", "social_id", id));
        assertTrue(verified());
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleSignInSignsUpWithTheAccount() throws Exception {
        String id = unique("g");
        LoginActivity activity = open();
        activity.findViewById(R.id.relGooglelogin).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // 1001 is the request code the screen starts Google sign-in with; a different code would
        // mean a different screen was started.
        assertEquals(1001, signIn.requestCode);
        // Google's answer, as its sign-in screen hands it back.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"email\":\"" + id
                + "@example.com\",\"displayName\":\"Grace Hopper\",\"givenName\":\"Grace\",\"familyName\":\"Hopper\","
                + "\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"obfuscatedIdentifier\":\"" + id
                + "\",\"grantedScopes\":[\"email\"]}");
        // These are the extras a sign-in result is read from: the account and a success status.
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        signUp(() -> shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, data));

        Request signUp = last("signup.php");
        assertEquals("google", signUp.param("signup_type"));
        assertEquals(id, signUp.param("social_id"));
        assertEquals(id + "@example.com", signUp.param("email_id"));
        assertEquals("Grace", signUp.param("first_name"));
        // The simulated position is sent with a social sign-up too, not only with a code.
        assertEquals(String.valueOf(LAT), signUp.param("lat"));
        assertNotNull(backend().store().find("users", "social_id", id));
        assertTrue(verified());
    }

    @Test
    @Config(shadows = {PlayLocationSettings.class, ConnectedPlayServices.class})
    public void aDeclinedLocationDialogIsNotShownAgain() {
        // Location is off: the check answers with the dialog that turns it on.
        Application app = RuntimeEnvironment.getApplication();
        // RESOLUTION_REQUIRED carries the PendingIntent that would open the dialog; recent Android
        // versions require every PendingIntent to state its mutability, hence FLAG_IMMUTABLE.
        PlayLocationSettings.answer = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
                PendingIntent.getActivity(app, 0, new Intent("location.settings"), PendingIntent.FLAG_IMMUTABLE));
        LoginActivity activity = open();
        // Opening the screen runs the check exactly once.
        assertEquals(1, PlayLocationSettings.checks);

        // The user taps "No thanks": the dialog's result comes back.
        activity.onActivityResult(151, Activity.RESULT_CANCELED, null);
        // Another four seconds would cover a repeated delayed check; the count staying at 1 shows
        // that a cancelled dialog stops further checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, PlayLocationSettings.checks);
    }

    /** Play services' location-settings check, which answers "the settings are satisfied" unless a test sets another answer. */
    @Implements(className = "com.google.android.gms.internal.location.zzbk")
    public static class PlayLocationSettings {
        /**
         * Static so a test can set the answer and read the count while the screen calls the
         * shadow.
         */
        static Status answer = Status.RESULT_SUCCESS;
        static int checks;

        @Implementation
        protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            checks++;
            return PendingResults.immediatePendingResult(new LocationSettingsResult(answer));
        }
    }

    /** Play services connected, as on a phone that has them. */
    @Implements(className = "com.google.android.gms.common.api.internal.zaaw")
    public static class ConnectedPlayServices {
        @Implementation
        protected boolean isConnected() {
            // Always reports connected, so code that tests the connection goes on to the location
            // check.
            return true;
        }
    }

    /**
     * Facebook's Graph API (https://graph.facebook.com), answering every request with the profile set last. Other
     * https addresses get no connection, as on this machine. Installed once for the JVM.
     */
    static final class GraphStandIn extends URLStreamHandler {
        /**
         * The answer is kept in a System property, which is one per JVM, so the installed handler
         * reads the value set last wherever it runs.
         */
        private static final String ANSWER = "graph.standin.answer";

        static synchronized void answer(String json) {
            System.setProperty(ANSWER, json);
            // URL.setURLStreamHandlerFactory may be set only once per JVM and throws on a second
            // call; the marker property keeps later calls, and later tests, from setting it again.
            if (System.getProperty(ANSWER + ".installed") == null) {
                System.setProperty(ANSWER + ".installed", "yes");
                // For any protocol other than https the factory returns null, which leaves that
                // protocol's default handler in place.
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new GraphStandIn() : null);
            }
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Only hosts starting with "graph." are answered; every other https address fails as
            // it would with no network.
            if (!url.getHost().startsWith("graph.")) {
                throw new IOException("no network for " + url.getHost());
            }
            return new HttpURLConnection(url) {
                private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

                @Override
                public void connect() {
                    // Connecting opens nothing; it only marks the connection as connected.
                    connected = true;
                }

                @Override
                public int getResponseCode() {
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() {
                    // The answer is read when the body is requested, so the profile set last is
                    // the one returned, or "{}" when none has been set.
                    return new ByteArrayInputStream(System.getProperty(ANSWER, "{}").getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public OutputStream getOutputStream() {
                    // What the app writes is collected here and never read.
                    return sent;
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
