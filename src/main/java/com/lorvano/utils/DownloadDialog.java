/*
 * A non-cancelable dialog that starts downloading an upgrade APK as soon as it is constructed and
 * shows the progress on a bar. When the download succeeds it hands the file to the package
 * installer and ends the process. The constructor takes the URL from the version bean and calls
 * initView, which builds the view and then calls downloadApk. The download listener moves the bar,
 * calls installAPK on success, or closes the dialog on failure. A cancel link, visible only when
 * force_upgrade is 0, cancels the request through the settings model using the same URL.
 */
package com.lorvano.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvano.R;
import com.lorvano.bean.VersionBean;
import com.lorvano.common.utils.FileUtils;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.model.SettingModelImpl;
import com.lorvano.okhttp.OnResponseListener;

import java.io.File;

public class DownloadDialog extends Dialog {

    private Context mContext;
    private ProgressBar pb;
    private VersionBean mBean;
    private SettingModelImpl settingModel;
    /**
     * Set from the bean in the constructor and replaced by downloadApk when empty. The cancel link
     * passes the same value, so the cancel and the download both name one URL.
     */
    private String url = "";
    private TextView tv_cancel;
    /**
     * Assigned in downloadApk and read again by installAPK once the download succeeds.
     */
    private File apkfile;

    public DownloadDialog(Context context, VersionBean bean) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.mBean = bean;
        this.settingModel = new SettingModelImpl(mContext);
        this.url = mBean.getUpgrade_url();
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_update, null);
        pb = root.findViewById(R.id.pb);
        tv_cancel = root.findViewById(R.id.tv_cancel);
        setContentView(root);
        // Back press and outside touches cannot close it, so only the cancel link or the download
        // outcome does.
        setCancelable(false);
        // The link is VISIBLE when force_upgrade is 0 and GONE for any other value, so a forced
        // upgrade has no way out here.
        tv_cancel.setVisibility(ViewUtils.getVisible(mBean.getForce_upgrade() == 0));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the settings model to cancel the request for this URL, then closes the
                // dialog.
                settingModel.cancel(url);
                dismiss();
            }
        });
        // The download begins here, inside the constructor, before any caller has called show().
        downloadApk();
    }


    private void downloadApk() {
        // An empty upgrade URL falls back to a fixed address, which the cancel link then uses as
        // well.
        if (TextUtils.isEmpty(url))
            url = "https://downloads.example/app.apk";
        // The target path comes from FileUtils with a fixed file name; its parent directory and
        // its name go to the downloader as separate arguments.
        apkfile = new File(FileUtils.getFilePath(mContext,"plaMusic.apk"));
        LogUtils.e("---url--" + url + "-----" + apkfile.getParent() + "----" + apkfile.getName());
        settingModel.downloadFile(url, apkfile.getParent(), apkfile.getName(), new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                // installAPK ends the process once it starts the installer, so dismiss runs only
                // when the downloaded file is missing and installAPK returns early.
                installAPK();
                dismiss();
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failed download closes the dialog with a message, so no stalled bar is left open;
                // a forced upgrade offers its update again. Posted so that a failure answered
                // before show() closes it too; a cancelled dialog is already closed.
                pb.post(() -> {
                    if (isShowing()) {
                        Toast.makeText(mContext, "更新下载失败，请稍后重试", Toast.LENGTH_LONG).show();
                        dismiss();
                        if (mBean.getForce_upgrade() != 0) {
                            new UpdateDialog(mContext, mBean).show();
                        }
                    }
                });
            }

            @Override
            public void onProgress(long progress) {
                // The long value is narrowed to int and handed to the bar, which clamps it into
                // its own range from 0 to max.
                pb.setProgress((int) progress);
            }
        });
    }

    private void installAPK() {
        // Returns without doing anything if the downloaded file is absent.
        if (!apkfile.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.N){
            intent.setDataAndType(Uri.parse("file://"+apkfile.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else {
            // The authority string must match a FileProvider declared by the app, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(mContext, "com.lorvano.FileProvider", apkfile);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        // Ends the app process right after handing off to the installer.
        System.exit(0);
    }
}
