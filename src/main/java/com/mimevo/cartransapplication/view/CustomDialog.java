/*
 * Builds a two-button confirmation dialog that cannot be cancelled. Title, message and button
 * labels are held in fields by the setters. They reach the views only when onCreate inflates the
 * layout, so they must be set before the dialog is first shown. Each button passes its click to
 * its listener only if one is set. The click handlers do not dismiss the dialog, so a listener
 * must do that when needed.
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

public class CustomDialog extends Dialog {

    private Button cancleBt;
    private Button sureBt;
    private TextView titleTv;
    private TextView contentTv;
    private String title;
    private String content;
    private String cancleText;
    private String sureText;
    private OnCancleClickedListener onCancleClickedListener;
    private OnSureClickedListener onSureClickedListener;

    public CustomDialog(@NonNull Context context) {
        // R.style.CustomDialog supplies the window theme; no views exist yet, so anything set
        // before show() is applied later in onCreate.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // The back key and taps outside the window will not close the dialog; it closes only when
        // code dismisses it, for example from a button listener.
        setCancelable(false);
        // This must come after setContentView, because initView looks up its views inside that
        // layout.
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.customDialog_titleTv);
        contentTv = findViewById(R.id.customDialog_contentTv);
        cancleBt = findViewById(R.id.customDialog_cancle_bt);
        sureBt = findViewById(R.id.customDialog_sure_bt);

        // A null or empty title hides the title view, so the dialog leaves no blank strip.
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

        // Without a label set here, the button keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(sureText)) {
            sureBt.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            cancleBt.setText(cancleText);
        }

        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so a listener set after
                // show() still takes effect.
                if (onCancleClickedListener != null) {
                    onCancleClickedListener.onCancleClicked();
                }
            }
        });

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureClickedListener != null) {
                    onSureClickedListener.onSureClicked();
                }
            }
        });
    }

    /**
     * Only stores the value; it is shown only if this is called before the dialog is first
     * created.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * contentTv is null until onCreate runs, so earlier calls only store the text. Later calls
     * update the view in place. A message that was empty at creation left the view GONE, and this
     * call does not make it visible again.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentTv != null) {
            contentTv.setText(content);
        }
    }

    /**
     * Like setTitle, the label takes effect only if set before the dialog is first created.
     */
    public void setCancleBt(String cancleText) {
        this.cancleText = cancleText;
    }

    public void setSureBt(String sureText) {
        this.sureText = sureText;
    }

    public interface OnCancleClickedListener{
        void onCancleClicked();
    }

    public interface OnSureClickedListener{
        void onSureClicked();
    }

    public void setOnCancleClickedListener(OnCancleClickedListener onCancleClickedListener) {
        this.onCancleClickedListener = onCancleClickedListener;
    }

    public void setOnSureClickedListener(OnSureClickedListener onSureClickedListener) {
        this.onSureClickedListener = onSureClickedListener;
    }

}
