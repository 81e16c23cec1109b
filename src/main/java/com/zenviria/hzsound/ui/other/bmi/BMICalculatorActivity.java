/*
 * Computes BMI from two wheel pickers, p1 for height and p2 for weight, both filled with
 * whole-number strings. Any selection change, unit switch or initial fill recomputes the value and
 * shows it with a category. fillWheels rebuilds both lists for the current unit system and selects
 * the defaults, so switching units resets the choices instead of converting them. calculate parses
 * the selected text back into numbers, so the wheels must hold only numeric strings.
 */
package com.zenviria.hzsound.ui.other.bmi;

import android.os.Bundle;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.ActivityBmiCalculatorLayoutBinding;

import java.util.ArrayList;
import java.util.Locale;

/**
 * BMI 计算：滚轮选身高和体重，开关切换公制（厘米/公斤）与英制（英寸/磅）
 */
public class BMICalculatorActivity extends BaseActivity {
    private ActivityBmiCalculatorLayoutBinding binding;
    private boolean imperial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBmiCalculatorLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        binding.p1.setOnSelectListener((index, text) -> calculate());
        binding.p2.setOnSelectListener((index, text) -> calculate());
        binding.ToggleButton01.setOnCheckedChangeListener((buttonView, isChecked) -> {
            imperial = isChecked;
            // Refilling also recalculates, so the result always matches the new units.
            fillWheels();
        });
        fillWheels();
    }

    /**
     * 公制：身高 100–220 厘米（默认 170），体重 30–150 公斤（默认 60）；
     * 英制：身高 40–90 英寸（默认 67），体重 66–330 磅（默认 132）
     */
    private void fillWheels() {
        // Bounds are inclusive, so metric height has 121 entries (100 to 220).
        int hMin = imperial ? 40 : 100, hMax = imperial ? 90 : 220, hDef = imperial ? 67 : 170;
        int wMin = imperial ? 66 : 30, wMax = imperial ? 330 : 150, wDef = imperial ? 132 : 60;
        binding.textView2.setText(imperial ? R.string.bmi_height_in : R.string.bmi_height_cm);
        binding.textView3.setText(imperial ? R.string.bmi_weight_lb : R.string.bmi_weight_kg);
        binding.p1.setData(range(hMin, hMax));
        // setSelected takes a list index, hence default minus minimum: 170 cm with minimum 100
        // selects index 70.
        binding.p1.setSelected(hDef - hMin);
        binding.p2.setData(range(wMin, wMax));
        binding.p2.setSelected(wDef - wMin);
        calculate();
    }

    private ArrayList<String> range(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private void calculate() {
        double height = Double.parseDouble(binding.p1.getSelectedText());
        double weight = Double.parseDouble(binding.p2.getSelectedText());
        // Imperial uses the 703 factor for pounds over inches squared; metric turns centimetres
        // into metres. For example, 60 kg at 170 cm gives 60 / 2.89 ≈ 20.76, rounded to 20.8; 132
        // lb at 67 in gives 703·132 / 4489 ≈ 20.67, rounded to 20.7.
        double bmi = imperial ? 703 * weight / (height * height)
                : weight / ((height / 100) * (height / 100));
        // 按显示的一位小数分类
        bmi = Math.round(bmi * 10) / 10.0;
        binding.txtvresult.setText(String.format(Locale.getDefault(), "BMI %.1f", bmi));
        int category;
        // Bounds are below 18.5 thin, 18.5 up to 24 normal, 24 up to 28 overweight, 28 and above
        // fat. Rounding first means 23.96 becomes 24.0 and is classed overweight.
        if (bmi < 18.5) {
            category = R.string.bmi_thin;
        } else if (bmi < 24) {
            category = R.string.bmi_normal;
        } else if (bmi < 28) {
            category = R.string.bmi_overweight;
        } else {
            category = R.string.bmi_fat;
        }
        binding.txtvcater.setText(category);
    }
}
