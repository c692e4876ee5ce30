/*
 * Declares the single form-encoded POST to oauth/token, which exchanges a grant type and scope for
 * an AuthToken.
 */
package com.dalverel.iswmobilesdk.shared.api.remote;

import com.dalverel.iswmobilesdk.shared.models.core.AuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthService {

    @POST("oauth/token")
    @FormUrlEncoded
    Call<AuthToken> requestToken(
            @Field("grant_type") String grantType,
            @Field("scope") String scope);
}
