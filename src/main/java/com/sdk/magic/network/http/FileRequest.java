package com.sdk.magic.network.http;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * A download of url into the target file; it goes on from the bytes already in the file.
 */
public class FileRequest extends Request<byte[]> {

    private final File mTarget;

    public FileRequest(String url, String target, HttpCallBack callback) {
        super(0, url, null, callback);
        mTarget = new File(target);
        setShouldCache(false);
    }

    public File getTarget() {
        return mTarget;
    }

    // 断点续传
    @Override
    public Map<String, String> getHeaders() {
        long length = mTarget.length();
        if (length > 0) {
            return Collections.singletonMap("Range", "bytes=" + length + "-");
        }
        return super.getHeaders();
    }
}
