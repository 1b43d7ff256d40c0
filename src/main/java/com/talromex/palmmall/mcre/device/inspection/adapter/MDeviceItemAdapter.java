/*
 * Turns a list of DeviceItem records into editable form rows, choosing one of seven row kinds from
 * each item's value type string. getItemViewType maps the type, and getView inflates the matching
 * layout and binds the item. The listeners that getView attaches write user input straight back
 * into the same DeviceItem objects through setDefaultValue, so the caller's list is the form's
 * state. Numeric rows colour a state icon through setNumberIsNormal against the item's min and
 * max, and date rows open a picker set up by setDateOrTime. Numeric and boolean edits also call
 * the optional DeviceItemChangeListener so the host can react.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import java.util.Date;
import java.util.List;

/**
 * 巡检项适配器
 */

public class MDeviceItemAdapter extends BaseAdapter {

    /**
     * Passed as the host to the enum chooser and to the date picker opened from rows.
     */
    Activity mContext ;
    //item类型
    final int VIEW_TYPE = 7;
    //string类型
    final int VIEW_TYPE_STRING = 0;
    //日期型，type:date
    final int VIEW_TYPE_DATE = 1;
    //日期时间型，type:datetime
    final int VIEW_TYPE_TIME = 2;
    //数值型 type:number
    final int VIEW_TYPE_NUMBER = 3;
    //整数型 type：integer
    final int VIEW_TYPE_INTEGER = 4;
    //布尔型 type:boolean
    final int VIEW_TYPE_BOOLEAN = 5;
    //枚举型 type:enum
    final int VIEW_TYPE_ENUM = 6;

    //数据装载
    List<DeviceItem> mListData;
    /**
     * Built once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater mInflater = null;

    /**
     * Stays null when the two-argument constructor is used; each place that notifies checks for
     * null first.
     */
    DeviceItemChangeListener mDeviceItemChangeListener;

    /**
     * Leaves the change listener null, so edits still update the items but notify nobody.
     */
    public MDeviceItemAdapter(Activity context, List<DeviceItem> listData){
        this.mContext = context;
        this.mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Same as the other constructor, except that numeric and boolean edits also call the given
     * listener.
     */
    public MDeviceItemAdapter(Activity context, List<DeviceItem> listData,DeviceItemChangeListener deviceItemChangeListener){
        this.mContext = context;
        this.mListData = listData;
        this.mDeviceItemChangeListener = deviceItemChangeListener ;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the position and not the item.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the value type in order: exact "date", "datetime", "number", "integer" and
        // "boolean", then any string containing "enum". Null or anything else falls back to the
        // string row. For example, "enumList" gives VIEW_TYPE_ENUM, while "Date" with a capital
        // gives VIEW_TYPE_STRING because equals is case-sensitive.
        return mListData.get(position).getValueType() != null ? mListData.get(position).getValueType().equals("date") ? VIEW_TYPE_DATE : mListData.get(position).getValueType().equals("datetime") ? VIEW_TYPE_TIME : mListData.get(position).getValueType().equals("number") ? VIEW_TYPE_NUMBER : mListData.get(position).getValueType().equals("integer") ? VIEW_TYPE_INTEGER : mListData.get(position).getValueType().equals("boolean") ? VIEW_TYPE_BOOLEAN : mListData.get(position).getValueType().contains("enum") ? VIEW_TYPE_ENUM : VIEW_TYPE_STRING : VIEW_TYPE_STRING ;
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest type id returned above (0 to 6), so that ListView can
        // keep a separate recycle pool for each kind.
        return VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // There is one set of view references per row kind; only the set that matches type gets
        // assigned.
        ImageView numberImgState = null ;
        TextView numberTextItemName = null;
        TextView numberMinValue = null;
        TextView numberMaxValue = null;
        EditText numberEdtInput = null;
        LinearLayout numberLayoutInterval = null ;

        TextView dateTextItemName = null;
        TextView dateTextValue = null;

        TextView dateTimeTextItemName = null;
        TextView dateTimeTextValue = null;

        TextView selectTextItemName = null;
        TextView selectTextValue = null;


        LinearLayout booleanLayoutAll = null ;
        TextView booleanTextItemName = null;
        ImageView booleanImgState = null;
        ImageView booleanImgSelect = null;

        TextView stringTextItemName = null;
        EditText stringEdtInput = null;

        // A recycled row is not reused: a fresh row is inflated and bound every time, so no
        // listener set up for an earlier item stays on it.
        convertView = null;
        if (convertView == null) {

            switch (type) {

                case VIEW_TYPE_STRING:

                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_string,
                            parent, false);

                    stringTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);

                    stringEdtInput = (EditText) convertView.findViewById(R.id.edt_input);


                    break;

                case VIEW_TYPE_DATE:

                    // Date, datetime and enum rows all reuse the select layout: a name plus a
                    // tappable value text.
                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_select,
                            parent, false);

                    dateTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);
                    dateTextValue = (TextView) convertView.findViewById(R.id.txt_value);

                    break;

                case VIEW_TYPE_TIME:

                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_select,
                            parent, false);

                    dateTimeTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);
                    dateTimeTextValue = (TextView) convertView.findViewById(R.id.txt_value);


                    break;

                case VIEW_TYPE_NUMBER:

                    // Number and integer rows share the interval layout, which holds min, max, an
                    // input box and a state icon.
                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_interval,
                            parent, false);

                    numberImgState = (ImageView)convertView
                            .findViewById(R.id.img_item_state);

                    numberTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);
                    numberMinValue = (TextView) convertView.findViewById(R.id.txt_item_minValue);
                    numberMaxValue = (TextView) convertView.findViewById(R.id.txt_item_maxValue);
                    numberEdtInput = (EditText) convertView.findViewById(R.id.edt_input);
                    numberLayoutInterval = (LinearLayout) convertView.findViewById(R.id.layout_interval) ;
                    break;

                case VIEW_TYPE_INTEGER:

                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_interval,
                            parent, false);

                    numberImgState = (ImageView)convertView
                            .findViewById(R.id.img_item_state);

                    numberTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);
                    numberMinValue = (TextView) convertView.findViewById(R.id.txt_item_minValue);
                    numberMaxValue = (TextView) convertView.findViewById(R.id.txt_item_maxValue);
                    numberEdtInput = (EditText) convertView.findViewById(R.id.edt_input);
                    // Integer rows restrict input to digits; number rows keep the input type from
                    // the layout.
                    numberEdtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    numberLayoutInterval = (LinearLayout) convertView.findViewById(R.id.layout_interval) ;
                    break;

                case VIEW_TYPE_BOOLEAN:

                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_boolean,
                            parent, false);

                    booleanLayoutAll = (LinearLayout) convertView.findViewById(R.id.layout_all);

                    booleanTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);

                    booleanImgState = (ImageView)convertView
                            .findViewById(R.id.img_item_state);

                    booleanImgSelect = (ImageView)convertView
                            .findViewById(R.id.img_item_boolean);
                    break;

                case VIEW_TYPE_ENUM:

                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_select,
                            parent, false);

                    selectTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);
                    selectTextValue = (TextView) convertView.findViewById(R.id.txt_value);


                    break;

                default:
                    convertView = mInflater.inflate(R.layout.item_m_inspection_type_string,
                            parent, false);

                    stringTextItemName = (TextView)convertView
                            .findViewById(R.id.txt_item_name);

                    stringEdtInput = (EditText) convertView.findViewById(R.id.edt_input);


                    break;
            }

            // The listeners below capture this object and change it, so each row edits the
            // caller's list entry directly.
            final DeviceItem inspectionItemData = mListData.get(position);
            switch (type) {
                //字符串
                case VIEW_TYPE_STRING:

                    stringTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());
                    stringEdtInput.setText(inspectionItemData.getDefaultValue() == null ? "" : inspectionItemData.getDefaultValue());

                    // Each text the helper reports replaces the item's default value; string rows
                    // never call the change listener.
                    EditTextUtil.searchRealTimeEditText(stringEdtInput, new EditTextUtil.EditTextSearchListener() {
                        @Override
                        public void search(String searchString) {
                            inspectionItemData.setDefaultValue(searchString);
                        }
                    });
                    break;
                //日期型
                case VIEW_TYPE_DATE:

                    dateTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());
                    dateTextValue.setText(inspectionItemData.getDefaultValue() == null ? "" : inspectionItemData.getDefaultValue());
                    // Tapping the value text opens a date-only picker, and the chosen string goes
                    // back into both the text and the item.
                    setDateOrTime(dateTextValue,VIEW_TYPE_DATE,inspectionItemData);

                    break;
                //日期+时间型
                case VIEW_TYPE_TIME:

                    dateTimeTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());
                    dateTimeTextValue.setText(inspectionItemData.getDefaultValue() == null ? "" : inspectionItemData.getDefaultValue());
                    setDateOrTime(dateTimeTextValue,VIEW_TYPE_TIME,inspectionItemData);
                    break;
                //数值型
                case VIEW_TYPE_NUMBER:
                    //整数型
                case VIEW_TYPE_INTEGER:

                    // Number and integer fall through to the same binding; only the input type set
                    // above differs.
                    numberTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());
                    numberMinValue.setText(inspectionItemData.getMinValue() == null ? "" : inspectionItemData.getMinValue());
                    numberMaxValue.setText(inspectionItemData.getMaxValue() == null ? "" : inspectionItemData.getMaxValue());
                    numberEdtInput.setText(inspectionItemData.getDefaultValue() == null ? "" : inspectionItemData.getDefaultValue());

                    // The min/max strip is hidden only when both bounds are missing; with one
                    // bound present it still shows.
                    if(inspectionItemData.getMinValue() == null && inspectionItemData.getMaxValue() == null){
                        numberLayoutInterval.setVisibility(View.GONE);
                    }else{
                        numberLayoutInterval.setVisibility(View.VISIBLE);
                        // The state icon is set at bind time only for a non-empty default that
                        // parses as a double; otherwise it keeps the layout's initial image until
                        // the user types.
                        if(StringUtils.isNotEmpty(inspectionItemData.getDefaultValue())) {
                            try {
                                double number = Double.parseDouble(inspectionItemData.getDefaultValue());
                                setNumberIsNormal(numberImgState, inspectionItemData.getMinValue(), inspectionItemData.getMaxValue(), number);
                            } catch (Exception e) {

                            }
                        }
                    }
                    // Copied into finals because the anonymous listener can capture only
                    // effectively final locals, and numberImgState is reassigned above.
                    final ImageView imageView = numberImgState ;
                    final String MinValue = inspectionItemData.getMinValue();
                    final String MaxValue = inspectionItemData.getMaxValue();
                    EditTextUtil.numberDotTwoEditText(numberEdtInput, new EditTextUtil.EditTextNumberListener() {
                        @Override
                        public void editTextNumber(double number) {
                            setNumberIsNormal(imageView,MinValue,MaxValue,number);
                            // The stored value is the double's string form, so typing 5 stores
                            // "5.0".
                            inspectionItemData.setDefaultValue(number+"");
                            if (mDeviceItemChangeListener != null){
                                mDeviceItemChangeListener.itemChange();
                            }
                        }
                    });
                    break;
                //布尔型
                case VIEW_TYPE_BOOLEAN:

                    booleanTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());

                    // Anything other than exactly "true", including null, is normalised to "false"
                    // here. This guarantees that the click handler below calls equals on a
                    // non-null value.
                    if(inspectionItemData.getDefaultValue() != null && inspectionItemData.getDefaultValue().equals("true")){
                        booleanImgState.setImageResource(R.drawable.img_m_inspection_normal);
                        booleanImgSelect.setImageResource(R.drawable.img_m_inspection_checked);
                    }else{
                        inspectionItemData.setDefaultValue("false");
                        booleanImgState.setImageResource(R.drawable.img_m_inspection_abnormal);
                        booleanImgSelect.setImageResource(R.drawable.img_m_inspection_uncheck);
                    }

                    final ImageView imageState = booleanImgState ;
                    final ImageView imageSelect = booleanImgSelect ;
                    // The whole row acts as the toggle target.
                    booleanLayoutAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored string is flipped first, and both icons are then redrawn
                            // from the new value, so the image and the data stay in step.
                            if(inspectionItemData.getDefaultValue().equals("true")){
                                inspectionItemData.setDefaultValue("false");
                            }else{
                                inspectionItemData.setDefaultValue("true");
                            }

                            if(inspectionItemData.getDefaultValue().equals("true")){
                                imageState.setImageResource(R.drawable.img_m_inspection_normal);
                                imageSelect.setImageResource(R.drawable.img_m_inspection_checked);
                            }else{
                                imageState.setImageResource(R.drawable.img_m_inspection_abnormal);
                                imageSelect.setImageResource(R.drawable.img_m_inspection_uncheck);
                            }
                            if (mDeviceItemChangeListener != null){
                                mDeviceItemChangeListener.itemChange();
                            }

                        }
                    });

                    break;
                //枚举型
                case VIEW_TYPE_ENUM:

                    selectTextItemName.setText(inspectionItemData.getName() == null ? "" : inspectionItemData.getName());
                    selectTextValue.setText(inspectionItemData.getDefaultValue() == null ? "" : inspectionItemData.getDefaultValue());
                    // Final copy so that the nested listeners can capture it.
                    final TextView finalSelectTextValue = selectTextValue;
                    selectTextValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The inner position parameter shadows getView's position and indexes
                            // the chosen enum option; choosing index 2 of [A, B, C] stores "C". A
                            // null entry is shown and stored as an empty string. Enum picks do not
                            // call the change listener.
                            ProjectCommonView.selectStrings(mContext, inspectionItemData.getEnumValues(), new ProjectListListener() {
                                @Override
                                public void selectPosition(int position) {
                                    finalSelectTextValue.setText(inspectionItemData.getEnumValues().get(position)== null ? "" :inspectionItemData.getEnumValues().get(position));
                                    inspectionItemData.setDefaultValue(inspectionItemData.getEnumValues().get(position)== null ? "" :inspectionItemData.getEnumValues().get(position));
                                }
                            });
                        }
                    });
                    break;
            }
        }
        return convertView;
    }

    /**
     * Bounds are inclusive, and either one may be absent. With min "10" and max "20", both 10 and
     * 20 are normal and 25 is abnormal. With only min "10", 9.5 is abnormal. With neither bound,
     * every number is normal. The bound strings are parsed again on every call.
     */
    private void setNumberIsNormal(ImageView imageView, String MinValue, String MaxValue, double number) {

        if (MinValue != null && MaxValue != null) {
            if (number >= Double.parseDouble(MinValue) && number <= Double.parseDouble(MaxValue)) {
                imageView.setImageResource(R.drawable.img_m_inspection_normal);
            } else {
                imageView.setImageResource(R.drawable.img_m_inspection_abnormal);
            }
        } else if (MinValue != null) {
            if (number >= Double.parseDouble(MinValue)) {
                imageView.setImageResource(R.drawable.img_m_inspection_normal);
            } else {
                imageView.setImageResource(R.drawable.img_m_inspection_abnormal);
            }
        } else if (MaxValue != null) {
            if (number <= Double.parseDouble(MaxValue)) {
                imageView.setImageResource(R.drawable.img_m_inspection_normal);
            } else {
                imageView.setImageResource(R.drawable.img_m_inspection_abnormal);
            }
        } else {
            imageView.setImageResource(R.drawable.img_m_inspection_normal);
        }
    }

    /**
     * Attaches a click handler that opens the picker each time the text is tapped. viewType
     * chooses both the display pattern and which of the six picker flags are on.
     */
    private void setDateOrTime( final TextView textView, final int viewType, final DeviceItem inspectionItemData){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The defaults match the date case, so a viewType other than date or datetime
                // still gets a date-only picker.
                boolean[] type = new boolean[]{true, true, true, false, false, false};
                String pattern = DateUtil.patternChinese ;//格式化
                switch (viewType){

                    case VIEW_TYPE_DATE:
                        pattern = DateUtil.patternChinese ;//格式化
                        type = new boolean[]{true, true, true, false, false, false};
                        break;

                    case VIEW_TYPE_TIME:
                        pattern = DateUtil.patternChineseMin ;//格式化
                        // Datetime turns on the first five flags instead of the first three and
                        // uses the minute-precision pattern.
                        type = new boolean[]{true, true, true, true, true, false};
                        break;
                }
                MyTimePickerUtils.setTimeCancelable(mContext, type, "日期选择", pattern,new TimePickerUtils.TimeSelectListener() {
                    // The Date callback is left empty; only the formatted string below is used.
                    @Override
                    public void selectDate(Date date) {
                    }

                    @Override
                    public void selectDateString(String date) {
                        // A null result from the picker is shown and stored as an empty string;
                        // date edits do not call the change listener.
                        textView.setText(date== null ? "" :date);
                        inspectionItemData.setDefaultValue(date== null ? "" :date);
                    }
                });
            }
        });
    }
}
