package com.prinevex.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;

import java.util.ArrayList;

/**
 * Grid of gifts, each cell the gift's image over its title.
 */
public class CustomGridviewAdapter extends ArrayAdapter<Item> {
    private int layoutResourceId;

    public CustomGridviewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        Item item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        return row;
    }
}
