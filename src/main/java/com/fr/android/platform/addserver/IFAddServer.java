/*
 * Base activity for adding or editing a server entry, either by typing a name and URL or by
 * scanning a QR code. initIntentData fills the fields from the intent, and switchToEditOrQrscan
 * picks the starting mode from addFlag. Scan mode asks for camera permission, shows the surface
 * and opens the camera, at once or from surfaceCreated. A CaptureActivityHandler then delivers
 * decoded text to handleDecode, which fills both fields and clicks submit. Results of the server
 * test arrive as messages on mHander: one code goes to the subclass's onTestServerSuccess, and the
 * others show messages. onPause stops the handler and closes the camera driver, and switchToEdit
 * reuses it for that.
 */
package com.fr.android.platform.addserver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFBase64;
import com.fr.android.ifbase.IFConstants;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.R;
import com.fr.android.platform.common.qrscan.ViewFinderActivity;
import com.fr.android.platform.common.qrscan.camera.CameraManager;
import com.fr.android.platform.common.qrscan.decoding.CaptureActivityHandler;
import com.fr.android.platform.common.qrscan.decoding.InactivityTimer;
import com.fr.android.platform.common.qrscan.view.ViewfinderView;
import com.fr.android.platform.data.IFLoginInfo;
import com.fr.android.platform.utils.IFDatabaseDealer;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.tools.IFMonitor;
import com.fr.android.utils.IFPermissionUtils;
import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public abstract class IFAddServer extends ViewFinderActivity implements
		SurfaceHolder.Callback {

	public static final int REQUEST_PERMISSION_CAMERA = 1;

	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate after each decode.
	 */
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Set as both left and right MediaPlayer volume, a scale where 1.0 is full volume.
	 */
	protected static final float BEEP_VOLUME = 0.10f;

	protected boolean addFlag;
	protected String id;
	protected ImageView back,submit;
	protected ImageView edit;
	protected ImageView qrscan;
	protected EditText serverName;
	protected EditText serverUrl;
	protected String oldServerName;
	protected boolean isServerNameChange = false;
	protected LinearLayout linearLayout;

	protected CaptureActivityHandler handler;
	protected ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists. It decides whether initCamera can run at once or must
	 * wait for surfaceCreated.
	 */
	protected boolean hasSurface;
	protected InactivityTimer inactivityTimer;
	protected MediaPlayer mediaPlayer;
	protected boolean playBeep;
	protected boolean vibrate;
	protected SurfaceView surfaceView;
	protected Vector<BarcodeFormat> decodeFormats;
	protected String characterSet;

	public static void onTestServerCancel(Context context) {
		String message = IFResourceUtil.getStringById(R.string.fr_cancel_addition);
		IFUIMessager.info(context, message);
	}

	public static void onTestServerFail(Context context) {
		String message = IFResourceUtil.getStringById(R.string.fr_internet_connection_failed);
		IFUIMessager.info(context, message);
	}

	public static void onTestServerVersionFail(Context context) {
		String message = IFResourceUtil.getStringById(R.string.fr_server_version_low);
		IFUIMessager.info(context, message);
	}

	public static void onTestServerRepeatName(Context context) {
		String message = IFResourceUtil.getStringById(R.string.fr_same_server_exists);
		IFUIMessager.info(context, message);
	}

	public static void onTestServerNoLic(Context context) {
		String message = IFResourceUtil.getStringById(R.string.fr_contact_administrator);
		IFUIMessager.info(context, message);
	}

	protected abstract void onTestServerSuccess();

	/**
	 * Messages that arrive after the activity has started finishing are dropped, so no message is
	 * shown and no UI is touched on a closing screen.
	 */
	protected Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			if (IFAddServer.this.isFinishing()) {
				return;
			}
			if (msg.what == IFConstants.ADD_TEST_SUCESS) {
				onTestServerSuccess();
			} else if (msg.what == IFConstants.ADD_CONNECT_FAIL) {
				onTestServerFail(IFAddServer.this);
			} else if (msg.what == IFConstants.ADD_SERVER_VERSION_LOW) {
				onTestServerVersionFail(IFAddServer.this);
			} else if (msg.what == IFConstants.ADD_NAME_REPEAT) {
				// A repeated name first switches the screen back to edit mode, so the user can
				// change the name, and then shows the message.
				edit.performClick();
				onTestServerRepeatName(IFAddServer.this);
			} else if (msg.what == 4) {
				onTestServerNoLic(IFAddServer.this);
			} else if (msg.what == IFConstants.ADD_CANCEL) {
				onTestServerCancel(IFAddServer.this);
			}
		}
	};

	protected void initIntentData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		serverName.setText(intent.getStringExtra("name"));
		serverUrl.setText(intent.getStringExtra("url"));
		addFlag = intent.getBooleanExtra("addFlag", false);
		// Read back from the field after setText, so it holds what the field actually shows.
		oldServerName = serverName.getText().toString();

		// Servers flagged as demo or constant cannot have their name or URL edited. A missing or
		// empty id skips the lookup, as when adding a new server.
		if (id != null && id.length() > 0) {
			IFLoginInfo server = IFDatabaseDealer.getServerInfo(this, id);
			if (server != null && (server.isDemoNow() || server.isConstantServer())) {
				serverName.setEnabled(false);
				serverUrl.setEnabled(false);
			}
		}
	}

	protected void initWidgetQrscan() {
		qrscan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switchToQrscan(qrscan);
			}
		});
	}

	public void switchToQrscan(final View view) {
		IFPermissionUtils.with(this).permission(Manifest.permission.CAMERA).request(IFConstants.QRCODE_SCAN_PERMISSION_REQUEST_CODE, new IFPermissionUtils.OnPermissionRequestHandler() {
			@Override
			public void success() {
				// The camera manager is created lazily on first use and shared after that. Pads
				// are scanned in landscape.
				if (CameraManager.get() == null) {
					CameraManager.init(getApplicationContext());
				}
				CameraManager.isLandscape = IFDeviceUtils.isPad();
				IFMonitor.getInstance().addMonitor("Codeinput", "codeinput");

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden using the window token of the view that started the
				// switch.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				edit.setBackgroundDrawable(null);
				edit.setImageResource(R.drawable.fr_icon_edit_blue);
				qrscan.setImageResource(R.drawable.fr_icon_qrcode_white);
				qrscan.setBackgroundDrawable(IFResourceUtil.getDrawableById(R.drawable.fr_title_menu_button_left_background));
				linearLayout.setVisibility(View.GONE);
				submit.setVisibility(View.GONE);
				surfaceView.setVisibility(View.VISIBLE);
				viewfinderView.setVisibility(View.VISIBLE);
				SurfaceHolder surfaceHolder = surfaceView.getHolder();
				// If the surface already exists, the camera opens right away. Otherwise this
				// activity registers as the surface callback, and surfaceCreated opens it.
				if (hasSurface) {
					initCamera(surfaceHolder);
				} else {
					surfaceHolder.addCallback(IFAddServer.this);
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
				decodeFormats = null;
				characterSet = null;

				playBeep = true;
				AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
				// Any ringer mode other than normal, such as silent or vibrate, turns the beep off
				// for this scan session; vibration stays on.
				if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
					playBeep = false;
				}
				initBeepSound();
				vibrate = true;
			}

			@Override
			public void failure(List<String> permissionDenied) {
				// If permission is refused, the screen falls back to edit mode.
				switchToEdit(edit);
			}
		});
	}

	private void initBeepSound() {
		// The player is built only once, and only when the beep is on. It is prepared
		// asynchronously from the raw beep resource.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.fr_beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
				                          file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				// If the data source cannot be set, the player is dropped, and
				// playBeepSoundAndVibrate then skips the sound.
				mediaPlayer = null;
			}
		}
	}

	protected void initWidgetEdit() {
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switchToEdit(view);
			}
		});

	}

	public void switchToEdit(View view) {
		edit.setImageResource(R.drawable.fr_icon_edit_white);
		qrscan.setImageResource(R.drawable.fr_icon_qrcode_blue);
		qrscan.setBackgroundDrawable(null);
		edit.setBackgroundDrawable(IFResourceUtil.getDrawableById(R.drawable.fr_title_menu_button_right_background));
		linearLayout.setVisibility(View.VISIBLE);
		surfaceView.setVisibility(View.GONE);
		viewfinderView.setVisibility(View.GONE);
		submit.setVisibility(View.VISIBLE);
		// Calls the activity's own onPause to stop the decode handler and close the camera when
		// leaving scan mode.
		onPause();
	}

	protected void switchToEditOrQrscan() {
		if (addFlag) {
			//扫描添加
			switchToQrscan(qrscan);
		} else {
			switchToEdit(edit);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guarded so that repeated callbacks for the same surface open the camera only once.
		// surfaceDestroyed clears the flag.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	protected void initCamera(SurfaceHolder surfaceHolder) {

		String notSupported = IFResourceUtil.getStringById(R.string.fr__QR_not_supported);
		String wrongCamera = IFResourceUtil.getStringById(R.string.fr_wrong_camera);

		try {
			// If opening fails, a message is shown and clicking edit switches back to the form.
			// The two catches only choose which message appears.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			IFUIMessager.info(this, notSupported);
			edit.performClick();
		} catch (RuntimeException e) {
			IFUIMessager.info(this, wrongCamera);
			edit.performClick();
		}
		// A handler that already exists is kept, so the handler is only rebuilt after onPause has
		// cleared it.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void handleDecode(String resultString) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// Null or empty decode results only show a message. The fields and submit are left alone.
		if (IFStringUtils.isEmpty(resultString)) {
			String scanResultEmpty = IFResourceUtil.getStringById(R.string.fr_scan_result_empty);
			IFUIMessager.info(this, scanResultEmpty);
		} else {
			try {
				// JSON form: the name goes through decodeServerName and the URL through
				// decodServerUrl. optString returns an empty string for a missing key, so a
				// partial object still submits.
				JSONObject newJSON = new JSONObject(resultString);
				String serverName = decodeServerName(newJSON
						.optString("serverName"));
				String serverUrl = decodServerUrl(newJSON
						.optString("serverUrl"));
				this.serverName.setText(serverName);
				this.serverUrl.setText(serverUrl);
				submit.performClick();
			} catch (Exception e) {
				// not JSON: fall back to the "name,url" form
				int firstIndex = resultString.indexOf(",");
				// Split at the first comma only. For "A,B,C", the name comes from "A" and the URL
				// from "B,C".
				if (firstIndex >= 0) {
					String name = decodeServerName(resultString.substring(0, firstIndex));
					String url = decodServerUrl(resultString.substring(firstIndex + 1, resultString.length()));
					this.serverName.setText(name);
					this.serverUrl.setText(url);
					submit.performClick();
				} else {
					String errorScanResult = getString(R.string.fr_error_scan_result);
					IFUIMessager.operation(this, errorScanResult, new android.view.View.OnClickListener() {

						@Override
						public void onClick(View view) {
							IFUIMessager.dismiss();
							// Builds a fresh CaptureActivityHandler with the same formats and
							// charset after the error dialog is dismissed.
							renewHandler();
						}
					});
				}
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// The beep needs both the flag and a prepared player. Failures to start are only logged.
		if (playBeep && mediaPlayer != null) {
			try {
				mediaPlayer.start();
			} catch (Exception ex) {
				IFLogger.error("error in IFAddServer playBeepSoundAndVibrate");
			}
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Rewinds the player once the beep has finished playing, so it can play again.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	private void renewHandler() {
		handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
	}

	private String decodeServerName(String encodeStr) {
		// The name arrives Base64-encoded and is read as UTF-8. If that charset is reported
		// unsupported, the result is an empty string.
		byte[] bytes = IFBase64.decode(encodeStr);
		String decodeStr = "";
		try {
			decodeStr = new String(bytes, "UTF8");
		} catch (UnsupportedEncodingException e) {
		}
		return decodeStr;
	}

	// shifts even-indexed chars down by one and odd-indexed chars up by one
	private String decodServerUrl(String encodeStr) {
		String streamStr = "";
		// A null input yields an empty string. For a three-character input, positions 0 and 2 drop
		// by one code unit and position 1 rises by one.
		if (encodeStr != null) {
			for (int i = 0; i < encodeStr.length(); i++) {
				char streamChar = encodeStr.charAt(i);
				if (i % 2 == 0) {
					streamChar -= 1;
				} else {
					streamChar += 1;
				}
				streamStr += streamChar;
			}
		}
		return streamStr;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	protected String dealUrl(String urlStr) {
		if (!(urlStr.startsWith("http://") || urlStr.startsWith("https://"))) {
			return "http://" + urlStr;
		}
		if (urlStr.indexOf("?") > 0) {
			int index = urlStr.indexOf("?");
			urlStr = urlStr.substring(0, index);
		}
		return urlStr;
	}

	protected void checkSubmitButtonEnabled() {
		// Submit is enabled only when both the name and URL fields are non-empty.
		if (serverName.getText().length() > 0 && serverUrl.getText().length() > 0) {
			submit.setEnabled(true);
		} else {
			submit.setEnabled(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit synchronously and then nulled, so initCamera builds a new one on the
		// next scan. The driver is closed only if the camera manager was ever created.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (CameraManager.get() != null) {
			CameraManager.get().closeDriver();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// The beep player is released and nulled before the superclass teardown runs.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
