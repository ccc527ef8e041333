/*
 * Wraps district lookup, credit manager entry, version check and order track or give-back
 * submission as observables from the Retrofit interface Api, each composed with
 * normalSchedulers(). The form fields come from the caller's map.
 */
package com.fenranex.jnqd.net.cases;

import com.fenranex.jnqd.net.cases.base.UseCase;
import com.fenranex.jnqd.net.models.DistrictModel;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.VersionModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public class SaleRoomCase extends UseCase<SaleRoomCase.Api> {

    /**
     * Posts with no fields and no body parameter.
     */
    public Observable<DistrictModel> getDistrictList() {

        return this.ApiClient().getDistrictList().compose(this.normalSchedulers());

    }

    public Observable<EmptyModel> addCreditManager(@FieldMap Map<String,String> options) {

        return this.ApiClient().addCreditManager (options).compose (this.normalSchedulers ());

    }

    public Observable<VersionModel> checkVersion(@FieldMap Map<String, String> options) {

        return ApiClient().checkVersion(options).compose(this.normalSchedulers());

    }

    /**
     * An api_type of 0 posts to orderTrack/add and any other value posts to orderGiveBack/apply;
     * both reply with EmptyModel.
     */
    public Observable<EmptyModel> addOrderTrack(int api_type,@FieldMap Map<String,String> options) {
        if(api_type==0) {
            return ApiClient ().addOrderTrack (options).compose (this.normalSchedulers ());
        }
        else{
            return ApiClient ().orderGiveBack (options).compose (this.normalSchedulers ());
        }
    }


    interface Api {

        @POST("district/get")
        Observable<DistrictModel> getDistrictList();

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("creditManager/addInfo")
        Observable<EmptyModel> addCreditManager(@FieldMap Map<String, String> options);//征信信息录入

        @FormUrlEncoded
        @POST("appVersion/checkVersion")
        Observable<VersionModel> checkVersion(@FieldMap Map<String, String> options);

        @FormUrlEncoded
        @POST("orderTrack/add")
        Observable<EmptyModel> addOrderTrack(@FieldMap Map<String, String> options);//申诉


        @FormUrlEncoded
        @POST("orderGiveBack/apply")
        Observable<EmptyModel> orderGiveBack(@FieldMap Map<String, String> options);//退单

    }
}
