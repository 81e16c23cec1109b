/*
 * Screen that shows a fireworks view above a text view. onCreate inflates the layout, sets the
 * toolbar title and looks up both views, then sets up the text. startTextAnimation puts the whole
 * text into the STextView at once and gives the view a DrawData whose aniType is 1. In this class
 * the fireworks view is only looked up and stored.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;

import com.meldenix.BaseUIActivity;
import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.view.STextView;
import com.zenviria.hzsound.R;

import java.util.Random;

public class YanHuaActivity extends BaseUIActivity {
    FireworksView fireworkView;
    STextView textView;
    private int currentIndex = 0;
    private String fullText;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they will find no views.
        setContentView(R.layout.yanhua_layout);
        needToolbar(getString(R.string.yanhua));
        fireworkView = findViewById(R.id.mFireworkView);
        textView = findViewById(R.id.yanhua_layout_top_textView);

        // This call runs last because it uses textView, which is assigned just above.
        startTextAnimation();
    }

    private void startTextAnimation() {
        fullText = "\u591c\u7a7a\u5bc2\u9759\uff0c\u70df\u82b1\u5982\u68a6\uff0c\u70b9\u70b9\u661f\u706b\u8bc9\u8bf4\u4e16\u95f4\u6e29\u67d4\u3002\n\u4e00\u62b9\u6d41\u5149\uff0c\u67d3\u4eae\u5929\u9645\uff0c\u5239\u90a3\u82b3\u534e\uff0c\u4fbf\u662f\u6c38\u6052\u7684\u7f8e\u4e3d\u3002\n\u70df\u82b1\u5347\u817e\uff0c\u70ab\u5f69\u7eb7\u98de\uff0c\u50cf\u662f\u5c81\u6708\u7684\u5462\u5583\uff0c\u53c8\u50cf\u5fc3\u5e95\u7684\u7d6e\u8bed\u3002\n\u71c3\u4e00\u7c07\u70df\u706b\uff0c\u8bb8\u4e00\u573a\u76db\u666f\uff0c\u7efd\u653e\u7684\u4e0d\u53ea\u662f\u5929\u7a7a\uff0c\u8fd8\u6709\u672a\u5c3d\u7684\u6545\u4e8b\u3002"; // 要显示的文本
        // Resets to the first character each time the text is set up.
        currentIndex = 0;
        textView.setText(fullText); // 初始化 TextView
        DrawData drawData = FileUtil.getDrawData("");
        // The animation type is set on the object before the object is handed to the text view.
        drawData.aniType = 1;
        textView.setData(drawData);
    }

    // 逐字符展示动画
    private void animateCharacter(int index) {
        if (index >= fullText.length()) {
            return; // 动画完成
        }

        // 获取当前字符
        String character = String.valueOf(fullText.charAt(index));

        // 动态添加当前字符到 TextView
        String currentText = textView.getText().toString();
        textView.setText(currentText + character);

        // 创建动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView, "scaleY", 1.2f, 1.0f);

        // 创建动画集并播放
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(300); // 动画时长，单位：毫秒
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();

        // 延迟展示下一个字符
        handler.postDelayed(() -> animateCharacter(index + 1), 300); // 每 300 毫秒显示一个字符
    }

    // 获取随机颜色
    private int getRandomColor() {
        Random random = new Random();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
