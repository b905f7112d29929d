/*
 * Supplies rows for the promoted app list, one per string of the data_main text that
 * SettingsScreen splits by line. Each string is split on @@@ into three parts; the first names an
 * icon that Picasso loads into the row image, and the row opens the Google Play page for the
 * second part when tapped. Rows are recycled through a ViewHolder kept in the view tag, so each
 * path through getView resets the holder's views.
 */
package com.dortanor.btsclockwidgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class adapterExitAd extends BaseAdapter {
    private LayoutInflater l_Inflater;
    private String[] data;
    private Context context;

    public adapterExitAd(Context context, String[] data) {
        this.data = data;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per data string, including malformed ones, which are drawn blank.
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // New rows are inflated with no parent and their child views cached in a ViewHolder on the
        // tag; recycled rows reuse those views.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.adapter_exit_ad, null);

            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.imgAdImage);
            holder.text = convertView.findViewById(R.id.txtAdText);
            holder.relClick = convertView.findViewById(R.id.relClickHere);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entry format: icon name @@@ package name @@@ title
        final String[] array_data = data[position].split("@@@");

        // Strings with fewer than three parts, such as an empty line, get a blank row: the pending
        // image load is cancelled so a recycled row's old icon cannot arrive later, and the old
        // click listener is cleared.
        if (array_data.length < 3) {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.text.setText("");
            holder.relClick.setOnClickListener(null);
            return convertView;
        }

        // The icon name is URI-encoded so spaces or slashes in it stay within one path segment;
        // Picasso replaces any earlier load aimed at this recycled ImageView.
        Picasso.get().load("https://applist.example/icon/" + Uri.encode(array_data[0]) + ".png").into(holder.image);
        holder.text.setText(array_data[2]);

        // array_data is final so the listener captures this row's own package name; a recycled row
        // gets a fresh listener on each call.
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is encoded into the id query parameter, so "com.a b" would
                // become "com.a%20b".
                String url = "https://play.google.com/store/apps/details?id=" + Uri.encode(array_data[1]);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // Started from the context given to the constructor; SettingsScreen passes itself,
                // an Activity, so no new-task flag is needed.
                context.startActivity(i);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout relClick;
    }
}
