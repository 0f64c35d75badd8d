/*
 * Serves drawable resource ids from the array given at construction to an adapter-backed view such
 * as a gallery. The count and the items come straight from that array, each item id is its
 * position, and each row is an ImageView showing the id at that position.
 */
package org.dalvofen.apps.gameScore.objects.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Gives a gallery one ImageView per drawable id of the array it is made with.
 */
public class PlayerIconAdapter extends BaseAdapter {

    private Context context;

    /** The drawable ids to show */
    private int[] icons;

    public PlayerIconAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an ImageView; null or any other view
        // gets a fresh ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(icons[position]);
        return imageView;
    }
}
