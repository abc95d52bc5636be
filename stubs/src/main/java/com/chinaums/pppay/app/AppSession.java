// Stands in for the ChinaUMS SDK's session (used by its TimeoutWatcher): no token or account, listeners only held.
package com.chinaums.pppay.app;

import java.util.ArrayList;
import java.util.List;

public class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private final List<CallbackRegistry> listeners = new ArrayList<>();

    public interface SessionListener {
        void onChanged();
    }

    public static AppSession getInstance() { return INSTANCE; }
    public static String getToken() { return null; }
    public static String getAccount() { return null; }

    public synchronized void addListener(CallbackRegistry registry) { listeners.add(registry); }
    public synchronized void clearListeners() { listeners.clear(); }
}
