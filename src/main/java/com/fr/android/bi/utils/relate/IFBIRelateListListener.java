/*
 * Callback that receives the original target name of the item tapped in a relate list.
 */
package com.fr.android.bi.utils.relate;

public interface IFBIRelateListListener {

    void getTargetNameOfClickedItem(String originalTargetName);
}
