/*
 * Offline cache delegate for BI entry nodes; cache forwards the node and download callback
 * unchanged to the inherited default delegate.
 */
package com.fr.android.bi;

import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.settings.offline.IFOfflineUtils;

public class BICacheDelegate extends IFOfflineUtils.DefaultCacheDelegate{

    public BICacheDelegate() {
    }

    @Override
    public void cache(IFEntryNode nodeInfo, IFOfflineUtils.IFDownloadCallback callback) {
        super.cache(nodeInfo, callback);

    }
}
