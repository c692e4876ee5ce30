/*
 * Declares three callbacks for the upgrade, exit-app and dismiss choices, each receiving a
 * VersionCheckerResponse.
 */
package com.evvefen.app.view.interfaces;

import com.evvefen.app.models.VersionCheckerResponse;

public interface UpdateCheckerListener {

    void onUpgradeClicked(VersionCheckerResponse versionCheckerResponse);

    void onExitAppClicked(VersionCheckerResponse versionCheckerResponse);

    void onDismissClicked(VersionCheckerResponse versionCheckerResponse);
}
