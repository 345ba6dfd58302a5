package com.veldara.art.photo.and.filter.on.text.utils;

/**
 * Outcomes of an ad request beside those of AdsCallback.
 */
public interface CallbackListener {
    void onSuccess();

    void onRetry();

    void onCancel();
}
