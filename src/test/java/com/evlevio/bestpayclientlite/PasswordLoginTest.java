package com.evlevio.bestpayclientlite;

import static org.junit.Assert.assertEquals;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Rule
    public final Gateway gateway = new Gateway().account("13300000001,246810,10000,500");

    private final ApplicationVar app = (ApplicationVar) RuntimeEnvironment.getApplication();

    @Test
    public void passwordPassesOnlyEncryptedWithTheKeyHandedOut() throws Exception {
        JSONObject key = send("clientupdate.v2", "PRODUCTNO", "");
        String e = key.getString("PUBLICEKEY"), n = key.getString("KEYMOD");
        assertEquals("000000", login(PasswordEncryptor.encrypt("246810", "", e, n)));
        assertEquals("010002", login("246810"));
        assertEquals("010002", login(PasswordEncryptor.encrypt("246810", "", "3", n)));
        assertEquals("010002", login(PasswordEncryptor.encrypt("135790", "", e, n)));
    }

    private String login(String password) throws Exception {
        return send("login.pw", "PRODUCTNO", "13300000001", "LOGINPASSWORD", password).getString("ERRORCODE");
    }

    @SuppressWarnings("unchecked")
    private JSONObject send(String method, String... fields) throws Exception {
        List<BasicNameValuePair> params = RequestUtil.buildCommonParams(app, method, "", "");
        for (int i = 0; i < fields.length; i += 2) params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        return new JSONObject(BestPayRequest.send(RequestUtil.getPostUrl(app), params, app));
    }
}
