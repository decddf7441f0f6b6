/*
 * Inflates the rule feedback layout in a plain activity and drives its TextCountLimitView. Child 0
 * is the EditText and child 1 is the counter, shown as count/200. One test appends text and checks
 * that the counter follows and stops at the limit; the other sets a 210-character text and expects
 * only its first 200 characters to be kept.
 */
package com.mivaro.openplatform.component;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The rule feedback screen's input counts the typed text against its limit of 200. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextCountLimitViewTest {

    @Test
    public void countsTypedTextAndStopsAtTheLimit() {
        TextCountLimitView remark = remark();
        EditText input = (EditText) remark.getChildAt(0);
        TextView count = (TextView) remark.getChildAt(1);
        assertEquals("0/200", count.getText().toString());

        input.getText().append("hello");
        assertEquals("5/200", count.getText().toString());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longText.append('x');
        }
        // After "hello", 200 more characters would make 205; the text is expected to stay at 200
        // and the counter to read 200/200.
        input.getText().append(longText);
        assertEquals(200, remark.getText().length());
        assertEquals("200/200", count.getText().toString());
    }

    @Test
    public void setTextLongerThanTheLimitKeepsItsFirstCharacters() {
        TextCountLimitView remark = remark();
        TextView count = (TextView) remark.getChildAt(1);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 210; i++) {
            // Characters 0 to 199 are x and 200 to 209 are y, so the kept text must be all x,
            // which substring(0, 200) reproduces.
            longText.append(i < 200 ? 'x' : 'y');
        }

        remark.setText(longText.toString());
        assertEquals(longText.substring(0, 200), remark.getText());
        assertEquals("200/200", count.getText().toString());
    }

    /** The rule feedback screen's input, inflated in a plain activity. */
    private static TextCountLimitView remark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent; the view is then looked up by its id in that layout.
        View screen = activity.getLayoutInflater().inflate(com.mivaro.snaroundseller.R.layout.app_activity_rule_feedback, null);
        return (TextCountLimitView) screen.findViewById(com.mivaro.snaroundseller.R.id.limit_rule_remark);
    }
}
