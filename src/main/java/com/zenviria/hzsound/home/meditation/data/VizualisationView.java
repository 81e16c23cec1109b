/*
 * Declares what a visualization view must accept: start with an image offset, frequency and
 * progress updates, stop.
 */
package com.zenviria.hzsound.home.meditation.data;

import com.zenviria.hzsound.home.meditation.Visualization;

public interface VizualisationView {
    void startVisualization(Visualization visualization, float imageOffset);
    void setFrequency(float frequency);

    void setProgress(float progress);

    void stopVisualization();
}
