/*
 * Host stand-in for the app's missing native codec libraries (AAC part).
 *
 * The app's CodecService loads the native libraries "aac" and "fenberix_aac"; no Android build of
 * them exists. This file is built by build.sh into libfenberix_aac.so for the host JVM
 * (Robolectric runs), and implements exactly the natives that
 * com.fenberix.sdk.actual.logic.codec.AacDecoder declares. The decoding is done by Debian's
 * libfaad (FAAD2): ADTS AAC in, 16-bit interleaved PCM out.
 *
 * The Java API has no handle, so the decoder is one global state. Every CodecService's decode
 * thread opens and closes it, so it is reference counted and all calls are serialized.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include <neaacdec.h>

static pthread_mutex_t aac_lock = PTHREAD_MUTEX_INITIALIZER;
static NeAACDecHandle decoder = NULL;
static int decoder_users = 0;
static int initialized = 0;

static NeAACDecHandle open_handle(void)
{
	NeAACDecHandle h = NeAACDecOpen();
	NeAACDecConfigurationPtr config = NeAACDecGetCurrentConfiguration(h);
	config->outputFormat = FAAD_FMT_16BIT;
	config->defObjectType = LC;
	NeAACDecSetConfiguration(h, config);
	return h;
}

/* Offset of the first ADTS sync word at or after from, or -1. */
static long find_adts(const unsigned char *buf, long len, long from)
{
	long i;
	for (i = from; i + 1 < len; i++) {
		if (buf[i] == 0xff && (buf[i + 1] & 0xf6) == 0xf0)
			return i;
	}
	return -1;
}

static jintArray make_result(JNIEnv *env, jint *values, int count)
{
	jintArray result = (*env)->NewIntArray(env, count);
	if (result != NULL)
		(*env)->SetIntArrayRegion(env, result, 0, count, values);
	return result;
}

static unsigned char *copy_in(JNIEnv *env, jbyteArray data, jint len, long *out_len)
{
	jsize n = (*env)->GetArrayLength(env, data);
	unsigned char *buf;
	if (len > n)
		len = n;
	if (len <= 0)
		return NULL;
	buf = malloc(len);
	if (buf != NULL)
		(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
	*out_len = len;
	return buf;
}

JNIEXPORT void JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AacDecoder_openDecoder(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&aac_lock);
	if (decoder == NULL) {
		decoder = open_handle();
		initialized = 0;
	}
	decoder_users++;
	pthread_mutex_unlock(&aac_lock);
}

JNIEXPORT void JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AacDecoder_closeDecoder(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&aac_lock);
	if (decoder_users > 0 && --decoder_users == 0 && decoder != NULL) {
		NeAACDecClose(decoder);
		decoder = NULL;
		initialized = 0;
	}
	pthread_mutex_unlock(&aac_lock);
}

/* Returns {isInit, sampleRate, channels}; isInit 0 means no ADTS header was found in this chunk.
 * The chunk itself is not decoded. */
JNIEXPORT jintArray JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AacDecoder_initDecoder(JNIEnv *env, jclass cls, jbyteArray aac, jint len)
{
	jint values[3] = {0, 0, 0};
	long n = 0, start;
	unsigned long rate = 0;
	unsigned char channels = 0;
	unsigned char *buf = copy_in(env, aac, len, &n);

	if (buf != NULL) {
		start = find_adts(buf, n, 0);
		pthread_mutex_lock(&aac_lock);
		if (decoder != NULL && start >= 0) {
			/* A new stream starts: begin from a fresh decoder state. */
			NeAACDecClose(decoder);
			decoder = open_handle();
			if (NeAACDecInit(decoder, buf + start, n - start, &rate, &channels) >= 0) {
				initialized = 1;
				values[0] = 1;
				values[1] = (jint) rate;
				values[2] = channels;
			} else {
				initialized = 0;
			}
		}
		pthread_mutex_unlock(&aac_lock);
		free(buf);
	}
	return make_result(env, values, 3);
}

/* Decodes the ADTS frame at the start of aac. Returns {bytes consumed, PCM bytes written into
 * pcm}. Bytes before the first sync word are consumed without output; an incomplete frame gives
 * {0, 0}. */
JNIEXPORT jintArray JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AacDecoder_decoderAacToPcm(JNIEnv *env, jclass cls, jbyteArray aac,
		jint len, jbyteArray pcm)
{
	jint values[2] = {0, 0};
	long n = 0, start, frame_len, pcm_bytes;
	jsize pcm_cap = (*env)->GetArrayLength(env, pcm);
	unsigned char *buf = copy_in(env, aac, len, &n);
	NeAACDecFrameInfo info;
	void *samples;

	if (buf == NULL)
		return make_result(env, values, 2);

	start = find_adts(buf, n, 0);
	if (start < 0) {
		values[0] = (jint) n;
	} else if (start > 0) {
		values[0] = (jint) start;
	} else if (n >= 7) {
		frame_len = ((buf[3] & 0x03) << 11) | (buf[4] << 3) | (buf[5] >> 5);
		if (frame_len < 7) {
			values[0] = 1;
		} else if (frame_len <= n) {
			pthread_mutex_lock(&aac_lock);
			if (decoder != NULL && initialized) {
				memset(&info, 0, sizeof(info));
				samples = NeAACDecDecode(decoder, &info, buf, frame_len);
				if (info.error != 0 || samples == NULL) {
					values[0] = 1;
				} else {
					pcm_bytes = (long) info.samples * 2;
					if (pcm_bytes > pcm_cap)
						pcm_bytes = pcm_cap;
					if (pcm_bytes > 0)
						(*env)->SetByteArrayRegion(env, pcm, 0, pcm_bytes, (jbyte *) samples);
					values[0] = info.bytesconsumed > 0 ? (jint) info.bytesconsumed : (jint) frame_len;
					values[1] = (jint) pcm_bytes;
				}
			}
			pthread_mutex_unlock(&aac_lock);
		}
	}
	free(buf);
	return make_result(env, values, 2);
}
