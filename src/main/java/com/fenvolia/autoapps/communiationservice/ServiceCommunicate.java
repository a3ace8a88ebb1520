/*
 * Receives a communication from another app as two string extras, a type and a JSON payload, and
 * logs both. It then turns them into a Communication object through CommunicationFactory, which is
 * handed a Gson-based deserializer to build the object from the payload. A payload that fails to
 * parse is logged and yields null, so nothing runs. Otherwise the resulting Communication is
 * executed on the IntentService worker thread.
 */
package com.fenvolia.autoapps.communiationservice;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.GsonProvider;
import com.fenvolia.log.ActivityLogTabs;

import communication.Communication;
import communication.CommunicationDeserializer;
import communication.CommunicationFactory;

public class ServiceCommunicate extends IntentService {
	public ServiceCommunicate() {
		super("ServiceCommunicate");
	}


	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent != null) {
			String data = intent.getStringExtra("com.fenvolia.autoapps.EXTRA_DATA");
			String dataType = intent.getStringExtra("com.fenvolia.autoapps.EXTRA_DATA_TYPE");
			ActivityLogTabs.addLogAlways("Received communication :" + dataType + ":" + data,"App-App Communication");
			Communication communication = CommunicationFactory.create(dataType,data,new CommunicationDeserializer() {
				@Override
				public Communication deserialize(String json, Class<? extends Communication> classOfT) {
					try {
						return GsonProvider.getGson().fromJson(json,classOfT);
					} catch (JsonSyntaxException e) {
						ActivityLogTabs.addLog(CommonApplication.getInstance(),"Error processing communication: " + json,"Communication");
						return null;
					}
				}
			});
			// Skips execute when the factory or the deserializer produced nothing.
			if (communication != null) communication.execute();
		}
	}
}
