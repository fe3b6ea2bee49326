// Stand-in for dtools' org.dtools.ini.IniSection: a "[name]" section and its items in file order.
package org.dtools.ini;

import java.util.ArrayList;
import java.util.List;

public class IniSection {
    private final String name;
    private final List<IniItem> items = new ArrayList<>();

    public IniSection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addItem(IniItem item) {
        items.add(item);
    }

    /** The item with this name (case ignored), or null. */
    public IniItem getItem(String name) {
        for (IniItem item : items) {
            if (item.getName().equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }
}
