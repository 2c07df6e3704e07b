/*
 * Binds LessonClass lines to the platform's two-line list row, so each row shows the contentEN and
 * contentMM fields instead of the base adapter's toString() text.
 */
package com.tortano.speakingenglishformyanmar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each LessonClass line as its English text above its contentMM text.
 */
public class LessonAdapter extends ArrayAdapter<LessonClass> {
    public LessonAdapter(Context context, ArrayList<LessonClass> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing the base getView keeps row recycling through convertView; it writes toString()
        // into text1, which the next lines replace.
        View view = super.getView(position, convertView, parent);
        LessonClass lesson = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(lesson.contentEN);
        ((TextView) view.findViewById(android.R.id.text2)).setText(lesson.contentMM);
        return view;
    }
}
