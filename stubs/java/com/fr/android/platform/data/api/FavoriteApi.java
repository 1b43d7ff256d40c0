package com.fr.android.platform.data.api;

import android.content.Context;

import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.platform.data.bean.IFEntryNode;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 收藏和取消收藏目录节点. 服务器回答 {"favoriteid": 编号}, 取消收藏后编号为 0.
 */
public class FavoriteApi extends BaseApi {

    /**
     * 收藏操作的结果.
     */
    public interface Callback {
        void onSuccess(int favoriteid);

        void onFailed();
    }

    private final Context context;

    public FavoriteApi(Context context) {
        this.context = context;
    }

    public void doFavorite(IFEntryNode node, Callback callback) {
        send("favorite_add", node, callback);
    }

    public void doUnfavorite(IFEntryNode node, Callback callback) {
        send("favorite_remove", node, callback);
    }

    private void send(String cmd, IFEntryNode node, final Callback callback) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("id", String.valueOf(node.getId()));
        requestWithLoadingDialog("fs_main", cmd, parameters, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    callback.onSuccess(new JSONObject(data).getInt("favoriteid"));
                } catch (Exception e) {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(IFRequestError error) {
                super.onError(error);
                callback.onFailed();
            }
        }, context);
    }
}
