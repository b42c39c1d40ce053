package com.pelvavik.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The example app's screen: a log of every callback the SDK gave. */
public class ExampleActivity extends Activity {
    /**
     * Null until onCreate runs, so print and show must not be called before the activity is
     * created.
     */
    private LinearLayout log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new LinearLayout(this);
        log.setOrientation(LinearLayout.VERTICAL);
        log.setBackgroundColor(Color.WHITE);
        log.setPadding(24, 24, 24, 24);
        setContentView(log);
        print("Pelvavik SDK example");
    }

    /** Prints a line to standard output and to the screen. */
    public void print(String line) {
        System.out.println("[app] " + line);
        TextView text = new TextView(this);
        text.setText(line);
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        // Each line becomes a new child appended at the end of the log.
        log.addView(text);
    }

    /** Adds a view (the ads) below the log. */
    public void show(View view) {
        log.addView(view);
    }
}
