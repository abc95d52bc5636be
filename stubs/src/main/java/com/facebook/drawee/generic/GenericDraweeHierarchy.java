// Stand-in for GenericDraweeHierarchy (library Fresco): holds the rounding settings and the placeholder image.
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private RoundingParams roundingParams = new RoundingParams();
    private int placeholderImage;

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(int resourceId) {
        placeholderImage = resourceId;
    }

    /**
     * Overwrites the placeholder here; Fresco keeps failure and placeholder images separate.
     */
    public void setFailureImage(int resourceId) {
        setPlaceholderImage(resourceId);
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }
}
