/*
 * Reads a named asset fully and decodes it as UTF-8; the stream closes on return or failure, and a
 * missing asset throws IOException.
 */
package s.and;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads an asset file as text. */
public class AssetText {
    public static String read(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
