package com.fenvolia.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class TextToSpeechHelper extends UtteranceProgressListener implements
		TextToSpeech.OnInitListener {
	public static j3.k_2<TextToSpeech> createTextToSpeech(final Context c)
	{
		return j3.k_2.c(new j3.n_2<TextToSpeech>() {
			private TextToSpeech textToSpeech;

			@Override
			public void a(final j3.l_2<TextToSpeech> emitter) throws Exception {
				textToSpeech = new TextToSpeech(c, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.SUCCESS) {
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
