package com.fenranex.jnqd.net.models;

public class ImageUpload {

    private int licenseNo;
    private String licenseThumbnailUrl;
    private int licenseType;
    private String licenseUrl;

    /**
     * JavaBeans introspection derives property names such as license_no from these accessors,
     * while field-based mapping sees licenseNo, so the two routes use different keys.
     */
    public int getLicense_no() {
        return licenseNo;
    }

    public void setLicense_no(int license_no) {
        this.licenseNo = license_no;
    }

    public int getLicense_type() {
        return licenseType;
    }

    public void setLicense_type(int license_type) {
        this.licenseType = license_type;
    }

    public String getLicense_url() {
        return licenseUrl;
    }

    public void setLicense_url(String license_url) {
        this.licenseUrl = license_url;
    }

    public String getLicense_thumbnail_url() {
        return licenseThumbnailUrl;
    }

    public void setLicense_thumbnail_url(String license_thumbnail_url) {
        this.licenseThumbnailUrl = license_thumbnail_url;
    }
}
