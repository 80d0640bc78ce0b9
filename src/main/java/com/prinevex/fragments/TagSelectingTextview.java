/*
 * Wraps text in a SpannableStringBuilder in which every "#" followed by word characters becomes a
 * coloured, non-underlined ClickableSpan. A tap on one passes the tag text, hash included, to
 * TagClick.clickedTag, unless taps are disabled.
 */
package com.prinevex.fragments;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours each #tag of a text and makes it clickable; a tap hands the tag to TagClick.
 */
public class TagSelectingTextview {

    public SpannableStringBuilder addClickablePart(String strText, final TagClick tagClick, int hashTagHyperLinkDisabled, final String strColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(strText);
        // \w covers letters, digits and underscore, so in "hi #tea_time!" the span covers
        // "#tea_time" and stops at "!"; a lone "#" gets no span.
        Matcher matcher = Pattern.compile("#\\w+").matcher(strText);
        while (matcher.find()) {
            final String strTag = matcher.group();
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Any non-zero flag keeps the colour but drops the tap.
                    if (hashTagHyperLinkDisabled == 0) {
                        tagClick.clickedTag(strTag);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(strColor));
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
