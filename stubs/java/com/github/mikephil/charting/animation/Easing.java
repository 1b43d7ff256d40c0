// Plain stand-in for the chart library com.github.mikephil.charting: the easing names that animateY takes.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
