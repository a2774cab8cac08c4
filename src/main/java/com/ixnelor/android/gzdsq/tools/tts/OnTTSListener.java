/*
 * The handler is created in onCreate, so it runs on the UI thread's looper and is null until
 * onCreate has run. A start message opens a progress dialog and a done or failed message closes
 * it. Done also passes the result to onDone, whose default forwards it to addTtsItem. Subclasses
 * fill in showTtsDialog and addTtsItem, which are empty here.
 */
package com.ixnelor.android.gzdsq.tools.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.ProgressDialog;

/**
 * Base of the screens that turn text into a speech file. SpeakThread reports on ttsHandler: arg1
 * 101 when synthesis starts, 102 when the file is written and 103 when it failed; obj is
 * String[]{text, path}. The handler has its own name so that a subclass's handler field cannot hide
 * or replace it.
 */
public abstract class OnTTSListener extends MyAdActivity {
    public Handler ttsHandler;
    public ProgressDialog ttsProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == 101) {
                    // Each start message makes a new dialog. The field holds only the latest one,
                    // which the next done or failed message closes.
                    ttsProgress = new ProgressDialog(OnTTSListener.this);
                    ttsProgress.show();
                } else if (msg.arg1 == 102 || msg.arg1 == 103) {
                    // The null check covers a done or failed message that arrives with no start
                    // message before it.
                    if (ttsProgress != null) {
                        ttsProgress.cancel();
                        ttsProgress = null;
                    }
                    if (msg.arg1 == 102) {
                        String[] result = (String[]) msg.obj;
                        // obj must be a String array with the text first and the path second.
                        onDone(result[0], result[1]);
                    } else {
                        Toast.makeText(OnTTSListener.this, getString(R.string.yuyinhechengshibai), Toast.LENGTH_SHORT).show();
                    }
                }
                // Every message is marked as handled, including unknown arg1 values, which do
                // nothing.
                return true;
            }
        });
    }

    /**
     * Called on the UI thread with the spoken text and the file it was written to.
     */
    public void onDone(String text, String path) {
        addTtsItem(text, path);
    }

    public void showTtsDialog() {
    }

    /**
     * Adds a finished speech file to the screen's list; path is the synthesised file.
     */
    public void addTtsItem(String label, String path) {
    }
}
