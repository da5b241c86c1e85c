/*
 * Builds a single-button version of the non-cancellable message dialog. Title, message and button
 * label are stored by the setters and applied when onCreate inflates custom_dialog_single. They
 * therefore need to be set before the first show(). The button only forwards its click to the
 * listener; it does not dismiss the dialog itself.
 */
package com.mimevo.cartransapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimevo.cartransapplication.R;

public class CustomSingleDialog extends Dialog {

    private Button sureBt;
    private TextView titleTv;
    private TextView contentTv;
    private String title;
    private String content;
    private String sureText;
    private OnSureClickedListener onSureClickedListener;

    public CustomSingleDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_single);
        // With cancelable off, neither the back key nor an outside tap closes the dialog, so the
        // sure listener is the only route a user has.
        setCancelable(false);
        // initView needs the views from the layout set on the line before.
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.customDialog_titleTv);
        contentTv = findViewById(R.id.customDialog_contentTv);
        sureBt = findViewById(R.id.customDialog_sure_bt);

        // An empty or null title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // With no label set, the button keeps the layout's text.
        if (!TextUtils.isEmpty(sureText)) {
            sureBt.setText(sureText);
        }

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set before or after show().
                if (onSureClickedListener != null) {
                    onSureClickedListener.onSureClicked();
                }
            }
        });
    }

    /**
     * This only stores the value, so calls made after the dialog was created do not change what is
     * displayed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Before onCreate only the field is set. After it, the view text is updated, but a view hidden
     * for empty content stays GONE.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentTv != null) {
            contentTv.setText(content);
        }
    }

    public void setSureBt(String sureText) {
        this.sureText = sureText;
    }


    public interface OnSureClickedListener{
        void onSureClicked();
    }


    public void setOnSureClickedListener(OnSureClickedListener onSureClickedListener) {
        this.onSureClickedListener = onSureClickedListener;
    }

}
