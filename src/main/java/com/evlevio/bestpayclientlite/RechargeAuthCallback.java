/*
 * Login callback for a recharge order whose reply carried error code 010040. On success it reloads
 * the token and product number from ApplicationVar and submits the order again; on error or
 * login-required it calls handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * 充值请求登录回调
 */
final class RechargeAuthCallback implements LoginCallback
{

    final RechargeOrderTask task;

    RechargeAuthCallback(RechargeOrderTask task)
    {
        this.task = task;
    }

    @Override
    public void onSuccess()
    {
        // 1.获取TOKEN凭证
        task.activity.token = ((ApplicationVar) task.activity.getApplication()).getLoginToken();
        // 2.从application中获取金额产品编号
        task.activity.productNo = ((ApplicationVar) task.activity.getApplication()).getProductNo();
        // 3.请求充值订单提交请求
        System.out.println("productno===" + task.activity.productNo);
        // The order matters: token and productNo are refreshed before submitRechargeOrder is
        // called.
        task.activity.submitRechargeOrder();
    }

    @Override
    public void onError()
    {
        task.activity.handleLoginFailure(1);
    }

    @Override
    public void onLoginRequired()
    {
        task.activity.handleLoginFailure(1);
    }

}
