/*
 * Signs a user in by Facebook, by Google, or by a one-time code sent to an email address or mobile
 * number, then posts the gathered identity to a sign-up endpoint with Volley and stores the
 * returned profile fields in preferences through Global. On create it also asks for fine location
 * permission, checks location settings through a GoogleApiClient, and after a delay reads
 * coordinates that later sign-up requests carry. Social logins finish in onActivityResult, which
 * routes each request code to Google handling, a location retry, or the Facebook callback manager.
 * The code route runs through OTPModelPresenter: a sent code calls back onOTPSuccess, which shows
 * the code field, starts a resend timer and an SMS listener, and Verify then calls userSignUp with
 * the entered code. A successful sign-up opens profile editing when the server reports a new user
 * and otherwise closes the screen.
 */
package com.evnetia.shortvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.evnetia.shortvideo.activity.network.OTPModelPresenter;
import com.evnetia.shortvideo.activity.network.SignUpResponseModelPresenter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.otpreader.AppSignatureHelper;
import com.evnetia.shortvideo.otpreader.OTPBroadcastReceiver;
import com.evnetia.shortvideo.otpreader.OTPManager;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.EditProfileActivity;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;
import com.evnetia.shortvideo.widget.otpview.PinView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location-client connection events and OTP and sign-up presenter results. The OTP error
 * and failure callbacks and all three sign-up presenter callbacks have empty bodies, because
 * sign-up results are handled inside userSignUp's own Volley listener.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OTPModelPresenter.OTPInterface, SignUpResponseModelPresenter.SignUpInterface {
    /**
     * Request code for the location-settings resolution dialog. It must differ from RC_SIGN_IN
     * (1001) so onActivityResult can tell the two apart; any other code is passed to the Facebook
     * callback manager.
     */
    private static final int REQUEST_CHECK_SETTINGS = 151;
    Global global;
    RelativeLayout relFacebooklogin, relGooglelogin;
    ImageView imgCloseProfile;
    GoogleSignInAccount googleSignInAccount;
    TextView txtCountdownTimer, txtUpdater;

    /**
     * Filled by the Facebook and Google handlers and read when a sign-up is built. They are not
     * cleared between attempts, so the code route's Verify, which sends strUSerLastName as the
     * username, carries whatever an earlier social attempt left, or "" if none ran.
     */
    String strUSerLastName = "", strUSerFirstName = "", strUSerEmail = "";
    AccessToken accessToken;
    EditText edtEnterEmailAddress;
    Button btnResendOTP, btnVerifyOTP;
    /**
     * strType is set to "mobile" or "email" by the contact button, phoneEmail holds the trimmed
     * input, and enteredOTP mirrors the PinView text through its TextWatcher. strReceivedOTP is
     * written only by callLoginAPI.
     */
    String strReceivedOTP = "", strType = "", enteredOTP = "", phoneEmail = "";
    Button btn_login_contact_number;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    private CallbackManager mCallbackManager;
    /**
     * Request code for the Google sign-in intent; its result is routed to handleSignInResult.
     */
    private int RC_SIGN_IN = 1001;
    private SimpleArcDialog mDialog;
    Gson gson = new Gson();
    /**
     * Stay 0.0 until getUserLocation succeeds, which is at least three seconds after a satisfied
     * settings check, so a fast sign-up sends "0.0" for both.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * strSelectedLoginType is set to the Facebook or Google type when that flow starts.
     * strUpdatedToken is the token that updateToken both sends and stores.
     */
    String strSelectedLoginType = "", strUpdatedToken = "";
    PinView otp_view;
    private OTPModelPresenter otpModelPresenter;

    GoogleSignInClient mGoogleSignInClient;
    GoogleApiClient mGoogleApiClient;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so every view this activity inflates goes through ViewPump's
        // inflation pipeline; it must happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Colours the system bar, then logs the app signature strings from AppSignatureHelper.
        Tools.systemBarColor(this);
        getAppSignatures();

        // One shared loader for every network call in this screen. It cannot be cancelled by the
        // user, so each request path must dismiss it itself on success and on error.
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        // Facebook login results reach the registered callback only after onActivityResult
        // forwards them to this manager.
        mCallbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();

        // Configure sign-in to request the user's email
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // Client used to build the Google sign-in intent; the options ask for the account email,
        // which handleSignInResult sends to the server.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Build GoogleApiClient with access to location services
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // connect() is asynchronous. GetCurrentLocation checks settings through this client, and
        // the settings-resolution branch of onActivityResult retries only once isConnected() is
        // true.
        mGoogleApiClient.connect();

        // Must run before the listeners below and before the location check, because it assigns
        // global and all the views they use; reversing the order would dereference null fields.
        initComponents();
        locationPermission();

        relFacebooklogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each login button checks connectivity first and shows a toast instead of
                // starting the flow when offline.
                if (global.isNetworkAvailable()) {
                    Login_Facebook();
                } else {
                    global.showToast(getString(R.string.no_internet));
                }
                // Logs the last name stored by an earlier Facebook or sign-up response, with "_"
                // appended so an empty value is still visible.
                Log.e("Username", global.getPrefString(AppConstant.USER_LAST_NAME) + "_");
            }
        });

        relGooglelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (global.isNetworkAvailable()) {
                    Login_Google();
                } else {
                    global.showToast(getString(R.string.no_internet));
                }
            }
        });

        imgCloseProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Goes straight to the settings check when fine location is already granted; otherwise asks
     * through PermissionWrapper and continues only on grant. A denial does nothing, so latitude
     * and longitude stay 0.0.
     */
    private void locationPermission() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GetCurrentLocation();
        } else {
            new PermissionWrapper.Builder(this).addPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).addPermissionRationale("Permission").addPermissionsGoSettings(true).addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                @Override
                public void onGrant() {
                    GetCurrentLocation();
                }

                @Override
                public void onDenied(String permission) {

                }
            }).build().request();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
    }

    private void initComponents() {
        // The presenter gets this activity for both arguments and reports a sent code back through
        // onOTPSuccess. Global is created on the next line, before any listener can use it.
        otpModelPresenter = new OTPModelPresenter(this, this);
        global = new Global(this);
        relFacebooklogin = findViewById(R.id.relFacebooklogin);
        relGooglelogin = findViewById(R.id.relGooglelogin);
        imgCloseProfile = findViewById(R.id.imgCloseProfile);
        txtCountdownTimer = findViewById(R.id.txtCountdownTimer);
        txtUpdater = findViewById(R.id.txtUpdater);
        edtEnterEmailAddress = findViewById(R.id.edtEnterEmailAddress);

        otp_view = findViewById(R.id.otp_view);
        btn_login_contact_number = findViewById(R.id.btn_login_contact_number);
        btnResendOTP = findViewById(R.id.btnResendOTP);
        btnVerifyOTP = findViewById(R.id.btnVerifyOTP);
        // imgCloseProfile is looked up a second time here; the same view id yields the same view.
        imgCloseProfile = findViewById(R.id.imgCloseProfile);
        // Logs the Base64 SHA hash of each signing certificate of this package.
        printHashKey(LoginActivity.this);

        // Keeps enteredOTP equal to the full PinView text after every change. Verify reads this
        // field, and text set in code by the SMS listener also passes through here.
        otp_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("OTP", "onTextChanged() called with: start = [" + start + "], before = [" + before + "], count = [" + count + "]");
                enteredOTP = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The resend button is shown only when the countdown ends. A tap hides it and resends to
        // the last strType and phoneEmail; a successful send reaches onOTPSuccess, which starts a
        // new countdown.
        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (global.isNetworkAvailable()) {
                    btnResendOTP.setVisibility(View.GONE);
                    otpModelPresenter.sendOTP(global.getPrefString(AppConstant.USER_DEVICE_ID), strType, phoneEmail);
                } else {
                    global.showToast(getString(R.string.no_internet));
                }
            }
        });

        btnVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then exact length six, then network. For example
                // "12345" gets "Please enter valid OTP" and no request is made.
                if(enteredOTP.isEmpty()){
                    global.showToast("Please enter OTP");
                    return;
                }

                if(enteredOTP.length()!=6){
                    global.showToast("Please enter valid OTP");
                    return;
                }

                if (global.isNetworkAvailable()) {
                    // Sends strUSerLastName as username and phoneEmail as the contact. strType
                    // ("mobile" or "email") makes getParams send it as mobile_no or email_id. The
                    // latitude and longitude strings passed here are concatenations of the
                    // doubles, such as 12.5 giving "12.5".
                    userSignUp(global.getPrefString(AppConstant.USER_DEVICE_ID), global.getPrefString(AppConstant.USER_DEVICE_TOKEN),
                            strUSerLastName, "", "", phoneEmail, latitude + "", longitude + "", strType, "",enteredOTP);
                } else {
                    global.showToast(getString(R.string.no_internet));
                }
            }
        });

        // Returns the screen to entry: clears and re-enables the input, hides the code field,
        // countdown and Verify, and shows the send button again.
        txtUpdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtEnterEmailAddress.setClickable(true);
                edtEnterEmailAddress.setEnabled(true);
                edtEnterEmailAddress.setText("");
                btnVerifyOTP.setVisibility(View.GONE);
                txtUpdater.setVisibility(View.GONE);
                btn_login_contact_number.setVisibility(View.VISIBLE);
                otp_view.setVisibility(View.GONE);
                txtCountdownTimer.setVisibility(View.GONE);
            }
        });

        btn_login_contact_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed before the checks below, so "  98765 " is tested as "98765".
                phoneEmail = edtEnterEmailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(phoneEmail)) {
                    global.showToast("Please enter Email or Mobile Number");
                    return;
                }

                // Long.parseLong decides between mobile and email. "9876543210" parses to ten
                // digits and becomes mobile. "0123456789" parses to 123456789, only nine digits
                // once the leading zero is lost, and is rejected. "+919876543210" also parses,
                // since a leading plus is accepted, and counts twelve digits, but phoneEmail keeps
                // the plus. Input with spaces, or a number too large for a long, throws and falls
                // through to the email path.
                try {
                    // A numeric input is treated as a mobile number
                    long phoneNumber = Long.parseLong(phoneEmail);
                    String parsedPhoneNumber = String.valueOf(phoneNumber);

                    // The digit count is taken from the parsed value, not the typed text, so
                    // leading zeros and a plus sign do not count.
                    if (parsedPhoneNumber.length() < 10) {
                        // Number has less than 10 digits
                        global.showToast("Please enter valid Mobile number");
                        return;
                    } else {
                        strType = "mobile";
                        Log.i("", phoneNumber + " is a number");
                    }
                } catch (NumberFormatException ex) {
                    // Input is not a number, so it is treated as an email
                    strType = "email";
                    // Any input that is not a plain number must match emailPattern in full; a
                    // non-numeric phone such as "98765-43210" ends here with the email message.
                    if (!phoneEmail.trim().matches(emailPattern)) {
                        global.showToast("Please enter valid Email");
                        return;
                    }
                }

                if (global.isNetworkAvailable()) {
                    // On success the presenter calls onOTPSuccess, which switches the screen to
                    // code entry.
                    otpModelPresenter.sendOTP(global.getPrefString(AppConstant.USER_DEVICE_ID), strType, phoneEmail);
                } else {
                    global.showToast(getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * Listens for an incoming code through OTPManager and submits it as if the user tapped Verify.
     * Each call builds and starts a new listener.
     */
    private void setOTPListener() {
        new OTPManager.OTPManagerBuilder(this).setListener(new OTPBroadcastReceiver.OTPReceiverListener() {
            @Override
            public void onOTPReceived(String otp) {
                // Expects the received text to have at least six characters and keeps the first
                // six, so "1234567" becomes "123456". Setting the text fires the TextWatcher, so
                // enteredOTP is updated before performClick runs the same checks as a tap.
                otp_view.setText(otp.substring(0, 6));
                btnVerifyOTP.performClick();
            }

            @Override
            public void onOTPTimeout() {
            }
        }).build().start();
    }

    /**
     * Runs a 60-second countdown that ticks once a second. Each call starts an independent timer;
     * none is kept or cancelled here.
     */
    private void setTimer() {
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Only the seconds are shown, with a fixed "00:" prefix, because the countdown
                // never exceeds one minute. For example 45300 ms remaining gives 45 and "Resend
                // OTP (00:45)"; exactly 60000 ms would give 60 % 60 = 0 and show 00:00.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                txtCountdownTimer.setText("Resend OTP (" + "00:" + (String.format("%02d", seconds)) + ")");
            }

            // When time runs out the resend button appears and the countdown text is hidden.
            public void onFinish() {
                txtCountdownTimer.setText("00:00");
                btnResendOTP.setVisibility(View.VISIBLE);
                txtCountdownTimer.setVisibility(View.GONE);
            }
        }.start();
    }

    // Here we can login with Facebook credential
    private void Login_Facebook() {
        // Requests the email, public_profile and user_friends read permissions. The callback is
        // registered on the shared CallbackManager each time, and it fires only after
        // onActivityResult forwards the Facebook result.
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("resp_token", loginResult.getAccessToken() + "");
                // A successful login passes its token on to fetch the profile and then sign up.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                global.showToast("Login Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("resp111", error.toString() + "");
                global.showToast("Login Error");
            }
        });
    }

    // Here we can login with Google Account credential
    //Method to login with Google
    private void Login_Google() {
        // Both branches launch the same sign-in intent; the cached account is only logged. The
        // result returns to onActivityResult under RC_SIGN_IN.
        if (googleSignInAccount != null) {
            Log.e("Google Details", googleSignInAccount.getDisplayName() + "_" + googleSignInAccount.getGivenName() + "_" + googleSignInAccount.getFamilyName() + "_" + googleSignInAccount.getEmail() + "_" + googleSignInAccount.getPhotoUrl() + "_");
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            Log.e("Google Null", "nulll");
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Fetches the Facebook profile for the token and turns it into a sign-up request. Each of
     * last_name, first_name and email that is present and not null updates both the field and the
     * stored preference. A missing one sets the field to "" and leaves the preference as it was.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        strSelectedLoginType = AppConstant.SIGNUP_TYPE_FACEBOOK;
        if (global.isNetworkAvailable()) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        try {
                            if (object.has("last_name") && !object.isNull("last_name")) {
                                strUSerLastName = object.getString("last_name");
                                global.setPrefString(AppConstant.USER_LAST_NAME, object.getString("last_name"));
                            } else
                                strUSerLastName = "";

                            if (object.has("first_name") && !object.isNull("first_name")) {
                                strUSerFirstName = object.getString("first_name");
                                global.setPrefString(AppConstant.USER_FIRST_NAME, object.getString("first_name"));
                            } else
                                strUSerFirstName = "";

                            if (object.has("email") && !object.isNull("email")) {
                                strUSerEmail = object.getString("email");
                                global.setPrefString(AppConstant.USER_EMAIL, object.getString("email"));
                            } else
                                strUSerEmail = "";

                            // The social id comes from "id" when the response has it, else "".
                            String socialID = (object.has("id") && !object.isNull("id")) ? object.getString("id") : "";

                            if (global.isNetworkAvailable()) {
                                // The username is last name followed by first name with no
                                // separator, so "Lee" and "Ann" give "LeeAnn". The empty latitude
                                // and longitude arguments are not what gets sent: getParams reads
                                // the activity's latitude and longitude fields.
                                userSignUp(global.getPrefString(AppConstant.USER_DEVICE_ID), global.getPrefString(AppConstant.USER_DEVICE_TOKEN),
                                        strUSerLastName + strUSerFirstName, strUSerLastName, strUSerFirstName, strUSerEmail, "", "",
                                        AppConstant.SIGNUP_TYPE_FACEBOOK, socialID,"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null object means the Graph call returned no profile, so no sign-up is
                        // attempted.
                        global.showToast("User not found");
                    }
                }
            });

            // Only these three fields are requested; the parameters must be set before
            // executeAsync, and onCompleted runs later.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "last_name,first_name,email");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code: Google sign-in, then location-settings resolution, and
        // everything else to Facebook.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Retries only if the user accepted the settings change and the location client is
            // connected. After three seconds GetCurrentLocation runs again and rechecks settings
            // before reading a position.
            if (resultCode == RESULT_OK && mGoogleApiClient.isConnected()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetCurrentLocation();
                    }
                }, 3000);
            }
        } else {
            // Without this forward, the callback registered in Login_Facebook never receives the
            // login result.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns a finished Google sign-in into a sign-up request. A failed or cancelled sign-in makes
     * getResult throw ApiException, which is only logged, so the user sees no message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            if (global.isNetworkAvailable()) {
                strSelectedLoginType = AppConstant.SIGNUP_TYPE_GOOGLE;
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                if (account != null) {
                    String socialID = account.getId();
                    String firstName = account.getGivenName();
                    String lastName = account.getFamilyName();
                    Log.e("G details", account.getEmail() + "_" + account.getDisplayName() + "_" + account.getFamilyName() + "_" + account.getGivenName());
                    if (global.isNetworkAvailable()) {
                        // Name fields keep values from earlier attempts unless overwritten. A
                        // family name replaces the last name. With no given name the last name
                        // becomes the email and the first name is left as it was. Otherwise the
                        // given name becomes the first name. For example given "Ann" with no
                        // family name sets first name "Ann" and keeps any earlier last name.
                        if (account.getFamilyName() != null)
                            strUSerLastName = account.getFamilyName();
                        if (account.getGivenName() == null)
                            strUSerLastName = account.getEmail();
                        else
                            strUSerFirstName = account.getGivenName();

                        // Sends the first name as the username and the account email as the
                        // contact; the Google signup type makes getParams send it as email_id.
                        userSignUp(global.getPrefString(AppConstant.USER_DEVICE_ID), global.getPrefString(AppConstant.USER_DEVICE_TOKEN),
                                strUSerFirstName, strUSerLastName, strUSerFirstName, account.getEmail(), "", "",
                                AppConstant.SIGNUP_TYPE_GOOGLE, socialID,"");
                    }
                }
            } else {
                global.showToast(getString(R.string.no_internet));
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("Error message", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Logs every signature string that AppSignatureHelper returns, one per log line.
     */
    private void getAppSignatures() {
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        for (String signature : appSignatureHelper.getAppSignatures()) {
            Log.e("APPSignature", signature + "\n");
        }
    }

    /**
     * Posts one sign-up for all three routes and saves the result. It shows the loader, enqueues a
     * form-encoded POST on the application's shared Volley queue, and on a status of 1 copies each
     * profile field into preferences. The strLatitude and strLongitude parameters are not read;
     * the body uses the activity's fields.
     */
    private void userSignUp(String strDeviceId, String deviceToken, String strUserName,
                            String lastName, String firstName, String strEmailPhoneNumber, String strLatitude,
                            String strLongitude, String strSignupType, String strSocialID,String strOTP) {
        if (mDialog != null) {
            mDialog.show();
        }

        MSApplication.getInstance(LoginActivity.this).getRequestQueue().add(
                new StringRequest(
                        Request.Method.POST,
                        "https://api.videoapp.example/api/v6/" + RetroFitInstance.USER_SIGN_UP,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The loader is dismissed before parsing, so a malformed body,
                                    // which throws JSONException and is only printed, leaves
                                    // nothing on screen.
                                    if (mDialog != null && mDialog.isShowing())
                                        mDialog.dismiss();

                                    JSONObject jsonResponse = new JSONObject(response);

                                    // status and msg must both be present; if either is missing,
                                    // getInt or getString throws and nothing is saved. The message
                                    // is shown for any status, success or not.
                                    int successValue = jsonResponse.getInt("status");
                                    String strMessage = jsonResponse.getString("msg");

                                    global.showToast(strMessage);

                                    if (successValue == 1) {
                                        // user_id is read as an int and stored as its decimal
                                        // string; a non-numeric value throws and stops the save
                                        // partway.
                                        if (!jsonResponse.isNull("user_id"))
                                            global.setPrefString(AppConstant.USER_UNIQUE_ID, String.valueOf(jsonResponse.getInt("user_id")));

                                        // Each field below follows one rule: a non-null value is
                                        // stored, and a null value is stored as "". Whether an
                                        // absent key counts as null depends on the org.json
                                        // version, since isNull returns true for both in the
                                        // standard library.
                                        if (!jsonResponse.isNull("username"))
                                            global.setPrefString(AppConstant.USER_NAME, jsonResponse.getString("username"));
                                        else
                                            global.setPrefString(AppConstant.USER_NAME, "");

                                        if (!jsonResponse.isNull("username"))
                                            global.setPrefString(AppConstant.USER_NAME, jsonResponse.getString("username"));
                                        else
                                            global.setPrefString(AppConstant.USER_NAME, "");

                                        if (!jsonResponse.isNull("first_name"))
                                            global.setPrefString(AppConstant.USER_FIRST_NAME, jsonResponse.getString("first_name"));
                                        else
                                            global.setPrefString(AppConstant.USER_FIRST_NAME, "");

                                        if (!jsonResponse.isNull("last_name"))
                                            global.setPrefString(AppConstant.USER_LAST_NAME, jsonResponse.getString("last_name"));
                                        else
                                            global.setPrefString(AppConstant.USER_LAST_NAME, "");

                                        if (!jsonResponse.isNull("mobile_no"))
                                            global.setPrefString(AppConstant.USER_MOBILENUMBER, jsonResponse.getString("mobile_no"));
                                        else
                                            global.setPrefString(AppConstant.USER_MOBILENUMBER, "");

                                        if (!jsonResponse.isNull("email_id"))
                                            global.setPrefString(AppConstant.USER_EMAIL, jsonResponse.getString("email_id"));
                                        else
                                            global.setPrefString(AppConstant.USER_EMAIL, "");

                                        // The server's token and device id replace the stored
                                        // ones, so later requests built from preferences send the
                                        // server's values.
                                        if (!jsonResponse.isNull("token"))
                                            global.setPrefString(AppConstant.USER_DEVICE_TOKEN, jsonResponse.getString("token"));
                                        else
                                            global.setPrefString(AppConstant.USER_DEVICE_TOKEN, "");

                                        if (!jsonResponse.isNull("device_id"))
                                            global.setPrefString(AppConstant.USER_DEVICE_ID, jsonResponse.getString("device_id"));
                                        else
                                            global.setPrefString(AppConstant.USER_DEVICE_ID, "");

                                        if (!jsonResponse.isNull("lat"))
                                            global.setPrefString(AppConstant.USER_LATITUDE, jsonResponse.getString("lat"));
                                        else
                                            global.setPrefString(AppConstant.USER_LATITUDE, "");

                                        if (!jsonResponse.isNull("lng"))
                                            global.setPrefString(AppConstant.USER_LONGITUDE, jsonResponse.getString("lng"));
                                        else
                                            global.setPrefString(AppConstant.USER_LONGITUDE, "");


                                        // Records which route the user signed up with: "mobile",
                                        // "email", or the social type constant.
                                        global.setPrefString(AppConstant.USER_SIGNUP_METHOD, strSignupType);

                                        global.showToast(jsonResponse.getString("msg"));

                                        // Marks the stored account as verified under the "Verify"
                                        // preference key.
                                        global.setPrefBoolean("Verify", true);

                                        // A login_type of "New", in any case, opens profile
                                        // editing. Any other non-empty value closes the screen. A
                                        // missing or empty value leaves the user here after the
                                        // toast.
                                        String strREdirectionValue = "";
                                        if (!jsonResponse.isNull("login_type"))
                                            strREdirectionValue = jsonResponse.getString("login_type");

                                        if (!TextUtils.isEmpty(strREdirectionValue)) {
                                            if (strREdirectionValue.equalsIgnoreCase("New"))
                                                redirectScreen();
                                            else
                                                onBackPressed();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors only close the loader; no message is shown.
                        mDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley form-encodes these pairs because of the Content-Type header
                        // below. Every argument is expected to be non-null.
                        Map<String, String> params = new HashMap<>();
                        params.put("device_id", strDeviceId);
                        params.put("token", deviceToken);
                        params.put("username", strUserName);
                        params.put("last_name", lastName);
                        params.put("first_name", firstName);
                        // Email, Google and Facebook sign-ups send the contact as email_id. Every
                        // other type, including "mobile", sends it as mobile_no.
                        if (strSignupType.equalsIgnoreCase("email")
                                ||
                                strSignupType.equalsIgnoreCase(AppConstant.SIGNUP_TYPE_GOOGLE)
                                ||
                                strSignupType.equalsIgnoreCase(AppConstant.SIGNUP_TYPE_FACEBOOK))
                            params.put("email_id", strEmailPhoneNumber);
                        else
                            params.put("mobile_no", strEmailPhoneNumber);
                        // Coordinates come from the activity's fields at the time the body is
                        // built, formatted by string concatenation, so the default 0.0 is sent as
                        // "0.0".
                        params.put("lat", latitude + "");
                        params.put("lng", longitude + "");
                        params.put("signup_type", strSignupType);
                        // social_id is "" on the code route, and otp is "" on both social routes.
                        params.put("social_id", strSocialID);
                        params.put("otp", strOTP);
                        return params;
                    }

                    @Override
                    public Priority getPriority() {
                        return Priority.NORMAL;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Declares the body as URL-encoded form data to match how getParams is
                        // sent.
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        return headers;
                    }
                });
    }

    /**
     * Opens profile editing for a new user and finishes this screen, so Back from that screen does
     * not return here.
     */
    private void redirectScreen() {
        startActivity(new Intent(LoginActivity.this, EditProfileActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Clears the static login flag and closes with a top-to-bottom animation. It also runs after a
     * successful sign-up for an existing user and after a token update.
     */
    @Override
    public void onBackPressed() {
        AppConstant.IS_LOGIN_CHECKED = false;
        finish();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set each time the screen resumes; in this class only onBackPressed sets it back to
        // false, and redirectScreen's finish leaves it true.
        AppConstant.IS_LOGIN_CHECKED = true;
    }

    /**
     * Logs, for each signing certificate, the Base64 of its "SHA" digest, which standard providers
     * treat as SHA-1. DEFAULT flags add a trailing newline to each value, and any exception is
     * ignored, so nothing is logged on failure.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
                Log.e("hashKey", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts a colon-separated hex fingerprint to Base64 and logs it. For example "AB:0F"
     * decodes to the bytes 0xAB and 0x0F and logs "qw8=". A pair that is not valid hex makes
     * Integer.decode throw NumberFormatException, which is not caught here.
     */
    public void hashFromSHA1(String sha1) {
        String[] hexPairs = sha1.split(":");
        byte[] byteArr = new byte[hexPairs.length];

        for (int i = 0; i < hexPairs.length; i++)
            byteArr[i] = Integer.decode("0x" + hexPairs[i]).byteValue();

        Log.e("New Hash : ", Base64.encodeToString(byteArr, Base64.NO_WRAP));
    }

    @SuppressLint("MissingPermission")
    private void GetCurrentLocation() {
        try {
            // The request is never used to receive updates here. It only tells the settings check
            // what accuracy and intervals (30 s, fastest 5 s) the device must support.
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30 * 1000);
            mLocationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            // Always show the location settings dialog when needed
            builder.setAlwaysShow(true);

            // The answer arrives asynchronously in the callback below. The position itself is read
            // later by getUserLocation, not by this request.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // Settings already allow a high-accuracy fix; the three-second delay gives
                        // the provider time before a position is read.
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getUserLocation();
                                }
                            }, 3000);

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Settings cannot be changed from here, so no location is read and the
                        // coordinates keep their current values.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one position through GPSService and stores it in latitude and longitude for later
     * sign-up bodies. When no position is available it shows a toast and leaves the old values.
     * Any exception, including one from splitting the address, is only printed.
     */
    private void getUserLocation() {
        GPSService mGPSService;
        Geocoder geocoder;
        try {
            mGPSService = new GPSService(this);
            mGPSService.getLocation();

            if (!mGPSService.isLocationAvailable) {
                global.showToast("Your location is not available, please try again.");
                return;
            } else {
                // Getting location co-ordinates
                latitude = mGPSService.getLatitude();
                longitude = mGPSService.getLongitude();
                String address = mGPSService.getLocationAddress();

                Log.e("latitude..", String.valueOf(latitude));
                Log.e("longitude..", String.valueOf(longitude));

                geocoder = new Geocoder(this, Locale.getDefault());
                String[] strCountry = address.split(",");
                // The service is closed only after a successful read; the unavailable branch
                // returns first.
                mGPSService.closeGPS();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device id, strUpdatedToken and the stored user id. On a response that parses as
     * JSON it shows the given message, marks the account verified, stores strUpdatedToken as the
     * device token and closes the screen; the response fields themselves are not read.
     */
    private void updateToken(String strMessage) {
        MSApplication.getInstance(LoginActivity.this).getRequestQueue().add(
                new StringRequest(
                        Request.Method.POST,
                        "https://api.videoapp.example/api/v6/" + RetroFitInstance.UPDATE_USER_TOKEN,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The loader is dismissed before parsing, so a non-JSON body
                                    // skips the saves but still closes the dialog.
                                    mDialog.dismiss();
                                    JSONObject jsonResponse = new JSONObject(response);

                                    global.showToast(strMessage);
                                    global.setPrefBoolean("Verify", true);

                                    global.setPrefString(AppConstant.USER_DEVICE_TOKEN, strUpdatedToken);

                                    onBackPressed();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("device_id", global.getPrefString(AppConstant.USER_DEVICE_ID));
                        params.put("token", strUpdatedToken);
                        params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                        return params;
                    }

                    @Override
                    public Priority getPriority() {
                        return Priority.NORMAL;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        return headers;
                    }
                });
    }

    /**
     * The client's connection state is only logged; the location settings check depends on this
     * client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("onConnected", "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Suspended", "Google Places API connection suspended.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("onConnectionFailed", "Google Places API connection failed with error code: " + connectionResult.getErrorCode());
    }

    /**
     * Posts the entry type and value to the verification-code endpoint. On status 1 it keeps the
     * returned code in strReceivedOTP. Either way the screen moves to the verify state, and the
     * loader is dismissed after the try block, even after a parse error.
     */
    private void callLoginAPI(String strEnterMobileNumber) {
        mDialog.show();

        MSApplication.getInstance(LoginActivity.this).getRequestQueue().add(
                new StringRequest(
                        Request.Method.POST,
                        "https://api.videoapp.example/api/v6/" + RetroFitInstance.SEND_VERIFICATION_CODE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(response);

                                    int successValue = jsonResponse.getInt("status");
                                    String strMessage = jsonResponse.getString("msg");
                                    global.showToast(strMessage);

                                    if (successValue == 1) {
                                        // The code is read with getString, so a success body
                                        // without "otp" throws and skips the screen changes below.
                                        strReceivedOTP = jsonResponse.getString("otp");
                                        // update button
                                        btnVerifyOTP.setVisibility(View.VISIBLE);
                                        txtUpdater.setVisibility(View.VISIBLE);
                                        btn_login_contact_number.setVisibility(View.GONE);
                                        edtEnterEmailAddress.setEnabled(false);
                                        edtEnterEmailAddress.setClickable(false);
                                    } else {
                                        // update button
                                        btnVerifyOTP.setVisibility(View.VISIBLE);
                                        txtUpdater.setVisibility(View.VISIBLE);
                                        btn_login_contact_number.setVisibility(View.GONE);
                                        edtEnterEmailAddress.setEnabled(false);
                                        edtEnterEmailAddress.setClickable(false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                mDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("device_id", global.getPrefString(AppConstant.USER_DEVICE_ID));
                        params.put("token", global.getPrefString(AppConstant.USER_DEVICE_TOKEN));
                        params.put("type", strType);
                        params.put("username", strEnterMobileNumber);
                        return params;
                    }

                    @Override
                    public Priority getPriority() {
                        return Priority.NORMAL;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        return headers;
                    }
                });
    }

    /**
     * Called by the presenter after a code is sent, for the first send and for each resend. Every
     * call starts a new countdown and a new SMS listener, then switches the screen to code entry
     * with the input locked.
     */
    @Override
    public void onOTPSuccess(String message) {
        setTimer();
        setOTPListener();
        btnVerifyOTP.setVisibility(View.VISIBLE);
        txtUpdater.setVisibility(View.VISIBLE);
        otp_view.setVisibility(View.VISIBLE);
        txtCountdownTimer.setVisibility(View.VISIBLE);
        btn_login_contact_number.setVisibility(View.GONE);
        edtEnterEmailAddress.setEnabled(false);
        edtEnterEmailAddress.setClickable(false);
    }

    /**
     * Left empty: errors and failures from sending a code produce no message here.
     */
    @Override
    public void errorOTP(String message) {

    }

    @Override
    public void failOTP(String message) {

    }

    /**
     * Left empty: sign-up results are handled by userSignUp's own Volley listeners, not by these
     * presenter callbacks.
     */
    @Override
    public void onSuccessSignUp(String message) {

    }

    @Override
    public void errorSignUp(String message) {

    }

    @Override
    public void failSignUp(String message) {

    }
}
