/*
 * A modal dialog showing only a bare ProgressBar in the Dialog style; outside taps cannot close
 * it, and dismissing is skipped when it is not showing.
 */
package com.bratenor.app;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 页面加载中弹窗
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭loading
     */
    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
