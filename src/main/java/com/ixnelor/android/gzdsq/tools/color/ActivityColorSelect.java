/*
 * Keeps no colour of its own: the three seek bars are the state, selectedColor reads them, and
 * every change runs showColor to repaint the preview and the hex label. onCreate seeds the bars
 * from the incoming extra, attaches the listener and wires the back and OK buttons, which end the
 * screen with a result.
 */
package com.ixnelor.android.gzdsq.tools.color;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import app.common.AlphaTouchListener;

/**
 * Colour picker. It starts from the int extra "SelectedColor", lets the red, green and blue parts
 * be set on three seek bars, and returns RESULT_OK with the chosen opaque colour in
 * "SelectedColor". Back closes it with RESULT_CANCELED.
 */
public class ActivityColorSelect extends Activity implements SeekBar.OnSeekBarChangeListener {
    public SeekBar redSeekBar;
    public SeekBar greenSeekBar;
    public SeekBar blueSeekBar;
    public View previewView;
    public TextView valueText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_select);

        // White is used when the caller passes no colour. Any alpha in the incoming colour is
        // lost, because only red, green and blue are read.
        int color = getIntent().getIntExtra("SelectedColor", Color.WHITE);
        previewView = findViewById(R.id.colorpreview);
        valueText = (TextView) findViewById(R.id.colorvaluetext);
        redSeekBar = (SeekBar) findViewById(R.id.redseekbar);
        greenSeekBar = (SeekBar) findViewById(R.id.greenseekbar);
        blueSeekBar = (SeekBar) findViewById(R.id.blueseekbar);
        // The bars are set before the listener is attached, so these three calls do not each
        // trigger a repaint; the single showColor call below draws the starting colour.
        redSeekBar.setProgress(Color.red(color));
        greenSeekBar.setProgress(Color.green(color));
        blueSeekBar.setProgress(Color.blue(color));
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);
        showColor();

        View back = findViewById(R.id.backview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED carries no data, so the caller keeps its own colour.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        back.setOnTouchListener(new AlphaTouchListener(back));

        View ok = findViewById(R.id.okbutton);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The colour is read from the bars at the moment OK is pressed.
                data.putExtra("SelectedColor", selectedColor());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ok.setOnTouchListener(new AlphaTouchListener(ok));
    }

    /**
     * The colour the three bars describe, always fully opaque.
     */
    public final int selectedColor() {
        // Color.rgb sets alpha to 255. Example: bars at 255, 128 and 0 give 0xFFFF8000.
        return Color.rgb(redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
    }

    public final void showColor() {
        int color = selectedColor();
        previewView.setBackgroundColor(color);
        // The mask drops the alpha byte so that exactly six hex digits print: 0xFFFF8000 shows as
        // #FF8000, while the unmasked int would print FFFF8000.
        valueText.setText(String.format("#%06X", color & 0xFFFFFF));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike; fromUser is not checked.
        showColor();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
