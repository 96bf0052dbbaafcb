/*
 * Reports the init outcome; CoreSDK.init only ever calls onSuccess.
 */
package com.sdk.magic.callback;

public interface InitCallback {

    void onSuccess();

    void onFailure(String msg);

}
