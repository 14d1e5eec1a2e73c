/*
 * Feeds a com.youth.banner carousel with drawable resource ids. Each page is a full-size,
 * centre-cropped ImageView built in code, with no XML layout.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AddDeviceBannerAdapter extends BannerAdapter<Integer, AddDeviceBannerAdapter.ImageHolder> {
    public AddDeviceBannerAdapter(List<Integer> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView itself is the holder's item view, which is why ImageHolder casts the view
        // straight back.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        // data is a drawable resource id; a null Integer would throw on unboxing.
        holder.imageView.setImageResource(data);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view;
        }
    }
}
