package com.mivaro.mmds;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mmds.tracking.ClickEventHandler;
import com.mivaro.mmds.tracking.TouchEventHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hooks views so their touches and item clicks are captured: the view's touch listener and an
 * AdapterView's item-click listener are replaced by proxies that record, then forward.
 */
public class EventUtils {
    private static final View.OnTouchListener NO_TOUCH = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            return false;
        }
    };

    /**
     * True when the method declares the throwable's type, so a proxy may throw it unchanged.
     */
    public static boolean isDeclaredException(Method method, Throwable throwable) {
        for (Class<?> type : method.getExceptionTypes()) {
            if (type.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }

    public static void hookView(View view) throws Exception {
        if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            AdapterView.OnItemClickListener listener = adapterView.getOnItemClickListener();
            if (listener != null && !Proxy.isProxyClass(listener.getClass())) {
                adapterView.setOnItemClickListener((AdapterView.OnItemClickListener) Proxy.newProxyInstance(
                        EventUtils.class.getClassLoader(), new Class[]{AdapterView.OnItemClickListener.class},
                        new ClickEventHandler(listener)));
            }
        }
        Object touchListener = readTouchListener(view);
        if (touchListener == null || !Proxy.isProxyClass(touchListener.getClass())) {
            view.setOnTouchListener((View.OnTouchListener) Proxy.newProxyInstance(EventUtils.class.getClassLoader(),
                    new Class[]{View.OnTouchListener.class},
                    new TouchEventHandler(touchListener == null ? NO_TOUCH : touchListener)));
        }
    }

    // View keeps its touch listener in mListenerInfo.mOnTouchListener (no getter).
    private static Object readTouchListener(View view) throws Exception {
        Field infoField = View.class.getDeclaredField("mListenerInfo");
        infoField.setAccessible(true);
        Object info = infoField.get(view);
        if (info == null) {
            return null;
        }
        Field listenerField = info.getClass().getDeclaredField("mOnTouchListener");
        listenerField.setAccessible(true);
        return listenerField.get(info);
    }
}
