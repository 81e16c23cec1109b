// 替身：代替颜色选择器库 com.flask.colorpicker 的确定按钮回调（该库不在任何仓库中提供）。
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
