/*
 * Callback that ApiSubscriber invokes with the whole response entity for its success codes.
 */
package com.mimevo.cartransapplication.net;

/**
 * 成功之后的回调监听
 */

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

}
