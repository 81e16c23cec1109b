/*
 * Holds typed references to the children of the fragment_multi_frequency layout, whose root must
 * be a ScrollView. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up 42 required children by id in field order, then casts the root and calls the private
 * constructor with them in the same order. The first id that cannot be found stops binding with a
 * NullPointerException carrying that id's resource name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The fields form seven groups of six, each group sharing a base name with no suffix or suffixes 1
 * through 5. The matching suffixes are only a naming link: the binding stores each view in its own
 * field and does not group or index them.
 */
public final class FragmentMultiFrequencyBinding implements ViewBinding {
  /**
   * Root of the tree, cast to ScrollView in bind. The layout's top element must therefore be a
   * ScrollView or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up as TextView under hz_number, the id that FragmentMainBinding reads as an EditText.
   * An EditText in this layout would also pass here, since EditText extends TextView.
   */
  @NonNull
  public final TextView hzNumber;

  @NonNull
  public final TextView hzNumber1;

  @NonNull
  public final TextView hzNumber2;

  @NonNull
  public final TextView hzNumber3;

  @NonNull
  public final TextView hzNumber4;

  @NonNull
  public final TextView hzNumber5;

  /**
   * The six IndicatorSeekBar ids are cast to that project class at lookup. An element of another
   * class under any of them throws ClassCastException in bind.
   */
  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar1;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar2;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar3;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar4;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar5;

  /**
   * Six Add and six Reduce fields, all typed as plain ImageView. Any ImageView subclass in the
   * layout satisfies the cast.
   */
  @NonNull
  public final ImageView indicatorSeekBarAdd;

  @NonNull
  public final ImageView indicatorSeekBarAdd1;

  @NonNull
  public final ImageView indicatorSeekBarAdd2;

  @NonNull
  public final ImageView indicatorSeekBarAdd3;

  @NonNull
  public final ImageView indicatorSeekBarAdd4;

  @NonNull
  public final ImageView indicatorSeekBarAdd5;

  @NonNull
  public final ImageView indicatorSeekBarReduce;

  @NonNull
  public final ImageView indicatorSeekBarReduce1;

  @NonNull
  public final ImageView indicatorSeekBarReduce2;

  @NonNull
  public final ImageView indicatorSeekBarReduce3;

  @NonNull
  public final ImageView indicatorSeekBarReduce4;

  @NonNull
  public final ImageView indicatorSeekBarReduce5;

  /**
   * NiceImageView fields come in three groups of six: Sound, Wave and playOrStop. Each is found by
   * id alone, so their position in the layout does not affect binding.
   */
  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewSound1;

  @NonNull
  public final NiceImageView niceImageViewSound2;

  @NonNull
  public final NiceImageView niceImageViewSound3;

  @NonNull
  public final NiceImageView niceImageViewSound4;

  @NonNull
  public final NiceImageView niceImageViewSound5;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final NiceImageView niceImageViewWave1;

  @NonNull
  public final NiceImageView niceImageViewWave2;

  @NonNull
  public final NiceImageView niceImageViewWave3;

  @NonNull
  public final NiceImageView niceImageViewWave4;

  @NonNull
  public final NiceImageView niceImageViewWave5;

  @NonNull
  public final NiceImageView playOrStop;

  @NonNull
  public final NiceImageView playOrStop1;

  @NonNull
  public final NiceImageView playOrStop2;

  @NonNull
  public final NiceImageView playOrStop3;

  @NonNull
  public final NiceImageView playOrStop4;

  @NonNull
  public final NiceImageView playOrStop5;

  /**
   * Parameters are positional and many share a type. Swapping two of the same type, such as
   * indicatorSeekBarAdd1 and indicatorSeekBarReduce1, still compiles but binds the wrong views.
   * The call in bind has to follow this exact order.
   */
  private FragmentMultiFrequencyBinding(@NonNull ScrollView rootView,
      @NonNull TextView hzNumber,
      @NonNull TextView hzNumber1,
      @NonNull TextView hzNumber2,
      @NonNull TextView hzNumber3,
      @NonNull TextView hzNumber4,
      @NonNull TextView hzNumber5,
      @NonNull IndicatorSeekBar indicatorSeekBar,
      @NonNull IndicatorSeekBar indicatorSeekBar1,
      @NonNull IndicatorSeekBar indicatorSeekBar2,
      @NonNull IndicatorSeekBar indicatorSeekBar3,
      @NonNull IndicatorSeekBar indicatorSeekBar4,
      @NonNull IndicatorSeekBar indicatorSeekBar5,
      @NonNull ImageView indicatorSeekBarAdd,
      @NonNull ImageView indicatorSeekBarAdd1,
      @NonNull ImageView indicatorSeekBarAdd2,
      @NonNull ImageView indicatorSeekBarAdd3,
      @NonNull ImageView indicatorSeekBarAdd4,
      @NonNull ImageView indicatorSeekBarAdd5,
      @NonNull ImageView indicatorSeekBarReduce,
      @NonNull ImageView indicatorSeekBarReduce1,
      @NonNull ImageView indicatorSeekBarReduce2,
      @NonNull ImageView indicatorSeekBarReduce3,
      @NonNull ImageView indicatorSeekBarReduce4,
      @NonNull ImageView indicatorSeekBarReduce5,
      @NonNull NiceImageView niceImageViewSound,
      @NonNull NiceImageView niceImageViewSound1,
      @NonNull NiceImageView niceImageViewSound2,
      @NonNull NiceImageView niceImageViewSound3,
      @NonNull NiceImageView niceImageViewSound4,
      @NonNull NiceImageView niceImageViewSound5,
      @NonNull NiceImageView niceImageViewWave,
      @NonNull NiceImageView niceImageViewWave1,
      @NonNull NiceImageView niceImageViewWave2,
      @NonNull NiceImageView niceImageViewWave3,
      @NonNull NiceImageView niceImageViewWave4,
      @NonNull NiceImageView niceImageViewWave5,
      @NonNull NiceImageView playOrStop,
      @NonNull NiceImageView playOrStop1,
      @NonNull NiceImageView playOrStop2,
      @NonNull NiceImageView playOrStop3,
      @NonNull NiceImageView playOrStop4,
      @NonNull NiceImageView playOrStop5) {
    // Each final field is assigned exactly once here, so the binding keeps pointing at the same
    // views for its whole life.
    this.rootView = rootView;
    this.hzNumber = hzNumber;
    this.hzNumber1 = hzNumber1;
    this.hzNumber2 = hzNumber2;
    this.hzNumber3 = hzNumber3;
    this.hzNumber4 = hzNumber4;
    this.hzNumber5 = hzNumber5;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBar1 = indicatorSeekBar1;
    this.indicatorSeekBar2 = indicatorSeekBar2;
    this.indicatorSeekBar3 = indicatorSeekBar3;
    this.indicatorSeekBar4 = indicatorSeekBar4;
    this.indicatorSeekBar5 = indicatorSeekBar5;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarAdd1 = indicatorSeekBarAdd1;
    this.indicatorSeekBarAdd2 = indicatorSeekBarAdd2;
    this.indicatorSeekBarAdd3 = indicatorSeekBarAdd3;
    this.indicatorSeekBarAdd4 = indicatorSeekBarAdd4;
    this.indicatorSeekBarAdd5 = indicatorSeekBarAdd5;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.indicatorSeekBarReduce1 = indicatorSeekBarReduce1;
    this.indicatorSeekBarReduce2 = indicatorSeekBarReduce2;
    this.indicatorSeekBarReduce3 = indicatorSeekBarReduce3;
    this.indicatorSeekBarReduce4 = indicatorSeekBarReduce4;
    this.indicatorSeekBarReduce5 = indicatorSeekBarReduce5;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewSound1 = niceImageViewSound1;
    this.niceImageViewSound2 = niceImageViewSound2;
    this.niceImageViewSound3 = niceImageViewSound3;
    this.niceImageViewSound4 = niceImageViewSound4;
    this.niceImageViewSound5 = niceImageViewSound5;
    this.niceImageViewWave = niceImageViewWave;
    this.niceImageViewWave1 = niceImageViewWave1;
    this.niceImageViewWave2 = niceImageViewWave2;
    this.niceImageViewWave3 = niceImageViewWave3;
    this.niceImageViewWave4 = niceImageViewWave4;
    this.niceImageViewWave5 = niceImageViewWave5;
    this.playOrStop = playOrStop;
    this.playOrStop1 = playOrStop1;
    this.playOrStop2 = playOrStop2;
    this.playOrStop3 = playOrStop3;
    this.playOrStop4 = playOrStop4;
    this.playOrStop5 = playOrStop5;
  }

  /**
   * Returns the ScrollView given to the constructor. It narrows ViewBinding.getRoot's View return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * without a check.
   */
  @NonNull
  public static FragmentMultiFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs to
    // cast, rather than the parent. Attachment, when requested, happens through addView just
    // below.
    View root = inflater.inflate(R.layout.fragment_multi_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 42 lookups in field order and exits at the first failure. For example, if hz_number3
   * is missing, hz_number, hz_number1 and hz_number2 are found, id is left as R.id.hz_number3, the
   * block is exited, and the message names hz_number3. None of the later 38 ids are checked.
   */
  @NonNull
  public static FragmentMultiFrequencyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be read by
    // the error path.
    int id;
    // The labeled block stands in for early return. It ends in a return, so control reaches the
    // code after it only through a break, and id then holds the missing child's id.
    missingId: {
      id = R.id.hz_number;
      // findChildViewById returns null when no descendant of rootView has the id. Its generic
      // result is cast to TextView at this assignment, so a view of an unrelated class here throws
      // ClassCastException rather than breaking out.
      TextView hzNumber = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber == null) {
        break missingId;
      }

      id = R.id.hz_number1;
      TextView hzNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber1 == null) {
        break missingId;
      }

      id = R.id.hz_number2;
      TextView hzNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber2 == null) {
        break missingId;
      }

      id = R.id.hz_number3;
      TextView hzNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber3 == null) {
        break missingId;
      }

      id = R.id.hz_number4;
      TextView hzNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber4 == null) {
        break missingId;
      }

      id = R.id.hz_number5;
      TextView hzNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber5 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar;
      IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar1;
      IndicatorSeekBar indicatorSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar1 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar2;
      IndicatorSeekBar indicatorSeekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar2 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar3;
      IndicatorSeekBar indicatorSeekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar3 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar4;
      IndicatorSeekBar indicatorSeekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar4 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar5;
      IndicatorSeekBar indicatorSeekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar5 == null) {
        break missingId;
      }

      // Add ids are checked only after all six seek bars. A layout missing both indicatorSeekBar5
      // and indicatorSeekBarAdd therefore reports indicatorSeekBar5.
      id = R.id.indicatorSeekBarAdd;
      ImageView indicatorSeekBarAdd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd1;
      ImageView indicatorSeekBarAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd1 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd2;
      ImageView indicatorSeekBarAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd2 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd3;
      ImageView indicatorSeekBarAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd3 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd4;
      ImageView indicatorSeekBarAdd4 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd4 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd5;
      ImageView indicatorSeekBarAdd5 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd5 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce;
      ImageView indicatorSeekBarReduce = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce1;
      ImageView indicatorSeekBarReduce1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce1 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce2;
      ImageView indicatorSeekBarReduce2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce2 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce3;
      ImageView indicatorSeekBarReduce3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce3 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce4;
      ImageView indicatorSeekBarReduce4 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce4 == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce5;
      ImageView indicatorSeekBarReduce5 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce5 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound;
      NiceImageView niceImageViewSound = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound1;
      NiceImageView niceImageViewSound1 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound1 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound2;
      NiceImageView niceImageViewSound2 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound2 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound3;
      NiceImageView niceImageViewSound3 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound3 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound4;
      NiceImageView niceImageViewSound4 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound4 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound5;
      NiceImageView niceImageViewSound5 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound5 == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave;
      NiceImageView niceImageViewWave = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave1;
      NiceImageView niceImageViewWave1 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave1 == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave2;
      NiceImageView niceImageViewWave2 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave2 == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave3;
      NiceImageView niceImageViewWave3 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave3 == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave4;
      NiceImageView niceImageViewWave4 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave4 == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave5;
      NiceImageView niceImageViewWave5 = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave5 == null) {
        break missingId;
      }

      // The same id name appears in FragmentMainBinding and GotoSleepLayoutBinding. The lookup
      // searches only below rootView, so reuse across layouts does not clash.
      id = R.id.playOrStop;
      NiceImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.playOrStop1;
      NiceImageView playOrStop1 = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop1 == null) {
        break missingId;
      }

      id = R.id.playOrStop2;
      NiceImageView playOrStop2 = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop2 == null) {
        break missingId;
      }

      id = R.id.playOrStop3;
      NiceImageView playOrStop3 = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop3 == null) {
        break missingId;
      }

      id = R.id.playOrStop4;
      NiceImageView playOrStop4 = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop4 == null) {
        break missingId;
      }

      id = R.id.playOrStop5;
      NiceImageView playOrStop5 = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop5 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The ScrollView cast runs only
      // after all 42 children were found, so a wrong root class surfaces only when every child
      // exists.
      return new FragmentMultiFrequencyBinding((ScrollView) rootView, hzNumber, hzNumber1, hzNumber2, hzNumber3, hzNumber4, hzNumber5, indicatorSeekBar, indicatorSeekBar1, indicatorSeekBar2, indicatorSeekBar3, indicatorSeekBar4, indicatorSeekBar5, indicatorSeekBarAdd, indicatorSeekBarAdd1, indicatorSeekBarAdd2, indicatorSeekBarAdd3, indicatorSeekBarAdd4, indicatorSeekBarAdd5, indicatorSeekBarReduce, indicatorSeekBarReduce1, indicatorSeekBarReduce2, indicatorSeekBarReduce3, indicatorSeekBarReduce4, indicatorSeekBarReduce5, niceImageViewSound, niceImageViewSound1, niceImageViewSound2, niceImageViewSound3, niceImageViewSound4, niceImageViewSound5, niceImageViewWave, niceImageViewWave1, niceImageViewWave2, niceImageViewWave3, niceImageViewWave4, niceImageViewWave5, playOrStop, playOrStop1, playOrStop2, playOrStop3, playOrStop4, playOrStop5);
    }
    // getResourceName maps the int left in id back to a package:type/entry name, so a missing
    // hz_number3 is reported by that entry name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
