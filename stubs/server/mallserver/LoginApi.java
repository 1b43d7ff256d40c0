package mallserver;

import com.google.gson.JsonObject;

/**
 * Login and the app's version: /authenticates/tenant-authen (shop users), /authenticates/market-authen
 * (mall users), /ipapk.
 */
class LoginApi {

    static void register(final MallServer s) {
        s.route("POST", "/authenticates/tenant-authen", req -> login(s, req, "shop"));
        s.route("POST", "/authenticates/market-authen", req -> login(s, req, "mall"));
        s.route("GET", "/ipapk", req -> s.db.getAsJsonObject("version"));
    }

    /** Checks the name and password against the seeded users of that kind; answers the user without its password. */
    static JsonObject login(MallServer s, MallServer.Req req, String kind) {
        String name = MallServer.str(req.body(), "userName");
        String password = MallServer.str(req.body(), "password");
        JsonObject user = s.find("users", "code", name);
        if (user == null || !kind.equals(MallServer.str(user, "kind"))) {
            throw new MallServer.ApiError("用户不存在");
        }
        if (!MallServer.str(user, "password").equals(password)) {
            throw new MallServer.ApiError("密码错误");
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.remove("kind");
        s.db.add("session", answer); // the user signed in on the phone, for what a request does not name
        return answer;
    }
}
