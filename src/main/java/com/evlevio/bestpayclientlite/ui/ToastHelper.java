/*
 * Shows a custom-layout toast with the given text at the bottom of the screen, offset by 3 and
 * 148. show cancels the toast this helper showed last before showing a new one, so quick repeated
 * calls replace each other instead of queuing.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevio.bestpayclientlite.R;

public final class ToastHelper {
    Toast t;
    Context context;
    String text;
    int xOffset;
    int yOffset;
 
    public ToastHelper(Context context, String text) {
        super();
        this.context = context;
        this.text = text;
        xOffset = 3;
        yOffset = 148;
    }
 
    public void show() {//显示toast
        if (t != null) {
            t.cancel();
        }
        t = new Toast(context); 
        LayoutInflater inflate = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast, null);
        TextView tv = (TextView)v.findViewById(R.id.toast_text1);//自己处理toast的视图
        tv.setText(text);
        t.setView(v);
        // BOTTOM gravity makes yOffset lift the toast up from the screen's bottom edge.
        t.setGravity(Gravity.BOTTOM, xOffset, yOffset );//设置toast显示的位置
        t.setDuration(Toast.LENGTH_SHORT);
        t.show();
    }
    public void showWithDuration(int duration) {//显示toast
        // Uses a local Toast and leaves the field unchanged, so a later show() cannot cancel this
        // one.
        Toast t = new Toast(context); 
        LayoutInflater inflate = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast, null);
        TextView tv = (TextView)v.findViewById(R.id.toast_text1);//自己处理toast的视图
        tv.setText(text);
        t.setView(v);
        t.setGravity(Gravity.BOTTOM, xOffset, yOffset );//设置toast显示的位置
        // Toast.setDuration expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        t.setDuration(duration);
        t.show();
    }
}
