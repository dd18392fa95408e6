package com.ralsaria.pflotsh.library_a;

import android.os.Bundle;
import android.widget.TextView;

import com.ralsaria.pflotsh.storm_a.R;

/**
 * Shows the "title" and "text" of the storm warning it was opened with.
 */
public class StormDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storm_detail);
        ((TextView) findViewById(R.id.stormTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.stormText)).setText(getIntent().getStringExtra("text"));
    }
}
