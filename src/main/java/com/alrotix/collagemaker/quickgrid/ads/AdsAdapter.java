/*
 * Fills square RecyclerView cells with each advertised app's icon and name. A tap passes the app's
 * package name to showDetailApp on the hosting BaseAppCompat.
 */
package com.alrotix.collagemaker.quickgrid.ads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.mylibs.json.AdsObject;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<AdsObject> mAdsObjects;
    /**
     * Side length in pixels, applied as both width and height so every cell is square.
     */
    private int pH = 0;

    public AdsAdapter(Context context, ArrayList<AdsObject> adsObjects, int pH) {
        this.context = context;
        this.mAdsObjects = adsObjects;
        this.pH = pH;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AdsObject item = mAdsObjects.get(position);
        // The size is set on each bind, so recycled cells also take pH.
        holder.llForm.getLayoutParams().height = pH;
        holder.llForm.getLayoutParams().width = pH;

        // Glide loads the icon off the main thread and keeps both the source and the resized image
        // in its disk cache.
        Glide.with(context).load(item.getIcon()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgThumb);
        holder.tvAppName.setText(item.getName());

        // The cast requires the adapter's context to be a BaseAppCompat activity; any other
        // context throws ClassCastException when tapped.
        holder.llForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppCompat) context).showDetailApp(item.getPackagename());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must not be null.
        return mAdsObjects.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgThumb;
        private TextView tvAppName;
        private LinearLayout llForm;


        MyViewHolder(View view) {
            super(view);
            llForm = view.findViewById(R.id.llForm);
            imgThumb = view.findViewById(R.id.view_resource);
            tvAppName = view.findViewById(R.id.tvAppName);
        }
    }
}
