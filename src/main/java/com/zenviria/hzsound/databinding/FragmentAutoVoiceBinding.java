/*
 * Holds direct references to the twenty views in the fragment_auto_voice layout so callers avoid
 * repeated id lookups. Both inflate overloads inflate that layout and pass the result to bind.
 * bind looks up each id in a fixed order and either builds the holder through the private
 * constructor or throws on the first id that is absent. Every field is final, so the binding
 * always reflects the views found at bind time, and getRoot hands back the RelativeLayout that was
 * passed to bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.SlideButton;

/**
 * A holder can only be obtained through bind or the inflate overloads, because the constructor is
 * private; once built it keeps no state other than these view references.
 */
public final class FragmentAutoVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideButton SlideButton;

  @NonNull
  public final Button baocunyinping;

  @NonNull
  public final LinearLayout baocunyinpingLayout;

  @NonNull
  public final LinearLayout cardView1;

  @NonNull
  public final LinearLayout cardView2;

  @NonNull
  public final LinearLayout cardView3;

  @NonNull
  public final LinearLayout cardViewTopLayout;

  @NonNull
  public final EditText endEditText;

  @NonNull
  public final Button fenxiangyinping;

  @NonNull
  public final TextView hzNew;

  @NonNull
  public final TextView hzTip;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave1;

  @NonNull
  public final TextView pashTip;

  @NonNull
  public final NiceImageView playOrStop;

  @NonNull
  public final RecyclerView recyclerViewPresets;

  @NonNull
  public final EditText startEditText;

  @NonNull
  public final EditText time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout top;

  private FragmentAutoVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideButton SlideButton, @NonNull Button baocunyinping,
      @NonNull LinearLayout baocunyinpingLayout, @NonNull LinearLayout cardView1,
      @NonNull LinearLayout cardView2, @NonNull LinearLayout cardView3,
      @NonNull LinearLayout cardViewTopLayout, @NonNull EditText endEditText,
      @NonNull Button fenxiangyinping, @NonNull TextView hzNew, @NonNull TextView hzTip,
      @NonNull NiceImageView niceImageViewSound, @NonNull NiceImageView niceImageViewWave1,
      @NonNull TextView pashTip, @NonNull NiceImageView playOrStop,
      @NonNull RecyclerView recyclerViewPresets, @NonNull EditText startEditText,
      @NonNull EditText time, @NonNull TextView tip, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.SlideButton = SlideButton;
    this.baocunyinping = baocunyinping;
    this.baocunyinpingLayout = baocunyinpingLayout;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardViewTopLayout = cardViewTopLayout;
    this.endEditText = endEditText;
    this.fenxiangyinping = fenxiangyinping;
    this.hzNew = hzNew;
    this.hzTip = hzTip;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave1 = niceImageViewWave1;
    this.pashTip = pashTip;
    this.playOrStop = playOrStop;
    this.recyclerViewPresets = recyclerViewPresets;
    this.startEditText = startEditText;
    this.time = time;
    this.tip = tip;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create layout parameters for the
    // root from that parent without adding it, so the addView below, when requested, uses those
    // parameters.
    View root = inflater.inflate(R.layout.fragment_auto_voice, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; bind still runs afterwards, so a missing view throws even though the root was
    // already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoVoiceBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id names exactly
    // the view that was absent; reaching the return means no break happened and the throwing code
    // below is skipped.
    missingId: {
      id = R.id.SlideButton;
      SlideButton SlideButton = ViewBindings.findChildViewById(rootView, id);
      if (SlideButton == null) {
        break missingId;
      }

      id = R.id.baocunyinping;
      Button baocunyinping = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinping == null) {
        break missingId;
      }

      id = R.id.baocunyinping_layout;
      LinearLayout baocunyinpingLayout = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinpingLayout == null) {
        break missingId;
      }

      id = R.id.cardView1;
      LinearLayout cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      LinearLayout cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      LinearLayout cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView_top_layout;
      LinearLayout cardViewTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTopLayout == null) {
        break missingId;
      }

      id = R.id.endEditText;
      EditText endEditText = ViewBindings.findChildViewById(rootView, id);
      if (endEditText == null) {
        break missingId;
      }

      id = R.id.fenxiangyinping;
      Button fenxiangyinping = ViewBindings.findChildViewById(rootView, id);
      if (fenxiangyinping == null) {
        break missingId;
      }

      id = R.id.hz_new;
      TextView hzNew = ViewBindings.findChildViewById(rootView, id);
      if (hzNew == null) {
        break missingId;
      }

      id = R.id.hz_tip;
      TextView hzTip = ViewBindings.findChildViewById(rootView, id);
      if (hzTip == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound;
      NiceImageView niceImageViewSound = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave1;
      NiceImageView niceImageViewWave1 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave1 == null) {
        break missingId;
      }

      id = R.id.pash_tip;
      TextView pashTip = ViewBindings.findChildViewById(rootView, id);
      if (pashTip == null) {
        break missingId;
      }

      id = R.id.playOrStop;
      NiceImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.recyclerViewPresets;
      RecyclerView recyclerViewPresets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPresets == null) {
        break missingId;
      }

      id = R.id.startEditText;
      EditText startEditText = ViewBindings.findChildViewById(rootView, id);
      if (startEditText == null) {
        break missingId;
      }

      id = R.id.time;
      EditText time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // makes this line throw ClassCastException even when all twenty children were found.
      return new FragmentAutoVoiceBinding((RelativeLayout) rootView, SlideButton, baocunyinping,
          baocunyinpingLayout, cardView1, cardView2, cardView3, cardViewTopLayout, endEditText,
          fenxiangyinping, hzNew, hzTip, niceImageViewSound, niceImageViewWave1, pashTip, playOrStop,
          recyclerViewPresets, startEditText, time, tip, top);
    }
    // Example: if cardView2 is absent, the first four lookups succeed and the fifth breaks out
    // with id equal to R.id.cardView2. The message then ends with that id's resource name, and the
    // throw means no caller ever receives a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
