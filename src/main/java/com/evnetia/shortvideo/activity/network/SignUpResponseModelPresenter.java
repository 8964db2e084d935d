/*
 * Sends the sign-up form fields to the server in one Retrofit call while a blocking ProgressDialog
 * is shown. It then reports to the SignUpInterface given at construction. Status 1 calls
 * onSuccessSignUp, other statuses call failSignUp with the server message, and exceptions or
 * transport failures call errorSignUp. The dialog is dismissed before each callback.
 */
package com.evnetia.shortvideo.activity.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.activity.model.SignUpResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpResponseModelPresenter {
    private Context context;
    private SignUpInterface signUpInterface;

    public SignUpResponseModelPresenter(Context context, SignUpInterface signUpInterface) {
        this.context = context;
        this.signUpInterface = signUpInterface;
    }

    public void getSignUpDetails(String token, String deviceId, String username, String lastName, String firstName, String mobileNo, String lat, String lng, String signupType) {
        // Each call creates a new dialog, held final so the anonymous callback can dismiss it.
        // Showing it requires a context that can host windows, such as an Activity.
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please Wait..");
        progress.setCancelable(false);
        progress.show();
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        // The nine strings are passed in the order received. Swapping two arguments at the call
        // site compiles fine but sends wrong values.
        Call<SignUpResponseModel> call = service.getSignUpDetails(token, deviceId, username, lastName, firstName, mobileNo, lat, lng, signupType);
        call.enqueue(new Callback<SignUpResponseModel>() {
            @Override
            public void onResponse(Call<SignUpResponseModel> call, Response<SignUpResponseModel> response) {
                try {
                    // A null body from a non-2xx reply throws here and is reported through
                    // errorSignUp with the exception text appended.
                    if (response.body().getStatus() == 1) {
                        progress.dismiss();
                        signUpInterface.onSuccessSignUp(response.body().getMsg());
                    } else {
                        progress.dismiss();
                        signUpInterface.failSignUp(response.body().getMsg());
                    }
                }catch (Exception e){
                    progress.dismiss();
                    signUpInterface.errorSignUp("Server Error.\n Please try after some time."+e.toString());
                }

            }

            @Override
            public void onFailure(Call<SignUpResponseModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                progress.dismiss();
                signUpInterface.errorSignUp("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }

    public interface SignUpInterface {
        void onSuccessSignUp(String msg);

        void failSignUp(String msg);

        void errorSignUp(String msg);
    }
}
