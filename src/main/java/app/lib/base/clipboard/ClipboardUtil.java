package app.lib.base.clipboard;

/**
 * Clipboard labels used when the app copies text.
 */
public class ClipboardUtil {
    /** Label of the clip holding a copied WeChat number / phone. */
    public static final String CLIPBOARD_TAG = "xunjituoke";
}
