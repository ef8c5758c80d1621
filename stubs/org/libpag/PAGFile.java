// Stand-in for libpag (its renderer is Android-only native code): a .pag file read from the assets.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    private final String path;
    private final byte[] data;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** Reads the asset; null where it is missing or can't be read. */
    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile(fileName, in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "PAGFile(" + path + ", " + data.length + " bytes)";
    }
}
