/*
 * Shows the phone's bonded Bluetooth devices as a list in a dialog. A tap saves the chosen
 * device's address under Constant.PREF_BLUETOOTH_DEVICE_ADDRESS in the default shared preferences,
 * then closes the dialog.
 */
package cn.jalritro.xsc.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bonded Bluetooth devices; a pick stores its address for BluetoothConnection.
 */
public class BTDeviceListFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Filled in onCreateView in the same order as the list rows, so a clicked position indexes
	 * this list directly.
	 */
	List<BluetoothDevice> devices;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setTitle(R.string.bt_device_title);
		// getBondedDevices gives a Set, so it is copied into a list to fix one order for both the
		// rows and the click lookup.
		devices = new ArrayList<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
		List<String> names = new ArrayList<String>();
		for (BluetoothDevice d : devices) {
			// Each row shows the device name over its address.
			names.add(d.getName() + "\n" + d.getAddress());
		}
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// commit writes the preference synchronously, so the address is stored before the dialog
		// goes away.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putString(Constant.PREF_BLUETOOTH_DEVICE_ADDRESS, devices.get(position).getAddress())
				.commit();
		dismiss();
	}
}
