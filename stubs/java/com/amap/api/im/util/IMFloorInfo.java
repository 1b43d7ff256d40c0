// Stand-in for IMFloorInfo of the AMap indoor map SDK (com.amap.api.im), which no registry serves: the
// floor of a point of interest, kept as a serializable value (no member of it is used).
package com.amap.api.im.util;

import java.io.Serializable;

public class IMFloorInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
