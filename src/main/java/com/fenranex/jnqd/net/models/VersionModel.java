/*
 * Holds app version data from a response. The class extends BaseModelsData with itself as the type
 * argument and adds one AppVersionEntity. That entity is a non-static inner bean whose setters
 * store and getters return each field unchanged. Nothing is computed or checked, and unset fields
 * keep Java defaults.
 */
package com.fenranex.jnqd.net.models;

import com.fenranex.jnqd.net.models.base.BaseModelsData;

public class VersionModel extends BaseModelsData<VersionModel> {

    private AppVersionEntity appVersion;

    public void setAppVersion(AppVersionEntity appVersion) {
        this.appVersion = appVersion;
    }

    public AppVersionEntity getAppVersion() {
        return appVersion;
    }

    /**
     * As a non-static inner class it needs an enclosing VersionModel to be created, e.g. model.new
     * AppVersionEntity().
     */
    public class AppVersionEntity {
        private String createTime;
        /**
         * Held as text, so ordering versions needs parsing: "10.0".compareTo("9.0") is negative
         * because '1' sorts before '9'.
         */
        private String version;
        private int id;
        /**
         * A double that reads as 0.0 when never set.
         */
        private double installPackageSize;
        private String remark;
        private String installPackageUrl;
        private int appType;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInstallPackageSize(double installPackageSize) {
            this.installPackageSize = installPackageSize;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setInstallPackageUrl(String installPackageUrl) {
            this.installPackageUrl = installPackageUrl;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVersion() {
            return version;
        }

        public int getId() {
            return id;
        }

        public double getInstallPackageSize() {
            return installPackageSize;
        }

        public String getRemark() {
            return remark;
        }

        public String getInstallPackageUrl() {
            return installPackageUrl;
        }

        public int getAppType() {
            return appType;
        }
    }

}
