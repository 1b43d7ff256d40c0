package mallserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the report servers the SDK talks to (a plain stand-in of the report engine): the
 * SDK posts form fields (op, cmd and parameters) to <server>/WebReport/ReportServer or
 * /bi-fr-server/ReportServer. Each request is dispatched on "op:cmd" (or on the parameter named
 * in a key such as "formlet") to a handler registered with {@link #op}; the handler's answer is
 * sent as it is (a JSON object, text or bytes).
 */
class ReportApi {

    static final String[] PATHS = {"/WebReport/ReportServer", "/bi-fr-server/ReportServer"};
    private static final Map<String, MallServer.Handler> OPS = new HashMap<String, MallServer.Handler>();

    /** Registers the handler of requests with this op and cmd ("" for none). */
    static void op(String op, String cmd, MallServer.Handler handler) {
        OPS.put(op + ":" + cmd, handler);
    }

    static void register(final MallServer s) {
        for (String path : PATHS) {
            for (String method : new String[]{"GET", "POST"}) {
                s.rawRoute(method, path, req -> {
                    form(req);
                    String op = req.q("op") == null ? "" : req.q("op");
                    String cmd = req.q("cmd") == null ? "" : req.q("cmd");
                    MallServer.Handler h = OPS.get(op + ":" + cmd);
                    if (h == null && op.isEmpty()) {
                        for (String key : new String[]{"formlet", "reportlet"}) {
                            if (req.q(key) != null) {
                                h = OPS.get(key + ":");
                            }
                        }
                    }
                    if (h == null) {
                        return "{\"exception\":\"不支持的请求: op=" + op + " cmd=" + cmd + "\"}";
                    }
                    return h.handle(req);
                });
            }
        }
    }

    /** Adds the form fields of a POST body to the request's query parameters. */
    private static void form(MallServer.Req req) throws Exception {
        String body = new String(req.raw, StandardCharsets.UTF_8).trim();
        if (body.isEmpty() || body.startsWith("{") || body.startsWith("[")) {
            return;
        }
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            req.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }
}
