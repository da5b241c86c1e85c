/*
 * A plain View that, on each touch-down, schedules its runnable field to run on the UI thread
 * after 200 milliseconds, then passes every event on to View's default touch handling.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomTouchProgressBar  extends View{
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {

        }
    };

    public CustomTouchProgressBar(Context context) {
        super(context);
    }

    public CustomTouchProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTouchProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction()==MotionEvent.ACTION_DOWN){


            // Each ACTION_DOWN posts again without removing earlier posts, so rapid taps queue one
            // run per tap.
            postDelayed(runnable,200);
        }
        return super.onTouchEvent(event);
    }
}
