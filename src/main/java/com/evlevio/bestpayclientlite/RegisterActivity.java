/*
 * Drives a registration form: onCreate binds the input fields and wires click listeners to the
 * static helpers, while a SmsCodeObserver on the SMS content provider and a WheelDialog area
 * picker both report back through the shared handler. checkAccount validates the phone number and
 * starts SendAuthCodeTask, and submitRegister runs every field check in a fixed order before
 * starting RegisterTask; both keep the started task in registerTask. Dialog ids 1, 2 and 4 are
 * built in onCreateDialog from the current note text. onDestroy cancels the countdown timer and a
 * running task and unregisters the SMS observer that onCreate registered.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.EditText_Clear;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.ui.WheelDialog;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.SmsCodeObserver;

import java.util.Timer;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {
    private SharedPreferences prefs;
    EditText_Clear passwordEdit;
    private final String provinceCodeKey;
    private final String cityCodeKey;
    private final int typeOne;
    private final int typeTwo;
    private final int typeFour;
    private final int typeFive;
    /**
     * Nine display names of identity document kinds; being static, the one array is shared by
     * every instance.
     */
    static final String[] idTypeNames = new String[]{"身份证", "护照", "军官证", "士兵证", "回乡证", "临时身份证", "户口薄", "警官证", "台胞证"};
    EditText_Clear accountEdit;
    private EditText_Clear smsEdit;
    private EditText_Clear usernameEdit;
    private EditText_Clear idNumEdit;
    private EditText_Clear postNumEdit;
    TextView idTypeView;
    Button accountButton;
    Button smsManualButton;
    private SmsCodeObserver smsObserver;
    TextView accountEditBg;
    TextView smsEditBg;
    TextView usernameBg;
    TextView idTypeBg;
    TextView secretBg;
    TextView othersDescBg;
    TextView postBg;
    TextView passwordBg;
    /**
     * Starts at 60; onDestroy cancels countdownTimer if one was ever created, so its scheduled
     * tasks are discarded when the screen is destroyed.
     */
    int countdownSeconds;
    Timer countdownTimer;
    /**
     * Holds whichever task was started last, SendAuthCodeTask or RegisterTask; starting a new one
     * overwrites the reference without cancelling the previous one, and onDestroy acts only on the
     * task still referenced here.
     */
    AsyncTask registerTask;
    /**
     * Created on the first area-button tap and then reused, so its wheel positions carry over
     * between openings.
     */
    WheelDialog accountSelector;
    /**
     * Default area codes; they are handed to the picker as its initial selection when it is first
     * built, and showSelectedArea later replaces them with the picker's current codes.
     */
    String provinceCode;
    String cityCode;
    private String cityName;
    private String provinceName;
    private boolean registering;
    /**
     * Message text that onCreateDialog places into dialogs 1, 2 and 4; it has to be set before
     * such a dialog is first shown.
     */
    String note;
    /**
     * When false, submitRegister still requires a non-empty ID number but skips the isValidIdCard
     * format check.
     */
    boolean idCheckRequired;
    String idTypeCode;
    /**
     * Created in the constructor rather than in onCreate so it already exists when onCreate gives
     * it to SmsCodeObserver and when bottomButtonClick gives it to the picker.
     */
    Handler handler;

    public RegisterActivity() {
        this.provinceCodeKey = "provicecode";
        this.cityCodeKey = "citycode";
        this.typeOne = 1;
        this.typeTwo = 2;
        this.typeFour = 4;
        this.typeFive = 5;
        this.countdownSeconds = 60;
        this.provinceCode = "110000";
        this.cityCode = "110100";
        this.cityName = "重庆市";
        this.provinceName = "重庆";
        this.registering = false;
        this.idCheckRequired = true;
        this.idTypeCode = "1";
        this.handler = new RegisterHandler(this);
    }

    // Takes the chosen province and city from the selector and shows them on the area button
    static void showSelectedArea(RegisterActivity activity) {
        String provinceText = activity.accountSelector.getCountryName();
        String cityText = activity.accountSelector.getCityName();
        // The codes are copied into the activity so submitRegister reads the latest choice.
        activity.provinceCode = activity.accountSelector.getCountryCode();
        activity.cityCode = activity.accountSelector.getCityCode();
        // A null or empty city name shows the province alone, so no trailing space is left after
        // it.
        if (cityText != null && !cityText.equals("")) {
            activity.accountButton.setText(provinceText + " " + cityText);
        } else {
            activity.accountButton.setText(provinceText);
        }
    }

    // Opens the area picker; it is built once and keeps the last choice
    static void bottomButtonClick(RegisterActivity activity) {
        if (activity.accountSelector == null) {
            // init and CreateDialog run only on this first construction, and the province and city
            // passed in are the ones current at that moment.
            activity.accountSelector = new WheelDialog(activity, activity.handler, activity.provinceCode, activity.cityCode);
            activity.accountSelector.init();
            activity.accountSelector.CreateDialog();
        }
        activity.accountSelector.ShowCustomDialog();
    }

    // Validates the entered phone number and starts the account check
    static void checkAccount(RegisterActivity activity) {
        String account = activity.accountEdit.getText().toString();
        // Empty text and any number that isValidMobile rejects both give the same
        // check_account_failed toast.
        if (account != null && !account.equals("") && RequestUtil.isValidMobile(account)) {
            // A number that passes isTelecomNumber is refused with check_account_failed2; only
            // other valid mobile numbers reach SendAuthCodeTask. The task is kept in registerTask
            // so onDestroy can cancel it.
            if (Util.isTelecomMobile(account)) {
                new CustomToast(activity, activity.getString(R.string.check_account_failed2)).showWithDuration(1);
            } else {
                activity.registerTask = new SendAuthCodeTask(activity, account).execute(new Void[0]);
            }
        } else {
            new CustomToast(activity, activity.getString(R.string.check_account_failed)).showWithDuration(1);
        }
    }

    // Validates all registration fields and starts the registration request
    static void submitRegister(RegisterActivity activity) {
        String account = activity.accountEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        String userName = ((EditText_Clear) activity.findViewById(R.id.register_account_username)).getText();
        String idNum = ((EditText_Clear) activity.findViewById(R.id.register_account_id_num)).getText().toString();
        String postNum = ((EditText_Clear) activity.findViewById(R.id.register_account_post_num)).getText();
        String smsCode = ((EditText_Clear) activity.findViewById(R.id.register_sms_edit)).getText();
        // Checks run in a fixed order (phone, password, real name, ID number, SMS code, agreement
        // box) and only the first failure is reported by toast; postNum is never checked and may
        // be empty.
        if (account != null && !account.equals("") && RequestUtil.isValidMobile(account)) {
            if (password != null && !password.equals("")) {
                // matches() needs the whole password to fit the class and be 6 to 20 characters
                // long: "abc123" passes, "abc12" is too short, and "Abc123" fails because
                // uppercase letters are outside the class.
                if (!Pattern.compile("[0-9a-z-_]{6,20}").matcher(password).matches()) {
                    new CustomToast(activity, activity.getString(R.string.check_password_failed2)).showWithDuration(1);
                } else if (userName != null && !userName.equals("")) {
                    if (!RequestUtil.hasNoSpecialChars(userName)) {
                        new CustomToast(activity, activity.getString(R.string.check_username_failed)).showWithDuration(1);
                    } else if (idNum != null && !idNum.equals("")) {
                        if (activity.idCheckRequired && !RequestUtil.isValidIdCard(idNum)) {
                            new CustomToast(activity, activity.getString(R.string.check_idnum_failed)).showWithDuration(1);
                        } else if (smsCode != null && !smsCode.equals("")) {
                            System.out.println("code 省份 = " + activity.provinceCode + "； 城市 = "
                                    + activity.cityCode);
                            // The agreement box is checked last, so its toast appears only after
                            // every text field has passed.
                            if (!((CheckBox) activity.findViewById(R.id.register_account_agree)).isChecked()) {
                                new CustomToast(activity, activity.getString(R.string.check_agree_failed)).showWithDuration(1);
                            } else {
                                activity.registerTask = new RegisterTask(activity, account, password, userName, idNum,
                                        postNum, smsCode).execute(new Void[0]);
                            }
                        } else {
                            new CustomToast(activity, activity.getString(R.string.check_sms_failed)).showWithDuration(1);
                        }
                    } else {
                        // An empty ID number gets the same toast as one that fails isValidIdCard.
                        new CustomToast(activity, activity.getString(R.string.check_idnum_failed)).showWithDuration(1);
                    }
                } else {
                    new CustomToast(activity, activity.getString(R.string.check_username_failed)).showWithDuration(1);
                }
            } else {
                new CustomToast(activity, activity.getString(R.string.check_password_failed)).showWithDuration(1);
            }
        } else {
            new CustomToast(activity, activity.getString(R.string.check_account_failed)).showWithDuration(1);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.register);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The observer gets the shared handler and a fixed number string. It is registered with
        // notifyForDescendants true, so changes under any SMS sub-URI reach it until onDestroy
        // unregisters it.
        this.smsObserver = new SmsCodeObserver(this.handler, this, "1069030011888");
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
        this.accountEdit = (EditText_Clear)this.findViewById(R.id.register_account_edit);
        this.passwordEdit = (EditText_Clear)this.findViewById(R.id.register_account_password);
        this.smsEdit = (EditText_Clear)this.findViewById(R.id.register_sms_edit);
        this.usernameEdit = (EditText_Clear)this.findViewById(R.id.register_account_username);
        this.idNumEdit = (EditText_Clear)this.findViewById(R.id.register_account_id_num);
        this.postNumEdit = (EditText_Clear)this.findViewById(R.id.register_account_post_num);
        this.idTypeView = (TextView)this.findViewById(R.id.register_account_id_type);
        this.accountEditBg = (TextView)this.findViewById(R.id.register_account_edit_bg);
        this.smsEditBg = (TextView)this.findViewById(R.id.register_sms_edit_bg);
        this.othersDescBg = (TextView)this.findViewById(R.id.register_others_desc_bg);
        this.passwordBg = (TextView)this.findViewById(R.id.register_password_bg);
        this.usernameBg = (TextView)this.findViewById(R.id.register_username_bg);
        this.idTypeBg = (TextView)this.findViewById(R.id.register_account_id_type_bg);
        this.secretBg = (TextView)this.findViewById(R.id.register_secret_bg);
        this.postBg = (TextView)this.findViewById(R.id.register_post_bg);
        this.accountButton = (Button)this.findViewById(R.id.register_account_area);
        this.accountButton.setOnClickListener(new BottomButtonClickListener(this));
        this.smsManualButton = (Button)this.findViewById(R.id.register_sms_shoudong_btn);
        this.smsManualButton.setOnClickListener(new ResendClickListener(this));
        ((Button)this.findViewById(R.id.register_account_sure)).setOnClickListener(new SubmitClickListener(this));
        this.accountEdit.setHint(this.getString(R.string.str_phonenum));
        // Input type 3 is the phone class, which brings up the phone keypad; the 11-character cap
        // bounds the number that isValidMobile later checks.
        this.accountEdit.setInputType(3);
        this.accountEdit.setMaxLength(11);
        this.smsEdit.setHint(this.getString(R.string.str_verificationcode));
        // Input type 2 is the number class, used for the code of at most 6 digits.
        this.smsEdit.setInputType(2);
        this.smsEdit.setMaxLength(6);
        this.passwordEdit.setHint(this.getString(R.string.str_pwd));
        // 128 is the password text variation; with setPasswordMode the text is masked, and the
        // 20-character cap equals the upper bound of the password pattern in submitRegister.
        this.passwordEdit.setInputType(128);
        this.passwordEdit.setPasswordMode();
        this.passwordEdit.setMaxLength(20);
        this.usernameEdit.setHint(this.getString(R.string.str_realname));
        this.idNumEdit.setHint(this.getString(R.string.str_idtype));
        // The input type is left at its default, so non-digit characters can still be typed within
        // the 18-character cap.
        this.idNumEdit.setMaxLength(18);
        this.postNumEdit.setHint(this.getString(R.string.str_postnum));
        this.postNumEdit.setInputType(3);
        this.postNumEdit.setMaxLength(11);
        ((TextView)this.findViewById(R.id.register_accout_agree_content)).setOnClickListener(new AgreementClickListener(this));
        this.idTypeView.setOnClickListener(new IdTypeClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int n) {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        Dialog dialog = null;
        // Android's managed-dialog mechanism calls this only the first time an id is shown, so
        // note is read then and later changes to it do not reach an existing dialog unless it is
        // removed first; ids other than 1, 2 and 4 return null.
        switch (n) {
            default: {
                return dialog;
            }
            case 1: {
                LoadingDialogBuilder2 loadingDialogBuilder2 = new LoadingDialogBuilder2(this);
                // Id 1 is a cancelable loading dialog titled with R.string.note that shows note.
                loadingDialogBuilder2.setTitle(this.getString(R.string.note)).setMessage(this.note).setCancelable(Boolean.valueOf(true));
                dialog = loadingDialogBuilder2.create();
                return dialog;
            }
            case 2: {
                // Ids 2 and 4 differ only in the sure-button listener: DismissDialogListener5 for
                // 2 and FinishDialogListener3 for 4.
                customDialogBuilder.setTitle(this.getString(R.string.note)).setMessage(this.note).setPositiveButton(R.string.sure, new DismissDialogListener5(this));
                dialog = customDialogBuilder.create();
                return dialog;
            }
            case 4: {
                customDialogBuilder.setTitle(this.getString(R.string.note)).setMessage(this.note).setPositiveButton(R.string.sure, new FinishDialogListener3(this));
                dialog = customDialogBuilder.create();
                return dialog;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        // Only a task still RUNNING is cancelled, with interruption allowed; a finished one is
        // left alone, and clearing the field drops the reference.
        if (this.registerTask != null && this.registerTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.registerTask.cancel(true);
            this.registerTask = null;
        }
        // Unregistering stops SMS change callbacks from reaching the handler once the activity is
        // gone.
        this.getContentResolver().unregisterContentObserver(this.smsObserver);
    }
}
