/*
 * Shows the picked images as a strip and sends each delete tap back to the activity with the Image
 * bound to that cell. The adapter never changes its list itself; the list is replaced only through
 * updateItems, which redraws every cell. Images load through Glide from their file paths,
 * centre-cropped.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alrotix.collagemaker.quickgrid.PickImageActivity;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picked images, each with a delete button. context must be a PickImageActivity.
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.PhotoViewHolder> {

    private Context context;
    /**
     * Drawable resource put on every delete button when a cell is bound.
     */
    private int deleteIconRes;
    private List<Image> items = new ArrayList<>();

    public SelectPhotoAdapter(Context context, int deleteIconRes) {
        this.context = context;
        this.deleteIconRes = deleteIconRes;
    }

    /**
     * Keeps a copy: the caller changes its own list before telling this adapter.
     */
    public void updateItems(List<Image> items) {
        // Because of the copy, later changes to the caller's list show up only after the next
        // updateItems.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Final so the delete click removes the image bound to this cell, not whatever that
        // position holds later.
        final Image image = items.get(position);
        Glide.with(context).load(new File(image.getPath())).centerCrop().into(holder.image);
        holder.btnDelete.setImageResource(deleteIconRes);
        // The delete is handed to the activity by Image rather than by position; the cast needs
        // context to be a PickImageActivity.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PickImageActivity) context).removeImage(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView btnDelete;

        PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
