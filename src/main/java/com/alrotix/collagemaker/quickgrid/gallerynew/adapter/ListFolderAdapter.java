/*
 * Fills the folder list in the picker's drawer, one row per folder, showing its name and image
 * count, and reuses row views the list hands back.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;

import java.util.ArrayList;

/**
 * Folder rows of the picker's drawer: name and image count. The row click is set by the list.
 */
public class ListFolderAdapter extends ArrayAdapter<Folder> {

    public ListFolderAdapter(Context context, ArrayList<Folder> folders) {
        super(context, R.layout.item_list_folder, folders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back for reuse is filled again instead of being inflated anew.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_folder, parent, false);
        }
        Folder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(folder.getFolderName());
        ((TextView) convertView.findViewById(R.id.tvCount)).setText(String.valueOf(folder.getImages().size()));
        return convertView;
    }
}
