/*
 * Provides a FrameLayout footer that inflates the load_more_view layout into itself and keeps
 * references to its progress bar and tip text. The getters expose both views, and setText updates
 * the tip.
 */
package com.ixnelor.android.gzdsq.extend.csjutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.R;

public class LoadMoreView extends FrameLayout {
    public ProgressBar progressBar;
    public TextView textView;

    public LoadMoreView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout, and the
        // findViewById calls below search among them.
        LayoutInflater.from(context).inflate(R.layout.load_more_view, this, true);
        progressBar = findViewById(R.id.pb_load_more_progress);
        textView = findViewById(R.id.tv_load_more_tip);
    }

    public void setText(String text) {
        // Does nothing if the layout had no tip view; String.valueOf turns a null argument into
        // the text "null".
        if (textView != null) {
            textView.setText(String.valueOf(text));
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }
}
