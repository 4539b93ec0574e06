/*
 * Gives callers typed, final references to the views of the fragment_discovery layout, so code
 * reaches a button or the card stack as a field rather than through an id lookup. The static
 * inflate method asks DataBindingUtil to build the view tree and the binding. The subclass that
 * comes back passes the views it found to the protected constructor, which stores each one once.
 * The fields are assigned only there, so they stay fixed for the life of the binding.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.yuyakaido.android.cardstackview.CardStackView;

import io.moreless.islanding.R;

public abstract class DiscoveryBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final ImageView btnDislike;
    public final ImageView btnLike;
    public final LinearLayout buttonContainer;
    public final CardStackView cardStackView;
    public final LinearLayout layoutNextDay;
    public final TextView swipeTopToShow;
    public final TextView tvCardLoading;
    public final TextView tvCardUpdateTime;
    /**
     * Typed as a plain View, so only View methods can be used on it without a cast.
     */
    public final View touchIntercept;
    protected DiscoveryBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                               View _root,
                               ImageView btnBack,
                               ImageView btnDislike,
                               ImageView btnLike,
                               LinearLayout buttonContainer,
                               CardStackView cardStackView,
                               LinearLayout layoutNextDay,
                               TextView swipeTopToShow,
                               TextView tvCardLoading,
                               TextView tvCardUpdateTime,
                               View touchIntercept) {
        super(_bindingComponent, _root);
        this.btnBack = btnBack;
        this.btnDislike = btnDislike;
        this.btnLike = btnLike;
        this.buttonContainer = buttonContainer;
        this.cardStackView = cardStackView;
        this.layoutNextDay = layoutNextDay;
        this.swipeTopToShow = swipeTopToShow;
        this.tvCardLoading = tvCardLoading;
        this.tvCardUpdateTime = tvCardUpdateTime;
        this.touchIntercept = touchIntercept;
    }

    /**
     * Inflates without attaching to root, which only supplies layout parameters; the caller must
     * add the returned binding's root view to a parent itself.
     */
    public static DiscoveryBinding inflate(LayoutInflater inflater,
                                           ViewGroup root) {
        return ((DiscoveryBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_discovery, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
