/*
 * Shows a competition's ranking as one-line text rows, each holding a RankItem's name and score.
 * setData clears the adapter and adds the given list, so callers pass the full list gathered so
 * far.
 */
package com.bridetra.starcraft.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridetra.starcraft.model.RankItem;

import java.util.List;

/**
 * Adapter of a ranking: a row of rank, name and score each, alike for every rank type
 */
public class CompetitionDetailAdapter extends ArrayAdapter<RankItem> {

    public CompetitionDetailAdapter(Context context, int rankType) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setData(List<RankItem> data) {
        clear();
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        RankItem item = getItem(position);
        // The rank comes from the list position plus one, not from any field of the item, so the
        // first row reads "1  name  score" and the numbers follow the list order.
        row.setText((position + 1) + "  " + item.getName() + "  " + item.getScore());
        return row;
    }
}
