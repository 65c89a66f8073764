package com.evlevio.bestpayclientlite.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlevio.bestpayclientlite.LocalServer;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The balance query keeps what the reply holds: a reply without the points balance still shows the balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTaskTest {

    @Test
    public void replyWithoutCreditStillKeepsTheBalance() throws Exception {
        LocalServer server = new LocalServer();
        server.body = "{\"ERRORCODE\":\"000000\",\"ERRORMSG\":\"ok\",\"BALANCE\":\"1234\"}";
        try {
            ApplicationVar app = (ApplicationVar) RuntimeEnvironment.getApplication();
            List<Integer> codes = new ArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    codes.add(msg.what);
                }
            };
            new AccountBalanceTask(app, app, handler, new ArrayList()).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(12090501), codes);
            assertEquals("12.34", app.getSettings().getRealNameStatus());
        } finally {
            server.stop();
        }
    }
}
