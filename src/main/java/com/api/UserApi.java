/*
 * Declares the Retrofit endpoints that UserViewModel turns into a service against a base URL read
 * from preferences. Each returns an RxJava Observable of the server's BaseBean wrapper, so no
 * request is made until UserViewModel subscribes.
 */
package com.api;

import com.api.bean.BaseBean;
import com.api.bean.CancleLoginBean;
import com.api.bean.LoginBean;
import com.api.bean.PayInfoBean;
import com.api.bean.VipInfoBean;
import com.api.bean.VipPriceBean;
import com.lib.pay.um.login.AuthModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server. Calls made for a signed-in user carry its access token.
 */
interface UserApi {

    @POST("login/wx")
    Observable<BaseBean<LoginBean>> loginWx(@Body AuthModel auth);

    @GET("vip/info")
    Observable<BaseBean<VipInfoBean>> vipInfo(@Header("token") String token);

    @GET("vip/price")
    Observable<BaseBean<VipPriceBean>> vipPrice();

    /**
     * Sends the plan number and the payment method as query parameters; the answer is the order
     * the client then pays.
     */
    @POST("pay/order")
    Observable<BaseBean<PayInfoBean>> payInfo(@Header("token") String token, @Query("priceNo") int priceNo,
                                              @Query("payMethod") int payMethod);

    @POST("user/cancel")
    Observable<BaseBean<CancleLoginBean>> cancleLogin(@Header("token") String token);

    /**
     * The file goes as the raw request body and its name as a query parameter; the answer's data
     * is a string, which fileData hands on as the file's address.
     */
    @POST("file/upload")
    Observable<BaseBean<String>> upload(@Header("token") String token, @Query("name") String name,
                                        @Body RequestBody file);
}
