/*
 * Receives an asynchronous outcome: success with code and message, or failure with message.
 */
package com.elvilia.zwsdk;

public interface InitCallback {
    void  onSuccess(int code,String message);
    void onFailed(String message);
}
