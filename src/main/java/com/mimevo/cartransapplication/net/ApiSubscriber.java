/*
 * Receives each ResponseEntity from an Rx request and turns its numeric code into one of three
 * outcomes: forwarding to the SubscriberOnNextListener, a fixed toast, or a forced logout that
 * returns to LoginActivity. Codes not listed go to the optional SubscriberSpecialHandler, or are
 * toasted with the server's message. onError hides the loading dialog, runs the optional
 * SubscriberCustomHandler, and sorts the failure into a toast or a log line. setContext must run
 * before any callback, as RtHttp.subscriber does, because every path uses mCtx and onCompleted and
 * onError cast it to BaseActivity.
 */
package com.mimevo.cartransapplication.net;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mimevo.cartransapplication.activity.LoginActivity;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.util.Sp;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<ResponseEntity<T>> {


    private SubscriberOnNextListener mNextListener;
    private boolean isShowWaitDialog;
    private String mShowWaitContent = "加载中...";
    /**
     * Must be a BaseActivity, or onCompleted and onError throw ClassCastException. It is also the
     * context for toasts and for the "user" preferences.
     */
    private Context mCtx;
    private SubscriberCustomHandler customHandler;
    private SubscriberSpecialHandler specialHandler;

    private String apiType;

    public ApiSubscriber(SubscriberOnNextListener listener) {

        this.mNextListener = listener;
    }

    //自定义错误处理
    public ApiSubscriber(SubscriberOnNextListener listener, SubscriberCustomHandler customHandler) {
        this(listener);
        this.customHandler = customHandler;
    }

    public ApiSubscriber(String apiType, SubscriberOnNextListener listener) {
        this(listener);
        this.apiType = apiType;

    }

    //特殊状态处理
    public ApiSubscriber(SubscriberOnNextListener listener, SubscriberSpecialHandler specialHandler) {
        this(listener);
        this.specialHandler = specialHandler;
    }
    public void setShowWaitDialog(boolean showWaitDialog) {
        this.isShowWaitDialog = showWaitDialog;
    }


    public void setShowWaitDialog(boolean showWaitDialog, String content) {
        this.isShowWaitDialog = showWaitDialog;
        this.mShowWaitContent = content;
    }

    public void setContext(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * 完成，隐藏加载框
     */
    @Override
    public void onCompleted() {
        Log.e("Retrofit", "Subscriber onCompleted");
        ((BaseActivity)mCtx).hideLoadingDialog();
    }


    @Override
    public void onNext(ResponseEntity<T> entity) {
        // A null entity throws here, at entity.getMessage().
        Log.e("Retrofit--noNext", "请求成功"+entity.getMessage()+entity);

        // Expired token: wipes the "user" preferences and opens LoginActivity from the application
        // context. FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context,
        // and FLAG_ACTIVITY_CLEAR_TASK drops the existing back stack; the listener is not called.
        if (entity.getCode() == -110) {
            Toast.makeText(mCtx, "登录令牌失效,请重新登录", Toast.LENGTH_SHORT).show();
            Sp.getSp(mCtx, "user").clear();
            Intent intent = new Intent(mCtx.getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mCtx.getApplicationContext().startActivity(intent);
        } else if (entity.getCode() == 0) {
            mNextListener.onNext(entity);
        } else if (entity.getCode() == 1) {
            mNextListener.onNext(entity);
        } else if (2 == entity.getCode()) {
            mNextListener.onNext(entity);
        } else if (-3 == entity.getCode()) {
            Toast.makeText(mCtx, "短信验证码失效或错误", Toast.LENGTH_SHORT).show();
        } else if (-7 == entity.getCode()) {
            Toast.makeText(mCtx, "该账户被禁用", Toast.LENGTH_SHORT).show();
        } else if (-6 == entity.getCode()) {
            Toast.makeText(mCtx, "该账户不存在", Toast.LENGTH_SHORT).show();
        } else if (-15 == entity.getCode()) {
            mNextListener.onNext(entity);
        } else if (-20 == entity.getCode()) {
            mNextListener.onNext(entity);
        } else {
            // Any other code, for example -4, goes here: if a special handler is set, it receives
            // the message in place of the toast.
            if (specialHandler != null){
                specialHandler.specialHandler(entity.getMessage());
            }else {
                Toast.makeText(mCtx, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onError(Throwable e) {
        Log.e("Retrofit", "Subscriber onError\n" + e.toString());

        ((BaseActivity)mCtx).hideLoadingDialog();

        // Runs for every error, before classification and whatever the error's type.
        if (customHandler != null){
            customHandler.customHandler();
        }

        // The loop stops with throwable at the root cause and e one level above it. For a chain
        // where A is caused by B and B by C, e ends as B; an exception with no cause stays as e.
        // The checks below test that level, not the root.
        Throwable throwable = e;
        //沿异常链向下查找,e 为最根源异常的上一层
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Toast.makeText(mCtx, "网络连接异常", Toast.LENGTH_LONG).show();
            if (TextUtils.isEmpty(httpException.getMessage())) {
                Log.e("Retrofit", "1--Subscriber onError");

            } else {
                String msg = httpException.getMessage();
                Log.e("Retrofit", "2--Subscriber onError" + msg);
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Parse, unknown-host and other failures only log; toasts appear only for HTTP errors
            // and timeouts.
            Log.e("Retrofit", "3--Subscriber onError");

        } else if (e instanceof UnknownHostException) {
            Log.e("Retrofit", "4--Subscriber onError");

        } else if (e instanceof SocketTimeoutException) {
            Log.e("Retrofit", "5--Subscriber onError");
            Toast.makeText(mCtx, "连接超时", Toast.LENGTH_SHORT).show();

        } else {
            e.printStackTrace();

        }
    }

    public interface SubscriberCustomHandler {
        void customHandler();
    }
    public interface SubscriberSpecialHandler{
        void specialHandler(String message);
    }
}
