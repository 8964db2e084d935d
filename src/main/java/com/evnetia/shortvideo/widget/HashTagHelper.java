/*
 * A factory method builds a helper from a colour and a click listener. handle() then copies the
 * view's text into a SpannableString and puts one ClickableSpan over each match of the hashtag
 * pattern. It sets the text back with LinkMovementMethod, so taps reach the spans.
 */
package com.evnetia.shortvideo.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the #hashtags of a TextView's text bold, coloured and tappable. A tap reports the tag
 * without its "#".
 */
public class HashTagHelper {
    /**
     * A tag is "#" followed by one or more letters, digits or underscores of any script; group 1
     * drops the "#", so "hi #café_2!" gives café_2.
     */
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    private final int mColor;
    private final OnHashTagClickListener mListener;

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {
        private Creator() {
        }

        public static HashTagHelper create(int color, OnHashTagClickListener listener) {
            return new HashTagHelper(color, listener);
        }
    }

    private HashTagHelper(int color, OnHashTagClickListener listener) {
        mColor = color;
        mListener = listener;
    }

    /** Marks the hashtags of the text the view shows now. */
    public void handle(TextView textView) {
        CharSequence text = textView.getText();
        // Copying keeps spans already in the text, so calling handle twice on the same view puts a
        // second span over each tag.
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = HASHTAG.matcher(text);
        while (matcher.find()) {
            final String tag = matcher.group(1);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onHashTagClicked(tag);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(mColor);
                    paint.setFakeBoldText(true);
                    // The tag stays coloured and bold without the underline links usually get.
                    paint.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without this movement method the spans would be drawn but taps would not reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
