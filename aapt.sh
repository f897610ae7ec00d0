#!/bin/sh
# Unpacks each AAR of the class path ($1) into target/ and makes R for the app and each library
# with Debian's aapt (packages aapt, android-framework-res, unzip).
set -e
res= packages=
mkdir -p target/aar target/r
for aar in $(echo "$1" | tr : ' '); do
  case $aar in *.aar) ;; *) continue ;; esac
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    find "$dir/res" -path '*/values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_ \
  --extra-packages "${packages#:}"
