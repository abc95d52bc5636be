// Stands in for the ChinaUMS SDK's holder of a session listener.
package com.chinaums.pppay.app;

public class CallbackRegistry {
    final AppSession.SessionListener listener;

    public CallbackRegistry(AppSession.SessionListener listener) { this.listener = listener; }
}
