package com.dalverel.iswmobilesdk.shared.models.core;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the oauth/token response; only the access token is read.
 */
public class AuthToken {
    @SerializedName("access_token")
    public String accessToken;
}
