package com.meldenix.voicetest;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Backup {
    /**
     * Writes each entry into saveFolder. Open and read errors are only printed, so callers cannot
     * tell success from failure.
     */
    public static void zipExtract(Context context, File saveFolder, Uri urlZipFile) {
        try {
            InputStream is = context.getContentResolver().openInputStream(urlZipFile);
            try (ZipInputStream zis = new ZipInputStream(is)) {
                byte[] buffer = new byte[4096];
                while (true) {
                    ZipEntry ze = zis.getNextEntry();
                    if (ze != null) {
                        // The check below adds File.separator so that a sibling such as "/x/out2"
                        // does not pass as inside "/x/out".
                        File newFile = new File(saveFolder, ze.getName());
                        // Skip entries whose path would land outside the target folder
                        if (!newFile.getCanonicalPath().startsWith(saveFolder.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        try (FileOutputStream fos = new FileOutputStream(newFile)) {
                            while (true) {
                                // read() returns only the current entry's bytes and gives -1 at
                                // that entry's end, not the archive's end.
                                int len = zis.read(buffer);
                                if (len == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                            }
                        }
                    } else {
                        // A null entry means the archive is exhausted.
                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
