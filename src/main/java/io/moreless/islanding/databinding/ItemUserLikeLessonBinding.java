/*
 * Base binding for the item_user_like_lesson layout, exposing the TextView tvAuthor and the
 * PlumbTextView tvTitle. The Impl passes both into the constructor, and inflate creates the
 * binding without attaching it.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.PlumbTextView;

public abstract class ItemUserLikeLessonBinding extends ViewDataBinding {

    public final TextView tvAuthor;

    public final PlumbTextView tvTitle;

    /**
     * tvAuthor comes first here even though the layout gives tv_title the lower slot, so the Impl
     * passes slot 2 before slot 1.
     */
    protected ItemUserLikeLessonBinding(DataBindingComponent _bindingComponent, View _root,
            TextView tvAuthor, PlumbTextView tvTitle) {
        super(_bindingComponent, _root);
        this.tvAuthor = tvAuthor;
        this.tvTitle = tvTitle;
    }

    public static ItemUserLikeLessonBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // The caller adds the returned root to the tree.
        return (ItemUserLikeLessonBinding)DataBindingUtil.inflate(inflater, R.layout.item_user_like_lesson, root, false, DataBindingUtil.getDefaultComponent());
    }

}
