/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

class JavaScriptinterface {
    public JavaScriptinterface() {
    }
}
