/*
 * Sends and checks one-time codes through Retrofit while a non-cancelable SimpleArcDialog covers
 * the screen. Each constructor stores one callback interface and leaves the other null. So sendOTP
 * must only be called on an instance built with OTPInterface, and verifyOTP only on one built with
 * OTPVerifyInterface. Every outcome dismisses the dialog first and then reports through the
 * matching interface: status 1 as success, any other status as failure with the server message,
 * and exceptions or network errors as an error string.
 */
package com.evnetia.shortvideo.activity.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.activity.model.OTPMainModel;
import com.evnetia.shortvideo.home.network.CommanResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPModelPresenter {
    private Context context;
    private OTPInterface otpInterface;
    /**
     * Each presenter has one dialog, reconfigured and shown again on every call. Overlapping calls
     * share it, so whichever reply arrives first dismisses it.
     */
    private SimpleArcDialog mDialog;
    private OTPVerifyInterface otpVerifyInterface;

    public OTPModelPresenter(Context context, OTPInterface otpInterface) {
        this.context = context;
        this.otpInterface = otpInterface;
        mDialog = new SimpleArcDialog(context);

    }

    public OTPModelPresenter(Context context, OTPVerifyInterface otpVerifyInterface) {
        this.context = context;
        this.otpVerifyInterface = otpVerifyInterface;
        mDialog = new SimpleArcDialog(context);
    }


    public void sendOTP(String deviceId, String type, String username) {
        // Each call builds a fresh configuration with the loader style and wait text.
        // setCancelable(false) stops the user from closing the dialog, so only a callback can
        // dismiss it.
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(context.getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<OTPMainModel> call = service.sendOTP(type, username);
        call.enqueue(new Callback<OTPMainModel>() {
            @Override
            public void onResponse(Call<OTPMainModel> call, Response<OTPMainModel> response) {
                try {
                    // A null body from a non-2xx reply throws here and lands in the catch, which
                    // reports errorOTP.
                    if (response.body().getStatus() == 1) {
                        mDialog.dismiss();
                        otpInterface.onOTPSuccess(response.body().getMsg());
                    } else {
                        mDialog.dismiss();
                        otpInterface.failOTP(response.body().getMsg());
                    }
                } catch (Exception e) {
                    mDialog.dismiss();
                    // The exception text is appended with no separator, so a null body gives a
                    // message ending in "time.java.lang.NullPointerException".
                    otpInterface.errorOTP("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<OTPMainModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                mDialog.dismiss();
                otpInterface.errorOTP("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    public void verifyOTP(String countryCode, String otp, String username) {
        ArcConfiguration configuration = new ArcConfiguration(context);
        // This configuration sets only the primary color, without the style and wait text that
        // sendOTP uses.
        configuration.setColors(new int[]{context.getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<CommanResponseModel> call = service.verifyOTP(otp, username);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                try {
                    // Status handling matches sendOTP, but results go to otpVerifyInterface,
                    // including the null-body case caught below.
                    if (response.body().getStatus() == 1) {
                        mDialog.dismiss();
                        otpVerifyInterface.onOTPVerifySuccess(response.body().getMsg());
                    } else {
                        mDialog.dismiss();
                        otpVerifyInterface.failVerifyOTP(response.body().getMsg());
                    }
                } catch (Exception e) {
                    mDialog.dismiss();
                    otpVerifyInterface.errorVerifyOTP("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommanResponseModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                mDialog.dismiss();
                otpVerifyInterface.errorVerifyOTP("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }


    public interface OTPInterface {
        void onOTPSuccess(String msg);

        void failOTP(String msg);

        void errorOTP(String msg);
    }


    public interface OTPVerifyInterface {
        void onOTPVerifySuccess(String msg);

        void failVerifyOTP(String msg);

        void errorVerifyOTP(String msg);
    }


}
