/*
 * Callback reporting a conversion's output file or the exception that stopped it.
 */
package com.evnetia.shortvideo.post.callback;

import java.io.File;

public interface IConvertCallback
{
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
