// Stand-in for RoundingParams (library Fresco): the setting is accepted and not drawn.
package com.facebook.drawee.generic;

public class RoundingParams {
    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        return this;
    }
}
