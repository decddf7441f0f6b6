/*
 * A popup that lists two choices, album and camera, as vertical rows; tapping a row reports its
 * position to a PhotoSelectListener. Every show method dims the host activity's window, and
 * dismiss restores it. Both work by changing that window's alpha and its dim-behind flag. The
 * listener is handed to the inner adapter, and row click handlers read it at click time, so
 * setListener may be called after the popup is shown.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.photo;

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

import com.mivaro.snaroundseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照上传
 */
public final class PhotoPickerPopup extends PopupWindow {
    /**
     * Cast from the constructor's context, so the popup must be built with an Activity; any other
     * Context throws ClassCastException.
     */
    private Activity activity;
    private View contentView;
    private RecyclerView recyclerView;
    private PhotoSelectListener listener;
    private PhotoAdapter adapter;
    /**
     * Row titles. The index in this list is the position given to the listener: 0 for the album, 1
     * for the camera.
     */
    private List<String> items = new ArrayList<>();

    public PhotoPickerPopup(Context context) {
        super(context);
        this.activity = (Activity) context;

        // Inflated against a throwaway LinearLayout with attachToRoot false, so layout params are
        // resolved without adding the view to any parent.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_photo, new LinearLayout(context), false);

        recyclerView = contentView.findViewById(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        items.add("相册");
        items.add("拍照");
        adapter = new PhotoAdapter(items);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);


        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupPhoto);

        // 实例化一个ColorDrawable颜色为半透明 0xb0000000
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 窗口背景变暗
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * Stores the listener and forwards it to the adapter. Rows already bound read the adapter's
     * field when clicked, so a replaced listener takes effect on them too.
     */
    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(this.listener);
        }
    }

    /**
     * Closing the popup by an outside touch also comes through here. So the host window goes back
     * to alpha 1 and loses the dim flag however the popup closes.
     */
    @Override
    public void dismiss() {
        // 窗口背景变亮
        setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    /**
     * Each show variant dims again, so a popup reopened after dismiss darkens the host window once
     * more.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 窗口背景变暗
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 窗口背景变暗
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // 窗口背景变暗
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // 窗口背景变暗
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /*
    * 设置背景透明度
    * */
    private static void setWindowAlpha(Activity activity, float alpha) {
        // Only the exact value 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, adds it.
        // setAttributes then applies the changed alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 回调接口
     */
    public interface PhotoSelectListener {
        void onItemSelected(int position);
    }

    private final class PhotoAdapter extends RecyclerView.Adapter {
        private List<String> items;
        private PhotoSelectListener listener;

        PhotoAdapter(List<String> items) {
            this.items = items;
        }

        public void setListener(PhotoSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            vh.bind(items.get(position));
        }

        final class PhotoViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_item);
            }

            void bind(String title) {
                titleView.setText(title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads the row's position at click time rather than bind time; that
                            // index is what the listener receives.
                            int position = getAdapterPosition();
                            items.get(getAdapterPosition());
                            listener.onItemSelected(position);
                        }
                    }
                });
            }
        }
    }


}
