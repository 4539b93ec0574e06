/*
 * Lists Lesson items, each row showing the lesson's provenance as its title and the author's name
 * below it. The holder constructor sets the title size and both typefaces from AppSettings. Those
 * values are read once per created holder, so a later locale or font change only reaches holders
 * created afterwards. Binding stores the Lesson in the holder and fills the two text views, and a
 * click on the row root passes that stored Lesson to the listener. Callers own the public lessons
 * list and must notify the adapter after changing it.
 */
package io.moreless.islanding.main.ideas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.databinding.ItemUserLikeLessonBinding;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.main.widgets.PlumbTextView;
import io.moreless.islanding.models.Author;
import io.moreless.islanding.models.Lesson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {
    private final LessonListener itemClickListener;
    public final List<Lesson> lessons = new ArrayList();

    public interface LessonListener {
        void onLessonClick(Lesson lesson);
    }

    public static final class LessonViewHolder extends RecyclerView.ViewHolder {
        final ItemUserLikeLessonBinding binding;
        /**
         * Null until the first bind and replaced on each rebind, so clicks follow the row
         * currently shown.
         */
        Lesson lesson;

        public LessonViewHolder(ItemUserLikeLessonBinding itemUserLikeLessonBinding, final LessonListener lessonListener) {
            super(itemUserLikeLessonBinding.getRoot());
            this.binding = itemUserLikeLessonBinding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LessonListener listener = lessonListener;
                    // With no listener, row clicks do nothing.
                    if (listener != null) {
                        Lesson clickedLesson = LessonViewHolder.getLesson(LessonViewHolder.this);
                        listener.onLessonClick(clickedLesson);
                    }
                }
            });
            View view = this.itemView;
            Context context = view.getContext();
            Locale locale = AppSettings.getLocale(context);
            // Traditional Chinese titles use a slightly smaller size
            if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
                PlumbTextView plumbTextView = this.binding.tvTitle;
                View view2 = this.itemView;
                Context context2 = view2.getContext();
                // getDimensionPixelSize turns the dimension resource into whole pixels before the
                // value reaches the title view.
                plumbTextView.setTextSize(context2.getResources().getDimensionPixelSize(R.dimen.sp17));
            } else {
                PlumbTextView plumbTextView2 = this.binding.tvTitle;
                view = this.itemView;
                Context context3 = view.getContext();
                plumbTextView2.setTextSize(context3.getResources().getDimensionPixelSize(R.dimen.sp18));
            }
            // One font index drives both views. The last argument to getTypefaceForStyle is true
            // for the title and false for the author, so the two can get different faces of the
            // same style.
            int style = AppSettings.getFontIndex();
            PlumbTextView titleView = this.binding.tvTitle;
            view = this.itemView;
            Context context4 = view.getContext();
            titleView.setTypeface(TypefaceHelper.getTypefaceForStyle(context4, style, true));
            TextView textView = this.binding.tvAuthor;
            view = this.itemView;
            Context context5 = view.getContext();
            textView.setTypeface(TypefaceHelper.getTypefaceForStyle(context5, style, false));
        }

        public static final Lesson getLesson(LessonViewHolder lessonViewHolder) {
            return lessonViewHolder.lesson;
        }
    }

    public LessonAdapter(LessonListener lessonListener) {
        this.itemClickListener = lessonListener;
    }

    @Override
    public final void onBindViewHolder(LessonViewHolder lessonViewHolder, int i) {
        Lesson lesson = (Lesson) this.lessons.get(i);
        lessonViewHolder.lesson = lesson;
        PlumbTextView plumbTextView = lessonViewHolder.binding.tvTitle;
        plumbTextView.setText(lesson.getProvenance());
        TextView textView = lessonViewHolder.binding.tvAuthor;
        Author author = lesson.getAuthor();
        // A lesson without an author passes null, which a TextView shows as empty text, so a
        // recycled row does not keep a previous author's name.
        textView.setText(author != null ? author.getName() : null);
    }

    @Override
    public final int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public final LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemUserLikeLessonBinding inflate = ItemUserLikeLessonBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new LessonViewHolder(inflate, this.itemClickListener);
    }
}
