/*
 * Binds a list of folders to grid cells and hands a tap on a cell, with its Folder, to the
 * listener given at construction. The list arrives only through setData, which redraws every cell.
 * The cover and count are read from each folder's image list when its cell is bound, and images
 * load through Glide from their file paths, centre-cropped.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.gallerynew.listeners.OnFolderClickListener;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;

import java.io.File;
import java.util.List;

/**
 * Grid of folders: the first image as cover, the name and the image count.
 */
public class FolderPickerAdapter extends RecyclerView.Adapter<FolderPickerAdapter.FolderViewHolder> {

    private Context context;
    /**
     * Held by reference as given to setData; the adapter itself never changes it.
     */
    private List<Folder> folders;
    private OnFolderClickListener folderClickListener;

    public FolderPickerAdapter(Context context, OnFolderClickListener folderClickListener) {
        this.context = context;
        this.folderClickListener = folderClickListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_folder_picker, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // Final so the click listener below reports the folder bound to this cell.
        final Folder folder = folders.get(position);
        // The loader makes a folder only for a bucket that has an image, so the cover exists.
        Glide.with(context).load(new File(folder.getImages().get(0).getPath())).centerCrop().into(holder.image);
        holder.tvName.setText(folder.getFolderName());
        // The count is the size of the folder's image list, written as text.
        holder.tvNumber.setText(String.valueOf(folder.getImages().size()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderClickListener.onFolderClick(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setData(List<Folder> folders) {
        // Replaces the whole list and redraws every cell; there is no finer change notice.
        this.folders = folders;
        notifyDataSetChanged();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView tvName;
        private TextView tvNumber;

        FolderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
