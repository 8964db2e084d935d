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
    private OTPInterface signUpInterface;
    private SimpleArcDialog mDialog;
    private OTPVerifyInterface signUpVerifyInterface;

    public OTPModelPresenter(Context context, OTPInterface signUpInterface) {
        this.context = context;
        this.signUpInterface = signUpInterface;
        mDialog = new SimpleArcDialog(context);

    }

    public OTPModelPresenter(Context context, OTPVerifyInterface signUpVerifyInterface) {
        this.context = context;
        this.signUpVerifyInterface = signUpVerifyInterface;
        mDialog = new SimpleArcDialog(context);
    }


    public void getSignUpDetails(String countryCode, String mobile, String android_id) {
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(context.getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<OTPMainModel> call = service.sendOTP(mobile, android_id);
        call.enqueue(new Callback<OTPMainModel>() {
            @Override
            public void onResponse(Call<OTPMainModel> call, Response<OTPMainModel> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        mDialog.dismiss();
                        signUpInterface.onOTPSuccess(response.body().getMsg());
                    } else {
                        mDialog.dismiss();
                        signUpInterface.failOTP(response.body().getMsg());
                    }
                } catch (Exception e) {
                    mDialog.dismiss();
                    signUpInterface.errorOTP("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<OTPMainModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                mDialog.dismiss();
                signUpInterface.errorOTP("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    public void verifyOTP(String countryCode, String mobile, String otp) {
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setColors(new int[]{context.getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<CommanResponseModel> call = service.verifyOTP(mobile, otp);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        mDialog.dismiss();
                        signUpVerifyInterface.onOTPVerifySuccess(response.body().getMsg());
                    } else {
                        mDialog.dismiss();
                        signUpVerifyInterface.failVerifyOTP(response.body().getMsg());
                    }
                } catch (Exception e) {
                    mDialog.dismiss();
                    signUpVerifyInterface.errorVerifyOTP("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommanResponseModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                mDialog.dismiss();
                signUpVerifyInterface.errorVerifyOTP("Server Error.\n Please try after some time." + t.toString());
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
