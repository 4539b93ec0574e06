package io.moreless.islanding.main.utils.selection;

/**
 * Actions offered on a sentence picked by TextSelector. Each receives the selected text.
 */
public interface SelectionListener {
    void onCopy(String text);

    void onShare(String text);

    void onIdea(String text);
}
