// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.components.Legend (library not
// served); this chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
