/*
 * Carries the result of a version check as two nullable Boolean flags: whether an update exists
 * and whether the current version is mandatory.
 */
package com.evvefen.app.models;

public class VersionCheckerResponse {

    public Boolean currentVersionMandatory;

    /**
     * Boxed, so an unset flag reads as null rather than false.
     */
    public Boolean isUpdateAvailable;

    public Boolean getCurrentVersionMandatory() {
        return currentVersionMandatory;
    }

    public void setCurrentVersionMandatory(Boolean currentVersionMandatory) {
        this.currentVersionMandatory = currentVersionMandatory;
    }

    public Boolean getUpdateAvailable() {
        return isUpdateAvailable;
    }

    public void setUpdateAvailable(Boolean updateAvailable) {
        isUpdateAvailable = updateAvailable;
    }
}
