package com.mivaro.snaroundseller.componentwiget.refresh;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh headers. Callers ask twice per frame, once to set the header view and once to
 * add it as UI handler, so one frame always gets the same header back.
 */
public final class PtrHeaderFactory {
    private static PtrHeaderFactory instance;

    private final Map<PtrFrameLayout, WeakReference<PtrClassicDefaultHeader>> headers = new WeakHashMap<>();

    public static synchronized PtrHeaderFactory getInstance() {
        if (instance == null) {
            instance = new PtrHeaderFactory();
        }
        return instance;
    }

    private PtrHeaderFactory() {
    }

    /**
     * The header is a View that is also the frame's PtrUIHandler.
     */
    public PtrClassicDefaultHeader createHeader(Context context, PtrFrameLayout frame) {
        WeakReference<PtrClassicDefaultHeader> ref = headers.get(frame);
        PtrClassicDefaultHeader header = ref == null ? null : ref.get();
        if (header == null) {
            header = new PtrClassicDefaultHeader(context);
            headers.put(frame, new WeakReference<>(header));
        }
        return header;
    }
}
