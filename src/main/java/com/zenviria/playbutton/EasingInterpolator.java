/*
 * Adapts an Ease value to Android's Interpolator by passing each input, together with the stored
 * ease, to EasingProvider.get.
 */
package com.zenviria.playbutton;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

  private final Ease ease;

  public EasingInterpolator(Ease ease) {
    this.ease = ease;
  }

  @Override
  public float getInterpolation(float input) {
    return EasingProvider.get(ease, input);
  }

  public Ease getEase() {
    return ease;
  }
}
