/*
 * Wraps the account requests as observables from the Retrofit interface Api, each composed with
 * normalSchedulers() from UseCase. These cover sending and checking SMS codes, login, token
 * renewal, phone change and logout. The caller fills the options map with the form fields each
 * endpoint expects.
 */
package com.fenranex.jnqd.net.cases;

import com.fenranex.jnqd.net.cases.base.UseCase;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.GetCodeModel;
import com.fenranex.jnqd.net.models.LoginModel;
import com.fenranex.jnqd.net.models.TokenModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public class LoginCase extends UseCase<LoginCase.Api> {

    public Observable<GetCodeModel> sendSmsCode(@FieldMap Map<String, String> options) {

        return ApiClient().getSendSmsCode(options).compose(this.normalSchedulers());

    }

    public Observable<LoginModel> getLoginNamePassword(@FieldMap Map<String, String> options) {

        return ApiClient().getLoginByUserNamePassword(options).compose(this.normalSchedulers());

    }

    public Observable<TokenModel> refreshToken(@FieldMap Map<String, String> options) {

        return ApiClient().getRefreshToken(options).compose(this.normalSchedulers());

    }

    /**
     * A phone change replies with a LoginModel, the same type as a login.
     */
    public Observable<LoginModel> modifyPhone(@FieldMap Map<String, String> options) {

        return ApiClient().modifyPhone(options).compose(this.normalSchedulers());

    }

    public Observable<EmptyModel> smsCodeValidation(@FieldMap Map<String, String> options) {

        return ApiClient().smsCodeValidation(options).compose(this.normalSchedulers());

    }

    /**
     * Logout sends no fields, so the request carries nothing from the caller.
     */
    public Observable<EmptyModel> logout() {

        return ApiClient().logout().compose(this.normalSchedulers());

    }

    interface Api {

        @FormUrlEncoded
        @POST("user/sendSmsCode")
        Observable<GetCodeModel> getSendSmsCode(@FieldMap Map<String, String> options);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("user/login")
        Observable<LoginModel> getLoginByUserNamePassword(@FieldMap Map<String, String> options);

        @FormUrlEncoded
        @POST("user/getToken")
        Observable<TokenModel> getRefreshToken(@FieldMap Map<String, String> options);

        @FormUrlEncoded
        @POST("user/modifyPhone")
        Observable<LoginModel> modifyPhone(@FieldMap Map<String, String> options);

        @FormUrlEncoded
        @POST("user/smsCodeValidation")
        Observable<EmptyModel> smsCodeValidation(@FieldMap Map<String, String> options);

        @POST("user/logout")
        Observable<EmptyModel> logout();

    }
}
