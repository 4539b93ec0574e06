/*
 * Base fragment that injects its arguments on creation and caches child view lookups by resource
 * id; the cache is emptied when the view is destroyed, so later lookups search the new view
 * hierarchy instead of stale views.
 */
package io.moreless.islanding.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class GBaseFragment extends Fragment {
   private HashMap viewCache;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fills the argument fields from the arguments bundle before subclasses use them.
      FragmentArgs.inject(this);
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns null without caching anything when the fragment has no view yet.
    */
   public View findCachedView(int resId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(resId);
      View view = cached;
      if(cached == null) {
         view = this.getView();
         if(view == null) {
            return null;
         }

         view = view.findViewById(resId);
         this.viewCache.put(resId, view);
      }

      return view;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
   }
}
