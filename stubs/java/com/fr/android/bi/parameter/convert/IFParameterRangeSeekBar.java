package com.fr.android.bi.parameter.convert;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 范围滑块参数. 值为滑块选中的区间 {min, max, closemin, closemax},
 * 显示与数值区间相同.
 */
public class IFParameterRangeSeekBar extends IFParameter4BIBase {

    public IFParameterRangeSeekBar(JSONObject options) {
        super(options);
    }

    @Override
    public String getValue4Label() {
        return IFParameterNumberRange4BI.rangeLabel(getJsonValue());
    }
}
