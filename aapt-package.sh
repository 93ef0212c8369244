#!/bin/sh
# Packages the manifest and src/main/res into target/resources.ap_ under the ids R.java names:
# each R field becomes a <public> entry of target/ids/values/public.xml (a style's "_" is a ".").
# Also unzips androidx.test:monitor's classes from its AAR (path in $1) for the tests.
set -e
mkdir -p target/ids/values
awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
  printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6}
  BEGIN{print "<resources>"} END{print "</resources>"}' src/main/java/com/lantator/app/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/ids \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mkdir -p target/monitor && cd target/monitor && jar xf "$1" classes.jar
