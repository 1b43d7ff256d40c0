package com.fr.android.script;

/**
 * 报表 SDK 缺失部分的替代: 脚本打开超链时给出的地址、参数、会话与请求方式.
 */
public class IFJSParameter {

    private String url;
    private Object config;
    private String jssessionid;
    private boolean isPost;

    public IFJSParameter(String url, Object config, String jssessionid, boolean isPost) {
        this.url = url;
        this.config = config;
        this.jssessionid = jssessionid;
        this.isPost = isPost;
    }

    public String getUrl() {
        return url;
    }

    public Object getConfig() {
        return config;
    }

    public String getJssessionid() {
        return jssessionid;
    }

    public boolean isPost() {
        return isPost;
    }
}
