// Part of the version-update replacement (see v2.AllenVersionChecker): the settings of one update and
// executeMission(), which shows the new-version dialog (the app's own, from its CustomVersionDialogListener,
// with the buttons @id/version_dialog_commit and @id/version_dialog_cancel), then downloads the package
// (through utils.ServerSetting) and opens the installer. No progress notification is shown.
package com.ixlanor.wh_version_update.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixlanor.wh_version_update.callback.CommitClickListener;
import com.ixlanor.wh_version_update.callback.ForceUpdateListener;
import com.ixlanor.wh_version_update.callback.OnCancelListener;
import com.ixlanor.wh_version_update.v2.callback.CustomVersionDialogListener;
import com.yanzhenjie.kalle.Kalle;
import com.zalvofen.ecg_phone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;
    private CommitClickListener commitClickListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean silentDownload;
    private boolean forceRedownload;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadBuilder setReadyDownloadCommitClickListener(CommitClickListener listener) {
        this.commitClickListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public void executeMission(final Context context) {
        if (silentDownload) {
            download(context);
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        dialog.setOnCancelListener(d -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (forceUpdateListener != null) {
                forceUpdateListener.onShouldForceUpdate();
            }
        });
        dialog.show();
        View commit = dialog.findViewById(R.id.version_dialog_commit);
        View cancel = dialog.findViewById(R.id.version_dialog_cancel);
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                if (commitClickListener != null) {
                    commitClickListener.onCommitClick();
                }
                download(context);
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.cancel());
        }
    }

    private void download(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressDialog progress = showDownloadingDialog && !silentDownload ? new ProgressDialog(context) : null;
        if (progress != null) {
            progress.setMessage(uiData.getTitle());
            progress.setCancelable(false);
            progress.show();
        }
        final File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "update_" + Integer.toHexString(String.valueOf(uiData.getDownloadUrl()).hashCode()) + ".apk");
        new Thread(() -> {
            boolean ok = file.exists() && !forceRedownload;
            if (!ok) {
                try (Response response = Kalle.client().newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        ok = true;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    file.delete();
                }
            }
            final boolean done = ok;
            main.post(() -> {
                if (progress != null) {
                    progress.dismiss();
                }
                if (done) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                } else if (showDownloadFailDialog && !silentDownload) {
                    new AlertDialog.Builder(context).setMessage(uiData.getTitle()).setPositiveButton(android.R.string.ok, null).show();
                }
            });
        }).start();
    }
}
