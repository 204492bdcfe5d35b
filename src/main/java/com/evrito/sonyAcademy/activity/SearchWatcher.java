/*
 * Connects a text field to a list's filter.
 */
package com.evrito.sonyAcademy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import java.util.function.Supplier;

/**
 * A search box over a list: each change of its text runs the list adapter's filter with that text.
 */
class SearchWatcher implements TextWatcher {
    /**
     * Asked for at each change rather than held, so the supplier decides which filter applies at
     * that moment.
     */
    private final Supplier<Filter> filter;

    SearchWatcher(Supplier<Filter> filter) {
        this.filter = filter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters with the full current text, not just the part that changed.
        filter.get().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
