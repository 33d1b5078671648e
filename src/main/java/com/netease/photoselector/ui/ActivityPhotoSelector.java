/*
 * Fills the list of picture paths once, in onCreate, from a MediaStore query sorted by date added.
 * The same list then backs both the grid adapter and the click handler, so a grid position maps
 * straight to its path. Each cell is an inflated LoadingImageView given the file's URI. A tap
 * returns that path and closes the screen. When the query finds nothing, or gives a null cursor,
 * the list stays empty and the empty view is shown.
 */
package com.netease.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker: shows the device's pictures, newest first, and returns the path of the one
 * tapped under "image_path" with RESULT_OK.
 */
public class ActivityPhotoSelector extends BaseToolbarActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by the adapter and onItemClick, so positions match; it is filled once and never
     * changed afterwards.
     */
    private final List<String> paths = new ArrayList<String>();

    /**
     * The caller gets the path in onActivityResult under this request code; leaving with Back
     * gives the default RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityPhotoSelector.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        setTitle(R.string.account_select_pic_title);

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which the empty view below then reflects.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        // Resource 0 is never used, because getView inflates its own layout.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is; the cast expects the root of
                // item_photo_selector to be a LoadingImageView.
                LoadingImageView image = (LoadingImageView) convertView;
                if (image == null) {
                    image = (LoadingImageView) getLayoutInflater().inflate(R.layout.item_photo_selector, parent, false);
                }
                image.setLocalImage(Uri.fromFile(new File(getItem(position))));
                return image;
            }
        });
        grid.setOnItemClickListener(this);
        // Set once, since the list does not change after this point.
        findViewById(R.id.photo_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("image_path", paths.get(position)));
        finish();
    }
}
