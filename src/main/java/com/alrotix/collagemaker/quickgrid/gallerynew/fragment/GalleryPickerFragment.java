/*
 * Shows a grid for picking images, driven by an ImagePickerPresenter that loads media and calls
 * back through the ImagePickerView methods. onCreateView builds the config, both adapters and the
 * presenter, then sizes the grid for the current orientation. onStart starts a load, and
 * showFetchCompleted fills the grid with either the folder list or all images. Tapping a folder
 * swaps in that folder's images and saves the folder grid's scroll state, which setFolderAdapter
 * restores later. The host must call setFolderMode, setMode and setmPickImageActivity before the
 * view is created, because setup, image taps and load results all read them.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alrotix.collagemaker.quickgrid.Config;
import com.alrotix.collagemaker.quickgrid.MainActivity;
import com.alrotix.collagemaker.quickgrid.PhotoSquareActivity;
import com.alrotix.collagemaker.quickgrid.PickImageActivity;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.SnapPicActivity;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.FolderPickerAdapter;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.ImagePickerAdapter;
import com.alrotix.collagemaker.quickgrid.gallerynew.common.ImageLoader;
import com.alrotix.collagemaker.quickgrid.gallerynew.common.ImagePickerConfig;
import com.alrotix.collagemaker.quickgrid.gallerynew.common.ImagePickerPresenter;
import com.alrotix.collagemaker.quickgrid.gallerynew.listeners.OnFolderClickListener;
import com.alrotix.collagemaker.quickgrid.gallerynew.listeners.OnImageClickListener;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;
import com.alrotix.collagemaker.quickgrid.gallerynew.ui.GridSpacingItemDecoration;
import com.alrotix.collagemaker.quickgrid.gallerynew.ui.ImagePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickerFragment extends Fragment implements ImagePickerView, OnImageClickListener {

    RecyclerView recyclerView;

    /**
     * Read only in setupExtras, so changing it after onCreateView does not change the config.
     */
    boolean isFolderMode = true;
    private GridSpacingItemDecoration itemOffsetDecoration;

    private ImagePickerPresenter presenter;

    public ImagePickerAdapter imageAdapter;
    private FolderPickerAdapter folderAdapter;
    public ImagePickerConfig config;

    private int imageColumns;
    private int folderColumns;
    private GridLayoutManager layoutManager;

    public String mode;
    /**
     * Set each time a folder is opened and never cleared, so every later return to the folder grid
     * restores the most recently saved scroll state.
     */
    private Parcelable foldersState;
    private PickImageActivity mPickImageActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_picker, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        // Must run before orientationBasedUI, which reads config through isDisplayingFolderView.
        setupExtras();
        orientationBasedUI(getResources().getConfiguration().orientation);
        return view;
    }

    private void setupExtras() {
        config = new ImagePickerConfig(getActivity());

        config.setReturnAfterFirst(false);
        config.setFolderMode(isFolderMode);
        // 2 = multiple selection, 1 = single selection
        if (isFolderMode)
            config.setMode(2);
        else
            config.setMode(1);
        // In multi-selection mode, clickImage refuses to add more images than this limit.
        config.setLimit(Config.COLLAGE_IMAGE_LIMIT);

        List<Image> images = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(getActivity(), images, this);


        folderAdapter =
                new FolderPickerAdapter(getActivity(), new OnFolderClickListener() {
                    @Override
                    public void onFolderClick(Folder folder) {
                        setImageInFolder(folder);
                    }
                });


        presenter = new ImagePickerPresenter(new ImageLoader(getActivity()));
        presenter.attachView(this);

    }

    public void setImageInFolder(Folder folder) {
        // Saved before the adapter is swapped, while the layout manager still holds the folder
        // grid's position.
        foldersState = recyclerView.getLayoutManager().onSaveInstanceState();
        setImageAdapter(folder.getImages());
        mPickImageActivity.mMainToolbar.setTitle(folder.getFolderName());
    }

    public void setFolderMode(boolean isFolderMode) {
        this.isFolderMode = isFolderMode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setmPickImageActivity(PickImageActivity mPickImageActivity) {
        this.mPickImageActivity = mPickImageActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is reloaded each time the fragment becomes visible
        // again.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.abortLoad();
            presenter.detachView();
        }
    }

    // MARK: - Logic

    private void getData() {
        // Called first so a load begun on an earlier onStart is stopped before a new one starts.
        presenter.abortLoad();
        presenter.loadImages(config.isFolderMode());
    }

    private void setImageAdapter(List<Image> images) {
        imageAdapter.setData(images);
        setItemDecoration(imageColumns);
        recyclerView.setAdapter(imageAdapter);
    }

    public void setFolderAdapter(List<Folder> folders) {
        // A null list keeps the adapter's previous folders, but the grid still switches to the
        // folder adapter.
        if (folders != null) {
            folderAdapter.setData(folders);
        }

        setItemDecoration(folderColumns);
        recyclerView.setAdapter(folderAdapter);

        // Restored only after a folder has been opened at least once.
        if (foldersState != null) {
            layoutManager.setSpanCount(folderColumns);
            recyclerView.getLayoutManager().onRestoreInstanceState(foldersState);
        }
    }

    private void setItemDecoration(int columns) {
        layoutManager.setSpanCount(columns);

        // The old decoration is removed so spacing does not stack when switching between the
        // folder and image grids.
        if (itemOffsetDecoration != null) {
            recyclerView.removeItemDecoration(itemOffsetDecoration);
        }

        itemOffsetDecoration = new GridSpacingItemDecoration(columns,
                getResources().getDimensionPixelSize(R.dimen.padding_1dp), false);
        recyclerView.addItemDecoration(itemOffsetDecoration);
    }

    private void orientationBasedUI(int orientation) {
        // Portrait gives 3 image columns and 2 folder columns; any other orientation gives 5 and
        // 4.
        imageColumns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        folderColumns = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;

        // At creation no adapter is set yet, so folder mode starts with folderColumns and
        // non-folder mode with imageColumns.
        int columns = isDisplayingFolderView() ? folderColumns : imageColumns;
        layoutManager = new GridLayoutManager(getActivity(), columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        setItemDecoration(columns);
    }

    public boolean isDisplayingFolderView() {
        // True only in folder mode while no adapter is set or the folder adapter is showing.
        return config.isFolderMode()
                && (recyclerView.getAdapter() == null
                || recyclerView.getAdapter() instanceof FolderPickerAdapter);
    }

    @Override
    public void onClick(View v, int position) {
        clickImage(position);
    }

    private void clickImage(int position) {
        Image image = imageAdapter.getItem(position);
        // Index into the selected list, matched by file path, or -1 when the image is not
        // selected.
        int imagePosition = selectedImagePosition(image);

        // Mode 2 toggles membership in a multi-selection; any other mode handles one image at a
        // time.
        if (config.getMode() == 2) {
            if (imagePosition == -1) {
                // With a limit of 9 and 9 images already selected, a tap on a new image only shows
                // the max-count toast.
                if (imageAdapter.getSelectedImages().size() < config.getLimit()) {
                    File file = new File(image.getPath());
                    // File.length() returns 0 for a missing file as well as an empty one, so both
                    // are rejected with the same toast.
                    if (file.length() != 0) {
                        imageAdapter.addSelected(image);
                    } else {
                        Toast.makeText(getActivity(), R.string.strImageNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), String.format(getString(R.string.strMaxPhotoCount), config.getLimit()), Toast.LENGTH_SHORT).show();
                }
            } else {
                imageAdapter.removeSelectedPosition(imagePosition, position);
            }
        } else if (imagePosition != -1) {
            imageAdapter.removeSelectedPosition(imagePosition, position);
        } else {
            // Otherwise any earlier selection is cleared before the tapped image is passed to
            // onDone.
            if (imageAdapter.getSelectedImages().size() > 0) {
                imageAdapter.removeAllSelectedSingleClick();
            }
            File file = new File(image.getPath());
            if (file.length() != 0) {
                onDone(image);
            } else {
                Toast.makeText(getActivity(), R.string.strImageNotAvailable, Toast.LENGTH_SHORT).show();
            }
        }

        // Assumes the host activity is a PickImageActivity; its title is refreshed after every
        // tap, whichever branch ran.
        PickImageActivity act = (PickImageActivity) getActivity();
        act.updateTitle();
    }

    /**
     * Linear scan comparing paths, so two Image objects with the same path count as the same
     * selection.
     */
    private int selectedImagePosition(Image image) {
        List<Image> images = imageAdapter.getSelectedImages();
        for (int i = 0, l = images.size(); i < l; i++) {
            if (images.get(i).getPath().equals(image.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void onDone(Image image) {

        // mode must be set before a single-mode tap reaches here; a mode other than SNAPS or
        // SQUARE opens nothing.
        if (mode.equals(MainActivity.SNAPS)) {
            Intent intent = new Intent(getActivity(), SnapPicActivity.class);
            intent.putExtra(Config.SENT_PATH, image.getPath());
            startActivity(intent);
        } else if (mode.equals(MainActivity.SQUARE)) {
            Intent intent = new Intent(getActivity(), PhotoSquareActivity.class);
            intent.putExtra(Config.SENT_PATH, image.getPath());
            startActivity(intent);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Hides the grid while a load is running and shows it again when the loading flag clears.
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCapturedImage() {

    }

    @Override
    public void showFetchCompleted(List<Image> images, List<Folder> folders) {
        // Folder mode shows the folder grid; otherwise the folders are handed to the activity and
        // all images are shown at once.
        if (config.isFolderMode()) {
            setFolderAdapter(folders);
            mPickImageActivity.mMainToolbar.setTitle(getString(R.string.pick_images_activity));
        } else {
            // The activity receives its own ArrayList copy of the folder list.
            mPickImageActivity.setListFolder(new ArrayList<Folder>(folders));
            setImageAdapter(images);
            mPickImageActivity.mMainToolbar.setTitle("All photos");
        }
    }

    @Override
    public void showError(Throwable throwable) {
        final String message;
        // Only a NullPointerException gets the "Images not exist" message; every other failure,
        // including a null throwable, shows the generic one.
        if (throwable != null && throwable instanceof NullPointerException) {
            message = "Images not exist";
        } else {
            message = "Unknown Error";
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        // Hides the grid without changing its adapter, so the previous items stay attached.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void finishPickImages(List<Image> images) {
        Intent data = new Intent();
        // The cast requires images to be an ArrayList; any other List type throws
        // ClassCastException here.
        data.putParcelableArrayListExtra("selectedImages", (ArrayList<? extends Parcelable>) images);
        // The selection goes back to the calling activity under the "selectedImages" key, and that
        // activity then finishes.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

}
