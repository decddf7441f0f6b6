/*
 * Shows a store's search words, at most six, and lets the seller add, rename and delete them.
 * loadSearchWords fetches them with SearchWordsQueryTask into searchWords, the same list the
 * adapter shows. One input dialog serves both add and edit and tells them apart by the bean stored
 * as the input field's tag. manageSearchWords sends ManageSearchWordsTask and on success reloads
 * the list (add), renames the row with the sent keyId (edit) or removes that row (delete).
 * initViews uses views that initData looks up, so initData must have run first.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean.SearchWordsBean;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean.SearchWordsResult;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean.SearchWordsResultBean;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean.UpdateSearchWordsResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.utils.SearchInputDialog;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on both add buttons: the one in the layout and the one in the loading view's
 * footer.
 */
public class StoreSearchWordsActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private Button addButton;
    private RecyclerView searchWordsList;
    private OpenplatFormLoadingView loadingView;

    SearchWordsAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced. A new list would leave the adapter showing the old one.
     */
    List<SearchWordsBean> searchWords = new ArrayList<>();
    /**
     * Built in code in initData and placed in the dialog. Its tag is the bean being edited, or
     * null while adding.
     */
    EditText keywordInput;
    SearchInputDialog inputDialog;
    int selectedPosition = 0;

    @Override
    public String getPageTitle() {
        // No page title is given here; the visible title is set on the HeaderBar in initData.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search_words;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_search_words_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_search_words);
        // Retry from the error state fetches the list again; reload does nothing.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override public void onRetry() {
                loadSearchWords();
            }

            @Override public void onReload() {
            }
        });

        // The footer carries a second add button wired to the same onClick handler.
        View footer = LayoutInflater.from(this).inflate(R.layout.app_layout_search_words_nomore, null);
        footer.findViewById(R.id.btn_add_search_words_one).setOnClickListener(this);
        loadingView.setFooterView(footer);

        addButton = (Button) findViewById(R.id.btn_add_search_words);
        addButton.setOnClickListener(this);
        searchWordsList = (RecyclerView) findViewById(R.id.rv_search_words);
        searchWordsList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider));
        searchWordsList.addItemDecoration(divider);
        searchWordsList.setHasFixedSize(true);

        inputDialog = new SearchInputDialog();

        keywordInput = new EditText(this);
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();
        keywordInput.requestFocusFromTouch();
        keywordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        keywordInput.setMaxLines(1);
        // The hint is filled with "5", the same length the watcher below allows.
        keywordInput.setHint(String.format(getString(R.string.app_search_words_hint), "5"));
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the text to five characters by deleting the one at index 5. An edit made here
            // triggers the watcher again, so a long paste shrinks one step at a time: "abcdefgh"
            // becomes "abcdegh", then "abcdeh", then "abcde". Typing "X" at index 2 of "abcde"
            // gives "abXcde", and the final "e" is removed, not the "X".
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 5) {
                    s.delete(5, 6);
                }
            }
        });
        keywordInput.setHintTextColor(ContextCompat.getColor(this, R.color.app_color_999999));
        keywordInput.setTextColor(ContextCompat.getColor(this, R.color.app_color_333333));
        // Width -1 is MATCH_PARENT; the height is 40dp converted to pixels for this screen.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(this, 40.0F));
        keywordInput.setLayoutParams(params);
        keywordInput.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_e6e6e6));

        inputDialog.setTitle(getString(R.string.app_search_input));
        inputDialog.setOtherView(keywordInput);
        inputDialog.setLeftButtonText(getString(R.string.app_dm_please_cancel));
        inputDialog.setRightButtonText(getString(R.string.app_confirm));
        // Cancel resets the text so the next opening of the dialog starts empty.
        inputDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                inputDialog.setDismissEnabled(true);
                keywordInput.setText("");
            }
        });
        inputDialog.setRightButtonListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String content = keywordInput.getText().toString();
                // Empty input sends nothing. The dialog's dismiss flag is turned off, a tip is
                // shown, and the dialog is left for the user to fill in.
                if (TextUtils.isEmpty(content)) {
                    inputDialog.setDismissEnabled(false);
                    showTip(getString(R.string.app_store_search_words_empty_alert));
                    return;
                }
                inputDialog.setDismissEnabled(true);

                // 编辑(2) or 添加 (1)
                if (keywordInput.getTag() != null) {
                    SearchWordsBean selected = (SearchWordsBean) keywordInput.getTag();
                    if (selected != null) {
                        // The new name goes into the list's own bean only when the edit succeeds.
                        // The edit success handler finds that bean through its keyId.
                        manageSearchWords("2", selected.getKeyId(), content);
                    }
                } else {
                    // The keyId is empty here, and the task leaves keyId out of the JSON for an
                    // add anyway.
                    manageSearchWords("1", "", content);
                }
                // The text is cleared once a request is sent. An edit refills it from the row when
                // the dialog is next opened.
                keywordInput.setText("");
            }
        });
    }

    @Override
    protected void initViews() {
        // Shows a count of 0 before any data arrives. getItemCount updates the label once the
        // adapter is attached.
        refreshAddButton(0);
        adapter = new SearchWordsAdapter(searchWords);
        searchWordsList.setAdapter(adapter);
        loadSearchWords();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add_search_words_one:
            case R.id.btn_add_search_words:
                // With six words already in the list, only the tip is shown and the dialog does
                // not open.
                if (searchWords.size() == 6) {
                    showTip(getString(R.string.app_store_search_words_tips));
                    return;
                }
                showSearchWordDialog(null);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the words for the store code held in SellerPrefs and shows the loading state while
     * the request runs.
     */
    final void loadSearchWords() {
        SearchWordsQueryTask task =
                new SearchWordsQueryTask(SellerPrefs.getInstance().getStoreCode(StoreSearchWordsActivity.this));
        task.setCallback(new AjaxCallBackWrapper<SearchWordsResult>(this) {
            @Override public void handleData(@NonNull SearchWordsResult result) {
                loadingView.hideLoading();
                SearchWordsResultBean bean = result.getBean();
                // Only an uppercase "Y" with a non-null bean counts as success. In that case the
                // list is replaced in place, and an empty result shows the no-data view.
                if ("Y".equals(result.getReturnFlag()) && bean != null) {
                    List<SearchWordsBean> list = bean.getList();
                    searchWords.clear();
                    searchWords.addAll(list);
                    if (searchWords.isEmpty()) {
                        loadingView.showNoData();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(StoreSearchWordsActivity.this, result.getErrorMsg()));
                }
            }

            // A failed request hides the loading dialog and shows a generic tip. It also shows the
            // error view, whose retry calls this method again.
            @Override public void handleError(int errorCode) {
                dismissLoading();
                loadingView.showError();
                showTip(R.string.app_error_txt);
            }
        });
        task.execute();
        loadingView.showLoading();
    }

    /**
     * For an edit, the field is filled with the word's name, the cursor is placed after its last
     * character, and the bean is kept as the tag. For an add, the tag is cleared so the confirm
     * handler sends operateType "1".
     */
    private void showSearchWordDialog(SearchWordsBean words) {
        if (words != null) {
            String searchWord = words.getKeyName();
            keywordInput.setText(searchWord);
            keywordInput.setSelection(searchWord.length());
            keywordInput.setTag(words);
        } else {
            keywordInput.setTag(null);
        }
        showDialogFragment(inputDialog);
    }

    /**
     * Fills the button label with the current count and the cap of six; with three words that is
     * "3" and "6".
     */
    private void refreshAddButton(int current) {
        addButton.setText(String.format(getString(R.string.app_search_words_add), String.valueOf(current), "6"));
    }

    /**
     * Linear search by keyId, using TextUtils.equals so two null ids also match. Returns -1 when
     * no row has the id. With ids ["a", "b", "c"], "b" gives 1 and "d" gives -1.
     */
    private int indexOfKeyId(String keyId) {
        for (int i = 0; i < searchWords.size(); i++) {
            if (TextUtils.equals(searchWords.get(i).getKeyId(), keyId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * operateType 1 新增；2 编辑；3 删除
     */
    private void manageSearchWords(final String operateType, final String keyId, final String keyName) {
        // Each call makes a new task for the current store code. operateType, keyId and keyName
        // are final so the callback uses the values that were sent.
        ManageSearchWordsTask searchWordsTask =
                new ManageSearchWordsTask(operateType, SellerPrefs.getInstance().getStoreCode(StoreSearchWordsActivity.this), keyId,
                        keyName);
        searchWordsTask.setCallback(new AjaxCallBackWrapper<UpdateSearchWordsResult>(StoreSearchWordsActivity.this) {
            @Override public void handleData(@NonNull UpdateSearchWordsResult result) {
                // Success here ignores case, so "y" counts too. An add has no keyId to find a row
                // by, so the whole list is fetched again to get the new word.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    if ("1".equals(operateType)) {
                        loadSearchWords();
                    } else if ("2".equals(operateType)) {
                        // The bean is looked up by the keyId sent with this request.
                        int index = indexOfKeyId(keyId);
                        // If no row has that keyId any more, for example after a reload, nothing
                        // is changed.
                        if (index >= 0) {
                            searchWords.get(index).setKeyName(keyName);
                            adapter.notifyItemChanged(index);
                        }
                    } else if ("3".equals(operateType)) {
                        // The row removed is the one whose keyId was sent with this request.
                        int index = indexOfKeyId(keyId);
                        if (index >= 0) {
                            // Removing the row makes RecyclerView ask for the count again, and
                            // getItemCount then lowers the add button's count.
                            searchWords.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                } else {
                    showTip(ErrorMessageUtils.getErrorMessage(StoreSearchWordsActivity.this, result.getErrorMsg()));
                }
            }

            // Network errors only show a generic tip; the list is left as it was.
            @Override public void handleError(int errorCode) {
                showTip(R.string.app_error_txt);
            }
        });
        searchWordsTask.execute();
    }

    /**
     * Holds the activity's searchWords list itself, so changes the activity makes show after each
     * notify call.
     */
    final class SearchWordsAdapter extends RecyclerView.Adapter {

        private List<SearchWordsBean> items;

        SearchWordsAdapter(List<SearchWordsBean> searchWords) {
            items = searchWords;
        }

        /**
         * Besides answering the count, this refreshes the add button label each time RecyclerView
         * asks. That keeps the label in step after loads, edits and deletes; four words show "4"
         * beside the cap "6".
         */
        @Override
        public int getItemCount() {
            int count = items == null ? 0 : items.size();
            refreshAddButton(count);
            return count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchWordsViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_search_words, parent,
                            false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchWordsViewHolder searchWordsViewHolder = (SearchWordsViewHolder) holder;
            searchWordsViewHolder.bindData(items.get(position));
        }

        /**
         * Shows one word's name and handles its modify and delete taps. Both read the row from the
         * adapter position at the time of the tap.
         */
        final class SearchWordsViewHolder extends BaseViewHolder<SearchWordsBean> implements View.OnClickListener {

            private final TextView nameView;
            private final TextView modifyView;
            private final TextView deleteView;

            SearchWordsViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_search_words_name);
                modifyView = (TextView) itemView.findViewById(R.id.tv_search_words_modify);
                deleteView = (TextView) itemView.findViewById(R.id.tv_search_words_delete);
                modifyView.setOnClickListener(this);
                deleteView.setOnClickListener(this);
            }

            @Override
            public void bindData(SearchWordsBean data) {
                nameView.setText(data.getKeyName());
            }

            @Override public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_search_words_delete:
                        // The first listener does nothing. Only the second sends the delete, with
                        // the row's keyId and name.
                        showDialog(getString(R.string.app_delete_alert_txt), new View.OnClickListener() {
                            @Override public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Kept in the field as the row whose delete was last confirmed.
                                selectedPosition = getAdapterPosition();
                                SearchWordsBean selected = items.get(selectedPosition);
                                manageSearchWords("3", selected.getKeyId(), selected.getKeyName());
                            }
                        });
                        break;
                    case R.id.tv_search_words_modify:
                        // Opens the input dialog filled with this row's word, so confirming sends
                        // an edit for its keyId.
                        showSearchWordDialog(items.get(getAdapterPosition()));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
