// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the text-link ad's look (text sizes in sp, colour and background resource ids, line limits).
package com.melsaro.sdk.core.letter;

public class LetterConfig {
    public int titleTextSize;
    public int descTextSize;
    public int titleTextColor;
    public int descTextColor;
    public int backgroundRes;
    public int titleMaxLines;
    public int descMaxLines;
}
