/*
 * Retrofit service that fetches any full URL; @Streaming returns the body unbuffered, for large
 * downloads.
 */
package com.syrifen.liblibrary.downFiles;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface DownLoadServer {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
