package com.zenviria.hzsound.ui.noise;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * 在 dir 下建立名为 name 的文件（已有则沿用），失败返回 null
     */
    public static File createFile(File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
