/*
 * Turns messages posted for PaymentActivity into screen changes for its update check, the app
 * download and a three-dot waiting animation. Every case reads and writes the activity's fields
 * and dialogs directly. The update-check reply (9052701) stores the key data and then opens update
 * dialog 1106 or starts the real payment. Download progress, completion and failure (901001 to
 * 901003) drive dialog 1109 and a retry count, and request failures (9052702 to 9052704) resend
 * the update request a limited number of times.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadUpdateHandler extends Handler {

        final PaymentActivity activity;

        DownloadUpdateHandler(PaymentActivity activity) {
            // The no-argument Handler constructor binds to the creating thread's looper, so this
            // handler must be created on the thread that owns the activity's views.
            super();
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                activity.showDialog(1105);
                break;
            case 2:
                // Picks the one highlighted dot. With pendingStatus 7, 7 % 3 = 1, so dot 1 gets
                // dotDrawables[2] and dots 0 and 2 get dotDrawables[0].
                int s = activity.pendingStatus % 3;
                activity.dotViews[s]
                        .setImageResource(activity.dotDrawables[2]);
                for (int i = 0; i < 3; i++) {
                    if (i != s) {
                        activity.dotViews[i]
                                .setImageResource(activity.dotDrawables[0]);
                    }
                }
                break;
            case 901001:
                // amount stays 0 until a total has been stored, so progress dialog 1109 is shown
                // on the first progress message.
                if (activity.amount == 0) {
                    System.out.println("download begin"); //$NON-NLS-1$
                    activity.showDialog(1109);
                }
                System.out.println("downloading...."); //$NON-NLS-1$
                activity.progressDialog.setMessage((String) msg.obj);
                ((String) msg.obj).substring(
                        ((String) msg.obj).indexOf(":") + 1, ((String) msg.obj) //$NON-NLS-1$
                                .indexOf("k")); //$NON-NLS-1$
                // The total is the text after the last ':' and before the last 'k'; "got:120k
                // total:480k" gives 480.0. If the text has no 'k', substring throws, and a
                // non-number makes Double.valueOf throw.
                double total = Double.valueOf(((String) msg.obj).substring(
                        ((String) msg.obj).lastIndexOf(":") + 1, //$NON-NLS-1$
                        ((String) msg.obj).lastIndexOf("k"))); //$NON-NLS-1$
                // amount moves only when the total grows by more than 100. From 0, a total of 480
                // is stored; a later 560 is ignored because 560 - 480 = 80.
                if (total - activity.amount > 100) {
                    activity.amount = total;
                }
                break;
            case 901002:
                System.out.println("download end"); //$NON-NLS-1$
                // finish() only schedules the close, so installApk still runs on this instance
                // with the file path carried in msg.obj.
                activity.removeDialog(1109);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                activity.installApk((String) msg.obj);
                break;
            case 901003:
                // loadCount values 0, 1 and 2 each restart the download from downloadUrl, so at
                // most three restarts happen before dialog 1110 is shown instead.
                if (activity.loadCount < 3) {
                    activity.showDialog(1109); // a file that fails at once has sent no progress that showed it
                    activity.progressDialog
                            .setMessage(R.string.msg_update_error);
                    activity.startDownload(activity.downloadUrl, "appclient"); //$NON-NLS-1$
                    activity.loadCount++;
                } else {
                    activity.showDialog(1110);
                }
                break;
            case 9052701:
                try {
                    // msg.obj holds the reply as JSON text. getString throws JSONException for a
                    // missing key, which lands in the catch and shows dialog 1107, with any values
                    // set before it already applied.
                    JSONObject result = new JSONObject(msg.obj.toString());

                    String errorCode = result.getString("ERRORCODE"); //$NON-NLS-1$
                    result.getString("ERRORMSG"); //$NON-NLS-1$
                    if (errorCode.equals("000000")) {
                        // 获取响应信息
                        String isVerForce = result.getString("FORCEUPGRADE"); //$NON-NLS-1$
                        activity.updateForceFlag = result.getString("ISOPTIONAL"); //$NON-NLS-1$
                        activity.downloadUrl = result.getString("URL"); //$NON-NLS-1$
                        activity.newVersionName = result.getString("VERSION");  //$NON-NLS-1$
                        activity.updateNote = result.getString("VERDESC"); //$NON-NLS-1$

                        ((ApplicationVar) activity
                                .getApplication()).setKid(result
                                .getString("KID"));
                        ((ApplicationVar) activity
                                .getApplication())
                                .setKeyMod(result
                                        .getString("KEYMOD"));
                        ((ApplicationVar) activity
                                .getApplication())
                                .setLocation(result
                                        .getString("LOCATION"));
                        ((ApplicationVar) activity
                                .getApplication())
                                .setProductNo(result
                                        .getString("PRODUCTNO"));
                        ((ApplicationVar) activity
                                .getApplication())
                                .setClientProductNo(result
                                        .getString("PRODUCTNO"));
                        ((ApplicationVar) activity
                                .getApplication())
                                .setPublicKey(result
                                        .getString("PUBLICEKEY"));

                        // 存储
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(activity).edit();
                        // The public key, key modulus and key id also go to default shared
                        // preferences; commit() writes them before the version decision is made.
                        editor.putString("publickey", //$NON-NLS-1$
                                result.getString("PUBLICEKEY"));
                        editor.putString("keymod", //$NON-NLS-1$
                                result.getString("KEYMOD"));
                        editor.putString("kid", //$NON-NLS-1$
                                result.getString("KID"));
                        editor.commit();

                        boolean v = RequestUtil.checkVersion(
                                activity.newVersionName, activity.appVersion);
                        // A forced upgrade and a newer optional version both open dialog 1106; the
                        // forced path also sets updateForceFlag to "0" first. With no newer
                        // version, payment starts at once.
                        if (isVerForce.equals("1")) {
                            // 强制更新
                            activity.updateForceFlag = "0"; //$NON-NLS-1$
                            activity.showDialog(1106);
                        } else if (v) {
                            if (activity.updateForceFlag.equals("0")) {
                                activity.showDialog(1106);
                            } else {
                                activity.showDialog(1106);
                            }
                        } else {
                            activity.startRealPayment();
                        }
                    } else {
                        activity.showDialog(1107);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showDialog(1107);
                }
                break;
            case 9052702:
            case 9052703:
            case 9052704:
                // Step 0 only advances, and steps 1 and 2 resend the request to the same address.
                // From step 3 on, dialog 1107 is shown, so at most two resends happen.
                if (activity.animationStep < 3) {
                    if (activity.animationStep == 1) {
                        activity.requestUpdateInfo("https://server.example/MEPF_INF2/httppost");
                    } else if (activity.animationStep == 2) {
                        activity.requestUpdateInfo("https://server.example/MEPF_INF2/httppost");
                    }
                    activity.animationStep++;
                } else {
                    activity.showDialog(1107);
                }
                break;
            default:
                break;
            }
        }
    }
