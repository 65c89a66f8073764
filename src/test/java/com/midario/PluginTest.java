package com.midario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import java.util.Hashtable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginTest {
	@Test public void registerStartsInstalledPlugin() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.midario.plugin.tbh.ct";
		pi.versionCode = 3;
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		pm.installPackage(pi);
		pm.setPackageArchiveInfo(a.getCacheDir().getAbsolutePath() + "/MidarioPluginCT.apk", pi);
		Hashtable<String, String> params = new Hashtable<>();
		params.put(Plugin.MERCHANT_ID, "M1");
		Plugin.register(a, params);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Plugin.REQUEST_REGISTER, started.requestCode);
		Intent i = started.intent;
		assertEquals("com.midario.plugin.tbh.ct.MidarioPlugin1", i.getComponent().getClassName());
		assertEquals("merchID=M1", i.getStringExtra("params"));
		assertEquals("toVerifyPage", i.getStringExtra("urlaction"));
	}
}
