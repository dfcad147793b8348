package com.ut.babynamesbook.api;

import com.ut.babynamesbook.api.model.AppListResponse;

import e.q.d_2;
import e.q.l;

/**
 * Requests go to the path below relative to the base URL in ApiClient.
 */
public interface ApiService {
    @d_2
    @l("upswing-app/get-app-list")
    e.b_2<AppListResponse> getAppList(@e.q.b_2("package_id") String packageId);
}
