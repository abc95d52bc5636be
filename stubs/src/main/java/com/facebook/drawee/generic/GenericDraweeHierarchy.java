// Stand-in for GenericDraweeHierarchy (library Fresco): holds the rounding settings.
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private RoundingParams roundingParams = new RoundingParams();

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }
}
