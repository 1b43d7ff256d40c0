/*
 * Stands in for the server's JS form object. Name lookups are answered from a parameter UI and an
 * IFForm, and database commits are forwarded to a content UI. sentMail builds the argument map for
 * sending mail. setParameterUI hands name_widgets to the parameter UI's initNameWidgets, so that
 * object should be read only after the call.
 */
package com.fr.android.script.object;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.base.IFBaseWidget;
import com.fr.android.form.IFForm;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.script.IFHyperlink4Mail;
import com.fr.android.stable.IFLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

/**
 * 该类为模拟服务端的JS版form对象
 */
public class IFJSForm {
	/**
	 * Public Rhino object exposed to scripts; it is passed to initNameWidgets whenever a non-null
	 * parameter UI is set.
	 */
	public NativeObject name_widgets = new NativeObject();
	private IFForm ifForm;
	private IFParameterUI parameterUI;
	private IFBaseContentUI baseContentUI;

    /**
     * 设置form 参数界面
     * @param parameterUI
     */
	public void setParameterUI(IFParameterUI parameterUI) {
		this.parameterUI = parameterUI;
		if(parameterUI != null){
			parameterUI.initNameWidgets(name_widgets);
		}
	}

    /**
     * 设置form
     * @param ifForm
     */
	public void setForm(IFForm ifForm){
		this.ifForm = ifForm;
	}

    /**
     * 初始化，主要存储UI，用于执行JS方法
     * @param baseContentUI
     */
    public void init4DBCommit(IFBaseContentUI baseContentUI) {
        this.baseContentUI = baseContentUI;
    }

	/**
	 * 通过报表UI提交数据库操作
	 * 
	 * @param nativeObject 提交的js对象
	 * @param o 不使用
	 */
	public void dbCommit(Object nativeObject, Object o) {
		// The second argument is unused. Nothing happens until init4DBCommit has supplied a
		// content UI.
		if(baseContentUI != null) {
            baseContentUI.dbCommit(nativeObject);
        }
	}

    /**
     * 获取某个名字的值，优先从form中取，否则从参数界面取
     * @param widgetName,元素名字
     * @return
     */
	public Object getValueByName(String widgetName) {
		// The parameter UI is always queried, but its value is returned only when ifForm is null.
		// With a form set, the form's answer wins even if it is null.
		Object value = parameterUI != null ? parameterUI.getValueByName(widgetName) : "";
		return ifForm != null ? ifForm.getValueByName(widgetName) : value;
	}

    /**
     * 通过名字获取元素
     * @param widgetName,元素名字
     * @return
     */
	public IFBaseWidget getWidgetByName(String widgetName) {
		// Widget lookup runs the other way round: parameter UI first, and the form only when that
		// finds nothing.
		IFBaseWidget widget = null;
		if(parameterUI != null){
			widget = parameterUI.getWidgetByName(widgetName);
		}
		if(widget == null && ifForm != null){
			widget = ifForm.getWidgetByName(widgetName);
		}
		return widget;
	}

    /**
     * 用来发送邮件
     * @param json 包含xmlconf 和 需要的paraMap
     */
	public void sentMail(Object json){
		// Only a Rhino NativeObject is accepted; any other argument is just logged as an error.
		if(json instanceof NativeObject){
			NativeObject mailJSON = (NativeObject) json;
			Object xmlconf = mailJSON.get("xmlconf");
			Object paraMap = mailJSON.get("paraMap");
			Map<String, String> maps = new HashMap<String, String>();
			if(xmlconf != null){
				maps.put("mailXML", xmlconf.toString());
			}
			// paraMap is converted field by field into a JSONObject and sent as its JSON text. It
			// is skipped when null or when its string form is empty.
			if(paraMap != null && IFStringUtils.isNotEmpty(paraMap.toString())){
                JSONObject para = new JSONObject();
                IFMozillaJSUtils.initNativeObject2JSON(paraMap, para);
				maps.put("paraMap", para.toString());
			}
			// The session id is added on every call, whatever keys the script supplied.
			maps.put("sessionID", IFContextManager.getCurrentSessionid());
			IFHyperlink4Mail.sentMail(IFContextManager.getDeviceContext(), maps);
		} else {
			IFLogger.error("error in sentMail paras");
		}
	}
}
