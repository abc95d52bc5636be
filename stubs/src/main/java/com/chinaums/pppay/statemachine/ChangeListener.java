// Stands in for the ChinaUMS SDK's change listener (implemented by its StateTracker).
package com.chinaums.pppay.statemachine;

public interface ChangeListener {
    void onChange(Object obj);
}
