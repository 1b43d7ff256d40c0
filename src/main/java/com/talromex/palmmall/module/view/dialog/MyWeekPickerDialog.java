/*
 * Shows a full-width dialog with two scrolling wheels for picking a year from 2000 to 2099 and a
 * week from 1 to 52, then reports the pair to the host activity. The starting year and week travel
 * in fragment arguments. onCreate reads them into fields, and onCreateDialog uses them to set the
 * wheels' first positions. Each wheel's listener rewrites its field as the user scrolls, and the
 * OK button passes the fields to the WeekSetListener that onAttach took from the activity.
 */
package com.talromex.palmmall.module.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.loopview.LoopListener;
import com.talromex.palmmall.module.view.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

public class MyWeekPickerDialog extends DialogFragment implements View.OnClickListener {

    private static final String FRAGMENT_TAG = "DatePicker";

    private static final String FIELD_YEAR = "year",FIELD_WEEK = "week";

    /**
     * Year at wheel position 0; year = position + 2000, so position 15 is 2015.
     */
    private static final int BEGIN_YEAR=2000;

    /**
     * Current selection in calendar terms rather than wheel positions; both stay 0 if the dialog
     * was made without arguments.
     */
    private  int year,  week;

    private WeekSetListener listener;

    public static void show(int year, int week, FragmentManager fragmentManager) {
        // A dialog already registered under this tag blocks a second one, so repeated calls open
        // only one.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            MyWeekPickerDialog datePickerDialog = new MyWeekPickerDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(FIELD_YEAR, year);
            bundle.putInt(FIELD_WEEK, week);
            datePickerDialog.setArguments(bundle);
            datePickerDialog.show(fragmentManager,FRAGMENT_TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            year = bundle.getInt(FIELD_YEAR);
            week = bundle.getInt(FIELD_WEEK);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dlg_date_picker_report, null, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        LoopView loopYear = (LoopView) view.findViewById(R.id.loopview_year);
        LoopView loopWeek = (LoopView) view.findViewById(R.id.loopview_month);

        ArrayList<String> years = new ArrayList<>();
        for (int i = 0; i <100 ; i++) {
            years.add(""+(i+BEGIN_YEAR));
        }
        ArrayList<String> weeks = new ArrayList<>();
        for (int i = 1;i<=52; i++) {
            //周
            weeks.add("第"+i+"周");
        }

        loopYear.setArrayList(years);
        loopWeek.setArrayList(weeks);
        loopYear.setTextSize(18f);
        loopWeek.setTextSize(18f);

        //默认
        Calendar calendar = Calendar.getInstance();
        // Positions are zero-based: year 2015 gives 15 and week 1 gives 0, so callers should pass
        // a year in 2000–2099 and a week in 1–52.
        loopYear.setPosition(year-BEGIN_YEAR);
        loopWeek.setPosition(week-1);

        //去初标题背景
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 去除黑色边角
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the full screen; height is 520 dp converted to pixels, e.g. 1040 px at density
        // 2.0.
        params.width = TalromexApplication.screenDisplayMetrics().widthPixels;//设置宽
        params.height = (int) (520 * TalromexApplication.screenDisplayMetrics().density);//设置高
        dialog.getWindow().setAttributes(params);
        loopYear.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                year =  item+BEGIN_YEAR;
            }
        });

        loopWeek.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                week = item + 1;
            }
        });

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity must implement WeekSetListener; otherwise attaching fails with a
            // ClassCastException naming the activity.
            listener = (WeekSetListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+" must implement WeekSetListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the detached activity is not held; onClick checks for null before calling.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                dismiss();
                break;
            }
            case R.id.btn_ok: {
                if (listener != null) {
                    // Sends whatever the fields hold, which are the starting values if neither
                    // wheel was moved.
                    listener.onWeekSet(year,week);
                }
                dismiss();
                break;
            }
        }
    }

    public interface WeekSetListener {
        void onWeekSet(int  year, int week);
    }
}
