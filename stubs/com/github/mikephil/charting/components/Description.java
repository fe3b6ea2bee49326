// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.components.Description (library not
// served); this chart draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
