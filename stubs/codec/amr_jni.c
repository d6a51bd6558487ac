/*
 * Host stand-in for the app's missing native codec libraries (AMR-NB part).
 *
 * The app's CodecService loads the native libraries "amr" and "fenberix_bcdef"; no Android build
 * of them exists. This file is built by build.sh into libfenberix_bcdef.so for the host JVM
 * (Robolectric runs), and implements exactly the natives that
 * com.fenberix.sdk.actual.logic.codec.AmrEncoder and AmrDecoder declare. The codec work is done by
 * Debian's libopencore-amrnb.
 *
 * Formats: PCM is 16-bit little-endian mono at 8 kHz, 160 samples (320 bytes) per 20 ms frame.
 * AMR is one octet-aligned frame per call with its ToC byte (the storage format of .amr files),
 * encoded at 12.2 kbit/s (32 bytes per frame).
 *
 * The Java API has no handle (its int[] parameters are passed as null), so the encoder and the
 * decoder are one global state each. Every CodecService opens and closes them, so the states are
 * reference counted and all calls are serialized.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>

#include <opencore-amrnb/interf_dec.h>
#include <opencore-amrnb/interf_enc.h>

#define PCM_FRAME_SAMPLES 160
#define PCM_FRAME_BYTES (PCM_FRAME_SAMPLES * 2)
#define AMR_MAX_FRAME 32

static pthread_mutex_t amr_lock = PTHREAD_MUTEX_INITIALIZER;
static void *encoder = NULL;
static int encoder_users = 0;
static void *decoder = NULL;
static int decoder_users = 0;

/* Frame sizes (ToC byte included) of the storage format, by frame type. */
static const int amr_frame_size[16] = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

JNIEXPORT jintArray JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrEncoder_openEncoder(JNIEnv *env, jclass cls, jintArray param)
{
	pthread_mutex_lock(&amr_lock);
	if (encoder == NULL)
		encoder = Encoder_Interface_init(0);
	encoder_users++;
	pthread_mutex_unlock(&amr_lock);
	return param;
}

JNIEXPORT void JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrEncoder_closeEncoder(JNIEnv *env, jclass cls, jintArray param)
{
	pthread_mutex_lock(&amr_lock);
	if (encoder_users > 0 && --encoder_users == 0 && encoder != NULL) {
		Encoder_Interface_exit(encoder);
		encoder = NULL;
	}
	pthread_mutex_unlock(&amr_lock);
}

/* Encodes one 20 ms frame from pcm (pcmlen bytes; a shorter frame is padded with zeros) and
 * returns the number of AMR bytes written into amr. */
JNIEXPORT jint JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrEncoder_pcm2amr(JNIEnv *env, jclass cls, jintArray param,
		jbyteArray pcm, jint pcmlen, jbyteArray amr, jint amrsize)
{
	unsigned char in[PCM_FRAME_BYTES];
	short speech[PCM_FRAME_SAMPLES];
	unsigned char out[AMR_MAX_FRAME + 8];
	int n = 0, i;
	jsize pcm_len = (*env)->GetArrayLength(env, pcm);
	jsize amr_len = (*env)->GetArrayLength(env, amr);

	if (pcmlen > PCM_FRAME_BYTES)
		pcmlen = PCM_FRAME_BYTES;
	if (pcmlen > pcm_len)
		pcmlen = pcm_len;
	if (pcmlen < 0)
		pcmlen = 0;
	memset(in, 0, sizeof(in));
	(*env)->GetByteArrayRegion(env, pcm, 0, pcmlen, (jbyte *) in);
	for (i = 0; i < PCM_FRAME_SAMPLES; i++)
		speech[i] = (short) (in[2 * i] | (in[2 * i + 1] << 8));

	pthread_mutex_lock(&amr_lock);
	if (encoder != NULL)
		n = Encoder_Interface_Encode(encoder, MR122, speech, out, 0);
	pthread_mutex_unlock(&amr_lock);

	if (n < 0)
		n = 0;
	if (n > amrsize)
		n = amrsize;
	if (n > amr_len)
		n = amr_len;
	if (n > 0)
		(*env)->SetByteArrayRegion(env, amr, 0, n, (jbyte *) out);
	return n;
}

JNIEXPORT void JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrDecoder_openEncoder(JNIEnv *env, jclass cls, jintArray param)
{
	pthread_mutex_lock(&amr_lock);
	if (decoder == NULL)
		decoder = Decoder_Interface_init();
	decoder_users++;
	pthread_mutex_unlock(&amr_lock);
}

JNIEXPORT void JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrDecoder_closeEncoder(JNIEnv *env, jclass cls, jintArray param)
{
	pthread_mutex_lock(&amr_lock);
	if (decoder_users > 0 && --decoder_users == 0 && decoder != NULL) {
		Decoder_Interface_exit(decoder);
		decoder = NULL;
	}
	pthread_mutex_unlock(&amr_lock);
}

/* Decodes the frame at the start of amrdata (offset = bytes available). len[0] receives the
 * bytes consumed and len[1] the PCM bytes written into pcmdata; both are 0 when no whole frame
 * is available (the caller keeps the bytes for the next call). Returns len[1]. */
JNIEXPORT jint JNICALL
Java_com_fenberix_sdk_actual_logic_codec_AmrDecoder_amr2pcm(JNIEnv *env, jclass cls, jintArray param,
		jbyteArray amrdata, jint offset, jbyteArray pcmdata, jint psize, jintArray len)
{
	unsigned char frame[AMR_MAX_FRAME];
	short speech[PCM_FRAME_SAMPLES];
	unsigned char out[PCM_FRAME_BYTES];
	jint result[2] = {0, 0};
	jsize amr_len = (*env)->GetArrayLength(env, amrdata);
	jsize pcm_len = (*env)->GetArrayLength(env, pcmdata);
	int available = offset < amr_len ? offset : amr_len;
	int size, i, decoded = 0;

	if (available > 0 && psize >= PCM_FRAME_BYTES && pcm_len >= PCM_FRAME_BYTES) {
		(*env)->GetByteArrayRegion(env, amrdata, 0, 1, (jbyte *) frame);
		size = amr_frame_size[(frame[0] >> 3) & 0x0f];
		if (size <= available) {
			(*env)->GetByteArrayRegion(env, amrdata, 0, size, (jbyte *) frame);
			pthread_mutex_lock(&amr_lock);
			if (decoder != NULL) {
				Decoder_Interface_Decode(decoder, frame, speech, 0);
				decoded = 1;
			}
			pthread_mutex_unlock(&amr_lock);
			if (decoded) {
				for (i = 0; i < PCM_FRAME_SAMPLES; i++) {
					out[2 * i] = (unsigned char) (speech[i] & 0xff);
					out[2 * i + 1] = (unsigned char) ((speech[i] >> 8) & 0xff);
				}
				(*env)->SetByteArrayRegion(env, pcmdata, 0, PCM_FRAME_BYTES, (jbyte *) out);
				result[0] = size;
				result[1] = PCM_FRAME_BYTES;
			}
		}
	}
	if (len != NULL && (*env)->GetArrayLength(env, len) >= 2)
		(*env)->SetIntArrayRegion(env, len, 0, 2, result);
	return result[1];
}
