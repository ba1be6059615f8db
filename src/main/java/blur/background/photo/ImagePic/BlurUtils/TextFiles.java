/*
 * Static helpers that read the whole text of a file path, an app asset or a raw resource, plus a
 * filename filter that matches by suffix. The file and asset readers join lines with no separator.
 * The raw-resource reader keeps a newline per line and passes the result through
 * TextDecoder.decode.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.content.res.Resources;

import blur.background.photo.TextDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFiles {
    /**
     * Only fileName is used. A missing file prints its stack trace and returns null instead of
     * throwing, but read errors after opening still throw IOException. Lines are joined without
     * newlines, so "a\nb" becomes "ab".
     */
    public static String readFileText(char amount, float offsetY, double opacity, String fileName) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        File file = new File(fileName);

        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (reader == null) {
            return null;
        } else {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            reader.close();
            return sb.toString();
        }
    }

    public static String readAssetText(boolean unusedFlag, boolean unusedOtherFlag, double unusedDouble, Context context, String fileName) throws IOException {
        // A missing asset throws IOException from open, and line breaks are dropped as in
        // readFileText.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
        StringBuilder sb = new StringBuilder();

        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sb.append(line);
        }

        reader.close();
        return sb.toString();
    }

    public static String readRawText(float beginX, Context context, int resId) {
        StringBuilder builder = new StringBuilder();
        Resources res = context.getResources();

        try {
            InputStream inputStream = res.openRawResource(resId);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);

            String line;
            // Each line, including the last, gets a trailing '\n', so "a\nb" becomes "a\nb\n"
            // before decoding.
            while ((line = buffreader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }

            return TextDecoder.decode(builder.toString(), "wdfeadwasdfw32xs");
        } catch (IOException e) {
            // Both failures are rethrown unchecked with the resource id in the message, so callers
            // need no throws clause.
            throw new RuntimeException("Could not open resource: " + resId, e);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException("Resource not found: " + resId, e);
        }
    }

    public static class SuffixFilter implements FilenameFilter {
        private String suffix;

        public SuffixFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Matching is a case-sensitive end check, so the suffix ".jpg" rejects "A.JPG".
            return name.endsWith(this.suffix);
        }
    }
}
