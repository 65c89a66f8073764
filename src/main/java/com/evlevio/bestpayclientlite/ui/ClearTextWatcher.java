package com.evlevio.bestpayclientlite.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearTextWatcher implements TextWatcher {
    final EditText_Clear owner;

    ClearTextWatcher(EditText_Clear edit) {
        this.owner = edit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty; the clear button shows only when trimmed text
        // remains and owner.clearable is set.
        if (owner.contentEdit.getText().toString().trim().length() > 0 && owner.clearable) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }
}
