/*
 * Login callback that retries a WAP bank payment after auto-login. It keeps the partner and order
 * ids from the refused request and removes dialog 50 on every path. On success it reloads the
 * token and product number from ApplicationVar, then calls sendRechargeRequest with those same
 * ids; error or login-required calls handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * wap支付登陆认证回调
 */
final class WapPayAuthCallback implements LoginCallback
{

    private final WapPayOrderTask task;

    private final String partnerId;

    private final String orderId;

    /**
     * Takes partnerId before orderId, the reverse of WapPayOrderTask's constructor.
     */
    WapPayAuthCallback(WapPayOrderTask task,String partnerId,String orderId)
    {
        this.task = task;
        this.partnerId = partnerId;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess()
    {
        // 1.清除登录提示对话框
        task.activity.removeDialog(50);
        // 2.获取TOKEN凭证
        task.activity.token = ((ApplicationVar) task.activity.getApplication()).getLoginToken();
        // 3.从application中获取金额产品编号
        task.activity.productNo = ((ApplicationVar) task.activity.getApplication()).getProductNo();
        // 4.请求充值订单提交请求
        System.out.println("productno===" + task.activity.productNo);
        task.activity.sendRechargeRequest(partnerId, orderId);
    }

    @Override
    public void onError()
    {
        task.activity.removeDialog(50);
        task.activity.handleLoginFailure(1);
    }

    @Override
    public void onLoginRequired()
    {
        task.activity.removeDialog(50);
        task.activity.handleLoginFailure(1);
    }

}
