/*
 * Event that carries an object payload; SelectPictureActivity posts one with its comma-joined
 * uploaded image URLs.
 */
package com.mivaro.snaroundseller.webview;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class PictureEvent extends BaseEvent {
    public PictureEvent() {
        super();
    }

    public PictureEvent(Object obj) {
        super(1, obj);
    }
}
