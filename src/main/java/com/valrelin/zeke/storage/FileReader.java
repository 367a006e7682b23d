/*
 * Reads a bundled asset into one string and turns I/O errors into unchecked exceptions.
 */
package com.valrelin.zeke.storage;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FileReader {

    // Reads a whole asset as UTF-8 text
    public static String read(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream; an empty asset makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
