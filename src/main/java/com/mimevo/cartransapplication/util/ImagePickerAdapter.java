/*
 * Feeds a RecyclerView with square image cells built in code: one per picked ImageItem, plus a
 * trailing add cell. The adapter keeps its own copy of the list, so callers change it only through
 * setImages, which also refreshes the grid. Each holder records at bind time which position a tap
 * reports.
 */
package com.mimevo.cartransapplication.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images, followed by an "add" cell while fewer than the maximum are picked. A tap
 * reports the image's position, or -1 for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copied, so later changes to the caller's list do not reach the adapter without a
        // refresh.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // A copy, so callers cannot change the adapter's list directly.
        return new ArrayList<>(mData);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private boolean showsAddCell() {
        return mData.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 9 and 3 images this gives 4 cells, and position 3 is the add cell;
        // with 9 images it gives 9 cells and no add cell.
        return showsAddCell() ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // square cells
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp converted to pixels and truncated; at density 3 this is 12 px on each side.
        int margin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SelectedPicViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_img;
        private int clickPosition;

        SelectedPicViewHolder(ImageView itemView) {
            super(itemView);
            iv_img = itemView;
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            if (position == mData.size()) {
                // Cancels any Glide load still bound to this recycled view, so a late image does
                // not replace the add icon.
                Glide.clear(iv_img);
                // Scale type is set on both branches because a holder can be reused for either
                // kind of cell.
                iv_img.setScaleType(ImageView.ScaleType.CENTER);
                iv_img.setImageResource(android.R.drawable.ic_menu_add);
                clickPosition = -1;
            } else {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideHelper.setImage(mContext, mData.get(position).path, iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Image cells report their index in the list and the add cell reports -1; with no
                // listener, taps do nothing.
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
