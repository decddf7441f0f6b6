/*
 * A fragment base that builds its view through three subclass hooks in a fixed order and forwards
 * user-facing actions to its host activity. onAttach stores the host, onCreate registers with the
 * event bus and onDestroy unregisters, so registration spans the fragment's whole lifetime, not
 * just its view's. onCreateView calls createView, then initViews, then initData. The tip and
 * loading helpers check for a missing host before forwarding. The page and dialog helpers cast the
 * host to AbsSnaroundsellerActivity and call it directly.
 */
package com.mivaro.snaroundsellersdk.ibase;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;

/**
 * Fragment base: onCreateView keeps the view from createView as rootView, then runs initViews and
 * initData. Like the activity base, it is registered with EventBus for its onSuningEvent(X)
 * methods while it lives. Tips, loading and dialogs go through the host activity.
 */
public abstract class AbsSnaroundsellerFragment extends Fragment {
    protected View rootView;
    public Activity hostActivity;

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initViews();

    protected abstract void initData();

    public abstract String getPageTitle();

    /**
     * Page id for statistics; null when the page has none.
     */
    public String getPageId() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity holds the object getActivity returns at attach time; getStringRes reads
        // this field, so a call before onAttach passes null to ErrorMessageUtils.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the two hooks run, so initViews and initData can already
        // reach it; the same view is then handed back to the framework.
        rootView = createView(inflater);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public AbsSnaroundsellerActivity getHostActivity() {
        // The cast throws ClassCastException when the host is some other Activity, and the result
        // is null when the fragment is detached. The tip and loading helpers skip the call on
        // null; the page and dialog helpers call straight through.
        return (AbsSnaroundsellerActivity) getActivity();
    }

    /**
     * The server's message, or the generic error text when it is empty.
     */
    public String getStringRes(String message) {
        return ErrorMessageUtils.getErrorMessage(hostActivity, message);
    }

    public void showTip(String message) {
        if (getHostActivity() != null) {
            getHostActivity().showTip(message);
        }
    }

    public void showTip(int resId) {
        // The fragment's own getString resolves resId, which needs the fragment attached to a
        // context.
        showTip(getString(resId));
    }

    public void showCancelableLoading() {
        if (getHostActivity() != null) {
            getHostActivity().showCancelableLoading();
        }
    }

    public void dismissLoading() {
        if (getHostActivity() != null) {
            getHostActivity().dismissLoading();
        }
    }

    public void startPage(Class<?> cls) {
        getHostActivity().startPage(cls);
    }

    public void startPage(Class<?> cls, Bundle bundle) {
        getHostActivity().startPage(cls, bundle);
    }

    public void startComponent(String packageName, String className) {
        getHostActivity().startComponent(packageName, className);
    }

    public void showDialog(String message, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        getHostActivity().showDialog(message, leftListener, rightListener);
    }

    public void showDialog(String title, String message, String leftText, View.OnClickListener leftListener,
                           CharSequence rightText, View.OnClickListener rightListener) {
        getHostActivity().showDialog(title, message, leftText, leftListener, rightText, rightListener);
    }
}
