// Stand-in for ShareSDK (cn.sharesdk, vendor repository only; the share and sign-in services are not rebuilt): a share target / sign-in provider. A share takes what its params carry (an image from its file) and tells the listener it is done, or that the params lack what their type needs; a sign-in succeeds only for the account a setting names (system properties sharesdk.<platform name>.user_id and .token), since the platform's service is not reachable from this build.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /**
     * The flag is ignored in this stub. In ShareSDK, true turns off sign-in through the platform's
     * installed client app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * removeCookie is ignored here. ShareSDK also clears the web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Signs in and fetches the user (a null account means the signed-in one). */
    public void showUser(String account) {
        // The account argument is ignored: this stub always signs in and reports the user its
        // settings name. ShareSDK fetches the named account's profile when one is given.
        String userId = System.getProperty("sharesdk." + name + ".user_id");
        String token = System.getProperty("sharesdk." + name + ".token");
        if (userId == null || token == null) {
            fail(ACTION_USER_INFOR, "sign-in");
        } else if (platformActionListener != null) {
            db.signIn(userId, token);
            HashMap<String, Object> user = new HashMap<>();
            user.put("id", userId);
            // The listener is called at once on the caller's thread, while ShareSDK calls it later
            // from its own worker thread.
            platformActionListener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }

    public void share(ShareParams params) {
        String missing = missingForShare(params);
        if (missing != null) {
            fail(ACTION_SHARE, new IllegalArgumentException(name + " share without " + missing));
        } else if (platformActionListener != null) {
            platformActionListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    /** What the params lack for their type; an image is read from its file (a URL's, the platform fetches). */
    private static String missingForShare(ShareParams params) {
        switch (params.getShareType()) {
            case SHARE_TEXT:
                return isEmpty(params.getText()) ? "text" : null;
            case SHARE_WEBPAGE:
                return isEmpty(params.getUrl()) ? "url" : null;
            case SHARE_WXMINIPROGRAM:
                return isEmpty(params.getWxPath()) ? "mini program path" : null;
            case SHARE_IMAGE:
                if (params.getImagePath() != null) {
                    try {
                        byte[] image = Files.readAllBytes(Paths.get(params.getImagePath()));
                        return BitmapFactory.decodeByteArray(image, 0, image.length) == null ? "a readable image" : null;
                    } catch (IOException e) {
                        return "a readable image";
                    }
                }
                // Image data set through setImageData is never checked, so an image share that
                // carries only a bitmap fails here, whereas ShareSDK can share such a bitmap.
                return isEmpty(params.getImageUrl()) ? "image" : null;
            default:
                return "share type";
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private void fail(int action, String what) {
        fail(action, new UnsupportedOperationException(name + " " + what + " is not available in this build"));
    }

    private void fail(int action, Throwable error) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, action, error);
        }
    }

    /** What to share; unset values are null (shareType 0). */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        private String getString(String key) {
            return (String) params.get(key);
        }

        public int getShareType() {
            Object type = params.get("shareType");
            return type == null ? 0 : (Integer) type;
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public String getText() {
            return getString("text");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getTitle() {
            return getString("title");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitleUrl() {
            return getString("titleUrl");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getUrl() {
            return getString("url");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getQuote() {
            return getString("quote");
        }

        public void setQuote(String quote) {
            params.put("quote", quote);
        }

        public String getSite() {
            return getString("site");
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public String getSiteUrl() {
            return getString("siteUrl");
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public String getImagePath() {
            return getString("imagePath");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public String getImageUrl() {
            return getString("imageUrl");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public Bitmap getImageData() {
            return (Bitmap) params.get("imageData");
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public String getWxPath() {
            return getString("wxPath");
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }
    }
}
