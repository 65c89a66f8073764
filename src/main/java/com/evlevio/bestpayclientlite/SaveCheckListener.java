/*
 * Writes the save-card checkbox to the isC_Sava preference and to isAgreed on each change and
 * commits at once; no other box or saved value is touched.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * 支付页面新卡付保存常用支付卡勾选
 */
final class SaveCheckListener implements OnCheckedChangeListener
{
    final PaymentActivityReal activity;

    SaveCheckListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.prefEditor.putBoolean("isC_Sava", flag);
        activity.isAgreed = flag;
        activity.prefEditor.commit();
    }
}
