/*
 * Builds a TextView on the shared AppVar context, with text size 18 and the given text.
 */
package jalberia.gpscercle.vu;

import android.widget.TextView;

import jalberia.gpscercle.variables.AppVar;

public class SplTextView extends TextView {
    public SplTextView(String txt)
    {
        super(AppVar.cnt);
        setTextSize(18);
        setText(txt);
    }
}
