// Stand-in for the SimpleSearchView library: a plain search box (one EditText) without animations or voice search.
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

public class SimpleSearchView extends FrameLayout {
    private final EditText editText;
    private SearchViewListener searchViewListener;
    private OnQueryTextListener onQueryTextListener;
    private boolean voiceSearch;
    private boolean open;

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            private boolean wasEmpty = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wasEmpty = s.length() == 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onQueryTextListener == null) {
                    return;
                }
                if (!wasEmpty && s.length() == 0) {
                    onQueryTextListener.onQueryTextCleared();
                }
                onQueryTextListener.onQueryTextChange(s.toString());
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && onQueryTextListener != null) {
                return onQueryTextListener.onQueryTextSubmit(editText.getText().toString());
            }
            return false;
        });
        addView(editText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Only the flag is stored, and no mic button ever appears, whereas the library shows one when
     * voice search is enabled.
     */
    public void enableVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        open = true;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
            // Both callbacks fire at once, whereas the library calls the animation callback when
            // its reveal animation ends.
            searchViewListener.onSearchViewShownAnimation();
        }
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        editText.setText("");
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
            searchViewListener.onSearchViewClosedAnimation();
        }
    }
}
