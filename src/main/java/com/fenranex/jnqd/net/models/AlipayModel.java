/*
 * Payment reply whose body field holds the order string; code and msg come from BaseModelsData.
 */
package com.fenranex.jnqd.net.models;

import com.fenranex.jnqd.net.models.base.BaseModelsData;

public class AlipayModel extends BaseModelsData<AlipayModel> {

    /**
     * 支付宝订单串，原样交给PayTask
     */
    private String body;

    public String getBody() {
        return body;
    }
}
