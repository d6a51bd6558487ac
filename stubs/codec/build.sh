#!/bin/sh
# Host stand-in for the app's missing native codec libraries: builds them for the host JVM.
#
# CodecService calls System.loadLibrary("amr"), ("fenberix_bcdef"), ("aac") and ("fenberix_aac").
# No Android build of these libraries exists, so for runs on the host (Robolectric) this script
# builds them with gcc into the directory given as $1 (e.g. target/native), to be found through
# -Djava.library.path=$1:
#   libfenberix_bcdef.so  JNI of AmrEncoder / AmrDecoder (amr_jni.c), on libopencore-amrnb
#   libfenberix_aac.so    JNI of AacDecoder (aac_jni.c), on libfaad
#   libamr.so, libaac.so  the codec libraries themselves: here only links to Debian's
#                         libopencore-amrnb and libfaad (no code of their own)
# Needs: gcc, a JDK (JNI headers), apt packages libopencore-amrnb-dev and libfaad-dev.
set -e
if [ -z "$1" ]; then
	echo "usage: $0 <output directory>" >&2
	exit 2
fi
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=$1
mkdir -p "$OUT"
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
	JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
CFLAGS="-O2 -Wall -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"

gcc $CFLAGS -o "$OUT/libfenberix_bcdef.so" "$HERE/amr_jni.c" -lopencore-amrnb -lpthread
gcc $CFLAGS -o "$OUT/libfenberix_aac.so" "$HERE/aac_jni.c" -lfaad -lpthread
printf '/* host stand-in: %s only links the system codec library */\n' amr \
	| gcc $CFLAGS -x c -o "$OUT/libamr.so" - -Wl,--no-as-needed -lopencore-amrnb
printf '/* host stand-in: %s only links the system codec library */\n' aac \
	| gcc $CFLAGS -x c -o "$OUT/libaac.so" - -Wl,--no-as-needed -lfaad
echo "codec stand-in libraries built in $OUT"
