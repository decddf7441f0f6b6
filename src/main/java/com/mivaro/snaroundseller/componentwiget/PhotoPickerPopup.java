/*
 * Popup listing two photo sources, album and camera, that reports the tapped row index to a
 * PhotoSourceListener. The host activity is dimmed to half alpha when the popup is built and
 * whenever a show method is called. It is set back to full alpha on dismiss, so every show and
 * hide path goes through setWindowAlpha. Rows come from menuItems through the inner adapter, whose
 * holders forward clicks with their adapter position.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片来源（相册、拍照）的弹出框
 */

public final class PhotoPickerPopup extends PopupWindow {

    /**
     * The context must be an Activity: the cast here and the window dimming rely on it, and any
     * other context throws ClassCastException.
     */
    private Activity activity;
    private View contentView;
    private RecyclerView recyclerView;
    private PhotoAdapter adapter;
    /**
     * The order sets the indexes sent to the listener: 0 for the album and 1 for the camera,
     * matching the cases in MoreImagePickerSourceListener.
     */
    private List<String> menuItems = new ArrayList<>();//构造菜单项列表


    public PhotoPickerPopup(Context context, PhotoSourceListener listener) {
        super(context);
        activity = (Activity) context;//这个意思是强制转型
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取系统服务
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // params are read without attaching.
        contentView = inflater.inflate(R.layout.popup_photo, new LinearLayout(context), false);
        recyclerView = contentView.findViewById(R.id.rv_photo); // 通过获取布局里面的ID

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);

        menuItems.add("相册");// 添加菜单项
        menuItems.add("拍照");

        adapter = new PhotoAdapter(menuItems, listener);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度与父布局相同
        setHeight(ViewGroup.LayoutParams. WRAP_CONTENT);//高度自适应内容
        // Focusable so the popup receives key events such as back while it is shown.
        setFocusable(true);//获取焦点，
        setAnimationStyle(R.style.popupPhoto);
        // The color is ARGB: black at alpha 0xB0, which is 176 of 255.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));//设置背景样式
        // The host is dimmed here, before any show call; the show overrides dim it again after a
        // dismiss has restored it.
        setWindowAlpha(activity, 0.5f);

    }

    /**
     * Writes alpha into the activity's window attributes. Exactly 1f clears FLAG_DIM_BEHIND and
     * any other value sets it, and setAttributes applies the new alpha.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        //设置透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Alpha is restored before the popup closes, so the host is undimmed however dismiss is
        // reached.
        setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // Every show entry point dims first, so showing the popup again after a dismiss darkens
        // the host again.
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(view, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }


    private final class PhotoAdapter extends RecyclerView.Adapter {

        private List<String> items;
        private PhotoSourceListener listener;

        PhotoAdapter(List<String> items, PhotoSourceListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_popup_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            vh.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return items == null ? 0 : items.size();
        }

        final class PhotoViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_item);
            }

            public void bind(String title) {
                titleView.setText(title);
                // A new listener is attached on each bind. It reads the holder's position at click
                // time rather than the bound position, so it follows rows that have moved.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {//点击事件
                            int position = getAdapterPosition();
                            items.get(getAdapterPosition());
                            listener.onPhotoSourceSelected(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the tapped row index; the popup does not close itself after a tap.
     */
    public interface PhotoSourceListener {

        void onPhotoSourceSelected(int position);
    }
}
