package com.mivaro.snaroundsellersdk.ibase.list;

import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;

/**
 * Tab栏的列表基类
 */
public abstract class BaseTabListActivity extends AbsSnaroundsellerNetActivity {
}
