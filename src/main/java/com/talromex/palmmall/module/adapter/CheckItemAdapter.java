/*
 * Lists patrol check items, each with a normal/abnormal radio pair, and writes the user's choice
 * straight back into the item as the string "true" or "false" in defaultvalue. The caller reads
 * the results through getlistDataBoolean(), which returns the same list the adapter edits. No
 * holder is used, so the views are looked up again on every bind.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.inspection.PatrolItemBean;

import java.util.List;

public class CheckItemAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	private int isExpend = -1;
	private List<PatrolItemBean> ListData;
	private ListView listView;
	private boolean ISONE = true;


	public CheckItemAdapter(Context context,List<PatrolItemBean> listDatas,ListView ListView) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.ListData = listDatas;
		this.listView = ListView;
	}

	@Override
	public int getCount() {
		return ListData !=null? ListData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return  ListData !=null? ListData.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_check_inspection, null);
		}
			final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox_instructions);
			TextView txt_type_name = (TextView)view.findViewById(R.id.txt_type_name);
			final RadioButton normal_tab = (RadioButton)view.findViewById(R.id.normal_tab);
			final RadioButton button = (RadioButton)view.findViewById(R.id.no_normal_tab);

			txt_type_name.setText(ListData.get(index).getName());

			// The old listener is removed before the radios are set. Otherwise binding a recycled
			// view would fire it and write this item's stored value into the item the view showed
			// before.
			normal_tab.setOnCheckedChangeListener(null);
			String value = ListData.get(index).getDefaultvalue();
			// Through the group, so it does not keep a stale checked id when neither is chosen.
			RadioGroup group = (RadioGroup) normal_tab.getParent();
			// Any value other than "true" or "false", including null, shows neither choice
			// selected until the user picks one.
			if ("true".equals(value)) {
				group.check(R.id.normal_tab);
			} else if ("false".equals(value)) {
				group.check(R.id.no_normal_tab);
			} else {
				group.clearCheck();
			}

	    // One listener on the normal button covers both choices: picking abnormal unchecks normal,
	    // which fires the listener with normal unchecked and stores "false".
	    normal_tab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (normal_tab.isChecked()) {
            ListData.get(index).setDefaultvalue("true");
          }else {
            ListData.get(index).setDefaultvalue("false");
          }
        }
      });
		return view;
	}

	public List<PatrolItemBean> getlistDataBoolean(){
		return ListData;
	}

}
