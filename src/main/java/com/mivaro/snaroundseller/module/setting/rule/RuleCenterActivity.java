/*
 * Loads the rule catalogue from the server and turns the flat list into a two-level menu. The menu
 * is shown in an expandable list where only one group is open at a time. initData builds the
 * header, whose search icon opens the rule search page, and finds the views that initViews then
 * depends on. initViews attaches an adapter over menuItems, wires the listeners and starts the
 * first load. A good response goes through buildMenuTree, which refills menuItems in place and
 * notifies the adapter. Tapping a child opens the rule list page with that child.
 */
package com.mivaro.snaroundseller.module.setting.rule;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.setting.rule.bean.RuleMenuBean;
import com.mivaro.snaroundseller.module.setting.rule.bean.RuleMenuResult;
import com.mivaro.snaroundseller.module.setting.rule.bean.RuleMenuResultBean;
import com.mivaro.snaroundseller.module.setting.rule.task.QueryCatalogTask;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 规则中心
 */
public class RuleCenterActivity extends AbsSnaroundsellerActivity {

    /**
     * 菜单数据
     */
    private final List<RuleMenuBean> menuItems = new ArrayList<>();

    /**
     * 菜单列表
     */
    private ExpandableListView menuList;

    /**
     * 规则菜单加载view
     */
    private OpenplatFormLoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_center;
    }

    @Override
    protected void initData() {
        HeaderBar titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.app_rule_center);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        titleBar.addRightImage(null);
        titleBar.setRightImageResource(R.drawable.icon_coupon_search_right);
        titleBar.setRightContainerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(RuleSearchActivity.class, null);
            }
        });

        // Retry re-runs the whole catalogue request; onReload is left empty, so that action does
        // nothing here.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_rule_menu);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadRuleMenu();
            }

            @Override
            public void onReload() {
            }
        });
        menuList = (ExpandableListView) findViewById(R.id.expand_list);
        // Only children get the inset divider drawable; groups keep the list's own divider.
        menuList.setChildDivider(ContextCompat.getDrawable(this, R.drawable.inset_divider));
    }

    @Override
    protected void initViews() {
        // The adapter reads menuItems itself, but the list view keeps the count it last heard of,
        // so buildMenuTree tells the adapter after it refills the list.
        final RuleMenuAdapter adapter = new RuleMenuAdapter(menuItems);
        menuList.setAdapter(adapter);
        menuList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a group collapses every other one, so at most one group is open;
                // collapsing a group that is already closed has no effect.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        menuList.collapseGroup(i);
                    }
                }
            }
        });
        menuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle args = new Bundle();
                // menuItems is the adapter's list, so groupPosition indexes it directly; if the
                // child list is null or empty, the page still opens but without the child
                // argument, which RuleListActivity reads for its title and category code.
                List<RuleMenuBean> children = menuItems.get(groupPosition).getChild();
                if (!(null == children || children.isEmpty())) {
                    args.putParcelable("child", children.get(childPosition));
                }
                startPage(RuleListActivity.class, args);
                return false;
            }
        });

        loadRuleMenu();
    }

    /**
     * 加载规则菜单
     */
    private void loadRuleMenu() {
        // 加载数据
        QueryCatalogTask task = new QueryCatalogTask();
        task.setCallback(new AjaxCallBackWrapper<RuleMenuResult>(RuleCenterActivity.this) {
            @Override
            public void handleData(RuleMenuResult result) {
                loadingView.hideLoading();
                RuleMenuResultBean bean = result.getBean();
                // Only a return flag of Y, in any letter case, together with a non-null bean
                // counts as success; a Y flag with no bean shows the empty state and the server's
                // error text.
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && null != bean) {
                    buildMenuTree(bean.getList());
                } else {
                    loadingView.showNoData();
                    showTip(ErrorMessageUtils.getErrorMessage(RuleCenterActivity.this, result.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int errorNo) {
                showTip(R.string.app_error_txt);
                // After an error, the loading view's onRetry callback set in initData reloads the
                // menu.
                loadingView.showError();
            }
        });
        task.execute();
        // The loading view is shown right after the request is started; the callbacks above hide
        // it or switch it to another state.
        loadingView.showLoading();
    }

    /**
     * 创建菜单树
     *
     * @param menuList 菜单列表
     */
    final void buildMenuTree(List<RuleMenuBean> menuList) {
        // A null list is ignored, and the current menu stays on screen.
        if (null == menuList) {
            return;
        }
        // 按sort排序
        Collections.sort(menuList, new Comparator<RuleMenuBean>() {
            @Override
            public int compare(RuleMenuBean o1, RuleMenuBean o2) {
                // Sorting is done in place on the list handed in, in ascending sort value;
                // Collections.sort is stable, so equal values keep the server's order, and both
                // parents and children are later collected in this order.
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
        List<RuleMenuBean> parents = new ArrayList<>();
        List<RuleMenuBean> children = new ArrayList<>();
        for (RuleMenuBean item : menuList) {
            // An empty or null father code marks a top-level item and every other item is treated
            // as a child, so only two levels are built and a child's own children are never
            // attached.
            if (TextUtils.isEmpty(item.getBarFatherCode())) {
                parents.add(item);
            } else {
                children.add(item);
            }
        }
        // 构造树
        for (Iterator<RuleMenuBean> it = parents.iterator(); it.hasNext(); ) {
            final RuleMenuBean parentItem = it.next();
            List<RuleMenuBean> group = new ArrayList<>();
            for (RuleMenuBean childItem : children) {
                // Children are matched by exact code equality, and a child whose father code
                // matches no parent is dropped. Example: A (sort 2, no father), B (sort 1, father
                // A) and C (sort 3, no father) give parents A and C and child B; A gets [B], C has
                // no children and is removed, leaving one group, A.
                if (parentItem.getBarCode().equals(childItem.getBarFatherCode())) {
                    group.add(childItem);
                }
            }
            if (group.isEmpty()) {
                // Removing through the iterator is what allows a parent to be dropped during this
                // loop; removing through the list would throw ConcurrentModificationException. It
                // also means every remaining group has a non-empty child list, which
                // getChildrenCount relies on.
                it.remove();
            } else {
                parentItem.setChild(group);
            }
        }

        // The list is cleared and refilled rather than replaced, which keeps the same instance the
        // adapter holds; the adapter is then told, or the list view keeps showing the old count.
        menuItems.clear();
        menuItems.addAll(parents);
        ((RuleMenuAdapter) this.menuList.getExpandableListAdapter()).notifyDataSetChanged();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * 规则菜单适配器
     */
    private final class RuleMenuAdapter extends BaseExpandableListAdapter {

        /**
         * 菜单项
         */
        private List<RuleMenuBean> items;


        /**
         * The adapter keeps the list it is given, so it reads the same menuItems that
         * buildMenuTree refills.
         */
        RuleMenuAdapter(List<RuleMenuBean> items) {
            this.items = items;
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has had a child list set by buildMenuTree, so this size is at least one.
            return items.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a holder tag only
            // when no convertView is passed; otherwise the cached holder is reused.
            if (null == convertView) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_center_parent, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_rule_parent_name);
                holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_rule_expand);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.nameView.setText(menuItems.get(groupPosition).getBarName());
            // The icon shows the collapse image while the group is open and the expand image while
            // it is closed.
            if (isExpanded) {
                holder.expandIcon.setImageResource(R.drawable.ic_collapse);
            } else {
                holder.expandIcon.setImageResource(R.drawable.ic_expand);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (null == convertView) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_center_child, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_rule_child_name);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            RuleMenuBean menuItem = menuItems.get(groupPosition).getChild().get(childPosition);
            holder.nameView.setText(menuItem.getBarName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the list would not deliver child clicks to the
            // listener set in initViews.
            return true;
        }

        /**
         * 父级菜单holder
         */
        private final class GroupViewHolder {

            /**
             * 名称view
             */
            private TextView nameView;

            /**
             * 展开icon
             */
            private ImageView expandIcon;

            private GroupViewHolder() {
            }
        }

        /**
         * 子级菜单holder
         */
        private final class ChildViewHolder {

            /**
             * 名称view
             */
            private TextView nameView;

            private ChildViewHolder() {
            }
        }
    }
}
