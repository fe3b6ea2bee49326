// Stand-in for dtools' org.dtools.ini.IniFileReader: reads a UTF-8 INI file into an IniFile.
// "[name]" starts a section, "name = value" adds an item to it (split at the first '='),
// blank lines, comment lines (';' or '#') and other lines are skipped.
package org.dtools.ini;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class IniFileReader {
    private final IniFile ini;
    private final File file;

    public IniFileReader(IniFile ini, File file) {
        this.ini = ini;
        this.file = file;
    }

    public void read() throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            IniSection section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new IniSection(line.substring(1, line.length() - 1).trim());
                    ini.addSection(section);
                } else if (section != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#")) {
                    int eq = line.indexOf('=');
                    section.addItem(new IniItem(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
                }
            }
        }
    }
}
