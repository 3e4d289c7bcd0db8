/*
 * Turns a list of ParamInfo rows into list items. Each item has a name label, an on/off switch,
 * min and max AmountView editors, two check boxes and a write button. getView builds every row
 * from scratch and fills the widgets from that row's ParamInfo. It forwards switch flips and write
 * clicks, tagged with the row position, to the OnParamChange given to the constructor. Edited
 * values are never stored back into ParamInfo; they reach the caller only through onWrite.
 */
package cn.jalritro.xsc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.ParamInfo;
import cn.jalritro.xsc.view.AmountView;

import java.util.ArrayList;
import java.util.List;

public class ParamAdapter extends BaseAdapter{
	/**
	 * Callback for row actions; position is the index into the list passed to the constructor.
	 */
	public interface OnParamChange{
		public void onSwitch(int position, boolean isChecked);
		public void onWrite(int position, int min, int max, boolean isRever, boolean isParam);
	}
	Context context;
	/**
	 * Holds Switch widgets in the order getView created them; getView clears it once it holds
	 * five, before adding the next.
	 */
	List<Switch> listSwitch = new ArrayList<Switch>();
	List<ParamInfo> listInfo ;
	OnParamChange onChange;
	public ParamAdapter(Context context, List<ParamInfo> list, OnParamChange onChange){
		this.context = context;
		listInfo = list;
		this.onChange = onChange;
	}
	@Override
	public int getCount() {
		return listInfo.size();
	}
	@Override
	public Object getItem(int position) {
		return listInfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Looks up listSwitch by the order rows were built since its last clear.
	 */
	public Switch getSwitch(int position){
		return listSwitch.get(position);
	}
	
	static class ViewHolder{
		TextView textName;
		Switch testSwitch;
		AmountView minView;
		AmountView maxView;
		CheckBox checkRevBox;
		CheckBox checkPBox;
		Button writeButton;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(listSwitch.size() >= 5){
			listSwitch.clear();
		}
		final ParamInfo paramInfo = listInfo.get(position);
		final ViewHolder holder = new ViewHolder();
		View view= LayoutInflater.from(context).inflate(R.layout.list_param_adaper, null);
		holder.textName = (TextView) view.findViewById(R.id.param_name);
		holder.testSwitch = (Switch) view.findViewById(R.id.param_switch);
		holder.minView = (AmountView) view.findViewById(R.id.param_min_value);
		holder.maxView = (AmountView) view.findViewById(R.id.param_max_value);
		holder.checkRevBox = (CheckBox) view.findViewById(R.id.param_rev_check_value);
		holder.checkPBox = (CheckBox) view.findViewById(R.id.param_p_check_value);
		holder.writeButton = (Button) view.findViewById(R.id.param_write);
		view.setTag(holder);
		
		holder.textName.setText(paramInfo.name);
		// The checked state is set before the listener is attached, so filling in the row does not
		// report a change through onSwitch.
		holder.testSwitch.setChecked(paramInfo.isOn);
		holder.testSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onChange.onSwitch(position, isChecked);
			}
		});
		final AmountView minView = holder.minView;
		final AmountView maxView = holder.maxView;
		final CheckBox checkRevBox = holder.checkRevBox;
		final CheckBox checkPBox = holder.checkPBox;
		minView.setValue(paramInfo.minValue);
		maxView.setValue(paramInfo.maxValue);
		checkRevBox.setChecked(paramInfo.isVerse);
		checkPBox.setChecked(paramInfo.isParam);
		holder.writeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read from the widgets at click time, so edits not yet written are
				// sent; any exception here is caught and the click then does nothing more.
				try {
					int min = minView.getValue();
					int max = maxView.getValue();
					boolean isRever = checkRevBox.isChecked();
					boolean isParam = checkPBox.isChecked();
					onChange.onWrite(position, min, max, isRever, isParam);
				} catch (Exception e) {}
			}
		});
		listSwitch.add(holder.testSwitch);
		return view;
	}
}
