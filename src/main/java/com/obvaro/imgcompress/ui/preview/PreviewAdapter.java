/*
 * Backs a RecyclerView with a list of ImageInfo items: each row is inflated from preview_item, and
 * Glide loads the item's path into that row's imageView. The list is kept by reference, so the
 * item count follows the list the caller passed in.
 */
package com.obvaro.imgcompress.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList images;

    /**
     * Looks up the row's ImageView once at creation, so binding does not search the view tree
     * again.
     */
    public class PreviewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PreviewHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    public PreviewAdapter(ArrayList<ImageInfo> images, Context context) {
        new ArrayList();
        this.images = images;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts assume every holder came from onCreateViewHolder and every list element is an
        // ImageInfo. Glide replaces any earlier load on a recycled view.
        Glide.with(this.context).load(((ImageInfo) this.images.get(i)).getPath()).into(((PreviewHolder) viewHolder).imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still
        // applying the parent's layout params.
        return new PreviewHolder(LayoutInflater.from(this.context).inflate(R.layout.preview_item, viewGroup, false));
    }
}
