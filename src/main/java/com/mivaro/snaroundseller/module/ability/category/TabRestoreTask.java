/*
 * Runs after the delay set by openNextLevel: it adds and selects the next level's tab when the
 * strip has exactly one tab per current level, then loads the next level and dismisses the loading
 * indicator.
 */
package com.mivaro.snaroundseller.module.ability.category;

/**
 * 添加下一级类目的Tab并选中, 然后加载下一级类目并关闭加载提示
 */
final class TabRestoreTask implements Runnable {
    private int level;

    TabRestoreTask(AbilityCategoryPanel holder, int level) {
        this.holder = holder;
        this.level = level;
    }

    private final AbilityCategoryPanel holder;

    @Override
    public void run() {
        // A count other than level, as when a second posted task runs after the first has added
        // the tab, skips adding a duplicate tab.
        int selected = holder.tabLayout.getTabCount();
        if (level == 1) {
            if (selected == 1) {
                holder.tabLayout.addTab(holder.tabLayout.newTab().setText(holder.tabTitles.get(1)), true);
            }
        } else if (level == 2) {
            if (selected == 2) {
                holder.tabLayout.addTab(holder.tabLayout.newTab().setText(holder.tabTitles.get(2)), true);
            }
        } else if (level == 3) {
            if (selected == 3) {
                holder.tabLayout.addTab(holder.tabLayout.newTab().setText(holder.tabTitles.get(3)), true);
            }
        }
        // Loads the next level even when no tab was added.
        holder.selectLevel(level + 1);
        holder.activity.dismissLoading();
    }
}
