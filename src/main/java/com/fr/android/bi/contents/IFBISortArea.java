/*
 * Builds a pair of NumberPickers: one for sort direction (A-to-Z, Z-to-A, none) and one choosing a
 * target by name from sortTargets. The constructor stores the sort JSON and targets, and initUI
 * sets each picker's start value from them. getSortResult writes both picker values back into the
 * same sort object it was given and returns that object. Picker value 2 stands for stored type 3,
 * and the mapping is applied in both directions.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fr.android.bi.R;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFBISortArea extends LinearLayout {
    private NumberPicker sortPicker;
    private NumberPicker targetsPicker;
    private JSONObject sortObject;
    /**
     * Supplies the JSON field name under which the chosen target's key is read and written.
     */
    private final KeyCompat keyCompat;
    private JSONArray sortTargets;
    String key;

    public IFBISortArea(Context context, String key, JSONObject sort, JSONArray sortTargets) {
        super(context);
        this.key = key;
        this.sortObject = sort;
        this.sortTargets = sortTargets;
        keyCompat = KeyCompat.get();
        initUI();
    }

    private void initUI(){
        this.setPadding(0, IFHelper.dip2px(getContext(), 10), 0, IFHelper.dip2px(getContext(), 10));
        this.setGravity(Gravity.CENTER);
        this.setClickable(true);

        String[] sorts = {
                IFResourceUtil.getStringById(R.string.fr_bi_sort_a2z),
                IFResourceUtil.getStringById(R.string.fr_bi_sort_z2a),
                IFResourceUtil.getStringById(R.string.fr_bi_sort_no)
        };

        sortPicker = new NumberPicker(getContext());
        sortPicker.setLayoutParams(new LayoutParams(IFHelper.dip2px(getContext(), 60), LayoutParams.MATCH_PARENT));
        sortPicker.setMinValue(0);
        sortPicker.setMaxValue(2);
        sortPicker.setDisplayedValues(sorts);
        // A missing type starts at 0 (A-to-Z), and a stored 3 is shown as the picker's third
        // entry, index 2.
        int type = this.sortObject.optInt("type", 0);
        if(type == 3) type = 2;
        sortPicker.setValue(type);
        // Blocking descendant focus stops the picker's text field from taking focus and opening
        // the keyboard.
        sortPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.addView(sortPicker);

        // index stays 0 when no target key matches the stored sort target; if several match, the
        // last one wins.
        int index = 0 ;
        String sortTarget = sortObject.optString(keyCompat.sortTarget);
        String[] targets = new String[sortTargets.length()];
        for(int i = 0 ; i < sortTargets.length() ; i++){
            JSONObject object = sortTargets.optJSONObject(i);
            targets[i] = object.optString("name");
            if(IFComparatorUtils.equals(sortTarget, object.optString("key"))){
                index = i;
            }
        }
        targetsPicker = new NumberPicker(getContext());
        targetsPicker.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        targetsPicker.setMinValue(0);
        // The displayed values must cover min to max. With three targets the range is 0..2; with
        // none it is 0..0 with one blank label.
        targetsPicker.setMaxValue(Math.max(targets.length - 1, 0));
        targetsPicker.setDisplayedValues(targets.length > 0 ? targets : new String[]{""});
        targetsPicker.setValue(index);
        targetsPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.addView(targetsPicker);
    }

    public JSONObject getSortResult(){
        int sort = sortPicker.getValue();
        // The inverse of the mapping in initUI: picker 2 is stored as type 3, and 0 and 1 are
        // stored as they are.
        if(sort == 2) sort = 3;
        int target = targetsPicker.getValue();
        try {
            sortObject.put("type", sort);
            // With no targets the picker holds one blank entry, and no sort target is stored.
            JSONObject targetObject = sortTargets.optJSONObject(target);
            if (targetObject != null) {
                sortObject.put(keyCompat.sortTarget, targetObject.optString("key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned object is the one passed to the constructor, now changed in place.
        return sortObject;
    }
}
