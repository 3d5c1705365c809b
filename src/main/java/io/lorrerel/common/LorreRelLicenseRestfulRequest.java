/*
 * Extends RestfulRequest so that every request carries the project id plus the app's version name
 * and version code as headers. The version values are read from LorreRel's device info each time
 * appendHeader builds a request.
 */
package io.lorrerel.common;

import okhttp3.Request;

public class LorreRelLicenseRestfulRequest extends RestfulRequest {

    String projectid = null;

    public LorreRelLicenseRestfulRequest(String strBaseUrl, String projectid, boolean useCached) {
        super(strBaseUrl, useCached);
        this.projectid = projectid;
    }

    //override at child if needs to add header fields
    @Override
    protected void appendHeader(Request.Builder builder, String verb, String uri) {
        builder
                .addHeader("projectId", projectid)
                .addHeader("versionname", LorreRel.getInstance().getDeviceInfo().getVersionName())
                .addHeader("versioncode", LorreRel.getInstance().getDeviceInfo().getVersionCode());
    }
}
