/*
 * Shows one level of the category tree as a single-choice list and reports the tapped row to the
 * host activity. newInstance stores the level and the category code as fragment arguments. setData
 * turns that level's raw node list into SasgSelectCategoryData rows in the shared categories list,
 * which the adapter reads. A tap clears every check flag, marks the tapped row and redraws. It
 * then passes the level argument and the row to SasgSelectCategoryActivity.selectCategory.
 */
package com.mivaro.snaroundseller.goods.module.create.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.snaroundseller.goods.module.create.adapter.CategoryListAdapter;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryData;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FirstNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FourNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.SecondNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.SpecialParamBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.ThirdNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgSelectCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类目的一层（1-4级类目，5为服务品牌）；点一行即选中并交给 SasgSelectCategoryActivity.selectCategory
 */
public class SelectCategoryFragment extends Fragment {
    private static final String ARG_LEVEL = "level";
    private static final String ARG_CODE = "categoryCode";

    /**
     * This is the one backing list shared with the adapter; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps reading the same instance.
     */
    private final List<SasgSelectCategoryData> categories = new ArrayList<>();
    private CategoryListAdapter adapter;

    public static SelectCategoryFragment newInstance(int level, String categoryCode) {
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LEVEL, level);
        bundle.putString(ARG_CODE, categoryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is built in code with no layout inflation; the host activity must be a
        // SasgSelectCategoryActivity, because the click handler casts to it.
        ListView listView = new ListView(getActivity());
        adapter = new CategoryListAdapter(categories, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first means at most one row is checked, which makes the list
                // single choice.
                for (SasgSelectCategoryData data : categories) {
                    data.setChecked(false);
                }
                categories.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                ((SasgSelectCategoryActivity) getActivity()).selectCategory(getArguments().getInt(ARG_LEVEL), categories.get(position));
            }
        });
        return listView;
    }

    /**
     * @param result 本层的节点列表（FirstNodeListBean ... FourNodeListBean 或 SpecialParamBean）
     */
    public void setData(Object result) {
        // Rows are cleared first, so a null or non-list result leaves this level empty.
        categories.clear();
        if (result instanceof List) {
            // Each element is matched by its bean type, and elements of any other type are
            // skipped; the first three levels copy their child list into the row's nodeList.
            for (Object node : (List<?>) result) {
                if (node instanceof FirstNodeListBean) {
                    FirstNodeListBean bean = (FirstNodeListBean) node;
                    categories.add(new SasgSelectCategoryData(bean.getFirstCategoryCode(), bean.getFirstCategoryName(), bean.getSecondNodeList(), false));
                } else if (node instanceof SecondNodeListBean) {
                    SecondNodeListBean bean = (SecondNodeListBean) node;
                    categories.add(new SasgSelectCategoryData(bean.getSecondCategoryCode(), bean.getSecondCategoryName(), bean.getThirdNodeList(), false));
                } else if (node instanceof ThirdNodeListBean) {
                    ThirdNodeListBean bean = (ThirdNodeListBean) node;
                    categories.add(new SasgSelectCategoryData(bean.getThirdCategoryCode(), bean.getThirdCategoryName(), bean.getFourNodeList(), false));
                } else if (node instanceof FourNodeListBean) {
                    FourNodeListBean bean = (FourNodeListBean) node;
                    // A level-four row gets no child list and is flagged only when its special
                    // param list has entries; for example, a null or empty list gives false and
                    // one entry gives true.
                    boolean special = bean.getSpecialParamList() != null && !bean.getSpecialParamList().isEmpty();
                    categories.add(new SasgSelectCategoryData(bean.getFourCategoryCode(), bean.getFourCategoryName(), null, special));
                } else if (node instanceof SpecialParamBean) {
                    SpecialParamBean bean = (SpecialParamBean) node;
                    // A special param row uses its description as the row name and has neither
                    // children nor a flag.
                    categories.add(new SasgSelectCategoryData(bean.getSpecialParamCode(), bean.getSpecialParamDesc(), null, false));
                }
            }
        }
        // The adapter exists only after onCreateView, so data set before that is shown when the
        // view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
