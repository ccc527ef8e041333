/*
 * Callbacks for an error message and for single-item or list success.
 */
package com.fenranex.jnqd.net.extension;

import java.util.List;

public interface ResultSubscriber<T> {

    public void onError(String msg);

    public void onSuccessData(String msg, List<T> dataList);

    public void onSuccessData(String msg, T data);

}
