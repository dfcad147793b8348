/*
 * Declares one Retrofit call that POSTs a package id as a form field and parses the JSON reply
 * into AppListResponse.
 */
package com.ut.babynamesbook.api;

import com.ut.babynamesbook.api.model.AppListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("upswing-app/get-app-list")
    Call<AppListResponse> getAppList(@Field("package_id") String packageId);
}
