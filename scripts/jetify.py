#!/usr/bin/env python3
"""Point old Support Library names inside compiled classes at their AndroidX classes (what Gradle's Jetifier does).

usage: jetify.py DIR...      rewrites every .class under DIR in place (only files that name android/support/*)

Needed because some served AARs on Maven Central are built on the Support Library and expect Jetifier:
io.github.scwang90 refresh-* 2.x (SmartRefreshLayout implements android.support.v4.view.NestedScrollingParent),
cn.jzvd jiaozivideoplayer 6.4.1 (JZUtils), com.squareup.picasso 2.71828 (android.support.media.ExifInterface).
Run it after their classes.jar are unzipped into target/classes (scripts/aapt-link.sh) and before javac.
Only CONSTANT_Utf8 entries of the constant pool change; everything else in the class file is copied as is.
"""
import os
import struct
import sys

# support class (prefix) -> androidx class (prefix); longest prefix first
MAP = [
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/app/', 'androidx/appcompat/app/'),
    ('android/support/v7/view/', 'androidx/appcompat/view/'),
    ('android/support/media/ExifInterface', 'androidx/exifinterface/media/ExifInterface'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
PAIRS = [(a.encode(), b.encode()) for a, b in MAP] + \
        [(a.replace('/', '.').encode(), b.replace('/', '.').encode()) for a, b in MAP]


def remap(s):
    if b'android' not in s:
        return s
    for a, b in PAIRS:
        s = s.replace(a, b)
    return s


def fix_class(data):
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    n = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    p = 10
    i = 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < n:
        tag = data[p]
        if tag == 1:
            ln = struct.unpack('>H', data[p + 1:p + 3])[0]
            s = remap(data[p + 3:p + 3 + ln])
            out.append(b'\x01' + struct.pack('>H', len(s)) + s)
            p += 3 + ln
        else:
            sz = sizes[tag]
            out.append(data[p:p + 1 + sz])
            p += 1 + sz
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[p:])
    return b''.join(out)


def main(dirs):
    changed = 0
    for d in dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if not f.endswith('.class'):
                    continue
                path = os.path.join(root, f)
                with open(path, 'rb') as fh:
                    data = fh.read()
                if b'android/support/' not in data and b'android.support.' not in data:
                    continue
                new = fix_class(data)
                if new != data:
                    with open(path, 'wb') as fh:
                        fh.write(new)
                    changed += 1
    print('jetify: %d class file(s) rewritten' % changed)


if __name__ == '__main__':
    main(sys.argv[1:])
