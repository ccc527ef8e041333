/*
 * Carries a TokenDataEntity in tokenData on top of BaseModelsData, using its own type as the type
 * argument.
 */
package com.fenranex.jnqd.net.models;

import com.fenranex.jnqd.net.models.base.BaseModelsData;

public class TokenModel extends BaseModelsData<TokenModel> {

    private TokenDataEntity tokenData;

    public void setTokenData(TokenDataEntity tokenData) {
        this.tokenData = tokenData;
    }

    public TokenDataEntity getTokenData() {
        return tokenData;
    }

}
