/*
 * Describes one share target as an id, a localized title and a drawable icon.
 * Companion.fromPlatform turns a platform name into a ready option, reading the title from the
 * application context. Options compare and hash by id alone, so sets and maps treat two options
 * with the same id as one entry whatever their title or icon.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Context;

import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;

public final class ShareOption {

  public final String id;

  public final String title;

  public final int icon;

  public ShareOption(String id, String title, int iIcon) {
    this.id=id;
    this.title=title;
    icon=iIcon;
  }


  @Override
  public final boolean equals(Object iObj) {
    // Equal only when the other object is a ShareOption and this id is non-empty and matches its
    // id; a null argument fails instanceof and gives false.
    return iObj instanceof ShareOption
        && id.length() > 0
        && this.id.equals(((ShareOption) iObj).id);
  }


  @Override
  public final int hashCode() {
    // Hashes the id alone, matching equals; title and icon play no part.
    return id.hashCode();
  }


  public static final class Companion {

    private Companion() {
    }


    /**
     * Matching is exact and case-sensitive, and the id stored is the same string: "LINE" gives id
     * "LINE" with the line title and icon, while "line" falls to the default.
     */
    public static ShareOption fromPlatform(String platform) {
      // GApplication must already hold the app context, because every listed case reads its title
      // from it.
      Context context = GApplication.getAppContext();
      switch (platform) {
        case "WE_CHAT":
          return (new ShareOption("WE_CHAT", context.getString(R.string.share_type_wechat), R.drawable.ic_share_wechat_haoyou));
        case "WE_CHAT_MOMENT":
          return (new ShareOption("WE_CHAT_MOMENT", context.getString(R.string.share_type_wechat_moment), R.drawable.ic_share_wechat_pengyouquan_48));
        case "QZONE":
          return (new ShareOption("QZONE", context.getString(R.string.share_type_qqzone), R.drawable.qq_z));
        case "FACEBOOK":
          return (new ShareOption("FACEBOOK", context.getString(R.string.share_type_facebook), R.drawable.fb));
        case "TWITTER":
          return (new ShareOption("TWITTER", context.getString(R.string.share_type_twitter), R.drawable.tw));
        case "LINE":
          return (new ShareOption("LINE", context.getString(R.string.share_type_line), R.drawable.line));
        case "WEI_BO":
          return (new ShareOption("WEI_BO", context.getString(R.string.share_type_weibo), R.drawable.ic_share_weibo0_48));
        case "DOWNLOAD":
          return (new ShareOption("DOWNLOAD", context.getString(R.string.share_type_download), R.drawable.ic_xiazai));
        case "MORE":
          return (new ShareOption("MORE", context.getString(R.string.share_type_more), R.drawable.ic_more));
        // Any unlisted name throws IllegalArgumentException with that name in the message.
        default:StringBuilder sb = new StringBuilder();
          sb.append("unknown share platform: ");
          sb.append(platform);
          throw new java.lang.IllegalArgumentException(sb.toString());
      }
    }
  }

  /**
   * Shared instance of the stateless Companion; fromPlatform is static, so it can also be called
   * on the class.
   */
  public static final ShareOption.Companion COMPANION = new ShareOption.Companion();
}
