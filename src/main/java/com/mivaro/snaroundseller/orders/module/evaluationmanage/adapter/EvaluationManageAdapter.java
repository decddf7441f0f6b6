/*
 * Binds evaluation records to list rows, one layout per record. Each row shows the reviewer or a
 * placeholder, the store star rating, up to three review images with a count badge, package and
 * quality ratings, commodity-name label groups, and courier name, rating and comment.
 * onCreateViewHolder captures the Context that onBindViewHolder later uses for string resources.
 * Static helpers turn star strings into floats and turn image and commodity lists into the strings
 * the widgets need. Empty text or the literal "null" hides the matching view instead of showing
 * it.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageCmmdtyInfoListBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageReviewImgListBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageReviewListBody;
import com.mivaro.snaroundseller.orders.widget.LabelsView;
import com.mivaro.snaroundseller.orders.widget.ViewStar;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.List;

public final class EvaluationManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any onBindViewHolder call
     * uses it for strings.
     */
    private Context context;
    private List<EvaluationManageReviewListBody> items;
    private EvaluationItemListener listener;

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder can read items
     * without a null check. The listener is stored but not used in this class.
     */
    public EvaluationManageAdapter(List<EvaluationManageReviewListBody> items, EvaluationItemListener listener) {
        this.items = items == null ? new ArrayList<EvaluationManageReviewListBody>() : items;
        this.listener = listener;
    }

    //数据改变时调用
    public void setItems(List<EvaluationManageReviewListBody> items) {
        // Same null-to-empty rule as the constructor, followed by a full refresh of every row.
        this.items = items == null ? new ArrayList<EvaluationManageReviewListBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_evaluation_manage, parent, false);
        return new EvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EvaluationViewHolder viewHolder = (EvaluationViewHolder) holder;
        // Defensive guard: with no items, getItemCount is 0 and no row should be bound.
        if (null == items || items.isEmpty()) {
            return;
        }
        EvaluationManageReviewListBody item = items.get(position);
        // When the anon flag is exactly "0", a fixed placeholder string replaces the customer name
        // and the order code is blanked. Any other value, including null, shows the name and the
        // prefixed order id.
        if ("0".equals(item.getAnonFlag())) {
            viewHolder.userName.setText(context.getString(R.string.so_unknown_user_text));
            viewHolder.orderCode.setText("");
        } else {
            viewHolder.userName.setText(item.getCustomerName());
            viewHolder.orderCode.setText(context.getString(R.string.so_evaluation_manage_order_name) + item.getB2cOrderId());
        }

        viewHolder.orderDate.setText(item.getReviewTime());
        // Non-numeric or missing star text becomes 0, so the rating widget receives a number in
        // every case.
        float storeStar = parseStar(item.getStoreStar());
        viewHolder.storeStar.setStar(storeStar);

        List<EvaluationManageReviewImgListBody> imagePaths = item.getReviewImgList();
        // The picker is reset on every bind because row holders are recycled. Without the reset, a
        // recycled row could keep images from an earlier record.
        viewHolder.imagePicker.setItemSize(94.0F);
        viewHolder.imagePicker.setColumnCount(3);
        viewHolder.imagePicker.setMaxCount(3);
        viewHolder.imagePicker.clearImages();
        viewHolder.imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        // Hides the whole image area when the record has no images. Otherwise it fills the picker,
        // which holds at most 3 images in 3 columns.
        if (null == imagePaths || imagePaths.isEmpty()) {
            viewHolder.imageContainer.setVisibility(View.GONE);
        } else {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            List<String> imageUrls = extractImgUrls(imagePaths);
            viewHolder.imagePicker.clearImages();
            viewHolder.imagePicker.setImageUrls(imageUrls);
            // The badge appears only when there are 3 or more URLs. Its text is "0" followed by
            // the full image count, for example 5 images give "05" while the picker still shows 3.
            if (imageUrls.size() >= 3) {
                viewHolder.imageCount.setVisibility(View.VISIBLE);
                viewHolder.imageCount.setText("0" + imagePaths.size());
            } else {
                viewHolder.imageCount.setVisibility(View.INVISIBLE);
            }

        }
        // 评价内容
        setTextOrHide(viewHolder.orderComment, item.getOrderContent());
        // 包装星级
        String packageStarInfo = item.getPackageStar();
        // The format result is passed through setTextOrHide, so the row is hidden only when the
        // formatted text is empty or "null".
        setTextOrHide(viewHolder.packageRating, String.format(context.getString(R.string.so_evaluation_manage_package_name
        ), packageStarInfo));
        // 质量星级
        String qualityStarInfo = item.getQualityStar();
        setTextOrHide(viewHolder.qualityRating, String.format(context.getString(R.string
                .so_evaluation_manage_quality_name), qualityStarInfo));

        HighOpinionLabelConverter converter;
        // 好评商品
        List<String> highOpinionCmmdtyNames = getCmmdtyNamesByFlag(item.getCmmdtyInfoList(), "");
        // The lookup returns null when the record has no commodity info, and an empty list when
        // nothing matches the flag. Either case hides the section.
        if (null == highOpinionCmmdtyNames || highOpinionCmmdtyNames.isEmpty()) {
            viewHolder.highOpinionLayout.setVisibility(View.GONE);
        } else {
            viewHolder.highOpinionLayout.setVisibility(View.VISIBLE);
            converter = new HighOpinionLabelConverter(this);
            viewHolder.highOpinionLabels.setLabels(highOpinionCmmdtyNames, converter);
        }
        BadReviewLabelConverter badReviewConverter;
        // 差评商品
        List<String> badReviewCmmdtyNames = getCmmdtyNamesByFlag(item.getCmmdtyInfoList(), "");
        // Uses the same null-or-empty rule as the section above to hide the second label group.
        if (null == badReviewCmmdtyNames || badReviewCmmdtyNames.isEmpty()) {
            viewHolder.badReviewLayout.setVisibility(View.GONE);
        } else {
            viewHolder.badReviewLayout.setVisibility(View.VISIBLE);
            badReviewConverter = new BadReviewLabelConverter(this);
            viewHolder.badReviewLabels.setLabels(badReviewCmmdtyNames, badReviewConverter);
        }
        // 快递员名字
        setTextOrHide(viewHolder.courierName, item.getCourierName());
        // 快递员星级
        if (!TextUtils.isEmpty(item.getCourierStar()) && !"null".equals(item.getCourierStar())) {
            viewHolder.courierStarLayout.setVisibility(View.VISIBLE);
            float courierStarCount = parseStar(item.getCourierStar());
            viewHolder.courierStar.setStar(courierStarCount);
        } else {
            viewHolder.courierStarLayout.setVisibility(View.GONE);
        }
        // 快递员评论
        setTextOrHide(viewHolder.courierComment, item.getCourierContent());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return (null == items || items.isEmpty()) ? 0 : items.size();
    }

    public interface EvaluationItemListener {
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values. The
     * picker and image container are private, but the outer adapter can still reach them because
     * this is an inner class.
     */
    public final class EvaluationViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView orderDate;
        public ViewStar storeStar;
        public TextView orderCode;
        public ImageView userIcon;
        public TextView imageCount;
        public TextView orderComment;
        public TextView packageRating;
        public TextView qualityRating;
        public RelativeLayout highOpinionLayout;
        public RelativeLayout badReviewLayout;
        public TextView replyButton;
        public ViewStar courierStar;
        public TextView courierComment;
        public TextView courierName;
        public RelativeLayout courierStarLayout;
        public LabelsView highOpinionLabels;
        public LabelsView badReviewLabels;

        private ImagePickerCompat imagePicker;
        private RelativeLayout imageContainer;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.im_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            orderDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            storeStar = (ViewStar) itemView.findViewById(R.id.vs_store_level);
            orderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            imageCount = (TextView) itemView.findViewById(R.id.tv_order_image_count);
            imagePicker = (ImagePickerCompat) itemView.findViewById(R.id.mip_upload_image);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_image);
            orderComment = (TextView) itemView.findViewById(R.id.tv_order_comment);
            packageRating = (TextView) itemView.findViewById(R.id.tv_package_rating);
            qualityRating = (TextView) itemView.findViewById(R.id.tv_quality_rating);
            highOpinionLayout = (RelativeLayout) itemView.findViewById(R.id.ln_high_opinion);
            badReviewLayout = (RelativeLayout) itemView.findViewById(R.id.ln_bad_review);
            replyButton = (TextView) itemView.findViewById(R.id.tv_reply_button);
            courierStar = (ViewStar) itemView.findViewById(R.id.vs_courier_star);
            courierComment = (TextView) itemView.findViewById(R.id.tv_express_delivery_comment);
            courierName = (TextView) itemView.findViewById(R.id.tv_courier_name);
            courierStarLayout = (RelativeLayout) itemView.findViewById(R.id.rl_courier_star);
            highOpinionLabels = (LabelsView) itemView.findViewById(R.id.lv_high_opinion_labels);
            badReviewLabels = (LabelsView) itemView.findViewById(R.id.lv_bad_review_labels);
        }
    }

    // 输入的String转换Float处理，异常情况返回0f
    private static float parseStar(String star) {
        float intStar = 0f;
        try {
            intStar = Float.valueOf(star);
        } catch (NumberFormatException | NullPointerException ignore) {
            //format异常或为空不处理默认值是0
        }
        return intStar;
    }

    // 根据评论类型获得标签内容
    private static List<String> getCmmdtyNamesByFlag(List<EvaluationManageCmmdtyInfoListBody> items, String flag) {
        if (null == items || items.isEmpty()) {
            return null;
        }
        List<String> cmmdtyNames = new ArrayList<String>();
        for (EvaluationManageCmmdtyInfoListBody item : items) {
            if (flag.equals(item.getIsThumbSup())) {
                cmmdtyNames.add(item.getCmmdtyName());
            }
        }
        return cmmdtyNames;
    }

    // 获得评论图片路径
    private static List<String> extractImgUrls(List<EvaluationManageReviewImgListBody> images) {
        if (null == images || images.isEmpty()) {
            return null;
        }
        List<String> imageUrls = new ArrayList<String>();
        for (EvaluationManageReviewImgListBody image : images) {
            imageUrls.add(image.getImgUrl());
        }
        return imageUrls;
    }

    /**
     * Treats null, empty and the literal text "null" as missing and hides the view. Otherwise it
     * shows the view with the text, which undoes a hide left over from a recycled row.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
