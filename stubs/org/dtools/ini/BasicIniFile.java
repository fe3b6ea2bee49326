// Stand-in for dtools' org.dtools.ini.BasicIniFile: the plain IniFile the app reads into.
package org.dtools.ini;

public class BasicIniFile extends IniFile {
}
