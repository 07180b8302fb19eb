#!/bin/sh
# Run by maven-antrun-plugin at generate-sources, after copy-dependencies filled target/aar/<scope>/.
# Maven cannot unpack or class-path an AAR, so: classes.jar -> target/classes (compile/runtime
# scope) or target/test-classes (test scope); every library res/ is compiled by aapt2 and linked
# with the app's res; R.java for every library package -> target/generated-sources/r.
# The app's own R.java is committed (src/main/java/com/bravira/barcelona/R.java), so aapt2's copy is deleted.
set -e
T=target A=target/aar R=target/generated-sources/r C=target/aapt2
rm -rf $A/x $R $C && mkdir -p $A/x $R $C $T/classes $T/test-classes
L= P=
for a in $A/compile/*.aar $A/runtime/*.aar $A/test/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d=$A/x/$n
  unzip -qo "$a" -d $d
  case $a in $A/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out; fi
  if [ $out = $T/test-classes ]; then continue; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $C/$n.zip; L="$L $C/$n.zip"; fi
done
aapt2 compile --dir src/main/res -o $C/app.zip
aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay $L -R $C/app.zip \
  --java $R --extra-packages "${P#:}" --emit-ids $T/resource-ids.txt
rm -f $R/com/bravira/barcelona/R.java
