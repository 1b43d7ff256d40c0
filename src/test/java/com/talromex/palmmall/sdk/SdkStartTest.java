/*
 * Checks that starting the application also starts the bundled report SDK. With only the
 * application object, the widget factory turns form JSON options into concrete widgets, chosen by
 * their type field. The offline utilities hold a cache delegate registered for the BI node type.
 */
package com.talromex.palmmall.sdk;

import android.app.Application;

import com.fr.android.bi.BICacheDelegate;
import com.fr.android.form.widget.IFLabel;
import com.fr.android.form.widget.IFTextEditor;
import com.fr.android.platform.settings.offline.IFOfflineUtils;
import com.fr.android.platform.utils.IFNodeType;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFWidgetFactory;
import com.talromex.palmmall.TalromexApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report SDK starts with the app: the form widgets are registered and the BI module has started. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void afterTheAppStartsFormWidgetTypesCreateTheirWidgetsAndTheBIDelegateIsRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test application must be the app's own class, since its start-up does the SDK
        // registration checked below.
        assertTrue(app instanceof TalromexApplication);

        JSONObject labelOptions = new JSONObject().put("type", "Label").put("widgetName", "TITLE").put("value", "本月销售");
        // A Label built from options returns its configured value as its submit value.
        IFWidget label = IFWidgetFactory.createWidget(app, null, null, labelOptions, "s1", 0, true);
        assertEquals(IFLabel.class, label.getClass());
        assertEquals("本月销售", label.getValueForSubmit());

        JSONObject textOptions = new JSONObject().put("type", "text").put("widgetName", "SHOP");
        // A "text" type yields a text editor widget.
        assertEquals(IFTextEditor.class, IFWidgetFactory.createWidget(app, null, null, textOptions, "s1", 0, true).getClass());

        // The delegate is looked up by the BI node type's integer code.
        assertTrue(IFOfflineUtils.getCacheDelegate(IFNodeType.BI.toInt()) instanceof BICacheDelegate);
    }
}
