// Stands in for the ChinaUMS SDK's publisher: hands each published object to every subscriber.
package com.chinaums.pppay.statemachine;

import java.util.ArrayList;
import java.util.List;

public class Publisher {
    private final List<ChangeListener> listeners = new ArrayList<>();

    public void subscribe(ChangeListener listener) { listeners.add(listener); }
    public void publish(Object obj) { for (ChangeListener l : new ArrayList<>(listeners)) l.onChange(obj); }
}
