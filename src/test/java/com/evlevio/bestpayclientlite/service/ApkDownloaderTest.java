package com.evlevio.bestpayclientlite.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlevio.bestpayclientlite.Gateway;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private final byte[] apk = "x".repeat(5000).getBytes();
    @Rule
    public final Gateway gateway = new Gateway();

    @Before
    public void setUp() {
        gateway.server.update("2.0.0", apk, false);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    private List<Integer> download() {
        new ApkDownloader(RuntimeEnvironment.getApplication(), handler, "https://files.invalid/download/bestpay_2.0.0.apk", "bestpay").run();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (Message m : messages) {
            codes.add(m.what);
        }
        return codes;
    }

    @Test
    public void downloadsTheFileWithProgressAndSavesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Integer> codes = download();
        assertEquals(901001, (int) codes.get(0));
        assertEquals("文件大小:4k,已下载:4k", messages.get(codes.size() - 2).obj);
        assertEquals(901002, (int) codes.get(codes.size() - 1));
        File saved = new File((String) messages.get(codes.size() - 1).obj);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bestpay/bestpay.apk"), saved);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withoutStorageItAnswers708AndSavesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(List.of(708), download());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "bestpay/bestpay.apk").exists());
    }
}
