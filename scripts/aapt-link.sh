#!/bin/bash
# Link app resources + AAR resources with Debian's aapt (v1, API 29 framework) and put AAR classes on the class path.
# usage: aapt-link.sh BASEDIR BUILDDIR [APP_EXTRA_PACKAGES a:b:c]
#   BUILDDIR/aar-files/*.aar   (copied there by maven-dependency-plugin:copy-dependencies, includeTypes=aar)
# outputs:
#   BUILDDIR/generated-sources/r/**/R.java   (app package + every AAR package, via --extra-packages)
#   BUILDDIR/resources.ap_                  (binary resources.arsc + compiled XML + AndroidManifest.xml)
#   BUILDDIR/classes/**                     (contents of each AAR's classes.jar)
set -euo pipefail
base=$1; build=$2; appextra=${3:-}
aarfiles=$build/aar-files; aars=$build/aars; libres=$build/aapt-libres; gen=$build/generated-sources/r
rm -rf "$aars" "$libres" "$gen"; mkdir -p "$aars" "$libres" "$gen" "$build/classes" "$build/merged-assets"
# resource priority: left wins (dependents before their dependencies)
PRIORITY="material appcompat appcompat-resources"
order() { for p in $PRIORITY; do ls "$aarfiles"/$p-[0-9]*.aar 2>/dev/null || true; done
          ls "$aarfiles"/*.aar | while read f; do b=$(basename $f); skip=; for p in $PRIORITY; do [[ $b =~ ^$p-[0-9] ]] && skip=1; done; [ -z "$skip" ] && echo $f; done; }
# stale copies from an earlier dependency set (copy-dependencies never deletes) would mix versions
dups=$(ls "$aarfiles" | sed -E 's/-[0-9][^-]*(-[a-z0-9]+)?\.aar$//' | sort | uniq -d)
[ -z "$dups" ] || { echo "aapt-link: several versions of: $dups in $aarfiles (run mvn clean)" >&2; exit 1; }
S=(); P=()
for f in $(order); do
  n=$(basename "$f" .aar); d=$aars/$n; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
  [ -f "$d/classes.jar" ] && (cd "$build/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$build/merged-assets/"
  if [ -d "$d/res" ]; then
    python3 "$base/scripts/fixlib.py" "$d/res" "$libres/$n/res" >/dev/null
    S+=(-S "$libres/$n/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# some served AARs are built on the old Support Library: point their classes at AndroidX (as Jetifier does)
python3 "$base/scripts/jetify.py" "$build/classes"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$build/merged-assets/"
extra=$(IFS=:; echo "${P[*]}")${appextra:+:$appextra}
set -x
aapt package -f --auto-add-overlay --no-version-vectors -m -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${S[@]}" \
  -A "$build/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  --output-text-symbols "$build" \
  -F "$build/resources.ap_"
# the given com/brivetro/student11/R.java stays out of the build by an exclude that would also hit the
# generated R of that package: move the generated one to a path the exclude does not match
set +x
mkdir -p "$gen/manifest-package" && mv "$gen/com/brivetro/student11/R.java" "$gen/manifest-package/R.java"
