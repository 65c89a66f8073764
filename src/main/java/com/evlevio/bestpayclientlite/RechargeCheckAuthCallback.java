/*
 * Login callback used when a recharge-result query returns code 010040. Every path first removes
 * dialog 56, which RechargeCheckTask showed before auto-login. Success then refreshes the token
 * and product number from ApplicationVar and queries the result again, while error or
 * login-required calls handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * 查询充值结果登录回调
 */
final class RechargeCheckAuthCallback implements LoginCallback
{

    final RechargeCheckTask task;

    RechargeCheckAuthCallback(RechargeCheckTask task)
    {

        this.task = task;
    }

    @Override
    public void onSuccess()
    {
        // 1.获取TOKEN凭证
        task.activity.token = ((ApplicationVar) task.activity.getApplication()).getLoginToken();
        // 清除登录提示对话框
        task.activity.removeDialog(56);
        // 2.从application中获取金额产品编号
        task.activity.productNo = ((ApplicationVar) task.activity.getApplication()).getProductNo();
        // 3.重新查询充值结果
        System.out.println("productno===" + task.activity.productNo);
        task.activity.checkRechargeResult();
    }

    @Override
    public void onError()
    {
        // 清除登录提示对话框
        task.activity.removeDialog(56);
        task.activity.handleLoginFailure(1);
    }

    @Override
    public void onLoginRequired()
    {
        // 清除登录提示对话框
        task.activity.removeDialog(56);
        task.activity.handleLoginFailure(1);
    }

}
