// Stand-in for the indoor map screen: the real screen draws the mall's floor maps with an indoor map
// SDK that no registry serves. A map is a renderer and is not rebuilt; this screen only shows its
// title and a plain message, so the service grid item 5001 (室内地图) opens something.
package com.talromex.palmmall.module.indoormap;

import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.view.TitleBar;

/**
 * 室内地图
 */
public class IndoorMapActivity extends TalromexTitleBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indoor_map);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("室内地图");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
