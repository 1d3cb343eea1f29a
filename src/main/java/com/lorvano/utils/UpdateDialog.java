/*
 * Full-screen, non-cancelable dialog that announces a new version from a VersionBean and offers
 * update and skip actions. It makes skip visible when force_upgrade is 0. Update closes the dialog
 * and requests storage read and write permissions through RxPermissions. On grant it opens a
 * DownloadDialog for the same bean; on denial it shows a toast. Skip closes the dialog and, when a
 * callback was given, reports the fixed flag "bigmeeting". The context must be an Activity, since
 * it is cast for the window manager and for the permission request.
 */
package com.lorvano.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvano.R;
import com.lorvano.bean.VersionBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class UpdateDialog extends Dialog {
    private Context mContext;
    private TextView tv_skip;
    private TextView tv_title;
    private TextView tv_update;
    private RelativeLayout ll_bg;
    /**
     * Null when the two-argument constructor is used, in which case skip only closes the dialog.
     */
    private IResPathCallBack iResPathCallBack;
    private VersionBean mBean;

    public UpdateDialog(Context context, VersionBean bean) {
        super(context, R.style.ActionSheetDialog);
        this.mContext = context;
        this.mBean = bean;
        initView();
    }

    public UpdateDialog(Context context, VersionBean bean, IResPathCallBack iResPathCallBack) {
        super(context, R.style.ActionSheetDialog);
        this.mContext = context;
        this.mBean = bean;
        this.iResPathCallBack = iResPathCallBack;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        ll_bg = root.findViewById(R.id.ll_bg);
        tv_title = root.findViewById(R.id.tv_title);
        tv_skip = root.findViewById(R.id.tv_skip);
        tv_title.setText("发现新版本   V" + mBean.getVercode());
        View view = root.findViewById(R.id.view);
        tv_update = root.findViewById(R.id.tv_update);
        setContentView(root);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
                if (iResPathCallBack != null)
                    iResPathCallBack.onCallBack("bigmeeting");
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the permission request, so this dialog is gone whether the
                // request is granted or denied.
                UpdateDialog.this.dismiss();
                RxPermissions permissions = new RxPermissions((Activity) mContext);
                // RxPermissions emits one Boolean here, true only when both listed permissions are
                // granted.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                DownloadDialog downloadDialog = new DownloadDialog(mContext, mBean);
                                downloadDialog.show();
                            } else Toast.makeText(mContext, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }, Throwable::printStackTrace);
            }
        });
        // This only reveals skip; otherwise skip keeps the visibility set in the layout.
        if (mBean.getForce_upgrade() == 0) {
            tv_skip.setVisibility(View.VISIBLE);
        }
        // Back press cannot close it, so the user must pick one of the actions.
        setCancelable(false);
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Width and height come from the default display in pixels, so the window covers the whole
        // screen.
        params.width = display.getWidth();
        params.height = display.getHeight(); //这里就是width,height都设置成填充屏幕即可
        getWindow().setAttributes(params);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this focusable window interact with the input method
        // normally.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        );
    }

    @Override
    public void show() {
        super.show();
    }
}
