/*
 * A LinearLayout that reserves the status bar's height in one of two ways, chosen by the use_type
 * attribute. Mode 0 is the default and also applies when no attributes are given; in it, onMeasure
 * sets the view's own height to the status bar height. In mode 1 that height becomes top padding
 * and normal measuring applies. Below KitKat the height is 0, so neither mode reserves any space.
 */
package com.bratenor.lyj.status_utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratenor.app.R;

/**
 * 填充状态栏高度的LinearLayout
 */
public class StatusBarHeightView extends LinearLayout {

    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * 当为0时按照状态栏高度设置高度，当为1时用paddingTop撑开状态栏高度
     */
    private int paddingMode;


    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarPadding(attrs);
    }


    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStatusBarPadding(attrs);
    }

    /**
     * 获取状态栏高度，并按模式设置paddingTop
     *
     * @param attrs
     */
    private void applyStatusBarPadding(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // An identifier of 0 means the dimen was not found, which leaves statusBarHeight at 0.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }else {
            //4.4以下不用撑状态栏高度
            statusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            paddingMode = a.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            a.recycle();
        }

        // A use_type other than 0 or 1 gets neither the padding nor the fixed height, and measures
        // as a plain LinearLayout.
        if (paddingMode == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are not measured in this mode; the view acts only as a spacer, and its width
        // follows the parent's spec.
        if (paddingMode == 0) {

            //设置状态栏大小
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
