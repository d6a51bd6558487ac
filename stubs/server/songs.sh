#!/bin/sh
# Makes the replacement server's songs (stubs/server) at build time into the directory $1 (e.g.
# target/music), as data the app decodes as it would a real song; no song is committed.
#   <id>.aac  ADTS AAC-LC, 44.1 kHz stereo (ffmpeg's own encoder): the app's high-quality stream
#   <id>.amr  AMR-NB, 8 kHz mono, 5.9 kbit/s (sox on libopencore-amrnb): the low-quality stream
# Each song is a 10 s tone of its own pitch that grows from silence to full volume, so that
# where a song is can be heard. Needs the Debian packages ffmpeg and sox.
set -e
if [ -z "$1" ]; then
	echo "usage: $0 <output directory>" >&2
	exit 2
fi
OUT=$1
mkdir -p "$OUT"
for song in 1:330 2:440 3:554; do
	id=${song%:*}
	pitch=${song#*:}
	[ -s "$OUT/$id.aac" ] || ffmpeg -v error -y -f lavfi -i "aevalsrc=0.9*t/10*sin(2*PI*$pitch*t):s=44100:d=10" \
		-ac 2 -c:a aac -b:a 16k -f adts "$OUT/$id.aac"
	[ -s "$OUT/$id.amr" ] || sox -n -r 8000 -c 1 -t amr-nb -C 2 "$OUT/$id.amr" synth 10 sine "$pitch" fade t 10
done
