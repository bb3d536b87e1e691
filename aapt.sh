#!/bin/sh
# Unpack the AARs that maven-dependency-plugin copied to target/aar, make aapt2-era resources
# acceptable to aapt v1, then link the app's resources with all of them: R.java for the app
# and for each library package into target/r, and the resource apk target/app.ap_.
# usage: sh aapt.sh <android jar with resources.arsc, for -I>
set -e
cd "$(dirname "$0")"
T=target S="" P=":com.synevik.library" # the chat library's R beside the app's and each AAR's
fix() { # $1 = res dir: <id name=x/> -> <item type="id">, inline <macro>s, <dimen>N%</dimen> -> <item type="dimen">,
       # no format= on android: attrs, @id/ -> @+id/ outside values (aapt v1 rejects forward id refs)
  export D="$1"; find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { for my $f (glob "$ENV{D}/values*/*.xml") { open my $h, "<", $f; local $/; my $s = <$h>;
      $m{$1} = $2 while $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
    s/\@macro\/(\w+)/$m{$1}/g; s/\@macro\/(\w+)/$m{$1}/g;
    s/<id name=/<item type="id" name=/g; s/<font name=("[^"]+")>([^<]*)<\/font>/<item type="font" name=$1>$2<\/item>/g; s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    s/<attr ([^>]*?)\s*format="[^"]*"([^>]*?)>/my ($x,$y)=($1,$2); "$x$y" =~ m{name="android:} ? "<attr $x$y>" : $&/ge;
    s/"\@id\//"\@+id\//g unless $ARGV =~ m{/values[^/]*/};'
  find "$1" -path '*/values*.xml' -print0 | xargs -0 -r perl -0pi -e 's/<macro name="[^"]+">[^<]*<\/macro>\s*//g'
}
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../${a##*/}"); [ -d "$d/res" ] && fix "$d/res"
  fi
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf $T/r $T/res && mkdir -p $T/r && cp -r src/main/res $T/res && fix $T/res
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S $T/res $S \
  -I "$1" $ASSETS --extra-packages "${P#:}" -m -J $T/r -F $T/app.ap_
