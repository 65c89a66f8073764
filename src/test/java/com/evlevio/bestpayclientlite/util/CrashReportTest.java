package com.evlevio.bestpayclientlite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evlevio.bestpayclientlite.LocalServer;
import com.evlevio.bestpayclientlite.PaymentActivity;
import com.evlevio.bestpayclientlite.PaymentActivityReal;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final List<Integer> exits = new CopyOnWriteArrayList<>();
    private final Activity screen = Robolectric.setupActivity(Activity.class);
    private final ApplicationVar app = (ApplicationVar) screen.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    /** System.exit ends the process: the thread that calls it goes no further. Returns the requests seen at each exit. */
    private List<Integer> catchExits() {
        List<Integer> requestsAtExit = new CopyOnWriteArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                requestsAtExit.add(server.requests.size());
                exits.add(status);
                while (true) {
                    LockSupport.park();
                }
            }
        });
        return requestsAtExit;
    }

    private void crash() throws InterruptedException {
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom", new NullPointerException("no order"));
        });
        crash.setDaemon(true);
        crash.start();
        for (int i = 0; i < 500 && exits.isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void crashIsLoggedPostedAndTheScreenRestarted() throws Exception {
        catchExits();
        // as ActivityImpl.onCreate installs it
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler2(screen, app));
        crash();
        assertEquals(List.of(10), exits);
        assertTrue(ShadowLog.getLogsForTag("wallet_client").get(0).msg.contains("boom"));
        String post = server.requests.get(0);
        assertTrue(post, post.startsWith("POST /MEPF_INF2/httppost method=sendlog&SYSREQ=&PRODUCTNO=00000000000&"));
        assertTrue(post, post.contains("\"ERROR\":\"Causedby:java.lang.NullPointerException:noorder"));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentActivityReal.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("is_restart_app", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void crashWhileLoadingIsReportedOnceThenTheLoaderRestartedThenTheProcessEnds() throws Exception {
        List<Integer> requestsAtExit = catchExits();
        // the handler ApplicationVar.onCreate installs, before any screen of the payment flow
        crash();
        assertEquals(List.of(10), exits);
        assertEquals(List.of(1), requestsAtExit);
        assertTrue(server.requests.get(0).contains("method=sendlog"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("is_restart_app", false));
        Thread.sleep(300);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aReplyThatIsNotJsonGivesMinusOne() {
        server.body = "<html>busy</html>";
        assertEquals("-1", new CrashHandler2(screen, app).sendErrorLog("trace"));
    }
    @Test
    public void anEmptyReplyGivesMinusOne() {
        server.body = "";
        assertEquals("-1", CrashHandler.getInstance().sendErrorLog("trace"));
        assertEquals("-1", new CrashHandler2(screen, app).sendErrorLog("trace"));
    }
}
