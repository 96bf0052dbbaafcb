/*
 * Plain holder of order fields, handed whole to BillingService.pay; nothing here validates them.
 */
package com.sdk.magic.bean;

public class PayParams {
    /**
     * 区服id
     */
    public String serverId;
    /**
     * 区服名称
     */
    public String serverName;

    /**
     * 角色id
     */
    public String roleId;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 产品描述
     */
    public String productDesc;

    public int amount;
}
