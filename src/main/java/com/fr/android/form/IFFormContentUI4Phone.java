/*
 * Phone form view with two groups of constructors, one for a URL and one for an entry node. Each
 * group optionally takes a cache value and a last widget list. Every chain stores its fields,
 * builds the root pane and title bar, adds a full-size flipper and then starts loading, by URL or
 * by entry ID. The short constructors delegate with a null cache value.
 */
package com.fr.android.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.report.IFBaseViewCacheValue;

import java.util.List;
import java.util.Map;

/**
 * 手机的表单展示交互
 * */

public class IFFormContentUI4Phone extends IFFormContentUI {

	public IFFormContentUI4Phone(Context context, String url, String formName,
                                 Map<String, String> parameters) {
		// Delegates with a null cache value.
		this(context, url, formName, parameters, null);
	}

	public IFFormContentUI4Phone(Context context, String url, String formName,
                                 Map<String, String> parameters, IFBaseViewCacheValue baseViewCacheValue) {
		super(context, formName, baseViewCacheValue);

		this.url = url;
		this.parameters = parameters;
		
		initRootPaneAndTitleActionBar(context);
		
		initFlipper();

        preLoad4Url();
	}

	public IFFormContentUI4Phone(Context context, String url, String formName,
                                 Map<String, String> parameters, IFBaseViewCacheValue baseViewCacheValue, List<String> widgets) {
		super(context, formName, baseViewCacheValue);

		this.url = url;
		// The widget list from the replaced view is stored before loading begins.
		lastWidgets = widgets;
		this.parameters = parameters;

		initRootPaneAndTitleActionBar(context);

		initFlipper();

		preLoad4Url();
	}

	public IFFormContentUI4Phone(Context context, IFEntryNode node,
                                 String formName, Map<String, String> parameters) {
		// Delegates with a null cache value.
		this(context, node, formName, parameters, null);
	}

	public IFFormContentUI4Phone(Context context, IFEntryNode node,
                                 String formName, Map<String, String> parameters, IFBaseViewCacheValue baseViewCacheValue) {

		super(context, formName, baseViewCacheValue);
		this.parameters = parameters;
		this.node = node;

		initRootPaneAndTitleActionBar(context);
		
		initFlipper();

		// Node-based constructors load by entry ID instead of by URL.
		preLoad4FSID();
	}

	public IFFormContentUI4Phone(Context context, IFEntryNode node,
			String formName, Map<String, String> parameters,
			IFBaseViewCacheValue baseViewCacheValue, List<String> widgets) {
		super(context, formName, baseViewCacheValue);
		lastWidgets = widgets;
		this.parameters = parameters;
		this.node = node;

		initRootPaneAndTitleActionBar(context);

		initFlipper();

		preLoad4FSID();
	}

	/**
	 * The flipper needs root, so this must run after initRootPaneAndTitleActionBar.
	 */
	protected void initFlipper() {
		viewFlipper = new IFViewFlipper(myContext);
		root.addView(viewFlipper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
	}
}
