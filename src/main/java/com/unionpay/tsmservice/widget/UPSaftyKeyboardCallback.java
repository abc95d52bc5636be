/*
 * Dispatches handler messages to the keyboard's show, hide and editor-change listeners, then runs
 * the keyboard's own hide handling.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardCallback implements Handler.Callback {
	final UPSaftyKeyboard keyboard;

	UPSaftyKeyboardCallback(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

	// what: 0 = keyboard shown, 1 = keyboard hidden, 2 = editor changed (arg1 carries the editor value)
	@Override
	public final boolean handleMessage(Message message) {

			switch(message.what) {
				default:
					// Returning false lets the Handler fall back to its own handleMessage for
					// unknown codes.
					return false;
					
				case 0:
					if(keyboard.showListener != null)
						keyboard.showListener.onShow();
					return true;
					
				case 1:
					if(keyboard.hideListener != null)
						keyboard.hideListener.onHide();
					// Runs even when no hide listener is set.
					keyboard.handleHidden();
					return true;
					
				case 2:
					if(keyboard.editorChangeListener != null)
					{
						// The stored id changes only when a listener is registered; otherwise it
						// keeps its old value.
						keyboard.editorId = message.arg1;
						keyboard.editorChangeListener.onEditorChanged(keyboard.editorId);
					}
					return true;
			}
		}
}
