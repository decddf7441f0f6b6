/*
 * Keeps two parallel lists: images, the paths or urls in display order, and slots, each image's
 * position as the caller numbers it. selectedPosition marks where the next picked image goes. The
 * grid shows one cell per image plus a trailing add cell; tapping the add cell records its
 * position and opens the source menu. The host activity must forward its onActivityResult here,
 * which turns the result into a local path for onImagePicked. The caller then calls addImage,
 * which fills the recorded position. Deleting keeps the other images' slots and reports the freed
 * slot through onImageRemoved.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择控件：网格显示已选图片，末尾一个添加位；点添加位弹出相册/拍照菜单，选中的图片路径交给 ImagePickListener。
 * 控件不自己加图，调用方在 onImagePicked 里 addImage(path)。
 */
public class MoreImagePicker extends RecyclerView {

    /**
     * onActivityResult matches only these codes, so the host can forward every result and the
     * others are ignored.
     */
    private static final int REQUEST_ALBUM = 0x3101;
    private static final int REQUEST_CAMERA = 0x3102;

    /**
     * Same length and order as slots; index i of both lists describes one image.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * 各图在调用方的位置（升序）：删图不挪别的图的位置，新图补最小的空位
     */
    private final List<Integer> slots = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private final GridLayoutManager layoutManager;
    private Activity activity;
    private ImagePickListener imagePickListener;
    /**
     * 图片来源菜单的回调（相册 0，拍照 1）
     */
    PhotoPickerPopup.PhotoSourceListener listener = new MoreImagePickerSourceListener(this);
    /**
     * 1 相册，2 拍照
     */
    int photoSource;
    /**
     * 当前操作的位置，新图放在这里
     */
    int selectedPosition;
    /**
     * Once images.size() reaches this, the add cell disappears and addImage only replaces existing
     * images.
     */
    private int maxCount = 4;
    /**
     * In pixels, or MATCH_PARENT (-1) after setItemHeight.
     */
    private int itemWidth;
    private int itemHeight;
    private int defaultImage = R.drawable.ic_default_small_o2o;
    private int addImage = R.drawable.ic_add;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Set by hideDeleteButton and never cleared.
     */
    private boolean displayOnly;
    /**
     * Where the camera writes its photo; kept until onActivityResult reads it, and a later
     * openCamera replaces it.
     */
    private File cameraFile;

    public MoreImagePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: 80 dp at density 1.5 gives 120.5, truncated to 120 px.
        itemWidth = itemHeight = dp(80f);
        // Four columns by default whatever maxCount is; setColumnCount changes it.
        layoutManager = new GridLayoutManager(context, 4);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public interface ImagePickListener {
        /**
         * @param path 选中图片的本地路径
         */
        void onImagePicked(String path);

        void onImageRemoved(int index);
    }

    public void setImagePickListener(ImagePickListener imagePickListener) {
        this.imagePickListener = imagePickListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 未设置时取控件所在的 Activity
     */
    protected Activity getHostActivity() {
        if (activity != null) {
            return activity;
        }
        Context context = getContext();
        // Unwraps context wrappers until an Activity is found; it gives null when there is none.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // The item count depends on maxCount, so the grid is rebuilt.
        adapter.notifyDataSetChanged();
    }

    public void setColumnCount(int columnCount) {
        layoutManager.setSpanCount(columnCount);
    }

    /**
     * @param size 宽高，dp
     */
    public void setItemSize(float size) {
        itemWidth = itemHeight = dp(size);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param height 高度，dp；宽度占满一列
     */
    public void setItemHeight(float height) {
        // MATCH_PARENT lets each cell fill its column's width.
        itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        itemHeight = dp(height);
        adapter.notifyDataSetChanged();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // The scale type and the two drawables below take effect only when cells are next bound,
        // since no refresh is requested.
        this.scaleType = scaleType;
    }

    public void setDefaultImage(int resId) {
        this.defaultImage = resId;
    }

    public void setAddImage(int resId) {
        this.addImage = resId;
    }

    /**
     * 只展示：无添加位，无删除按钮
     */
    public void hideDeleteButton() {
        // getItemCount reads displayOnly too, so the add cell also goes away.
        displayOnly = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示这些图片，空串跳过；每张图的位置是它在 urls 中的下标
     */
    public void setImageUrls(List<String> urls) {
        // Example: ["a", "", "b"] gives images [a, b] and slots [0, 2]. selectedPosition is left
        // as it was.
        images.clear();
        slots.clear();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (url != null && url.length() > 0) {
                    images.add(url);
                    slots.add(i);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void clearImages() {
        images.clear();
        slots.clear();
        // Resetting to 0 makes the next addImage use the smallest free slot, here 0.
        selectedPosition = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * 放到当前位置：当前位置已有图则替换，否则放进最小的空位（slots 升序，空位 n 之前正好 n 张图）
     */
    public void addImage(String path) {
        // The replace branch keeps the slot and works even at maxCount. The insert branch moves
        // selectedPosition onto the new image, so a second addImage without a new menu replaces
        // that image. A path that fits neither branch is dropped. Example: slots [0, 2] with the
        // add cell selected (2) picks slot 1, inserts at index 1, and the slots become [0, 1, 2].
        if (selectedPosition >= 0 && selectedPosition < images.size()) {
            images.set(selectedPosition, path);
        } else if (images.size() < maxCount) {
            selectedPosition = getCurrentIndex();
            images.add(selectedPosition, path);
            slots.add(selectedPosition, selectedPosition);
        }
        adapter.notifyDataSetChanged();
    }

    public List<String> getImageList() {
        // Returns the list itself, not a copy, so changes made by the caller show in the grid only
        // after a refresh.
        return images;
    }

    /**
     * 当前图在调用方的位置（与 onImageRemoved 的 index 相同）；未选中图时为新图将放的最小空位
     */
    public int getCurrentIndex() {
        if (selectedPosition >= 0 && selectedPosition < slots.size()) {
            return slots.get(selectedPosition);
        }
        int slot = 0;
        // Example: slots [0, 1, 3] give 2.
        while (slots.contains(slot)) {
            slot++;
        }
        return slot;
    }

    /**
     * Package-level hooks for the helper listeners; setSelected requests no refresh.
     */
    void setSelected(int position) {
        selectedPosition = position;
    }

    static void refreshPhotos(MoreImagePicker picker) {
        picker.adapter.notifyDataSetChanged();
    }

    void showMenu(int position) {
        // Recorded before the menu opens so that addImage later knows the position. On the add
        // cell it equals images.size(), which leads to insertion.
        selectedPosition = position;
        new PhotoPickerPopup(getHostActivity(), listener).showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getHostActivity().startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera() {
        // The timestamp in the name makes each shot a new file in the external cache.
        cameraFile = new File(getContext().getExternalCacheDir(), "picker_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        getHostActivity().startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 宿主 Activity 转交的结果；选中的图片路径交给 onImagePicked
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and every result while no listener is set, are dropped.
        if (resultCode != Activity.RESULT_OK || imagePickListener == null) {
            return;
        }
        String path = null;
        // With EXTRA_OUTPUT the photo is written to cameraFile, so data is not read for camera
        // results.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = toLocalPath(data.getData());
        }
        if (path != null) {
            imagePickListener.onImagePicked(path);
        }
    }

    private String toLocalPath(Uri uri) {
        // A file uri already names a local path. Any other uri is copied into the cache directory
        // so the caller gets a real file.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getContext().getCacheDir(), "picker_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure gives null, and onImagePicked is then not called.
            return null;
        }
    }

    private void removeImage(int position) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        images.remove(position);
        // remove(int) removes by index and returns the slot, so both lists stay aligned.
        int slot = slots.remove(position);
        // Points at the add cell, so the next addImage fills the smallest free slot. Example:
        // slots [0, 1, 2] with index 1 removed become [0, 2], report 1, and the next image goes
        // back to slot 1.
        selectedPosition = images.size();
        adapter.notifyDataSetChanged();
        if (imagePickListener != null) {
            imagePickListener.onImageRemoved(slot);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
            return new ItemHolder(MoreImagePicker.this, view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Example: 2 images with maxCount 4 give 3 cells; 4 images give 4 cells.
         */
        @Override
        public int getItemCount() {
            // 可编辑且未满时多一个添加位
            return displayOnly || images.size() >= maxCount ? images.size() : images.size() + 1;
        }
    }

    /**
     * Static, with an explicit outer reference, so the package's listener classes can reach the
     * picker through holder.outer.
     */
    static final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final MoreImagePicker outer;
        final ImageView photo;
        final View delete;
        final View addWord;

        ItemHolder(MoreImagePicker outer, View itemView) {
            super(itemView);
            this.outer = outer;
            photo = (ImageView) itemView.findViewById(R.id.iv_picker_photo);
            delete = itemView.findViewById(R.id.iv_picker_del);
            addWord = itemView.findViewById(R.id.tv_picker_add);
        }

        void bind(final int position) {
            // Size, scale type and listeners are set again on every bind because holders are
            // recycled between photo cells and the add cell.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = outer.itemWidth;
            params.height = outer.itemHeight;
            itemView.setLayoutParams(params);
            photo.setScaleType(outer.scaleType);
            // Positions below images.size() show a photo; the single position after them is the
            // add cell.
            if (position < outer.images.size()) {
                GlideImageLoader.loadImageWithPlaceholder(outer.getContext(), photo, outer.images.get(position), outer.defaultImage);
                delete.setVisibility(outer.displayOnly ? View.GONE : View.VISIBLE);
                addWord.setVisibility(View.GONE);
                delete.setOnClickListener(this);
                photo.setOnClickListener(new MoreImagePickerPhotoClickListener(this));
            } else {
                photo.setImageResource(outer.addImage);
                delete.setVisibility(View.GONE);
                addWord.setVisibility(View.VISIBLE);
                photo.setOnClickListener(new MoreImagePickerAddClickListener(this));
            }
        }

        /**
         * 删除按钮
         */
        @Override
        public void onClick(View v) {
            // The position is read at click time. During a pending layout it can be -1, which
            // removeImage rejects with its bounds check.
            outer.removeImage(getAdapterPosition());
        }
    }
}
