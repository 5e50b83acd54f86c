/*
 * Supplies drawable ids to a list-style view such as a GridView as square thumbnails of side pW,
 * loaded by Glide with a cross-fade and no disk cache. getView inflates a cell only when no
 * convertView is passed, and stores a ViewHolder in the view's tag for reuse.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;

public class StickerGridAdapter extends BaseAdapter {

    private Context context;
    private int[] objects;
    private LayoutInflater inflater;
    private int pW = 0;

    public StickerGridAdapter(Context context, int[] objects, int pW) {
        this.context = context;
        this.objects = objects;
        this.pW = pW;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.length;
    }

    @Override
    public Object getItem(int position) {
        return objects[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow index rather than content after setObjects
        // changes the array.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int item = objects[position];
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resource_item, null);
            holder = new ViewHolder(convertView);
            // The size is set only on first inflation; reused views keep it, which stays right
            // because pW is fixed at construction.
            holder.llForm.getLayoutParams().height = pW;
            holder.llForm.getLayoutParams().width = pW;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(item)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imgThumb);

        return convertView;
    }

    class ViewHolder {
        private LinearLayout llForm;
        private ImageView imgThumb;

        public ViewHolder(View view) {
            llForm = view.findViewById(R.id.llForm);
            imgThumb = view.findViewById(R.id.view_resource);
        }
    }

    /**
     * Replaces the array and returns this; the grid won't redraw until notifyDataSetChanged is
     * called.
     */
    public StickerGridAdapter setObjects(int[] objects) {
        this.objects = objects;
        return this;
    }
}
