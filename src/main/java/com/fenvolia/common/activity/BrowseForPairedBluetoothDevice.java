/*
 * Picks a paired Bluetooth device and stores either its name or its MAC address. browse works on a
 * new thread: it reads the bonded devices, shows them in a ListPickerDialog, then asks which field
 * to keep. Each exit path calls setResult, with null whenever the flow stops early.
 */
package com.fenvolia.common.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;

import java.util.Set;

import callbacks.AppFilter;
import app.picker.ListPickerDialog;
import app.picker.TagItem;
import app.notification.DialogHelper;

public class BrowseForPairedBluetoothDevice extends  BrowseForBase {

	@Override
	public String getHelpQuestion() {
		return context.getString(PreferenceKeys.doYouWantHelpBluetoothDevice);
	}

	@Override
	public String getTitle() {
		return context.getString(PreferenceKeys.bluetoothDevice);
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	protected String getDefaultValue() {
		return null;
	}

	@Override
	public void browse() {
		new Thread() {
			@Override
			public void run() {
				final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// getDefaultAdapter returns null on a device without Bluetooth.
				if (mBluetoothAdapter == null) {
					setResult(null);
					Util.showMessage(context, "Bluetooth adapter not found. Is Bluetooth off?");
					return;
				}

				final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				// A null set is treated the same as an empty one, so the picker is never shown
				// with no entries.
				if ((pairedDevices == null)||(pairedDevices.size() == 0)) {
					setResult(null);
					Util.showMessage(context, "You don't have any paired devices. Please pair a device first to continue.");
					return;
				}

				// The first mapper builds each row from the address and name; the second gives the
				// device's address.
				BluetoothDevice device = ListPickerDialog.selectItem(getActivity(), context.getString(PreferenceKeys.bluetoothDevice), pairedDevices,
						new AppFilter<BluetoothDevice, TagItem>() {
							@Override
							public TagItem call(BluetoothDevice device) throws Exception {
								return new TagItem(device.getAddress(), device.getName(), null);
							}
						},  new AppFilter<BluetoothDevice, String>() {
							@Override
							public String call(BluetoothDevice device) throws Exception {
								return device.getAddress();
							}
						});
				if (device==null){
					setResult(null);
					return;
				}
				Boolean useName = DialogHelper.askConfirmationDefault(context, "Name or MAC",  "Do you want to use this device's name or MAC Address?", "Name", "MAC");
				// Null is taken as no choice and stores nothing. True stores the device name, and
				// false stores its address.
				if (useName==null){
					setResult(null);
					return;
				}
				if (useName)
					setResult(device.getName());
				else
					setResult(device.getAddress());
			}
		}.start();
	}

	protected BrowseForPairedBluetoothDevice() {
		super(null, 0, null);
	}
}
