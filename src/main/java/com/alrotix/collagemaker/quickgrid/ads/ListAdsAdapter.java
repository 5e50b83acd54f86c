/*
 * Supplies ListView rows for advertised apps, each with a name, an icon and a rating bar. Rows are
 * recycled through a ViewHolder kept in the view's tag. Tapping a row opens the app's details
 * through the hosting BaseAppCompat, so the context must be one.
 */
package com.alrotix.collagemaker.quickgrid.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.json.AdsObject;

import java.util.ArrayList;

public class ListAdsAdapter extends ArrayAdapter<AdsObject> {
    private Context context;
    private ArrayList<AdsObject> datas;

    public ListAdsAdapter(Context context, ArrayList<AdsObject> datas) {
        super(context, R.layout.item_ads, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final AdsObject mAdsObject = datas.get(position);
        // Views are inflated and looked up only for new rows; a recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ads, parent, false);
            //inflate row
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.imgIcon = convertView.findViewById(R.id.imgIcon);
            holder.btnInstall = convertView.findViewById(R.id.btnInstall);
            holder.ratingBar = convertView.findViewById(R.id.ratingBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //random ratingBar from 3.5f to 5f

        float randomFloat = ConfigLibs.getRandomFloatIndex(3.5f, 5f);
        // The value comes from a random draw, not from the ad data, so a row can show a different
        // rating each time it is rebound while scrolling.
        holder.ratingBar.setRating(randomFloat);
        holder.tvName.setText(mAdsObject.getName());
        // The icon is cached on disk with both source and resized versions, so scrolling back does
        // not download it again.
        Glide.with(context).load(mAdsObject.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgIcon);
        // The listener is replaced on every bind, so a recycled row always opens the app it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppCompat) context).showDetailApp(mAdsObject.getPackagename());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        ImageView imgIcon;
        RatingBar ratingBar;
        Button btnInstall;
    }
}
