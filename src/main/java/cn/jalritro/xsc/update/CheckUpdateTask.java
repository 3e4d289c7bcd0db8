package cn.jalritro.xsc.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import cn.jalritro.xsc.R;

/**
 * Reads the update file (address from the system property update.url, else the built-in one) and
 * offers the download when its versionCode is newer than the app's. showProgressDialog marks a
 * check the user started: it also reports "latest" and errors.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, String> {
	private Context context;
	private boolean showProgressDialog;
	private boolean cn;
	private ProgressDialog dialog;

	public CheckUpdateTask(Context context, int type, boolean showProgressDialog, boolean cn) {
		this.context = context;
		this.showProgressDialog = showProgressDialog;
		this.cn = cn;
	}

	@Override
	protected void onPreExecute() {
		if (showProgressDialog) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.upd_checking));
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... args) {
		return HttpUtils.get(System.getProperty("update.url",
				cn ? Constants.UPDATE_URL_CN : Constants.UPDATE_URL_EN));
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null)
			dialog.dismiss();
		try {
			JSONObject obj = new JSONObject(result);
			int versionCode = obj.getInt(Constants.APK_VERSION_CODE);
			final String url = obj.getString(Constants.APK_DOWNLOAD_URL);
			int current = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
			if (versionCode > current) {
				new AlertDialog.Builder(context).setTitle(R.string.upd_title)
						.setMessage(obj.getString(Constants.APK_UPDATE_CONTENT))
						.setPositiveButton(R.string.upd_download, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			} else if (showProgressDialog) {
				Toast.makeText(context, R.string.upd_latest, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// no answer (result null) or a bad file
			Log.e(Constants.TAG, "update check failed: " + e);
			if (showProgressDialog)
				Toast.makeText(context, R.string.upd_error, Toast.LENGTH_SHORT).show();
		}
	}
}
