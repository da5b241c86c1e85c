/*
 * Base for the app's activities. It locks portrait mode, colours the status bar and calls
 * initContentLL whenever a layout is set. Two static stacks track activities: one holds every
 * activity from onCreate until onDestroy, the other holds those between onResume and onStop. The
 * static helpers use the first stack to finish groups of activities. A reference count drives one
 * loading dialog per activity, so overlapping show and hide calls pair up.
 */
package com.mimevo.cartransapplication.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.HorseLodingDialog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Stack;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Holds activities in creation order, and only onCreate pushes to it, so the BaseActivity cast
     * in getTopActivity holds.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static Stack<Activity> activeActivityStack = new Stack<>();

    private HorseLodingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 禁止横屏显示
        setStatusBar();
        // initContentLL runs after super.setContentView has inflated the layout, so subclasses can
        // look up views there.
        initContentLL();
    }

    protected void setStatusBar(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color), 0);
    }

    protected abstract void initContentLL();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        loadingDialog = new HorseLodingDialog(this);
    }

    /**
     * Counts unmatched show calls. With two requests, two shows make it 2, the first hide leaves 1
     * and the dialog stays up, and the second hide reaches 0 and dismisses it.
     */
    private int loading_count = 0;

    /**
     * loadingDialog is created in onCreate, so this must not be called before onCreate has run.
     */
    public void showLoadingDialog(){
        loading_count++;
        if (loading_count > 0 && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog(){
        // Extra hides stop the count at zero, so the next show always brings the dialog up.
        loading_count--;
        if(loading_count <= 0 ) {
            loading_count = 0;
            if (loadingDialog != null ){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishAll and the other helpers pop an activity before finishing it, so this later
        // remove finds nothing to remove and leaves the stack unchanged.
        activityStack.remove(this);
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Added on resume but removed on stop; an activity resumed again without stopping is
        // already there and is not added twice.
        if (!activeActivityStack.contains(this)) {
            activeActivityStack.add(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        activeActivityStack.remove(this);
        super.onStop();
    }

    /**
     * 获得栈顶的Activity
     */
    public static BaseActivity getTopActivity() {
        // Stack.peek throws EmptyStackException when no activity is on the stack.
        return (BaseActivity) activityStack.peek();
    }

    /**
     * 获得栈中Activity的数量
     */
    public static int getActivitySize() {
        return activityStack.size();
    }

    /**
     * 获得活跃栈中Activity的数量
     */
    public static int getActiveActivitySize() {
        return activeActivityStack.size();
    }

    public static void finishAll() {
        while (!activityStack.empty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 结束所有Activity,只保留指定Class<? extends Activity>在栈中最底层的实例
     */
    public static void finishAllExceptByClass(Class<? extends Activity> except) {
        // Popping from the top means the last match kept is the bottom-most instance of the class;
        // others of that class are finished as a lower one replaces them.
        Activity finallyPop = null;
        while (!activityStack.empty()) {
            // equals matches the exact class only, so instances of a subclass of except are
            // finished as well.
            if (activityStack.peek().getClass().equals(except)) {
                if (finallyPop != null) {
                    finallyPop.finish();
                }
                finallyPop = activityStack.pop();
            } else {
                activityStack.pop().finish();
            }
        }
        if (finallyPop != null) {
            activityStack.push(finallyPop);
        }

    }

    /**
     * 清除所有Activity,除了栈顶
     */
    protected void finishAllExceptCurrentActivity() {
        if (BaseActivity.getActivitySize() == 0)
            return;
        // This pops the most recently created activity, which need not be the one calling the
        // method.
        Activity currentActivity = activityStack.pop();
        finishAll();
        activityStack.push(currentActivity);
    }
}
