/*
 * Converts between HTML strings and Spanned text, picking the Html overload by platform level, and
 * removes trailing whitespace from parsed text.
 */
package com.valneto.lanbufflite.upload;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {
    private static CharSequence trimTrailingWhitespace(CharSequence source) {
        // Steps back from the end while characters are whitespace; for "ab\n\n" i stops at 1 and
        // keeps "ab", and empty or all-whitespace input ends at -1, giving an empty sequence.
        int i = source.length();

        do {
            --i;
        } while (i >= 0 && Character.isWhitespace(source.charAt(i)));

        return source.subSequence(0, i + 1);
    }

    public static Spanned fromHtml(String html) {
        final CharSequence text;

        // Level 24 added the flag-taking overloads, so older levels use the single-argument forms.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            text = Html.fromHtml(html);
        }

        return (Spanned) trimTrailingWhitespace(text);
    }

    public static String toHtml(Spanned spanned) {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return Html.toHtml(spanned, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        } else {
            return Html.toHtml(spanned);
        }
    }
}
