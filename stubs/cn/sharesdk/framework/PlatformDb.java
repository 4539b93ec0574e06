// Stand-in for ShareSDK (cn.sharesdk, vendor repository only; the share and sign-in services are not rebuilt): the account data a platform stored after sign-in: the user id (also under WeChat's key openid) and the token.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    void signIn(String userId, String token) {
        values.put("userID", userId);
        values.put("openid", userId);
        values.put("token", token);
    }

    void removeAccount() {
        values.clear();
    }
}
