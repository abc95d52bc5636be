/*
 * Holds the single text to send for filtering; it has only a setter.
 */
package com.bribeza.sinkianglife.Social.Bean;

/** Body of /manage/words/word/filter. */
public class FilterWordsRequest {
    private String text;

    public void setText(String text) { this.text = text; }
}
