/*
 * Tracks a form's widgets and their dependencies so that changing one widget can refresh the
 * widgets that depend on it. widgetList and formWidgetNameList are matched by index:
 * getWidget(String) pairs the i-th upper-cased name with the i-th widget, so callers must add both
 * in the same order. addDependence stores each widget's options and the names it depends on, with
 * lowercase keys. generalLink and dealRelateAction4Phone fill the shared tmpLinkedWidget list and
 * then ask the IFWidgetLinkHandler to refresh widgets and show a bubble. paraList and
 * parameterNameList form a second pair of lists for parameters.
 */
package com.fr.android.utils;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFFormLinkHelper {
	/**
	 * Set only by the one-argument constructor; generalLink and dealRelateAction4Phone call it
	 * whenever a link is found.
	 */
	private IFWidgetLinkHandler linkHandler;

	/**
	 * Names are stored upper-cased, at the same index as the widget in widgetList.
	 */
	private List<String> formWidgetNameList = new ArrayList<String>();
	/**
	 * Matched by index with paraList; both lists are replaced whole by their setters, not copied.
	 */
	private List<String> parameterNameList = new ArrayList<String>();
	private List<IFBaseWidget> widgetList = new ArrayList<IFBaseWidget>();
	private List<IFBaseWidget> paraList = new ArrayList<IFBaseWidget>();
	private JSONObject paraResult = new JSONObject();
	/**
	 * Maps a lowercase widget name to the names it depends on, with any leading "$" removed;
	 * widgets without dependencies have no entry.
	 */
	private HashMap<String, ArrayList<String>> depMap = new HashMap<String, ArrayList<String>>();
    
	/**
	 * Holds the full dependence JSON for each widget, keyed by lowercase name.
	 */
	private Map<String, JSONObject> optionsMaps = new HashMap<String, JSONObject>();
    /**
     * Scratch list that each link method clears and refills; getClonedLinkList copies it before it
     * is handed out.
     */
    private transient List<String> tmpLinkedWidget = new ArrayList<String>();

	public IFFormLinkHelper() {
		this.widgetList.clear();
		this.tmpLinkedWidget.clear();
		this.depMap.clear();
		this.optionsMaps.clear();
		this.formWidgetNameList.clear();
		this.parameterNameList.clear();
		this.paraList.clear();
	}

	public IFFormLinkHelper(IFWidgetLinkHandler linkHandler) {
		this();
		this.linkHandler = linkHandler;
	}

	public void addWidget(IFBaseWidget widget) {
		this.widgetList.add(widget);
	}

	public void addWidgetName(String name) {
		if (formWidgetNameList == null ||
                IFStringUtils.isEmpty(name)) {
			return;
		}

		formWidgetNameList.add(name.toUpperCase());
	}

	public void setWidgetList(List<IFBaseWidget> paraList) {
		this.paraList = paraList;
	}
	
	public void setParaNameList(List<String> nameList){
		this.parameterNameList = nameList;
	}

	/**
	 * For example, {"widgetName":"city","dependence":["$province",""]} adds "CITY" to the name
	 * list, stores the object under "city", and sets depMap "city" to ["province"]. A missing
	 * widgetName reads as "", which is skipped for the name list but still becomes a key here.
	 */
	public void addDependence(JSONObject dependence) {
		String widgetName = dependence.optString(IFJSONNameConst.JSNAME_WIDGETNAME);

		this.addWidgetName(widgetName);

		this.optionsMaps.put(widgetName.toLowerCase(), dependence);
		
		JSONArray dependList = dependence
				.optJSONArray(IFJSONNameConst.JSNAME_DEPENDENCE);
		int sum = 0;

		if (dependList == null) {
			sum = 0;
		} else {
			sum = dependList.length();
		}

		if ( sum > 0) {
			ArrayList<String> arrayList = new ArrayList<String>();
			for (int i = 0; i < sum; i++) {
			    String s = dependList.optString(i);
			    if (IFStringUtils.isNotEmpty(s)) {
                    // Only one leading "$" is removed; empty entries were already skipped.
                    if (s.startsWith("$")) {
                        s = s.substring(1);
                    }
                    arrayList.add(s);
			    }
			}

			this.depMap.put(widgetName.toLowerCase(), arrayList);
		}
	}

	public JSONObject getWidgetOption(String widgetName) {
		if (IFStringUtils.isNotEmpty(widgetName)) {
			return optionsMaps.get(widgetName.toLowerCase());
		}

		return null;
	}

	public String getWidgetName(int index) {
		return formWidgetNameList.get(index);
	}

	public List<IFBaseWidget> getParaList() {
		return paraList;
	}
	
	public IFBaseWidget getWidget(String widgetName) {
		IFBaseWidget widget = null;
        // 同名控件取最后一个
        for (int i = widgetList.size() - 1; i >= 0; i--){
            if (IFStringUtils.equalsNoCap(formWidgetNameList.get(i), widgetName)) {
                widget = widgetList.get(i);
                break;
            }
        }
		return widget;
	}
	
	public IFBaseWidget getParameter(String widgetName) {
		IFBaseWidget widget = null;
		// Index i is read from both paraList and parameterNameList, so the two lists set through
		// the setters must line up.
		for (int i = paraList.size() - 1; i >= 0; i--) {
			if (IFStringUtils.equalsNoCap(parameterNameList.get(i), widgetName)) {
                widget = paraList.get(i);
				break;
			}
		}
		return widget;
	}

	public IFBaseWidget getWidget(int index) {

		// An index out of range returns null instead of throwing.
		return index < 0 || index >= widgetList.size() ? null
				: widgetList.get(index);
	}
	
	public List<IFBaseWidget> getWidgetList(){
	    return widgetList;
	}

	/**
	 * 一般控件联动选择
	 * @param widgetName
	 * @param widgetValue
	 * @param realValue
	 */
	public void generalLink(String widgetName, String widgetValue, String realValue) {
		// Every depMap entry whose dependency list contains widgetName is collected. Example: with
		// city→[province] and shop→[province, city], a change to province collects city and shop,
		// in HashMap order. The handler then refreshes both with {"PROVINCE": realValue} and shows
		// a bubble, which is not auto-clicked because two widgets were found.
		boolean findLinked = false;

		tmpLinkedWidget.clear();

		for (String iter : depMap.keySet()) {
			// Keys are already lowercase, so this looks up the same entry as iter.
			List<String> deps = depMap.get(iter.toLowerCase());

			if (IFStringUtils.listContains(deps, widgetName)) {
				this.tmpLinkedWidget.add(iter);
				findLinked = true;
			}
		}

		if (findLinked) {
			// This is the tmpLinkedWidget object itself, not a copy; only the bubble receives a
			// copy.
			List<String> linkedWidgetList = tmpLinkedWidget;

            Map<String, String> changedWithValue = new HashMap<String, String>();//用字典传递值
            changedWithValue.put(widgetName.toUpperCase(), realValue);
			linkHandler.doRefreshLinkedWidget(changedWithValue, linkedWidgetList);
			linkHandler.doMakeNotificationBubble(getClonedLinkList());
			
			//如果有唯一联动，则直接点击气泡
			if(linkedWidgetList.size()==1) {
			    linkHandler.doClickBubble();
			}
		}
       
	}

    /**
     * 图表联动处理
     * @param widgetName
     * @return 
     */
    public boolean generateLinkage4Chart(String widgetName) {
        // depMap is looked up with widgetName exactly as given, and its keys are lowercase, so
        // callers must pass a lowercase name. The loop collects upper-cased form names at indexes
        // below widgetList's size. Only tmpLinkedWidget is filled; the handler is not called.
        boolean findLinked = false;
        tmpLinkedWidget.clear();
        List<String> deps = depMap.get(widgetName);//这里可能有空
        for (int j = 0; j < widgetList.size(); j++) {
            if (IFStringUtils.listContains(deps, formWidgetNameList.get(j))) {
                this.tmpLinkedWidget.add(formWidgetNameList.get(j));
                findLinked = true;
            }
        }
        return findLinked;
    }

	/**
	 * 手机端联动
	 * @param widgetName
	 * @param dependence
	 */
    public void dealRelateAction4Phone(String widgetName, ArrayList<String> dependence) {
        // Copies the given dependants into tmpLinkedWidget and shows a bubble. The bubble is
        // auto-clicked only when the one dependant is widgetName itself, compared ignoring case.
        boolean findLinked = false;
        
        int linkSize = dependence == null ? 0 : dependence.size();
        
        tmpLinkedWidget.clear();
        for(int j = 0; j < linkSize; j++) {
            this.tmpLinkedWidget.add(dependence.get(j));
            findLinked = true;            
        }
        
        if (findLinked) {
            linkHandler.doMakeNotificationBubble(getClonedLinkList());
            if(this.tmpLinkedWidget.size()==1
                    && IFComparatorUtils.equalsNoCap(widgetName, tmpLinkedWidget.get(0))) {
                linkHandler.doClickBubble();
            }
        }
    }
	
	/**
	 * A copy keeps the handler's list unchanged when the next link call clears tmpLinkedWidget.
	 */
	private List<String> getClonedLinkList(){
	    List<String> ret = new ArrayList<String>();
        for (int i = 0; i < tmpLinkedWidget.size(); i++) {
            ret.add(tmpLinkedWidget.get(i));
        }
        
        return ret;
	}
    
    /**
     * Every widget whose name matches, ignoring case, receives para. A null entry ends the whole
     * loop, so widgets after it are not reached.
     */
    public void dealRelateReport(String name ,String para) {
        for (int i = 0; i < widgetList.size(); i++) {
            IFBaseWidget widget = widgetList.get(i);

            if (widget == null) {
                return;
            }

            if (IFComparatorUtils.equals(name.toLowerCase(), widget.getWidgetName().toLowerCase())) {
                widget.dealRelateReport(para);
            }
        }
    }

    public void reloadAllWidgetWithDefaultPara() {
        for (int i = 0; i < widgetList.size(); i++) {
            IFBaseWidget widget = widgetList.get(i);

            // As in dealRelateReport, the first null widget stops the loop instead of being
            // skipped.
            if (widget == null) {
                return;
            }

            widget.loadWithDefaultParaInWidget();
        }
    }

    /**
     * 返回指定控件在form里面的位置
     * @param widgetName
     * @return 
     */
    public int indexWidget(String widgetName) {
        // Returns -1 when no name matches.
        int index = -1;     
        String wName;
        for(int i = 0; i < formWidgetNameList.size(); i++) {
            wName = formWidgetNameList.get(i);
            if(IFComparatorUtils.equalsNoCap(widgetName, wName)) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * 返回指定图表控件在form里面的位置
     * @param widgetName
     * @return
     */
    public int indexChartWidget(String widgetName) {
        // Returns a 1-based position among chart widgets only. Example: names A (chart), B (not a
        // chart), C (chart) give 2 for "C". An unknown name returns the total number of charts, or
        // 0 when there are none.
        int index = 0;
        String wName;
        IFBaseWidget widget;
        for (int i = 0; i < formWidgetNameList.size(); i++) {
            wName = formWidgetNameList.get(i);
            // Looking up by name returns the last widget with that name, so duplicate names are
            // checked against that one widget.
            widget = getWidget(wName);
            if (widget != null && widget.isChart()) {
                index++;
                if (IFComparatorUtils.equalsNoCap(widgetName, wName)) {
                    break;
                }
            }

        }
        return index;
    }
    
    /**
     * 返回JSONObject格式的控件状态
     * @return JSONObject
     */
    public JSONObject getCollectionValue() {
        JSONObject para = new JSONObject();
        IFBaseWidget widget;
        for (int i = 0; i < widgetList.size(); i++) {
            widget = widgetList.get(i);
            try {
                // Keys are upper-cased, so a later widget with the same name overwrites an earlier
                // one. A widget that throws is skipped and logged.
                para.put(
                        widget.getWidgetName().toUpperCase(),
                        widget.getValueForSubmit());
            } catch (Exception e) {
                IFLogger.info("error in collect value");
            }
        }
        return para;
    }

    /**
     * 获取参数
     * @param resultObject
     */
    public void updateParameters(JSONObject resultObject) {
        // Writes into the caller's object using names as stored, not upper-cased, replacing keys
        // already there; unlike dealRelateReport, null widgets are skipped.
        IFBaseWidget widget;
        int sum = 0;

        if (widgetList == null) {
            sum = 0;
        } else {
            sum = widgetList.size();
        }

        for (int i = 0; i < sum; i++) {
            widget = widgetList.get(i);

            if (widget != null) {
                try {
                    resultObject.put(widget.getWidgetName(), widget
                            .getValueForSubmit());
                } catch (Exception e) {
                    IFLogger.info("error in update parameter");
                }
            }

        }
    }
    
    /**
     * Only stored and returned here; no other method in this class reads it.
     */
    public JSONObject getParaResult() {
        return paraResult;
    }

    public void setParaResult(JSONObject pararesult) {
        this.paraResult = pararesult;
    }

}
