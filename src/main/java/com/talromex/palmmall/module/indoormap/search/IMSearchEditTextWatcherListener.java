/*
 * Mirrors the three TextWatcher callbacks with an extra View argument, so that one listener can
 * tell which search field changed.
 */
package com.talromex.palmmall.module.indoormap.search;

import android.text.Editable;
import android.view.View;

public interface IMSearchEditTextWatcherListener {

	void beforeTextChanged(View currentView, CharSequence s, int start,
			int count, int after);

	void onTextChanged(View currentView, CharSequence s, int start,
			int before, int count);

	void afterTextChanged(View currentView, Editable s);
}
