/*
 * Exposes the order, balance, payment and upload requests as RxJava observables: each public
 * method calls the matching method of the Retrofit interface Api through ApiClient() and composes
 * normalSchedulers() onto the result, so callers only need to subscribe. Three methods take an int
 * that picks between two endpoints, where 0 selects the first and any other value the second. As
 * with Retrofit's Rx call adapter, no request is sent until the returned observable is subscribed.
 */
package com.fenranex.jnqd.net.cases;

import com.fenranex.jnqd.net.cases.base.UseCase;
import com.fenranex.jnqd.net.models.AccountInfoModel;
import com.fenranex.jnqd.net.models.AlipayModel;
import com.fenranex.jnqd.net.models.BalanceListModel;
import com.fenranex.jnqd.net.models.CreditManagerInfoModel;
import com.fenranex.jnqd.net.models.DateRangeModel;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.HomeListModel;
import com.fenranex.jnqd.net.models.OrderDetailsModel;
import com.fenranex.jnqd.net.models.OrderTrackDetailsModel;
import com.fenranex.jnqd.net.models.SnatchListModel;
import com.fenranex.jnqd.net.models.TransTypeModel;
import com.fenranex.jnqd.net.models.UploadModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public class ADPlanCase extends UseCase<ADPlanCase.Api> {

    public Observable<AccountInfoModel> getUserInfo() {

        return ApiClient().getUserInfo().compose(this.normalSchedulers());

    }

    public Observable<CreditManagerInfoModel> getCreditManagerInfo() {

        return ApiClient().getCreditManagerInfo().compose(this.normalSchedulers());

    }

    public Observable<BalanceListModel> getBalanceList(@FieldMap Map<String, String> options) {

        return ApiClient().getBalanceList(options).compose(this.normalSchedulers());

    }

    public Observable<HomeListModel> getOrderList(@FieldMap Map<String, String> options) {

        return ApiClient().getOrderList(options).compose(this.normalSchedulers());

    }

    /**
     * A type of 0 asks for the snatch list and any other value asks for the give-back list; both
     * endpoints answer with a SnatchListModel, so callers parse either result the same way.
     */
    public Observable<SnatchListModel> getOrderSnatchList(int type,@FieldMap Map<String, String> options) {
        if(type==0) {
            return ApiClient ().getOrderSnatchList (options).compose (this.normalSchedulers ());
        }
        else {
            return ApiClient ().getOrderGiveBackList (options).compose (this.normalSchedulers ());
        }

    }

    public Observable<AlipayModel> alipay(@FieldMap Map<String, String> options) {

        return ApiClient().alipay(options).compose(this.normalSchedulers());

    }

    public Observable<DateRangeModel> getdateRange() {

        return ApiClient().getdateRange().compose(this.normalSchedulers());

    }
    public Observable<TransTypeModel> getTransType() {

        return ApiClient().getTransType().compose(this.normalSchedulers());

    }
    public Observable<EmptyModel> snatchOrder(@FieldMap Map<String, String> options) {

        return ApiClient().snatchOrder(options).compose(this.normalSchedulers());

    }
    public Observable<OrderDetailsModel> getOrderInfo(@FieldMap Map<String, String> options) {

        return ApiClient().getOrderInfo(options).compose(this.normalSchedulers());

    }

    /**
     * A client_type of 0 reads the order track detail and any other value reads the give-back
     * detail, both returned as OrderTrackDetailsModel.
     */
    public Observable<OrderTrackDetailsModel> getOrderTrackInfo(int client_type,@FieldMap Map<String, String> options) {

        if(client_type==0) {
            return ApiClient ().getOrderTrackInfo (options).compose (this.normalSchedulers ());
        }
        else{
           return ApiClient ().getOrderGiveBackdetail(options).compose(this.normalSchedulers());
        }

    }

    /**
     * A filetype of 0 posts the parts as photos through ApiClient(); any other value posts them as
     * video through ApiClient1(), so the two kinds of upload go through different clients.
     */
    public Observable<UploadModel> uploadFile(int filetype,@Part List<MultipartBody.Part> files) {

        if(filetype==0) {
            return ApiClient ().uploadPhoto (files).compose (this.normalSchedulers ());
        }
        else{
            return ApiClient1 ().uploadVideo (files).compose (this.normalSchedulers ());
        }

    }


    interface Api {

        @POST("user/balance")
        Observable<AccountInfoModel> getUserInfo();

        @FormUrlEncoded
        @POST("order/list")
        Observable<HomeListModel> getOrderList(@FieldMap Map<String, String> options);//获取首页列表

        @FormUrlEncoded
        @POST("order/snatchList")
        Observable<SnatchListModel> getOrderSnatchList(@FieldMap Map<String, String> options);//获取抢单列表

        @FormUrlEncoded
        @POST("order/giveBackList")
        Observable<SnatchListModel> getOrderGiveBackList(@FieldMap Map<String, String> options);//获取已退单订单列表

        @FormUrlEncoded
        @POST("order/get")
        Observable<OrderDetailsModel> getOrderInfo(@FieldMap Map<String, String> options);//获取订单详情

        @FormUrlEncoded
        @POST("orderTrack/detail")
        Observable<OrderTrackDetailsModel> getOrderTrackInfo(@FieldMap Map<String, String> options);//获取订单跟踪详情

        @FormUrlEncoded
        @POST("orderGiveBack/detail")
        Observable<OrderTrackDetailsModel> getOrderGiveBackdetail(@FieldMap Map<String, String> options);//退单详情

        @FormUrlEncoded
        @POST("order/snatch")
        Observable<EmptyModel> snatchOrder(@FieldMap Map<String, String> options);//抢单

        @FormUrlEncoded
        @POST("balanceLog/list")
        Observable<BalanceListModel> getBalanceList(@FieldMap Map<String, String> options);//获取账目列表

        @POST("balanceLog/dateRange")
        Observable<DateRangeModel> getdateRange();//获取最近一年内的时间区间

        @POST("balanceLog/transType")
        Observable<TransTypeModel> getTransType();//获取账目类型


        @POST("creditManager/queryDetail")
        Observable<CreditManagerInfoModel> getCreditManagerInfo();//获取业务员信息详情



        @FormUrlEncoded
        @POST("alipay/order")
        Observable<AlipayModel> alipay(@FieldMap Map<String, String> options);//获取第三方支付宝支付


        /**
         * Photo and video uploads share the UploadModel reply, and the caller builds the parts
         * list, for example with UploadProgressCase.upload.
         */
        @Multipart
        @POST("file/uploadPhotoMaterial")
        Observable<UploadModel> uploadPhoto(@Part List<MultipartBody.Part> files);

        @Multipart
        @POST("uploadVideoMaterial")
        Observable<UploadModel> uploadVideo(@Part List<MultipartBody.Part> files);


    }

}
