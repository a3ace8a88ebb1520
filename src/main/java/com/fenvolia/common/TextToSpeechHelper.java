/*
 * Wraps text-to-speech engine setup in a Single. Subscribing constructs an engine and emits it
 * when onInit reports SUCCESS; any other status shuts the engine down and emits an error. The
 * listener methods of the class itself do nothing.
 */
package com.fenvolia.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class TextToSpeechHelper extends UtteranceProgressListener implements
		TextToSpeech.OnInitListener {
	public static io.reactivex.Single<TextToSpeech> createTextToSpeech(final Context c)
	{
		return io.reactivex.Single.create(new io.reactivex.SingleOnSubscribe<TextToSpeech>() {
			private TextToSpeech textToSpeech;

			@Override
			public void subscribe(final io.reactivex.SingleEmitter<TextToSpeech> emitter) throws Exception {
				textToSpeech = new TextToSpeech(c, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.SUCCESS) {
							// The check covers the case where the engine field is not yet assigned
							// when onInit runs.
							if (textToSpeech != null) textToSpeech.shutdown();
							emitter.onError(new RuntimeException("Couldn't initialize TTS"));
							return;
						}

						emitter.onSuccess(textToSpeech);
					}
				});
			}
		});
	}

	@Override
	public void onInit(int status) {
	}

	@Override
	public void onStart(String utteranceId) {
	}

	@Override
	public void onDone(String utteranceId) {
	}

	@Override
	public void onError(String utteranceId) {
	}
}
