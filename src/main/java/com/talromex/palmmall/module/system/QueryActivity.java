/*
 * Search entry screen. Views are bound from their annotations, a text watcher shows the clear icon
 * only while the field has text, and the search button posts an EventSearch carrying the trimmed
 * keyword on the default EventBus before closing. Subscribers registered elsewhere receive the
 * keyword; this screen returns nothing else.
 */
package com.talromex.palmmall.module.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class QueryActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.edt_search)
    EditText edt_search;
    /**
     * The ids marked click = true are the ones widgetClick below handles.
     */
    @BindView(id = R.id.img_empty, click = true)
    ImageView img_empty;
    @BindView(id = R.id.btn_search, click = true)
    Button btn_search;
    @BindView(id = R.id.img_back, click = true)
    ImageView img_back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        // Runs after setContentView so the layout's views exist when the annotated ids are looked
        // up. initView reads the bound fields, so it comes last.
        AnnotateUtil.initBindView(this);
        initView();
    }

    private void initView() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field from img_empty also fires this watcher, which then hides the
                // icon itself.
                if (s.toString().equals("")){
                    img_empty.setVisibility(View.GONE);
                }else{
                    img_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.btn_search:{
                EventSearch event = new EventSearch();
                // An empty field still posts an event, with "" as the keyword.
                event.setKeyWord(edt_search.getText().toString().trim());
                EventBus.getDefault().post(event);
                finish();
            }
            // This break ends the btn_search case, which sits outside the braced block.
            break;
            case R.id.img_empty:
               edt_search.setText("");
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
