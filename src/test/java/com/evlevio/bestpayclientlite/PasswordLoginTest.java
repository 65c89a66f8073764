package com.evlevio.bestpayclientlite;

import static org.junit.Assert.assertEquals;

import com.crypto.rsa.PasswordEncryptor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PasswordLoginTest {

    @Rule
    public final Gateway gateway = new Gateway().account("13300000001,246810,10000,500");

    @Test
    public void passwordPassesOnlyEncryptedWithTheKeyHandedOut() throws Exception {
        JSONObject key = post("method=clientupdate.v2");
        String e = key.getString("PUBLICEKEY"), n = key.getString("KEYMOD");
        assertEquals("000000", login(PasswordEncryptor.encrypt("246810", "", e, n)));
        assertEquals("010002", login("246810"));
        assertEquals("010002", login(PasswordEncryptor.encrypt("246810", "", "3", n)));
        assertEquals("010002", login(PasswordEncryptor.encrypt("135790", "", e, n)));
    }

    private String login(String password) throws Exception {
        return post("method=login.pw&PRODUCTNO=13300000001&LOGINPASSWORD=" + URLEncoder.encode(password, "UTF-8"))
                .getString("ERRORCODE");
    }

    private JSONObject post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.url() + "/MEPF_INF2/httppost").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
