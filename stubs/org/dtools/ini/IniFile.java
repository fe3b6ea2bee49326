// Stand-in for dtools' org.dtools.ini.IniFile: the sections of an INI file in file order.
package org.dtools.ini;

import java.util.ArrayList;
import java.util.List;

public abstract class IniFile {
    private final List<IniSection> sections = new ArrayList<>();

    public void addSection(IniSection section) {
        sections.add(section);
    }

    public IniSection getSection(int index) {
        return sections.get(index);
    }

    public int getNumberOfSections() {
        return sections.size();
    }
}
