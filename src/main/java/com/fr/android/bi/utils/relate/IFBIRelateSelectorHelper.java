/*
 * Shows a titled list dialog of relate items and reports the tapped item's original target name to
 * a listener. Each item's display text fills the dialog rows in list order, so a row index maps
 * straight back into the same list to find its target name.
 */
package com.fr.android.bi.utils.relate;

import android.content.Context;
import android.content.DialogInterface;

import com.fr.android.bi.R;
import com.fr.android.bi.ui.IFBIListDialog;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class IFBIRelateSelectorHelper {

	public static void showRelateDialog(Context context, final List<RelateListItem> relateList,
										final IFBIRelateListListener listener) {
        IFBIListDialog dialog = new IFBIListDialog(context);
        dialog.setTitle(IFResourceUtil.getStringById(R.string.fr_relate));
        List<CharSequence> list = new ArrayList<CharSequence>();
        for(RelateListItem item : relateList) {
            list.add(item.getText());
        }
        dialog.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index is looked up in relateList, so that list must keep the same
                // order and size while the dialog is open.
                listener.getTargetNameOfClickedItem(relateList.get(which).getOriginalTargetName());
            }
        });
        dialog.show();
    }

	public static class RelateListItem {
        private String text;
        private String originalTargetName;

        public RelateListItem(String text, String originalTargetName) {
            this.text = text;
            this.originalTargetName = originalTargetName;
        }

        private String getText() {
            return text;
        }

        public String getOriginalTargetName() {
            return originalTargetName;
        }
    }
}
