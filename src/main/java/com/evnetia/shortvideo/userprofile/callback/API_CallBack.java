/*
 * Callbacks a request uses to report a success or failure message, or a list.
 */
package com.evnetia.shortvideo.userprofile.callback;

import java.util.List;

public interface API_CallBack {

    void OnSuccess(String msg);

    void OnFail(String msg);

    void ArrayData(List arrayList);

    void ArrayDataNext(List arrayList);
}
