/*
 * Shows drawable resource ids in a RecyclerView as square thumbnails with side pH, loaded by Glide
 * with a cross-fade and no disk cache. It has no click handling; setObjects swaps the id array
 * that the bind and count methods read.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.MyViewHolder> {

    private Context context;
    private int[] objects;
    private int pH = 0;

    public ResourceAdapter(Context context, int[] objects, int pH) {
        this.context = context;
        this.objects = objects;
        this.pH = pH;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        int item = objects[position];
        // The size is reapplied on each bind, so any holder the RecyclerView reuses gets the same
        // square size.
        holder.llForm.getLayoutParams().height = pH;
        holder.llForm.getLayoutParams().width = pH;
        Glide.with(context)
                .load(item)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imgThumb);
    }

    @Override
    public int getItemCount() {
        return objects.length;
    }

    /**
     * Replaces the array and returns this for chaining; notifyDataSetChanged is not called here,
     * so the list only redraws when the caller triggers it.
     */
    public ResourceAdapter setObjects(int[] objects) {
        this.objects = objects;
        return this;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llForm;
        private ImageView imgThumb;

        MyViewHolder(View view) {
            super(view);
            llForm = view.findViewById(R.id.llForm);
            imgThumb = view.findViewById(R.id.view_resource);
        }
    }
}
