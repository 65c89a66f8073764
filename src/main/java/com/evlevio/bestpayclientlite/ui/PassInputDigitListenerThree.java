/*
 * Keypad button listener: a click concatenates the stored digit onto the owner's current password
 * text.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class PassInputDigitListenerThree implements View.OnClickListener {
private final int digit;
    
    final PassInput owner;
    
    PassInputDigitListenerThree(PassInput pPassInput, int digit) {

        owner = pPassInput ;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
    
        owner.passwordEdit.setText(owner.passwordEdit.getText() + String.valueOf(this.digit));
        // Moves the cursor past the last character; "56" plus 3 becomes "563" with the cursor at
        // 3.
        owner.passwordEdit.setSelection(owner.passwordEdit.getText().toString().length());
    
    }
}
