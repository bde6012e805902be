/*
 * Copies a named asset into the app's private files directory and reads such a file back as text.
 * Both methods resolve the name against getFilesDir(), so a file written by copyAsset is the one
 * readFileToString later reads. I/O errors are printed and swallowed, never thrown to the caller.
 */
package com.syvero.tools;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetCopier {
    /**
     * Any existing file with the same name is overwritten. If the asset does not exist, open
     * throws before the output file is created, so nothing is written.
     */
    public static void copyAsset(Context context,String assetFileName) {
        InputStream input = null;
        FileOutputStream output = null;

        try {
            // 打开 assets 中的输入流
            input = context.getAssets().open(assetFileName);

            // 创建输出流
            File outFile = new File(context.getFilesDir(), assetFileName);
            output = new FileOutputStream(outFile);

            // 读取并写入数据
            byte[] buffer = new byte[1024];
            int length;
            // Stops when read returns -1 at end of stream. The "> 0" test would also stop on 0,
            // which read only returns for a zero-length buffer.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string when the file is missing or unreadable. Each line gets a "\n"
     * appended, so non-empty content always ends in a newline and "\r\n" endings become "\n". For
     * example, "a\r\nb" gives "a\nb\n". Bytes are decoded with the platform default charset.
     */
    public static String readFileToString(Context context, String assetFileName) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream input = null;
        try {
            // 打开文件输入流
            File inFile = new File(context.getFilesDir(), assetFileName);
            input = new FileInputStream(inFile);

            // 读取文件内容
            InputStreamReader reader = new InputStreamReader(input);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }

            // 关闭流
            bufferedReader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
