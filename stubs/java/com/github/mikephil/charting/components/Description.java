// Plain stand-in for the chart library com.github.mikephil.charting: the chart's description (no text is ever set).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
