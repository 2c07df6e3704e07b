/*
 * Binds LevelClass items to the platform's two-line list row, so each row shows the titleEN and
 * titleMM fields rather than toString().
 */
package com.tortano.speakingenglishformyanmar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each LevelClass row as its English title above its titleMM text.
 */
public class LevelAdapter extends ArrayAdapter<LevelClass> {
    public LevelAdapter(Context context, ArrayList<LevelClass> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call inflates simple_list_item_2 or recycles convertView and sets text1 first,
        // so the overriding setText calls must follow it.
        View view = super.getView(position, convertView, parent);
        LevelClass level = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(level.titleEN);
        ((TextView) view.findViewById(android.R.id.text2)).setText(level.titleMM);
        return view;
    }
}
