package com.ralsaria.pflotsh.library_a;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsaria.pflotsh.storm_a.R;

/**
 * Main screen: a slider over the history images, the current one and the future images. Subclasses
 * set the configuration before calling onCreate.
 */
public class MapsActivity extends BaseActivity {

    private int nrOfFutureImages;
    private int nrOfHistoryImages;
    private String menu;
    private String imageType;
    private String versionName;
    private TextView frameLabel;

    public void setNrOfFutureAndHistoryImages(int future, int history) {
        nrOfFutureImages = future;
        nrOfHistoryImages = history;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        frameLabel = findViewById(R.id.frameLabel);
        SeekBar frameSlider = findViewById(R.id.frameSlider);
        // Position nrOfHistoryImages is now; the history lies before it, the future after it.
        frameSlider.setMax(nrOfHistoryImages + nrOfFutureImages);
        frameSlider.setProgress(nrOfHistoryImages);
        showFrame(nrOfHistoryImages);
        frameSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showFrame(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((TextView) findViewById(R.id.versionText)).setText(versionName);
    }

    /**
     * Shows the image type and the frame's offset from now, e.g. "radar -3".
     */
    private void showFrame(int frame) {
        frameLabel.setText(String.format("%s %+d", imageType, frame - nrOfHistoryImages));
    }
}
