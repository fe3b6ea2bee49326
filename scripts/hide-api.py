#!/usr/bin/env python3
"""Copy framework classes out of the android-all jar without the hidden (@hide) methods named below.

usage: hide-api.py ANDROID_ALL_JAR OUT_DIR

android-all is the full framework, hidden methods included; the SDK's android.jar that the app was
written against has none. MyApplication's static getUserId() clashes with the hidden instance method
Context.getUserId() for javac only, so javac gets these classes first on its class path (OUT_DIR is
the build's output folder). At run time Robolectric loads the framework from android-all itself.
"""
import struct, sys, zipfile, os

HIDE = {'android/content/Context': [('getUserId', '()I')],
        'android/content/ContextWrapper': [('getUserId', '()I')]}

def strip(data, methods):
    pos = 10
    count = struct.unpack('>H', data[8:10])[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        else:
            raise ValueError('constant tag %d' % tag)
        i += 1
    pos += 6
    nif = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2 + 2 * nif

    def members(pos):
        n = struct.unpack('>H', data[pos:pos + 2])[0]
        pos += 2
        out = []
        for _ in range(n):
            start = pos
            name, desc = struct.unpack('>HH', data[pos + 2:pos + 6])
            na = struct.unpack('>H', data[pos + 6:pos + 8])[0]
            pos += 8
            for _ in range(na):
                pos += 6 + struct.unpack('>I', data[pos + 2:pos + 6])[0]
            out.append((start, pos, utf8[name], utf8[desc]))
        return out, pos

    fields, pos = members(pos)
    mstart = pos
    meths, mend = members(pos)
    kept = [data[s:e] for s, e, n, d in meths if (n, d) not in methods]
    return data[:mstart] + struct.pack('>H', len(kept)) + b''.join(kept) + data[mend:]

jar, out = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(jar) as z:
    for cls, methods in HIDE.items():
        path = os.path.join(out, cls + '.class')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'wb').write(strip(z.read(cls + '.class'), methods))
