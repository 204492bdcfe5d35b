/*
 * Wraps another OkHttp request body and reports upload progress. The media type and length come
 * straight from the wrapped body, and writeTo routes its bytes through a counting sink that calls
 * the listener after each chunk.
 */
package com.evrito.sonyAcademy.Custom;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends another request body and tells the listener how many of its bytes have been written (upload progress).
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing, so every progress call gets the same total. It is -1 when the
        // wrapped body doesn't know its length.
        final long contentLength = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // A new counter is made on each writeTo call, so a body that is written a second time
            // counts from zero again.
            private long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counts only after the write returns, so a failed write is never reported. The
                // listener runs on whichever thread is writing the body.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                listener.onRequestProgress(bytesWritten, contentLength);
            }
        });
        delegate.writeTo(counting);
        // Pushes out the bytes still held in the wrapping buffer. Without this, the tail of the
        // body might never reach sink, and the listener would never see the final count.
        counting.flush();
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
