/*
 * Builds a version-update dialog from an inflated layout. Back press and outside touches cannot
 * dismiss it, so only code can close it. Callers set the text and the update button's listener,
 * switch to a waiting state with showLoadingState, and drive a progress bar through setMaxProgress
 * and setProgress.
 */
package com.bratenor.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 更新弹窗
 */
public class UpdateDialog extends Dialog {

    private  TextView contentText;
    private  ProgressBar progressBar;
    private TextView updateButton;
    private ProgressBar downloadProgressBar;


    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_check_version, null);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);
        updateButton = (TextView) view.findViewById(R.id.tv_updata);
        downloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_download);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(view);
    }

    /**
     * ↓更新button点击事件
     */
    public void setUpdateClickListener(View.OnClickListener onClickListener){
        updateButton.setOnClickListener(onClickListener);
    }

    /**
     *  ↓更改状态，显示loading
     */
    public void showLoadingState(){
        updateButton.setEnabled(false);
        updateButton.setText("请稍候");
        // Only the pb_download bar is made visible here; setProgress and setMaxProgress update the
        // separate mProgressBar bar.
        downloadProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * 设置内容
     * */
    public void setContentText(String content){
        contentText.setText(content);
    }
    /**
     * 设置进度
     * */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    /**
     * 设置进度条最大值
     * */
    public void setMaxProgress(int maxProgress){
     // Call this before setProgress so that progress values are measured against the intended
     // maximum.
     progressBar.setMax(maxProgress);
    }



}
