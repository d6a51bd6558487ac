#!/bin/sh
# Makes the replacement server's songs (stubs/server) at build time into the directory $1 (e.g.
# target/music), as data the app decodes as it would a real song; no song is committed.
#   <id>.aac  ADTS AAC-LC, 44.1 kHz stereo at 2048 bytes a second, ADTS headers included (ffmpeg's
#             own encoder, whose fast coder keeps to the rate asked for: 13.7 kbit/s of frames and
#             7 header bytes to each of 43 frames a second): the app's high-quality stream, which
#             the app resumes at 512 bytes for each 44100 bytes of PCM played (MusicSendRunnable)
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
	[ "$OUT/$id.aac" -nt "$0" ] || ffmpeg -v error -y -f lavfi -i "aevalsrc=0.9*t/10*sin(2*PI*$pitch*t):s=44100:d=10" \
		-ac 2 -c:a aac -aac_coder fast -b:a 13700 -f adts "$OUT/$id.aac"
	[ -s "$OUT/$id.amr" ] || sox -n -r 8000 -c 1 -t amr-nb -C 2 "$OUT/$id.amr" synth 10 sine "$pitch" fade t 10
done
