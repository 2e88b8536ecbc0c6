package com.valneto.lanbufflite.net.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * For a list that sends a request for each search or page: only the answer to the newest request
 * sent through it is handed on, so a late answer to an older one doesn't replace it.
 */
public class NewestRequestFilter {

    private int mSent;

    /**
     * The listener for the request about to be sent. An answer or failure that comes after a
     * newer request was sent only ends the load-more indicator its request may have started.
     */
    public HttpOnNextListener<String> wrap(final HttpOnNextListener<String> listener, final RefreshLayout refreshLayout) {
        final int request = ++mSent;
        return new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                if (request == mSent) {
                    listener.onNext(s);
                } else if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (request == mSent) {
                    listener.onError(e);
                } else if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        };
    }
}
