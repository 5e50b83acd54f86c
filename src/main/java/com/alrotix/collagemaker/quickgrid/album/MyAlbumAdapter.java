/*
 * Shows image entries in a RecyclerView in one of two modes chosen by isAlbum. In album mode each
 * item is a saved image with its name, creation time and thumbnail, and an overflow menu offers
 * share and delete. Otherwise only a background resource is drawn and the text bar is hidden. pos
 * carries the tapped item's index from the overflow click to the menu handler and the delete
 * dialog.
 */
package com.alrotix.collagemaker.quickgrid.album;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so a deletion here also removes the item from the caller's list; every
     * element must be an ImageModern.
     */
    private List<Object> objects;
    private boolean isAlbum;
    /**
     * Stays -1 until an overflow icon is tapped, and is set before the menu is shown.
     */
    private int pos = -1;


    public MyAlbumAdapter(Context context, List<Object> objects, boolean isAlbum) {
        this.context = context;
        this.objects = objects;
        this.isAlbum = isAlbum;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageModern modern = (ImageModern) objects.get(position);
        MyViewHolder mHolder = (MyViewHolder) holder;
        if (isAlbum) {
            String fileName = modern.getFileName();
            // Removes ".png" anywhere in the name, so "collage_1.png" shows as "collage_1".
            mHolder.mNameText.setText(fileName.replace(".png", ""));

            // Produces text such as year-month-day | hour:minute from the stored millisecond time,
            // in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
            Date resultdate = new Date();
            resultdate.setTime(modern.getCreateTime());
            mHolder.timeCreate.setText(sdf.format(resultdate));

            Glide.with(context)
                    .load(modern.getFilePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mHolder.mCoverImage);

            mHolder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the item is bound, which is why the list is fully
                    // redrawn after a deletion.
                    pos = position;
                    showPopupMenu(v);
                }
            });
        } else {
            // isAlbum is fixed for the adapter's lifetime, so a recycled holder never needs the
            // bar shown again.
            mHolder.rlMainAlbum.setVisibility(View.GONE);
            Glide.with(context)
                    .load(modern.getIdBg())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mHolder.mCoverImage);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameText;
        private TextView timeCreate;
        private ImageView mCoverImage;
        private RelativeLayout rlMainAlbum;
        private ImageView overflow;


        private MyViewHolder(View view) {
            super(view);

            mNameText = view.findViewById(R.id.title);
            mCoverImage = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);
            timeCreate = view.findViewById(R.id.count);
            rlMainAlbum = view.findViewById(R.id.rlMainAlbum);
        }
    }

    /**
     * Showing popup menu when tapping on the overflow icon
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_myalbum, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    private class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.share_menu:
                    ((BaseAppCompat) context).shareImageAndText(
                            ((ImageModern) objects.get(pos)).getFilePath(),
                            context.getString(R.string.app_name), ConfigLibs.linkPlay + context.getPackageName());
                    return true;
                case R.id.delete_menu:
                    showDialogDelete();
                    return true;
                default:
            }
            // Returning false leaves other menu items unhandled.
            return false;
        }
    }

    private void showDialogDelete() {
        new MaterialDialog.Builder(context)
                .title(R.string.delete)
                .content(R.string.delete_content)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Deletes the file, then passes the same path to updateMedia. Both paths
                        // are read before objects.remove, because after removal pos would point at
                        // the next item.
                        FileUtil.deleteFile(((ImageModern) objects.get(pos)).getFilePath());

                        ((BaseAppCompat) context).updateMedia(((ImageModern) objects.get(pos)).getFilePath());
                        objects.remove(pos);
                        // A full refresh rebinds every visible item, so each overflow listener
                        // captures its new position after the shift.
                        notifyDataSetChanged();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
