// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): a camera rectangle.
package com.herewhite.sdk.domain;

public class RectangleConfig {
    public final double originX, originY, width, height;
    private AnimationMode animationMode = AnimationMode.Continuous;

    public RectangleConfig(double originX, double originY, double width, double height) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    public void setAnimationMode(AnimationMode animationMode) {
        this.animationMode = animationMode;
    }
}
