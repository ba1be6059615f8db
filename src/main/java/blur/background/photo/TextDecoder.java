package blur.background.photo;

/**
 * Reads the text of the raw resources. Their stored encoding is not part of this build: the text
 * is handed back unchanged (see the README).
 */
public class TextDecoder {
    public static String decode(String text, String key) {
        return text;
    }
}
