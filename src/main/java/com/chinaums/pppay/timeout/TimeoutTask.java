/*
 * Timer job run when the watcher's delay ends: it sends 9012 to the handler unless a session
 * change was flagged first, then clears session listeners and cancels and releases the watcher's
 * timer.
 */
package com.chinaums.pppay.timeout;

import com.chinaums.pppay.app.AppSession;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
@Override
public final void run() {
// timedOut is set by the watcher's session listener, so 9012 goes out only when no session change
// came before the deadline.
if (!(this.watcher.timedOut)) {
if (this.watcher.handler != null) {
this.watcher.handler.sendEmptyMessage(9012);
}
this.watcher.timedOut = false;
}
// Nulling the timer after cancel lets a later start() schedule a new one.
if (this.watcher.timer != null) {
AppSession.getInstance().clearListeners();
this.watcher.timer.cancel();
this.watcher.timer = null;
}
}

final TimeoutWatcher watcher;
TimeoutTask(TimeoutWatcher watcher) {
super();
this.watcher = watcher;
}
}
