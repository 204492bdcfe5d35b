/*
 * Wraps another PrintDocumentAdapter, which it holds for its whole lifetime. When the print
 * framework signals that printing has finished, it calls the wrapped adapter's onFinish first and
 * then writes a log entry.
 */
package com.evrito.sonyAcademy.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.util.Log;

public class PrintDocumentAdapterWrapper extends PrintDocumentAdapter {

    /**
     * Final reference passed in at construction; onFinish is the only method that uses it.
     */
    private final PrintDocumentAdapter delegate;

    public PrintDocumentAdapterWrapper(PrintDocumentAdapter delegate) {
        this.delegate = delegate;


    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
        Log.e("PrintDocumentAdapterWrapper", "onFinish: " );
    }

}
