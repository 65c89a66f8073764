/*
 * Runs the Android screen for real-name verification. It shows the current review status, lets the
 * user attach an ID photo from the camera or the album, and submits the name, the ID number and
 * the compressed photo. On start it either turns an ApproveInfo bundle from the launching intent
 * into a handler message, or runs VerifyStatusTask with the product number and location held in
 * default shared preferences. A photo passes through dialog 1 (source picker), the external
 * activity, onActivityResult, dialog 2 (large preview) and the confirm button, which leaves a
 * downsampled base64 JPEG in imageBase64. The commit button validates the input, stamps
 * commitTime, fills estimatedDate and starts CommitVerifyTask, while refreshStatusView draws
 * resultState, attemptCount and failureReason onto the main page.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.pay.ApproveInfo;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.EditText_Clear;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RealnameVerifyActivity extends BaseActivity implements View.OnClickListener {
	String realName;
	String idNumber;
	String imagePath;// 选取的图片的路径
	/**
	 * Compared with imagePath when the preview is confirmed, so the same file is not decoded and
	 * encoded again; it is set even if that encoding failed.
	 */
	private String lastImagePath;// 最后一次处理的图片的路径，用于判断图片是否改变
	public static int CAPTURE_REQUEST_CODE = 1;// 拍照的activity
	public static int ALBUM_REQUEST_CODE = 2;// 从相册获取得activity

	/**
	 * The handler receives a what=1 message carrying an ApproveInfo when onCreate was given a
	 * bundle.
	 */
	Handler handler = new RealnameVerifyHandler(this);
	private SharedPreferences sharedPreferences;
	private final int defaultState = 1;
	private String cachedRecord = "";
	private LoadingDialog2 resultDialog;
	/**
	 * 查询实名审核状态任务
	 */
	private AsyncTask loadTask;

	/**
	 * 根据提交时间计算预计告知审核结果的时间（跳过周末）
	 */
	void computeDeadline(String commitTime) {
		Calendar c = Calendar.getInstance(); // 当前日期
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			// If parsing fails the calendar keeps the current device time, so a deadline is still
			// computed, just from now.
			c.setTime(df.parse(commitTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long deadlineTime = 0;
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);// 获得是周几
		// Thursday and Friday add four days, which skips a weekend: Thursday 10:00 becomes Monday
		// 10:00, and Friday 10:00 becomes Tuesday 10:00. The day counts stay well inside int range
		// (4 days is 345,600,000 ms).
		if (dayOfWeek == Calendar.THURSDAY || dayOfWeek == Calendar.FRIDAY) {
			deadlineTime = c.getTimeInMillis() + 4 * 24 * 60 * 60 * 1000;
		} else if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
			if (dayOfWeek == Calendar.SUNDAY) {
				// Adding one day and subtracting hours, minutes and seconds lands on the next
				// midnight. For Sunday 10:30:00 that is Monday 00:00, and adding two days gives
				// Wednesday 00:00.
				deadlineTime = c.getTimeInMillis() + 24 * 60 * 60 * 1000 - c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 - c.get(Calendar.MINUTE) * 60 * 1000
						- c.get(Calendar.SECOND) * 1000 + 2 * 24 * 60 * 60 * 1000;
			} else if (dayOfWeek == Calendar.SATURDAY) {
				// Saturday follows the same pattern with three days: Saturday 15:30:20 goes to
				// Sunday 00:00:00 and then to Wednesday 00:00. So both weekend days map to the
				// same Wednesday midnight.
				deadlineTime = c.getTimeInMillis() + 24 * 60 * 60 * 1000 - c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 - c.get(Calendar.MINUTE) * 60 * 1000
						- c.get(Calendar.SECOND) * 1000 + 3 * 24 * 60 * 60 * 1000;
			}
		} else {
			// Monday to Wednesday keep the time of day: Tuesday 09:00 becomes Thursday 09:00.
			deadlineTime = c.getTimeInMillis() + 2 * 24 * 60 * 60 * 1000;// 跳过两天
		}

		// Only the formatted string is kept, and refreshStatusView shows it in the pending-review
		// text.
		String deadlineDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(deadlineTime));// 截至日期
		estimatedDate = deadlineDate;
	}

	/**
	 * 读取当前实名认证状态
	 */
	final void fetchProductInfo() {
		// The task is kept in loadTask so onDestroy can cancel it while it is still running.
		loadTask = new VerifyStatusTask(this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Both keys fall back to an empty string when absent, so the task always receives two
		// non-null strings.
		String productno = sharedPreferences.getString("bestpay_productno_update", "");
		String location = sharedPreferences.getString("bestpay_location_update", "");

		loadTask.execute(new String[] { productno, location });
	}

	/**
	 * 压缩后图片的base64字符串
	 */
	private String imageBase64 = "";
	// 大图显示
	private ImageView largeImageView;
	/**
	 * Keyed by view id, so each slot holds at most one bitmap and the old one can be recycled when
	 * it is replaced.
	 */
	private HashMap bitmapCache = new HashMap();

	private void showLargeImage(String path) {
		/**
		 * 获得屏幕宽和高
		 */
		DisplayMetrics dm = new DisplayMetrics();
		// Sizes the preview to 4/5 of the screen width and half its height: on a 1080x1920 screen
		// that is 864x960 pixels. largeImageView exists only after dialog 2 has been created.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) largeImageView.getLayoutParams();
		params.width = (int) (screenWidth * 4 / 5);
		params.height = (int) (screenHeight / 2);
		largeImageView.setLayoutParams(params);

		// The previous preview bitmap is recycled before a new one is decoded, so repeated picks
		// do not keep full-size bitmaps alive.
		if (this.bitmapCache.get(R.id.real_large_image) != null) {
			((Bitmap) this.bitmapCache.get(R.id.real_large_image)).recycle();
		}

		// Decoded at full resolution; only the confirm step downsamples.
		Bitmap bmp = BitmapFactory.decodeFile(path);
		this.bitmapCache.put(R.id.real_large_image, bmp);
		largeImageView.setImageBitmap(bmp);
	}

	@Override
	final void onLoginSuccess() {
		super.onLoginSuccess();

		new CustomToast(this, "登录成功！").show();
		fetchProductInfo();
	}

	String message;
	Spanned messageSpanned;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("info", "onActivityReasult()");
		// Only RESULT_OK is handled, so a cancelled camera or album leaves imagePath and the
		// preview as they were.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Showing dialog 2 first makes sure it has been created, which assigns largeImageView
			// before showLargeImage uses it.
			showDialog(2);
			// For the camera the output file path was already stored in imagePath before the
			// capture intent was started.
			if (requestCode == CAPTURE_REQUEST_CODE) {
				showLargeImage(imagePath);
			}
			if (requestCode == ALBUM_REQUEST_CODE) {
				// A null intent leaves the switch early, after the preview dialog is already
				// shown.
				if (data == null) {
					Log.i("info", "data=" + data);
					break;
				}
				try {
					// 获得图片的uri
					Uri uri = data.getData();
					Log.i("info", "uri=" + uri);
					if (uri != null) {
						// 将图片uri转换为实际路径
						String[] proj = { MediaStore.Images.Media.DATA };
						// Asks the content resolver for the file-system path in the MediaStore
						// DATA column, because the rest of the flow decodes images by path; any
						// exception here is only logged.
						Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
						try {
							cursor.moveToFirst();
							imagePath = cursor.getString(0);
						} finally {
							cursor.close();
						}

						showLargeImage(imagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.real_large_cancel:
			dismissDialog(2);
			break;
		case R.id.real_large_from_album:
			/**
			 * 从这里跳入相册
			 */
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			// CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			albumIntent.setType("image/*");
			startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
			break;
		case R.id.real_large_rework:
			/**
			 * 调用相机拍照
			 */
			Intent captureIntent = new Intent();
			captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			Date date = new Date();
			SimpleDateFormat dateformat = new SimpleDateFormat("yyMMddHHmmss");
			// The file is named after the current time, to the second, in external storage root,
			// and its path is saved before launch so onActivityResult can find the shot.
			File out = new File(Environment.getExternalStorageDirectory(), dateformat.format(date) + ".jpg");
			imagePath = out.getAbsolutePath();
			Uri uri = Uri.fromFile(out);

			// EXTRA_OUTPUT makes the camera write the full image to that file instead of returning
			// a thumbnail.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
			break;
		case R.id.real_large_do:
			dismissDialog(2);
			/** 压缩图片并转换为base64码 */
			if (imagePath != null && new File(imagePath).exists()) {
				// If the confirmed image is the one already encoded, nothing is redone and
				// imageBase64 keeps its value.
				if (imagePath.equals(lastImagePath)) {
					break;// 图片没有改变，直接退出。
				}
				addPhotoLayout.setVisibility(View.GONE);
				alreadyAddView.setVisibility(View.VISIBLE);
				// The first decode reads only the dimensions (inJustDecodeBounds), without
				// allocating pixels.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, opts);

				opts.inJustDecodeBounds = false;
				int outWidth = opts.outWidth;
				int outHeight = opts.outHeight;
				final int maxOutDimens = 124;
				int be = 1;
				// The larger of the two integer ratios becomes the sample size, so the longer side
				// ends near 124 px. For 3000x4000, 3000/124 = 24 and 4000/124 = 32, so be = 32 and
				// the bitmap is about 93x125. An image under 124 px on both sides gives 0, which
				// the decoder treats as 1.
				if (outWidth / maxOutDimens > outHeight / maxOutDimens) {
					be = outWidth / maxOutDimens;
				} else {
					be = outHeight / maxOutDimens;
				}
				opts.inSampleSize = be;
				Bitmap bitmapLoad = BitmapFactory.decodeFile(imagePath, opts);

				ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				// JPEG at quality 75. If decoding or compression fails, imageBase64 keeps its
				// previous value, which starts out empty.
				if (bitmapLoad != null && bitmapLoad.compress(Bitmap.CompressFormat.JPEG, 75, bStream)) {
					imageBase64 = RequestUtil.toBase64(bStream);
				}

				// Recorded even when encoding failed, so confirming the same path again will not
				// retry.
				lastImagePath = imagePath;
			}
			break;

		// 点击添加照片
		case R.id.real_current_pai_new:
			showDialog(1);
			break;
		
		case R.id.real_current_already_add:			
			showDialog(1);
			break;
			
		case R.id.real_current_commit:
			// These locals shadow the realName and idNumber fields; the fields stay as
			// refreshStatusView left them.
			String realName = nameEdit.getText().toString();
			String idNumber = numberEdit.getText().toString();

			/**
			 * 输入检测
			 */
			if (realName == null || "".equals(realName)) {
				new CustomToast(this, "请输入您的真实姓名").show();
				break;
			}
			// The same toast is used for an empty name and for a name containing characters that
			// hasNoSpecialChars rejects.
			if (!RequestUtil.hasNoSpecialChars(realName)) {
				new CustomToast(this, "请输入您的真实姓名").show();
				break;
			}
			if (idNumber == null || "".equals(idNumber) || !RequestUtil.isValidIdCard(idNumber)) {
				new CustomToast(this, "请输入正确的身份证号").show();
				break;
			}
			/**
			 * 输入检测结束
			 */

			productNo = sharedPreferences.getString("bestpay_productno_update", "");
			location = sharedPreferences.getString("bestpay_location_update", "");
			// Validation ran on the untrimmed text, while the request sends trimmed values.
			// sharedPreferences is non-null here because onCreate assigns it before either start
			// path.
			realName = nameEdit.getText().toString().trim();
			idNumber = numberEdit.getText().toString().trim();

			// The application's timestamp value is added to the device clock, and the result is
			// used as the submission time.
			long timestamp = ((ApplicationVar) getApplication()).getTimestamp();
			Date currentTime = new Date(new Date().getTime() + timestamp);
			commitTime = new SimpleDateFormat("yyyyMMddHHmmss").format(currentTime);
			// commitTime must be set before computeDeadline, which parses it back with the same
			// yyyyMMddHHmmss pattern.
			computeDeadline(commitTime);
			Log.i("info", "commitTime=" + commitTime);

			// The task reads its arguments by position: product number, name, ID number, photo
			// base64 (empty if no photo was confirmed), location.
			new CommitVerifyTask(this, (byte) 0).execute(new String[] { productNo, realName, idNumber, imageBase64, location });
			break;

		default:
			break;
		}
	}

	/**
	 * 提交实名的时间。
	 */
	String commitTime;
	String estimatedDate;// 预计告知审核结果的时间

	// 用于提交请求时使用
	private String productNo;
	private String location;

	// Main page------------------------------------------
	Integer attemptCount;
	Integer resultState;
	String resultArg;
	String idType;
	String checkFlag;
	String failureReason = "";

	Button statusButton;// 状态显示
	ImageView photoView;
	RelativeLayout addPhotoLayout;// 添加照片按钮
	Button commitButton;// 提交
	TextView descriptionView;
	TextView commandView;
	EditText_Clear nameEdit;
	EditText_Clear numberEdit;
	TextView alreadyAddView;// 已添加

	LinearLayout commandLayout;
	LinearLayout itemLayout;
	LinearLayout successLayout;
	LinearLayout photoLayout;
	LinearLayout numberLayout;

	/**
	 * 根据实名认证的结果对界面进行修改
	 */
	void refreshStatusView() {
		ApplicationVar application = (ApplicationVar) getApplication();
		// resultState and attemptCount are Integer fields that are unboxed here, so both must be
		// set before this is called.
		if (resultState == 1) {
			// With pending status and no attempts, only the status label changes; the early return
			// also skips refilling the name and ID fields.
			if (attemptCount == 0) {
				statusButton.setText(getString(R.string.verify_status1));
				return;
			}
			statusButton.setText(getString(R.string.verify_status2));
			descriptionView.setText(Html.fromHtml(getString(R.string.verify_commit_message2) + "<font color=#C75555>" + estimatedDate + "</font>"
					+ getString(R.string.verify_commit_message4)));
			// Any count other than 1 shows 2.
			if (attemptCount == 1) {
				commandView.setText(Html.fromHtml(getString(R.string.verify_commit_count1) + "<font color=#C75555>1</font>"
						+ getString(R.string.verify_commit_info)));
			} else {
				commandView.setText(Html.fromHtml(getString(R.string.verify_commit_count1) + "<font color=#C75555>2</font>"
						+ getString(R.string.verify_commit_info)));
			}
		} else if (resultState == 2) {
			// Approval also sets the application's real-name status to "4"; the final else branch
			// shows the same texts without changing that status.
			new CustomToast(this, getString(R.string.check_result1, resultArg)).showWithDuration(1);
			statusButton.setText(getString(R.string.verify_status4));
			descriptionView.setText(Html.fromHtml("<font color=#C75555>" + getString(R.string.verify_commit_congraturation) + "</font>"
					+ getString(R.string.verify_commit_success)));
			commandView.setText(getString(R.string.verify_commit_message3));
			application.setRealNameStatus("4");
		} else if (resultState == 3) {
			// On a first rejection the inputs are cleared and the photo button returns to its
			// empty look, so the user can submit again. The return keeps the old name and ID from
			// being written back.
			if (attemptCount == 1) {
				statusButton.setText(getString(R.string.verify_status5));
				new CustomToast(this, getString(R.string.check_result2, resultArg)).showWithDuration(1);
				Spanned spanned = Html.fromHtml(getString(R.string.verify_commit_failed1) + "<font color=#C75555>" + failureReason + "</font>");
				descriptionView.setText(spanned);
				commandView.setText(Html.fromHtml("<font color=#C75555>" + getString(R.string.verify_commit_again) + "</font>"));
				nameEdit.setText("");
				numberEdit.setText("");
				// 恢复拍照按钮的高度为40dp
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
				// 40dp is converted to pixels with the screen density: at density 3.0 that is 120
				// px.
				layoutParams.height = (int) (40.0F * getResources().getDisplayMetrics().density);
				photoView.setLayoutParams(layoutParams);
				photoView.setImageResource(R.drawable.photo_pat_btn);
				return;
			}
			statusButton.setText(getString(R.string.verify_status3));
			new CustomToast(this, getString(R.string.check_result3, resultArg)).showWithDuration(1);
			Spanned spanned = Html.fromHtml(getString(R.string.verify_commit_failed1) + "<font color=#C75555>" + failureReason + "</font>");
			descriptionView.setText(spanned);
			commandView.setText(Html.fromHtml("<font color=#C75555>" + getString(R.string.verify_commit_failed2) + "</font>"));
		} else {
			statusButton.setText(getString(R.string.verify_status4));
			descriptionView.setText(Html.fromHtml("<font color=#C75555>" + getString(R.string.verify_commit_congraturation) + "</font>"
					+ getString(R.string.verify_commit_success)));
			commandView.setText(getString(R.string.verify_commit_message3));
		}
		// Reached for pending (with attempts), approved, repeated rejection and the default case,
		// and shows the stored name and ID.
		nameEdit.setText(realName);
		numberEdit.setText(idNumber);
	}

	// Main page end--------------------------------------

	// Dialog1------------------------------------------
	@Override
	protected Dialog onCreateDialog(int id) {
		View v = null;
		// 选择图片DIALOG
		if (id == 1) {
			// Dialog ids: 1 picks a photo source, 2 previews the picked image, 3 and 6 are loading
			// dialogs, 4 is an error notice, 5 confirms a message, and 7 prompts to open an
			// account. Activity creates each managed dialog once and reuses it, so message and
			// messageSpanned must be set before the first showDialog for that id.
			v = LayoutInflater.from(this).inflate(R.layout.realname_dialog, null);
			Button captureButton = (Button) v.findViewById(R.id.real_dialog_pai);
			Button albumButton = (Button) v.findViewById(R.id.real_dialog_from_album);
			captureButton.setOnClickListener(new CameraCaptureListener(this));
			albumButton.setOnClickListener(new AlbumClickListener(this));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);

			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle("").setContentView(v).setCancelable(true).setOnCancelListener(new RemoveDialog1CancelListener(this));
			return builder.createTitledDialog();
		}
		// 显示大图
		if (id == 2) {
			v = LayoutInflater.from(this).inflate(R.layout.realname_large_dialog, null);
			largeImageView = (ImageView) v.findViewById(R.id.real_large_image);
			Button cancelButton = (Button) v.findViewById(R.id.real_large_cancel);
			Button chooseButton = (Button) v.findViewById(R.id.real_large_from_album);
			Button reButton = (Button) v.findViewById(R.id.real_large_rework);
			Button doButton = (Button) v.findViewById(R.id.real_large_do);
			// All four preview buttons go to this activity's onClick, where their view ids select
			// the action.
			cancelButton.setOnClickListener(this);
			chooseButton.setOnClickListener(this);
			reButton.setOnClickListener(this);
			doButton.setOnClickListener(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);

			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle("").setContentView(v).setCancelable(true).setOnCancelListener(new RemoveDialog2CancelListener(this));
			return builder.createTitledDialog();
		}
		
		if (id == 3) {
			LoadingDialogBuilder2 builder = new LoadingDialogBuilder2(this);
			builder.setTitle(R.string.note)
					.setMessage(message);
			
			// Dialog 3 is also kept in resultDialog; dialog 6 is built the same way but not
			// stored.
			resultDialog = builder.create();
			return resultDialog;
		}

		// ERROR DIALOG 4
		if (id == 4) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle(getString(R.string.note)).setMessage(message).setPositiveButton(getString(R.string.sure), new RemoveDialog4ClickListener(this));
			return builder.create();
		}

		if (id == 5) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle(R.string.note).setMessage(messageSpanned).setPositiveButton(R.string.sure, new CommitInfoClickListener(this)).setCancelable(true)
					.setOnCancelListener(new CommitInfoCancelListener(this));
			return builder.create();
		}
		
		if (id == 6) {
			LoadingDialogBuilder2 builder = new LoadingDialogBuilder2(this);
			builder.setTitle(R.string.note)
					.setMessage(message);
			return builder.create();
		}
		
		if (id == 7) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle(R.string.note)
					.setMessage(R.string.account_open_account_note_open).setNegativeButton(R.string.cancel, new RealnameFinishListener(this)).setPositiveButton(R.string.account_open_account_open_online, new RealnameOpenAccountListener(this))
					.setCancelable(true).setOnCancelListener(new RealnameCancelListener(this));
			return builder.create();
		}
		
		// Unknown ids return null, so showDialog will not create a dialog for them.
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realname_verify_activity);
		Log.i("info", "onCreate()");

		// 获得view通用部分
		statusButton = (Button) findViewById(R.id.real_current_status);
		photoView = (ImageView) findViewById(R.id.real_current_pai);
		addPhotoLayout = (RelativeLayout) findViewById(R.id.real_current_pai_new);
		commitButton = (Button) findViewById(R.id.real_current_commit);

		descriptionView = (TextView) findViewById(R.id.real_current_description);
		commandView = (TextView) findViewById(R.id.real_current_command);
		nameEdit = (EditText_Clear) findViewById(R.id.real_current_name);
		numberEdit = (EditText_Clear) findViewById(R.id.real_current_number);

		itemLayout = (LinearLayout) findViewById(R.id.real_current_item_layout);
		successLayout = (LinearLayout) findViewById(R.id.real_current_success_layout);

		commandLayout = (LinearLayout) findViewById(R.id.real_current_command_layout);
		photoLayout = (LinearLayout) findViewById(R.id.real_current_pai_layout);
		numberLayout = (LinearLayout) findViewById(R.id.real_current_number_layout);

		alreadyAddView = (TextView) findViewById(R.id.real_current_already_add);
		
		//姓名
		nameEdit.setHint(getString(R.string.str_uploadname));
		nameEdit.setTextColor("#B3B3B3");
		//身份证
		numberEdit.setHint(getString(R.string.str_uploadidnum));
		numberEdit.setMaxLength(18);
		numberEdit.setTextColor("#B3B3B3");
		
		// 绑定监听
		addPhotoLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		alreadyAddView.setOnClickListener(this);

		// 获得intent
		Intent intent = getIntent();
		// A bundle under ApproveInfo holds a status record from the caller, so no network query is
		// needed; without it the status is fetched.
		Bundle bundle = intent.getBundleExtra("ApproveInfo");
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Preferences are loaded before branching because the commit button reads them on either
		// path.
		if (bundle != null) {

			String count = bundle.getString("COUNT");
			String productNo = bundle.getString("PRODUCTNO");
			String customerNo = bundle.getString("CUSTOMERNO");
			String customerName = bundle.getString("CUSTOMERNAME");
			String customerGrade = bundle.getString("CUSTOMERGRADE");
			String checkFlag = bundle.getString("CHECKFLAG");
			String idType = bundle.getString("IDTYPE");
			String idNo = bundle.getString("IDNO");
			String requestTime = bundle.getString("REQUESTTIME");
			String requestChannel = bundle.getString("REQUESTCHNNEL");

			ApproveInfo obj = new ApproveInfo(count, productNo, customerNo, customerName, customerGrade, checkFlag, idType, idNo, requestTime, requestChannel);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = obj;
			// The ApproveInfo is posted to the handler rather than handled inline, so it runs
			// after onCreate returns.
			this.handler.sendMessage(msg);
		} else {
			fetchProductInfo();// 读取当前实名认证状态
		}
	}

	/**
	 * 取消正在运行的任务
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only the status query task is cancelled, and only while it is running; cancel(true) may
		// also interrupt its worker thread.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
			loadTask.cancel(true);
	}
}
