/*
 * Shows the images of one folder and keeps the user's selection in a list separate from the grid
 * list. A tap is only passed to the listener with the cell's adapter position; the listener
 * chooses whether to call addSelected or removeSelectedPosition. Each of those changes the
 * selection, redraws the touched cell, then tells the owning activity, so its strip stays in the
 * same order. removeSelectedImage and removeAllSelectedSingleClick change only this list and
 * redraw every cell, without calling the activity.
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
import com.alrotix.collagemaker.quickgrid.gallerynew.listeners.OnImageClickListener;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of images; selected ones carry a mark. Selections are matched by path. context must be a
 * PickImageActivity, which mirrors every selection in its strip.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    private Context context;
    private List<Image> images;
    /**
     * Kept in the order images were added; removeSelectedPosition passes its index on to the
     * activity, so both lists share positions.
     */
    private List<Image> selectedImages = new ArrayList<>();
    private OnImageClickListener itemClickListener;

    public ImagePickerAdapter(Context context, List<Image> images, OnImageClickListener itemClickListener) {
        this.context = context;
        this.images = images;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_picker, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        Image image = images.get(position);
        Glide.with(context).load(new File(image.getPath())).centerCrop().into(holder.imageView);
        // The mark shows when any selected image has the same path, so a different Image object
        // for the same file still counts as selected.
        holder.imgSelected.setVisibility(selectedIndex(image) != -1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time rather than the bound position, so it
                // is still right after cells shift.
                itemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /** Index of the image in the selection, matched by path; -1 when not selected. */
    private int selectedIndex(Image image) {
        for (int i = 0; i < selectedImages.size(); i++) {
            // Linear scan: with n selected images each bind costs up to n path comparisons.
            if (selectedImages.get(i).getPath().equals(image.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public void setData(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public Image getItem(int position) {
        return images.get(position);
    }

    public List<Image> getSelectedImages() {
        return selectedImages;
    }

    public void addSelected(Image image) {
        // Appended with no duplicate check; indexOf below relies on Image.equals to find the grid
        // cell to redraw.
        selectedImages.add(image);
        notifyItemChanged(images.indexOf(image));
        ((PickImageActivity) context).addImage(image);
    }

    public void removeSelectedPosition(int selectedIndex, int gridPosition) {
        // selectedIndex is a position in the selection and gridPosition a position in the grid;
        // the caller supplies both.
        selectedImages.remove(selectedIndex);
        notifyItemChanged(gridPosition);
        ((PickImageActivity) context).removeImage(selectedIndex);
    }

    public void removeSelectedImage(Image image) {
        int index = selectedIndex(image);
        // A path not in the selection leaves it unchanged, but the grid is still redrawn.
        if (index != -1) {
            selectedImages.remove(index);
        }
        notifyDataSetChanged();
    }

    public void removeAllSelectedSingleClick() {
        // Empties the selection here only; the activity's strip is not told.
        selectedImages.clear();
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private View imgSelected;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            imgSelected = itemView.findViewById(R.id.img_selected);
        }
    }
}
