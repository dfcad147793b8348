package com.ut.babynamesbook.api.model;

import b.b.d.r.a_2;
import b.b.d.r.c_2;

import java.util.List;

/**
 * Response body mapped field by field from the JSON keys named in each annotation.
 */
public class AppListResponse {

    @a_2
    @c_2("status")
    private Integer status;
    @a_2
    @c_2("version")
    private String version;
    @a_2
    @c_2("privacy_policy")
    private String privacyPolicy;
    @a_2
    @c_2("developer")
    private String developer;
    @a_2
    @c_2("data")
    private List<Object> data = null;

    /**
     * Boxed Integer: null when status is absent, so unboxing without a check can throw.
     */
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
