/*
 * Runs the seller app's feedback screen, where the user picks one of five feedback types, writes
 * up to 500 characters, enters an 11-character contact and attaches up to three gallery images
 * before submitting. initData wires the views and listeners, and initViews then seeds the shared
 * pictures list, which backs both the grid adapter and the upload. Gallery picks come back through
 * onActivityResult, are compressed to a cache file and appended by addPicture. Taps on a
 * thumbnail's delete control arrive through onDelete. Submission validates the fields,
 * Base64-encodes each compressed image and sends everything through SubmitFeedbackTask, reporting
 * the result as a tip.
 */
package com.mivaro.snaroundseller.module.setting.feedback;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.base.SoftKeyboardResizer;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.setting.feedback.adapter.PictureAdapter;
import com.mivaro.snaroundseller.module.setting.feedback.request.SubmitFeedbackTask;
import com.mivaro.snaroundseller.module.setting.feedback.model.FeedbackModel;
import com.mivaro.snaroundseller.module.setting.feedback.wiget.MyGridview;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.permission.PermissionManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.BitmapUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍：意见反馈界面
 */
public class FeedbackActivity extends AbsSnaroundsellerActivity implements PictureAdapter.OnDeleteListener {

    private HeaderBar titleBar;

    private EditText contentEdit;

    private TextView numberView;

    private MyGridview picGrid;

    private PictureAdapter adapter;

    /**
     * Holds the selected type code "0" to "4", written only by the tab click handlers; it stays
     * empty until a tab is tapped, and its text is what submission sends as the type.
     */
    private TextView questionType;//反馈类型

    private TextView consultTab;//业务咨询

    private TextView featureTab;

    private TextView optimizeTab;

    private TextView complaintTab;

    private TextView otherTab;

    private EditText contactEdit;//联系方式

    /**
     * Backing list shared with PictureAdapter, so any change must be followed by
     * notifyDataSetChanged. Each entry's "filePath" is either an Integer drawable id, which marks
     * the "+" tile, or the String path of the compressed cache copy; real pictures also carry
     * "picturePath", the original gallery path used for viewing.
     */
    private final List<Map<String, Object>> pictures = new ArrayList<>();

    /**
     * Upper bound used both by the counter text and by the content watcher's trimming.
     */
    private final int maxLength = 500;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftKeyboardResizer.assistActivity(this);
    }

    @Override
    protected void initData() {
        // The header back arrow goes through checkExit, the same as the hardware back key, so
        // unsent input is never dropped without the prompt.
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.app_setting_feedback);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                checkExit();
            }
        });

        contentEdit = (EditText) findViewById(R.id.expressionView);
        // The shared textWatcher enforces maxLength on the content and keeps numberView's "n/500"
        // counter in step.
        contentEdit.addTextChangedListener(textWatcher);
        numberView = (TextView) findViewById(R.id.numberView);
        final Button submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(clickListener);

        picGrid = (MyGridview) findViewById(R.id.mListView);
        picGrid.setOnItemClickListener(itemClickListener);


        // Seeds the counter before any typing, since the watcher only updates it on a change.
        numberView.setText("0/" + maxLength);

        consultTab = (TextView) findViewById(R.id.tv_ywzx);
        featureTab = (TextView) findViewById(R.id.tv_gnqs);
        optimizeTab = (TextView) findViewById(R.id.tv_tjyh);
        complaintTab = (TextView) findViewById(R.id.tv_tsjy);
        otherTab = (TextView) findViewById(R.id.tv_other);
        questionType = (TextView) findViewById(R.id.tv_hideValue);
        contactEdit = (EditText) findViewById(R.id.et_contact);

        // Caps the contact field at 11 characters; submission also requires at least 11, so a
        // valid contact is exactly 11 long.
        contactEdit.addTextChangedListener(new TextWatcher() {
            private int textLength = 0;
            private int selectionEnd = 0;
            private final int limit = 11;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                textLength = before + count;
                // Forcing the cursor to the end means afterTextChanged's delete from limit to
                // selectionEnd always trims the tail.
                contactEdit.setSelection(contactEdit.length());
                textLength = contactEdit.length();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // For example, pasting 13 characters moves the cursor to 13, and delete(11, 13)
                // keeps the first 11.
                if (textLength > limit) {
                    selectionEnd = contactEdit.getSelectionEnd();
                    s.delete(limit, selectionEnd);
                }
            }
        });

        // All five type tabs share clickListener with the submit button and are told apart there
        // by view id.
        consultTab.setOnClickListener(clickListener);
        featureTab.setOnClickListener(clickListener);
        optimizeTab.setOnClickListener(clickListener);
        complaintTab.setOnClickListener(clickListener);
        otherTab.setOnClickListener(clickListener);
    }

    /**
     * Finishes at once only when the type, content and contact are all blank after trimming; any
     * filled field brings up a confirm dialog. Attached pictures are not checked here.
     */
    void checkExit() {
        String qType = questionType.getText().toString();//反馈类型
        String content = contentEdit.getText().toString();//内容
        String contact = contactEdit.getText().toString();//联系方式

        if (TextUtils.isEmpty(qType.trim()) && TextUtils.isEmpty(content.trim()) && TextUtils.isEmpty(contact.trim())) {
            finishActivity();
        } else {
            // The first listener does nothing, so that choice just closes the dialog and keeps the
            // user on the page; only the second finishes the activity.
            showDialog(getString(R.string.app_setting_feedback_not_submit_text), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finishActivity();
                }
            });
        }
    }

    @Override
    protected void initViews() {
        // Needs picGrid already assigned by initData. The list starts with only the "+" tile,
        // identified everywhere by its Integer "filePath".
        final Map<String, Object> map = new HashMap<>(); // "+"号
        map.put("filePath", R.drawable.app_ic_add_pic);
        pictures.add(map);
        adapter = new PictureAdapter(this, pictures, this);
        picGrid.setAdapter(adapter);

    }

    /**
     * 调取系统相册返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Must match the request code built in itemClickListener; masking to the low 16 bits keeps
        // the code in the range startActivityForResult accepts.
        if (resultCode == RESULT_OK && requestCode == (android.R.raw.loaderror & 0xffff)) {
            //外部存储是否挂载
            boolean storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (!storageMounted) {
                showTip(R.string.app_setting_not_sdcard_txt);
                return;
            }


            //获取图片路径
            final Uri selectedImage = data.getData();
            // Resolves the returned content Uri to a file path through the MediaStore DATA column,
            // which decodeSampled needs.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            final String photoPath = cursor.getString(columnIndex);
            cursor.close();
            //加载bitmap
            final Bitmap bitmap;
            // A decode failure shows the compression tip and leaves the grid unchanged.
            try {
                bitmap = BitmapUtils.decodeSampled(photoPath);
            } catch (Exception e) {
                showTip(R.string.app_setting_pic_compress_txt);
                return;
            }

            // The file is named by the current time in milliseconds; this compressed copy is what
            // submitFeedback later reads and encodes.
            final String filePath = BitmapUtils.saveBitmap(bitmap, DensityUtils.getCacheDir(this) + File.separator, String.valueOf(System.currentTimeMillis()));

            //释放bitmap
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }


            // The original path is kept for full-size viewing, and the cache path is kept for
            // upload.
            addPicture(photoPath, filePath);

        }
    }


    /**
     * 把调取系统相册的图片显示到GridView里面
     *
     * @param photoPath 图片路径
     * @param filePath  压缩后保存的图片路径
     */
    private void addPicture(final String photoPath, final String filePath) {
        // Strips the "+" tile so that the new picture goes after the existing ones and the tile
        // can be put back at the end.
        if (pictures != null && !pictures.isEmpty()) {
            for (int i = 0; i < pictures.size(); i++) { // 先移除"+"号
                if (pictures.get(i).get("filePath") instanceof Integer) {
                    pictures.remove(i);
                }
            }
        }
        final List<Map<String, Object>> data = new ArrayList<>();
        final Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        map.put("picturePath", photoPath);

        final Map<String, Object> addTile = new HashMap<>(); // "+"号
        addTile.put("filePath", R.drawable.app_ic_add_pic);

        data.add(map);
        // Size here counts pictures only, so the tile returns only while the total stays under
        // three. Traced: [+] gives [p1, +], then [p1, p2, +], and a third pick gives [p1, p2, p3]
        // with no tile, which caps the grid at three.
        if (pictures.size() < 2) { // 如果不足三张 则增加 +1
            data.add(addTile);
        }

        pictures.addAll(data);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets PermissionManager act each time the screen comes back to the foreground.
        PermissionManager.resumePending(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Every permission result is handed on to PermissionManager with the original request
        // code.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        checkExit();
    }

    /**
     * index is the adapter position, and it indexes straight into pictures. After the removal, a
     * "+" tile is appended only if none is left and fewer than three entries remain. For example,
     * [p1, p2, p3] minus p2 gives [p1, p3, +].
     */
    @Override
    public void onDelete(int index) {
        if (pictures != null && !pictures.isEmpty()) {
            pictures.remove(index);


            boolean hasAddTile = false;
            for (int i = 0; i < pictures.size(); i++) { // 检查是否还有"+"号
                if (pictures.get(i).get("filePath") instanceof Integer) {
                    hasAddTile = true;
                }
            }
            //没有加号 且不够三个进行添加
            if (!hasAddTile && pictures.size() < 3) {
                final List<Map<String, Object>> data = new ArrayList<>();
                final Map<String, Object> addTile = new HashMap<>(); // "+"号
                addTile.put("filePath", R.drawable.app_ic_add_pic);
                data.add(addTile);
                pictures.addAll(data);
            }
        }
        // Runs even when nothing was removed, so the grid always redraws from the current list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Handles the submit button and the five type tabs; each case is keyed by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.submitBtn: {//提交
                    final String qType = questionType.getText().toString();//反馈类型
                    final String content = contentEdit.getText().toString();//内容
                    final String contact = contactEdit.getText().toString();//联系方式
                    // The checks run in this order, so only the first missing item is reported:
                    // type and content both blank, then type, then content, then contact.
                    if (TextUtils.isEmpty(qType.trim()) && TextUtils.isEmpty(content.trim())) { // 反馈类型和反馈内容都没填
                        showTip(R.string.app_setting_feedback_not_content_and_question_type_text);
                    } else if (TextUtils.isEmpty(qType.trim())) {//选择反馈类型
                        showTip(R.string.app_setting_feedback_not_question_type_text);
                    } else if (TextUtils.isEmpty(content.trim())) {//输入反馈内容
                        showTip(R.string.app_setting_feedback_not_content_text);
                    } else if (TextUtils.isEmpty(contact.trim()) || contact.trim().length() < 11) {//输入联系方式
                        showTip(R.string.app_setting_feedback_not_contact_text);
                    } else {
                        submitFeedback(pictures);
                    }

                    break;
                }
                // Each tab case first resets all five tabs to white with grey text, then
                // highlights the tapped one in orange with white text. Only one tab therefore
                // looks selected, and its code is written to questionType.
                case R.id.tv_ywzx: {//业务咨询
                    consultTab.setBackgroundResource(R.drawable.tv_bg_white);
                    consultTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_white);
                    featureTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_white);
                    optimizeTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
                    complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_white);
                    otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    consultTab.setBackgroundResource(R.drawable.tv_bg_orange);
                    consultTab.setTextColor(getResources().getColor(R.color.white));

                    questionType.setText("0");
                    break;
                }
                // Same reset-then-highlight steps as the other tabs; this one stores type code
                // "1".
                case R.id.tv_gnqs://功能缺陷
                {
                    //初始化为默认状态
                    consultTab.setBackgroundResource(R.drawable.tv_bg_white);
                    consultTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_white);
                    featureTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_white);
                    optimizeTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
                    complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_white);
                    otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_orange);
                    featureTab.setTextColor(getResources().getColor(R.color.white));

                    questionType.setText("1");
                    break;
                }
                // Same pattern; stores type code "2".
                case R.id.tv_tjyh: {//体验优化
                    consultTab.setBackgroundResource(R.drawable.tv_bg_white);
                    consultTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_white);
                    featureTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_white);
                    optimizeTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
                    complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_white);
                    otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_orange);
                    optimizeTab.setTextColor(getResources().getColor(R.color.white));

                    questionType.setText("2");
                    break;
                }
                // Same pattern; stores type code "3".
                case R.id.tv_tsjy:{//投诉建议

                    consultTab.setBackgroundResource(R.drawable.tv_bg_white);
                    consultTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_white);
                    featureTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_white);
                    optimizeTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
                    complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_white);
                    otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_orange);
                    complaintTab.setTextColor(getResources().getColor(R.color.white));

                    questionType.setText("3");
                    break;
                }
                // Same pattern; stores type code "4".
                case R.id.tv_other:{//其他

                    consultTab.setBackgroundResource(R.drawable.tv_bg_white);
                    consultTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    featureTab.setBackgroundResource(R.drawable.tv_bg_white);
                    featureTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    optimizeTab.setBackgroundResource(R.drawable.tv_bg_white);
                    optimizeTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    complaintTab.setBackgroundResource(R.drawable.tv_bg_white);
                    complaintTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_white);
                    otherTab.setTextColor(getResources().getColor(R.color.app_color_999999));

                    otherTab.setBackgroundResource(R.drawable.tv_bg_orange);
                    otherTab.setTextColor(getResources().getColor(R.color.white));

                    questionType.setText("4");
                    break;
                }
            }
        }
    };

    /**
     * Builds the upload list from the grid. Entries whose "filePath" is an Integer are the "+"
     * tile and are skipped, as are empty or "null" paths. Each remaining compressed file is sent
     * as Base64, in grid order. If compression throws, a tip is shown and nothing is submitted.
     */
    private void submitFeedback(final List<Map<String, Object>> list) {
        // Sends the raw field text, untrimmed, even though validation checked the trimmed values.
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        String type = questionType.getText().toString();

        final List<Map<String, Object>> fileList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    final Object filePath = list.get(i).get("filePath");
                    // The try covers the whole loop, so one failed compression aborts the
                    // submission even when other images succeeded.
                    if (!(filePath instanceof Integer)) {
                        final Map<String, Object> map = new HashMap<>();
                        final String url = filePath.toString();
                        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                            map.put("file", BitmapUtils.compressToBase64(url));
                            fileList.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                showTip(R.string.app_setting_pic_compress_txt);
                return;
            }
        }
        // Flattens the Base64 maps into a plain list, keeping the grid order; with no pictures the
        // list is empty and the request still goes out.
        final ArrayList<String> imgPaths = new ArrayList<>();
        if (!fileList.isEmpty()) {
            for (final Map<String, Object> map : fileList) {
                imgPaths.add((String) map.get("file"));
            }
        }

        // The loading indicator is dismissed in both callback paths below.
        showCancelableLoading();
        final SubmitFeedbackTask request = new SubmitFeedbackTask(content, contact, type, imgPaths);

        request.setCallback(new AjaxCallBackWrapper<FeedbackModel>(this) {

            @Override
            public void handleData(final FeedbackModel feedbackModel) {

                dismissLoading();

                // A returnFlag of "Y", in any letter case, counts as success. Otherwise errorMsg
                // is treated as a code and turned into display text by ErrorMessageUtils.
                final String rese = feedbackModel.getReturnFlag();
                final String errCode = feedbackModel.getErrorMsg();

                if ("Y".equalsIgnoreCase(rese)) {
                    // On success only a tip is shown; the screen stays open and its inputs are not
                    // cleared.
                    showTip(R.string.app_setting_feedback_ok_text);
                } else {
                    final String errMsg = ErrorMessageUtils.getErrorMessage(FeedbackActivity.this, errCode);
                    showTip(errMsg);
                }

            }

            @Override
            public void handleError(final int errorCode) {
                // Any transport-level failure shows the generic network warning, whatever the
                // code.
                dismissLoading();
                showTip(R.string.network_warn);
            }

        });
        request.execute();
    }

    /**
     * 监听EditText内容变化
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        // Cursor positions are recorded in afterTextChanged so the trimming can restore the
        // cursor.
        private CharSequence previousText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // Keeps the text reference that afterTextChanged measures for the limit and for the
            // counter.
            previousText = s;
        }

        @Override
        public void afterTextChanged(final Editable s) {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // When the length passes maxLength, the character just before the cursor, plus any
            // selected range, is removed. The text is then set again and the cursor put back at
            // its saved position.
            if (previousText.length() > maxLength) {
                s.delete(selectionStart - 1, selectionEnd);
                final int tempSelection = selectionStart;
                contentEdit.setText(s);
                contentEdit.setSelection(tempSelection);
            } else {
                // The counter is updated only on the branch within the limit.
                numberView.setText(String.valueOf(previousText.length()) + "/" + maxLength);
            }
        }
    };

    /**
     * GridView添加一张图片被点击时的响应
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // The click position indexes pictures directly, because the adapter is built on the
            // same list.
            final Object filepath = pictures.get(position).get("filePath");
            if (filepath instanceof Integer) {
                // A tap on the "+" tile asks for storage permission before opening the gallery,
                // and each outcome runs one of the three callbacks below.
                if (pictures.size() <= 3) {
                    final FeedbackActivity activity = FeedbackActivity.this;
                    //android.R.raw.loaderror 请求相册码
                    PermissionCallback pickCallback = new PermissionCallback() {
                        @Override
                        public void run() {
                            final Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Uses the same masked request code that onActivityResult checks for.
                            activity.startActivityForResult(intent, android.R.raw.loaderror & 0xffff);
                        }
                    };

                    // Denial and "never ask again" show the same settings tip and leave the grid
                    // as it is.
                    PermissionCallback deniedCallback = new PermissionCallback() {
                        @Override
                        public void run() {
                            activity.showTip(R.string.permissions_tip_sdcard_setting_open);
                        }
                    };

                    PermissionCallback neverAskCallback = new PermissionCallback() {
                        @Override
                        public void run() {
                            activity.showTip(R.string.permissions_tip_sdcard_setting_open);
                        }
                    };

                    // The last argument is the explanation text the helper uses for the storage
                    // request.
                    PermissionHelper.getInstance().requestStoragePermission(activity,
                            pickCallback,
                            deniedCallback,
                            neverAskCallback,
                            R.string.permissions_tip_upload);
                } else {
                    showTip("亲，最多添加三张照片");
                }
            } else {
                final String url = pictures.get(position).get("picturePath").toString();
                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + url), "image/*");
                    startActivity(intent);
                }
            }
        }
    };
}
