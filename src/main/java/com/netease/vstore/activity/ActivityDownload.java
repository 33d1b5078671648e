/*
 * Shows the download progress of an update package in a transparent window with no title.
 * initViews starts downloading the "update_url" extra to the path from
 * DeviceUtils.getDownloadPath(), and downloadListener passes progress to updateProgress on the UI
 * thread. For a forced update, neither the hide button nor the back key can close the screen;
 * otherwise both cancel the download and finish. onDestroy cancels the download however the screen
 * closes.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.common.http.download.DownloadListener;
import com.netease.common.http.download.DownloadManager;
import com.netease.common.util.DeviceUtils;
import com.neteaseyx.paopao.R;

public class ActivityDownload extends Activity {

	private TextView progressText;
	private ProgressBar progressBar;
	private String downloadUrl;
	private boolean forceUpdate = false;

	public static void start(Context context, String url, boolean force) {
		Intent intent = new Intent(context, ActivityDownload.class);
		intent.putExtra("update_url", url);
		intent.putExtra("update_force", force);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.vs_activity_download);

		initViews();
	}

	private void initViews() {
		progressText = (TextView) findViewById(R.id.vs_update_progress_text);
		progressBar = (ProgressBar) findViewById(R.id.vs_update_progress_bar);
		Bundle bundle = getIntent().getExtras();
		downloadUrl = bundle.getString("update_url", "");
		forceUpdate = bundle.getBoolean("update_force", false);

		String fileName = DeviceUtils.getDownloadPath();
		DownloadManager.getInstance().download(downloadUrl, fileName, downloadListener);

		View updateHide = findViewById(R.id.vs_update_hide);
		// A forced update disables the hide button, so the user cannot dismiss the screen with it.
		updateHide.setEnabled(!forceUpdate);
		updateHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadManager.getInstance().cancel(downloadUrl);
				ActivityDownload.this.finish();
			}
		});
	}

	final void updateProgress(int progress) {
		// Clamps to 0..100, so -5 shows 0% and 120 shows 100%.
		if(progress < 0)
			progress = 0;
		if(progress > 100)
			progress = 100;
		progressText.setText(String.valueOf(progress) + "%");
		progressBar.setProgress(progress);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(!forceUpdate) {
				DownloadManager.getInstance().cancel(downloadUrl);
				finish();
			}
			// Back is consumed in both cases, so during a forced update it is ignored rather than
			// passed on.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		DownloadManager.getInstance().cancel(downloadUrl);
		super.onDestroy();
	}

	DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadFinish(String url, final String fileUrl, int error) {
			// Only a failure closes the screen; a successful download leaves it open with nothing
			// further done here.
			if(error != 0) {
				ActivityDownload.this.finish();
			}
		}

		@Override
		public void onDownloadProgress(final int progress) {
			// Progress is not assumed to arrive on the UI thread, so the view update is posted
			// there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateProgress(progress);
				}
			});
		}
	};

}
