/*
 * Callback reporting that a load finished or the exception that stopped it.
 */
package com.evnetia.shortvideo.post.callback;

public interface ILoadCallback
{
    void onSuccess();

    void onFailure(Exception error);
}
