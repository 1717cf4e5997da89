package com.hh.wallpaper.net;

import androidx.lifecycle.Observer;

import app.network.ApiResponse;
import common.livedata.ApiResult;

/**
 * Splits an old-flow result into success (code 0) and failure with the code and message; a call
 * that failed on the way counts as code -1.
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<ApiResponse<T>>> {

    @Override
    public void onChanged(ApiResult<ApiResponse<T>> result) {
        ApiResponse<T> response = result == null ? null : result.getResponse();
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else if (response != null) {
            onFailure(response.getCode(), response.getMessage());
        } else {
            onFailure(-1, result == null || result.getError() == null ? "" : result.getError().getMessage());
        }
    }

    public abstract void onSuccess(ApiResponse<T> response);

    public abstract void onFailure(int errorCode, String msg);
}
