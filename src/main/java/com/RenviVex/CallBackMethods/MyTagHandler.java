package com.RenviVex.CallBackMethods;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders the tags that Html.fromHtml hands over instead of handling itself (which ones depends on
 * the Android version): ul/ol lists with "•" or "1." items, indented per nesting level, and
 * strike/s/del as struck-through text.
 */
public class MyTagHandler implements Html.TagHandler {

    /** Open lists, innermost first: 0 for ul, otherwise the next number of an ol. */
    private final Deque<int[]> lists = new ArrayDeque<int[]>();

    /** Marks where an open strike tag began. */
    private static class StrikeStart {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(new int[]{tag.equalsIgnoreCase("ol") ? 1 : 0});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            newLine(output);
            if (opening) {
                for (int i = 1; i < lists.size(); i++) {
                    output.append("    ");
                }
                int[] list = lists.peek();
                if (list != null && list[0] > 0) {
                    output.append(String.valueOf(list[0]++)).append(". ");
                } else {
                    output.append("\u2022 ");
                }
            }
        } else if (tag.equalsIgnoreCase("strike") || tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("del")) {
            int len = output.length();
            if (opening) {
                output.setSpan(new StrikeStart(), len, len, Spannable.SPAN_MARK_MARK);
            } else {
                StrikeStart[] marks = output.getSpans(0, len, StrikeStart.class);
                if (marks.length > 0) {
                    StrikeStart mark = marks[marks.length - 1];
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    if (start < len) {
                        output.setSpan(new StrikethroughSpan(), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
