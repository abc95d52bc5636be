// Stands in for the ChinaUMS SDK's state node and state-change record (used by its StateTracker).
package com.chinaums.pppay.statemachine;

public interface State {
    int getId();

    final class StateChange {
        public final int from, to;
        public final Object data;

        public StateChange(int from, int to, Object data) { this.from = from; this.to = to; this.data = data; }
    }
}
