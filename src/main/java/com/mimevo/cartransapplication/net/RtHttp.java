/*
 * Runs a Retrofit Observable through an ApiSubscriber using one shared instance. with(context)
 * stores the context; setShowWaitingDialog, setObservable and setBindLifeCycle adjust state.
 * subscriber() wires up the subscriber, optionally shows the loading dialog, and subscribes with
 * work on the io scheduler and results on the main thread. Call with, then setObservable, then
 * subscriber, since subscriber uses whatever observable and context were set last. Static helpers
 * turn files into multipart part maps.
 */
package com.mimevo.cartransapplication.net;

import android.content.Context;

import com.mimevo.cartransapplication.base.BaseActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 执行网络请求
 */

public class RtHttp {
    public static RtHttp instance = new RtHttp();
    private static Context mContext;

    private boolean isShowWaitingDialog = true;
    private String mShowWaitContent = "加载中...";

    private Observable observable;
    private static boolean isBindActivityLife = true;

    /**
     * The context is held strongly in a static field until the next call to with().
     */
    public static RtHttp with(Context context) {
        mContext = context;
        // Only the lifecycle flag is reset here. A setShowWaitingDialog(false) carries over into
        // later requests until it is set back.
        isBindActivityLife = true;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean showWaitingDialog) {
        this.isShowWaitingDialog = showWaitingDialog;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean showWaitingDialog,String msg) {
        this.isShowWaitingDialog = showWaitingDialog;
        mShowWaitContent = msg;
        return instance;
    }

    public RtHttp setObservable(Observable observable){
        this.observable = observable;
        return instance;
    }

    public RtHttp setBindLifeCycle(boolean isBindActivityLife){
        RtHttp.isBindActivityLife = isBindActivityLife;
        return instance;
    }

    public RtHttp subscriber(ApiSubscriber subscriber){
        subscriber.setContext(mContext);
        subscriber.setShowWaitDialog(isShowWaitingDialog,mShowWaitContent);

        // The dialog is shown on BaseActivity.getTopActivity, while ApiSubscriber's hide call goes
        // to the context given to with().
        if (isShowWaitingDialog){
            BaseActivity.getTopActivity().showLoadingDialog();
        }

        // Binding casts mContext to RxAppCompatActivity, so a context that is not an activity
        // needs setBindLifeCycle(false) after with(). When bound, the subscription ends on the
        // activity's DESTROY event.
        if (isBindActivityLife) {

            observable.subscribeOn(Schedulers.io())
                    .compose(((RxAppCompatActivity) mContext).<ResponseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        return instance;
    }


    /**
     * 处理上传文件,通过文件路径
     */
    public static Map<String, RequestBody> pathsToMultipartBody(List<String> paths) {
        Map<String, RequestBody> multipartBodyMap = new LinkedHashMap<>();
        if (paths == null||paths.size() == 0) return multipartBodyMap;
        for (int i = 0; i < paths.size(); i++) {
            final File file = new File(paths.get(i));
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // The key is meant for Retrofit's @PartMap, which writes name="<key>" into
            // Content-Disposition; the embedded quotes add a filename. Index 0 and file a.jpg give
            // name="0";filename="a.jpg". Every part is typed image/jpeg whatever the file's
            // extension, and LinkedHashMap keeps the list order.
            multipartBodyMap.put(i + "\";filename=\"" + file.getName(), body);
        }
        return multipartBodyMap;
    }

    /**
     * 处理上传文件,通过file文件
     */
    public static Map<String, RequestBody> filesToMultipartBody(List<File> files) {
        Map<String, RequestBody> multipartBodyMap = new LinkedHashMap<>();
        if (files == null|| files.size()==0) return multipartBodyMap;
        for (int i = 0; i < files.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), files.get(i));
            // Same key scheme as pathsToMultipartBody. A null or empty list returns an empty map,
            // not null.
            multipartBodyMap.put(i + "\";filename=\"" + files.get(i).getName(), body);
        }
        return multipartBodyMap;
    }



}
