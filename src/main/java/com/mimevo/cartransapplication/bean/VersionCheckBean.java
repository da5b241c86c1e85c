/*
 * Read-only version answer. version_code is a string, so comparing it with an installed numeric
 * code needs parsing first. force_updating is an int flag, and the download_url string comes with
 * it.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Latest app version and where to download it.
 */
public class VersionCheckBean {

    private String download_url;
    private String version_code;
    private int force_updating;

    public String getDownload_url() {
        return download_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public int getForce_updating() {
        return force_updating;
    }
}
