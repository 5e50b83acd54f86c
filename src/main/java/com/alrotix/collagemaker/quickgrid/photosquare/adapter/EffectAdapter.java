/*
 * Shows a grid of square effect thumbnails over the user's image file and, on a tap, hands the
 * chosen effect to PhotoSquareActivity. onBindViewHolder sizes each cell to pH and loads the image
 * at pathImage. For every position except 0 it also loads the effect drawable. Its click listener
 * either passes null for position 0 or copies the matching asset into a temporary file and then
 * reports that file's path. All Glide loads skip the disk cache.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.Config;
import com.alrotix.collagemaker.quickgrid.PhotoSquareActivity;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.asyntask.IDoBackGround;

import java.io.File;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyViewHolder> {

    private PhotoSquareActivity context;
    /**
     * Drawable resource ids; the id at index 0 is never loaded, because that cell shows only the
     * plain image.
     */
    private List<Integer> objects;
    /**
     * Side length in pixels, applied to both the width and the height of every cell.
     */
    private int pH = 0;
    /**
     * Image file shown in every cell; if the file doesn't exist, its image view is left without a
     * load.
     */
    private String pathImage = "";

    public EffectAdapter(PhotoSquareActivity context, List<Integer> objects, int pH, String pathImage) {
        this.context = context;
        this.objects = objects;
        this.pH = pH;
        this.pathImage = pathImage;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final int item = objects.get(position);

        holder.llMainFilter.getLayoutParams().height = pH;
        holder.llMainFilter.getLayoutParams().width = pH;

        if (position == 0) {
            // First item shows the plain image without any effect overlay
            Glide.clear(holder.imgThumbImage);
            File file = new File(pathImage);
            if (file.exists()) {
                Glide.with(context).load(pathImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgThumbFilter);
            }
        } else {

            Glide.with(context).load(item).placeholder(R.drawable.ic_load).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgThumbFilter);
            File file = new File(pathImage);
            if (file.exists()) {
                Glide.with(context).load(pathImage).placeholder(R.drawable.ic_load).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgThumbImage);
            }
        }

        // Every effect is copied to this one dot-prefixed file in the effect folder, so each new
        // pick overwrites the previous copy.
        final String tmpEffectPath = FileUtil.getEffectFolder() + "/" + "." + Config.NAME_FILE_TMP;
        holder.llMainFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // Position 0 passes null instead of a file path.
                    context.updateSourceEffect(null);
                } else {
                    // The asset name comes from the resource entry name: a drawable named abc maps
                    // to "theme/abc.png", so a matching asset must exist under theme.
                    final String pathAsset = "theme" + "/" + context.getResources().getResourceEntryName(item) + ".png";
                    // The path is handed to the activity in onCompleted, after the copy in
                    // onDoBackGround, so the activity never gets a path before the copy step has
                    // run.
                    context.doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isShowProgress) {
                            FileUtil.copyFileAssets(context, pathAsset, tmpEffectPath);
                        }

                        @Override
                        public void onCompleted() {
                            // update view
                            context.updateSourceEffect(tmpEffectPath);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llMainFilter;
        private ImageView imgThumbImage;
        private ImageView imgThumbFilter;

        MyViewHolder(View view) {
            super(view);
            llMainFilter = view.findViewById(R.id.llMainFilter);
            imgThumbImage = view.findViewById(R.id.imgThumbImage);
            imgThumbFilter = view.findViewById(R.id.imgThumbFilter);

        }
    }
}
