package com.fr.android.platform.settings.offline;

import android.util.SparseArray;

import com.fr.android.platform.data.bean.IFEntryNode;

/**
 * 报表 SDK 缺失部分的替代: 各类目录节点的离线缓存者, 按节点类型登记. 应用只在线使用报表 (IFAppConfig.isOffLine
 * 总为 false), 默认的缓存者不保存离线数据, 直接告诉回调没有缓存.
 */
public class IFOfflineUtils {

    /**
     * 离线缓存结束的通知.
     */
    public interface IFDownloadCallback {
        void onFinish(boolean success);
    }

    public static class DefaultCacheDelegate {

        public void cache(IFEntryNode nodeInfo, IFDownloadCallback callback) {
            if (callback != null) {
                callback.onFinish(false);
            }
        }
    }

    private static final SparseArray<DefaultCacheDelegate> delegates = new SparseArray<DefaultCacheDelegate>();

    public static void registerCacheDelegate(int nodeType, DefaultCacheDelegate delegate) {
        delegates.put(nodeType, delegate);
    }

    public static DefaultCacheDelegate getCacheDelegate(int nodeType) {
        return delegates.get(nodeType);
    }
}
