// Stand-in for dtools' org.dtools.ini.IniItem: one "name = value" line of an INI section.
package org.dtools.ini;

public class IniItem {
    private final String name;
    private String value;

    public IniItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
