/*
 * Gson model for the app-list reply: each field is filled from the JSON key named in its
 * SerializedName annotation and read through a plain getter.
 */
package com.ut.babynamesbook.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("privacy_policy")
    private String privacyPolicy;
    @Expose
    @SerializedName("developer")
    private String developer;
    /**
     * Stays null when the reply has no data key. The elements are untyped, so Gson produces
     * generic maps, lists or primitives for them.
     */
    @Expose
    @SerializedName("data")
    private List<Object> data = null;

    public Integer getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getDeveloper() {
        return developer;
    }

    public List<Object> getData() {
        return data;
    }

}
