package com.fr.android.bi.parameter.data;

/**
 * 报表 SDK 缺失部分的替代: 在参数选择列表中按关键字搜索.
 */
public class IFParaDataSearchHelper {

    /**
     * 文字中含有关键字的项组成的新列表 (项本身不复制, 选中状态与原列表共用).
     */
    public static IFParaDataList searchParaDataList(IFParaDataList list, String keyword) {
        IFParaDataList result = new IFParaDataList();
        for (int i = 0; i < list.getSize(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (unit.getText().contains(keyword)) {
                result.addUnit(unit);
            }
        }
        return result;
    }
}
