/*
 * List adapter over an array of drawable resource ids. Each row is an ImageView inflated from
 * adapter_backgrounds and shows the id at its position, and getItem returns that id boxed as an
 * Integer.
 */
package com.dortanor.btsclockwidgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One row per background drawable, in the order given.
 */
public class adapterBackgrounds extends BaseAdapter {
    private LayoutInflater l_Inflater;
    private int[] data;

    public adapterBackgrounds(Context context, int[] data) {
        this.data = data;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.adapter_backgrounds, parent, false);
        }
        ((ImageView) convertView).setImageResource(data[position]);
        return convertView;
    }
}
