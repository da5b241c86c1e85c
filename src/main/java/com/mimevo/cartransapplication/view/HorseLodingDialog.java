/*
 * A modal loading dialog that uses the MyDialogLoading theme, inflates the loading layout and
 * spins its image with a steady rotation while shown. The back key hides the dialog instead of
 * dismissing it.
 */
package com.mimevo.cartransapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;

public class HorseLodingDialog extends Dialog{

    private Context mContext;
    private ImageView iv;

    public HorseLodingDialog(@NonNull Context context) {
        super(context, R.style.MyDialogLoading);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_animation_loading);
        iv= (ImageView) findViewById(R.id.loading_anim_iv);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate_anim);
        // A linear interpolator keeps the rotation at constant speed instead of easing in and out.
        animation.setInterpolator(new LinearInterpolator());

        if (animation != null) {
            iv.startAnimation(animation);
        }
        // Together with onKeyDown, this means neither an outside touch nor the back key dismisses
        // the dialog.
        setCanceledOnTouchOutside(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only hides the window, so the dialog object stays alive and can be shown again, and
        // returning true consumes the key. Every other key returns false and is not handled here.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            hide();
            return true;
        }
        return false;
    }
}
