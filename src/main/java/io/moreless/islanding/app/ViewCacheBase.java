/*
 * Activity base that caches findViewById results by resource id in a map created on first lookup.
 */
package io.moreless.islanding.app;

import android.view.View;

import java.util.HashMap;

import io.moreless.islanding.main.base.BaseActivity;

public abstract class ViewCacheBase extends BaseActivity<Object> {
   private HashMap viewCache;

   public View findCachedView(int resId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(resId);
      View view = cached;
      // A null result is cached but reads as a miss, so it is searched again.
      if(cached == null) {
         view = this.findViewById(resId);
         this.viewCache.put(resId, view);
      }

      return view;
   }
}
